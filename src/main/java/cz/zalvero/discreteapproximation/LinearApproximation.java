package cz.zalvero.discreteapproximation;

/**
 * @description Přímka proložená body metodou nejmenších čtverců.
 */

public class LinearApproximation extends PolynomialApproximation {

	public LinearApproximation() {super(1);}
}
