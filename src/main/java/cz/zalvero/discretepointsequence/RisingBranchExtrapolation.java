/*
 * Extrapolates the rising branch of a curve. A derivative of the input, computed by a separate
 * DerivativeTransformation configured with this object's degree, distance and ignore flags,
 * locates the steepest point. The input from that point onward is kept, and the kept part is
 * shifted by a value built from the fitted y, the slope and the x at that point. The fit there
 * reuses the inherited surroundings search and the degree rule.
 */
package cz.zalvero.discretepointsequence;

import cz.zalvero.discreteapproximation.DiscreteApproximation;
import cz.zalvero.discreteapproximation.LinearApproximation;
import cz.zalvero.discreteapproximation.PolynomialApproximation;
import cz.zalvero.solae.UnsolvableException;

import java.util.ArrayList;

/**
 * @description Provede extrapolaci vzestupné větve.
 */

public class RisingBranchExtrapolation extends PolynomialTransformation {
	public DiscretePointSequence transform(DiscretePointSequence inputSequence) throws WrongEquidistanceException, MissingPointException, UnsolvableException {
		if(this.isWrongEquidistance()) {throw new WrongEquidistanceException();}
		this.setPointCollections(inputSequence.getPointCollection());
		ArrayList<Point> bufferedPointCollection = this.getBufferedPointCollection();

		DerivativeTransformation aDerivativeTransformation = new DerivativeTransformation();
		aDerivativeTransformation.setDegree(this.getDegree());
		aDerivativeTransformation.setDistance(this.getDistance());
		aDerivativeTransformation.setIgnoreMissingPoints(this.isIgnoreMissingPoints());
		aDerivativeTransformation.setIgnoreUnsolvable(this.isIgnoreUnsolvable());
		// A separate instance, so its buffer and transformed collections do not mix with this
		// object's.
		DiscretePointSequence aDerivate = aDerivativeTransformation.transform(inputSequence);
		Point maxPoint = aDerivate.getMaxYPoint();
		double maxy = maxPoint.getY();
		double maxx = maxPoint.getX();
		int maxRefI = aDerivate.indexOf(maxPoint);	//reference na index maximálního bodu derivacní funkce
		// The derivative's index is applied directly to the buffered input, so the fitted y is
		// taken at the input point in that same position.
		double aproximativeY = this.getAproximativeY(bufferedPointCollection.get(maxRefI), bufferedPointCollection);

		// Points before the steepest point are dropped; the rest are copied unchanged.
		for(int i=maxRefI; i<inputSequence.getPointCount(); i++) {
			this.addTransformedPoint(inputSequence.getPoint(i));
		}
		DiscretePointSequence aSequence = new DiscretePointSequence(inputSequence.getColumnMap());
		aSequence.addPoints(this.getTransformedPointCollection());

		AffineTransformation aAffineTransformation = new AffineTransformation();
		// The first translate argument is y/slope minus x at the steepest point, the negative of
		// where the tangent there reaches y=0; e.g. slope 2 at x=5 with fitted y 4: the tangent
		// hits zero at 5-4/2=3, and the shift is 4/2-5=-3.
		aAffineTransformation.translate(aproximativeY/maxy-maxx, 0.0);
		DiscretePointSequence outputSequence = null;
		// If the affine step throws WrongRatioException, the stack trace is printed and null is
		// returned.
		try {outputSequence = aAffineTransformation.transform(aSequence);}
		catch(WrongRatioException ex) {ex.printStackTrace();}

		return outputSequence;
	}

	/**
	 * Fits the degree-chosen approximation to zPoint's surroundings and evaluates it at zPoint's
	 * x; an UnsolvableException only prints a warning, whatever ignoreUnsolvable says, and the
	 * approximation is still evaluated, while MissingPointException propagates.
	 */
	public double getAproximativeY(Point zPoint, ArrayList<Point> zBufferedPointCollection) throws MissingPointException {
		DiscreteApproximation aDiscreteApproximation;
		if(this.getDegree() == 1) {
			aDiscreteApproximation = new LinearApproximation();
		} else {
			aDiscreteApproximation = new PolynomialApproximation(this.getDegree());
		}

		try {
			aDiscreteApproximation.approximate(this.getPointsInSurroundings(zPoint, zBufferedPointCollection));
		} catch(UnsolvableException ex) {
			System.out.println("Warning: UnsolvableException in PolynomialTransformation (probably too small distance).");
		}
		return aDiscreteApproximation.getY(zPoint.getX());
	}
}
