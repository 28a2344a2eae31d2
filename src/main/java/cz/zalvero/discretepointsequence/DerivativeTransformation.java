package cz.zalvero.discretepointsequence;

import cz.zalvero.discreteapproximation.DiscreteApproximation;

/**
 * Polynomial transformation that uses the derivative of the approximation as the generalized Y.
 */
public class DerivativeTransformation extends PolynomialTransformation {

	/**
	 * Supplies the slope of the fitted curve at x in place of its value as the output Y.
	 */
	public double getGeneralizedY(DiscreteApproximation da, double x) {

		return da.getDerivativeY(x);
	}
}
