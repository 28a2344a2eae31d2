/*
 * Smooths a point sequence by refitting each point: a line (degree 1) or a polynomial of the set
 * degree is fitted to the point's neighbours within the x distance, and the point is replaced by
 * the fit's value at its own x, with x and z kept. The work runs on the buffered copy that
 * setPointCollections builds from the input. Results go into the inherited transformed collection,
 * which is wrapped in a new sequence with the input's column map. Two flags, set directly or
 * through interpret, decide whether a failed fit aborts the run or keeps the original point.
 * Progress is tracked in its own percentage field because this class never removes points from the
 * buffer that the inherited progress measures.
 */
package cz.zalvero.discretepointsequence;

import cz.zalvero.discreteapproximation.DiscreteApproximation;
import cz.zalvero.discreteapproximation.LinearApproximation;
import cz.zalvero.discreteapproximation.PolynomialApproximation;
import cz.zalvero.progressmonitor.Progressable;
import cz.zalvero.solae.UnsolvableException;

import java.util.ArrayList;

/**
 * @description Vytvoří polynomiální aproximaci okolních bodů.
 * @method setDegree(aDegree) Nastaví stupeň polynomu.
 */

public class PolynomialTransformation extends Transformation implements Progressable {

	/**
	 * Polynomial degree; 1 selects LinearApproximation, and any other value, including the default
	 * 0, is passed to PolynomialApproximation.
	 */
	private int degree;
	/**
	 * When true, a MissingPointException during a point's fit prints a warning and keeps that
	 * point unchanged instead of aborting.
	 */
	private boolean ignoreMissingPoints;
	/**
	 * When true, an UnsolvableException during a point's fit prints a warning and keeps that point
	 * unchanged instead of aborting.
	 */
	private boolean ignoreUnsolvable;
	/**
	 * Percent of buffered points processed, 0 to 100, read by progress() and reset at the start of
	 * each transform.
	 */
	private int state;

	public DiscretePointSequence transform(DiscretePointSequence inputSequence) throws WrongEquidistanceException, MissingPointException, UnsolvableException {
		if(this.isWrongEquidistance()) {throw new WrongEquidistanceException();}
		this.setPointCollections(inputSequence.getPointCollection());
		ArrayList<Point> bufferedPointCollection = this.getBufferedPointCollection();

		// One approximation object serves every point; each approximate call refits it to the
		// current surroundings.
		DiscreteApproximation aDiscreteApproximation;
		if(this.degree == 1) {
			aDiscreteApproximation = new LinearApproximation();
		} else {
			aDiscreteApproximation = new PolynomialApproximation(degree);
		}
		
		this.state = 0;
		for(int i=0; i<bufferedPointCollection.size(); i++) {
			Point point = bufferedPointCollection.get(i);

			try {
				// The fit sees only neighbours within distance on either side in x, not the point
				// itself; for distance 1 and xs 0 to 4, the point at x=2 is fitted from x=1 and
				// x=3.
				aDiscreteApproximation.approximate(this.getPointsInSurroundings(point, bufferedPointCollection));
				
				if(inputSequence.isZ()) {
					this.addTransformedPoint(new Point(point.getX(), this.getGeneralizedY(aDiscreteApproximation, point.getX()), point.getZ()));
				} else {
					this.addTransformedPoint(new Point(point.getX(), this.getGeneralizedY(aDiscreteApproximation, point.getX())));
				}
			} catch(MissingPointException ex) {
				// Passing the original point through keeps one output point per input point.
				if(this.isIgnoreMissingPoints()) {
					System.out.println("Warning: MissingPointException in PolynomialTransformation (probably too small distance).");
					this.addTransformedPoint(point);
				} else {
					throw ex;
				}
			} catch(UnsolvableException ex) {
				if(this.isIgnoreUnsolvable()) {
					System.out.println("Warning: UnsolvableException in PolynomialTransformation (probably too small distance).");
					this.addTransformedPoint(point);
				} else {
					throw ex;
				}
			}
			// Percent done after point i; with 4 points it goes 25, 50, 75, 100.
			this.state = (int)(100.0*(i+1)/bufferedPointCollection.size());
		}
		DiscretePointSequence outputSequence = new DiscretePointSequence(inputSequence.getColumnMap());
		outputSequence.addPoints(this.getTransformedPointCollection());
		return outputSequence;
	}

	/**
	 * The base class is asked first without throwing, so setDistance still works here, and unknown
	 * names throw only when zThrow is set.
	 */
	public boolean interpret(boolean zThrow, String[] zCommand, int zI) throws InterpreterException {
		boolean result = super.interpret(false, zCommand, zI);
		if(!result) {
			try {
				if(zCommand[0].equals("setDegree")) {
					// Integer.valueOf rejects non-integers such as 2.5, which surfaces as an
					// InterpreterException.
					this.setDegree(Integer.valueOf(zCommand[1]).intValue());
					result = true;
				} else if(zCommand[0].equals("ignoreMissingPoints")) {
					// The two ignore flags take no argument and can only be switched on from a
					// script.
					this.setIgnoreMissingPoints(true);
					result = true;
				} else if(zCommand[0].equals("ignoreUnsolvable")) {
					this.setIgnoreUnsolvable(true);
					result = true;
				} else if(zThrow) {
					throw createException("Unknown method ("+zCommand[0]+")", zI);
				} else {
					result = false;
				}
			} catch(NumberFormatException ex) {
				throw createException("Method "+zCommand[0]+": NumberFormatException", zI);
			} catch(IndexOutOfBoundsException ex) {
				throw createException("Method "+zCommand[0]+": Missing argument", zI);
			}
		}
		return result;
	}

	public int progress() {return this.state;}

	public void setDegree(int zDegree) {this.degree = zDegree;}
	public int getDegree() {return this.degree;}

	protected void setState(int zState) {this.state = zState;}

	/** Vrací hodnotu aproximace v bodě x. */
	public double getGeneralizedY(DiscreteApproximation zDiscreteApproximation, double zX) {return zDiscreteApproximation.getY(zX);}

	public void setIgnoreMissingPoints(boolean zIgnoreMissingPoints) {this.ignoreMissingPoints = zIgnoreMissingPoints;}
	public boolean isIgnoreMissingPoints() {return this.ignoreMissingPoints;}

	public void setIgnoreUnsolvable(boolean zIgnoreUnsolvable) {this.ignoreUnsolvable = zIgnoreUnsolvable;}
	public boolean isIgnoreUnsolvable() {return this.ignoreUnsolvable;}
}
