/*
 * Densifies a point sequence with a parametric cubic spline stroked through the input points. Each
 * spline segment contributes its starting input point followed by childsPerSegment interpolated
 * points, and the last segment also adds its end point. It performs no distance check, unlike the
 * distance-based transformations.
 */
package cz.zalvero.discretepointsequence;

import cz.zalvero.solae.UnsolvableException;
import cz.zalvero.spline.ParametricCubicSpline;

/**
 * @description Provádí kubickou spline interpolaci.
 * @method setChildsPerSegment(aChildsPerSegment) Nastaví počet interpolačních bodů mezi každými dvěma interpolovanými.
 */

public class SplineInterpolation extends Transformation {

	/**
	 * Interpolated points inserted per segment; 0 reproduces only the input points.
	 */
	private int childsPerSegment = 1;

	public DiscretePointSequence transform(DiscretePointSequence inputSequence) throws UnsolvableException {
		this.setPointCollections(inputSequence.getPointCollection());
		ParametricCubicSpline aParametricCubicSpline = new ParametricCubicSpline();
		aParametricCubicSpline.stroke(inputSequence);

		// Gives evenly spaced parameters strictly between 0 and 1; e.g. 3 children give step 0.25
		// and parameters 0.25, 0.5 and 0.75.
		double interpolationStep = 1.0/(1+this.childsPerSegment);

		for(int i=0; i<aParametricCubicSpline.getSegmentCount(); i++) {
			this.addTransformedPoint(inputSequence.getPoint(i));

			for(int j=0; j<this.childsPerSegment; j++) {
				this.addTransformedPoint(aParametricCubicSpline.getPointAt(i, (j+1)*interpolationStep));
			}

			// Segment i starts with input point i, so only the last segment's end point needs
			// adding; with at least one segment the output has segments*(children+1)+1 points, and
			// with none it is empty.
			if(i == aParametricCubicSpline.getSegmentCount()-1) {
				this.addTransformedPoint(inputSequence.getPoint(i+1));
			}
		}
		DiscretePointSequence outputSequence = new DiscretePointSequence(inputSequence.getColumnMap());
		outputSequence.addPoints(this.getTransformedPointCollection());
		return outputSequence;
	}

	public boolean interpret(boolean zThrow, String[] zCommand, int zI) throws InterpreterException {
		boolean result = super.interpret(false, zCommand, zI);
		if(!result) {
			try {
				if(zCommand[0].equals("setChildsPerSegment")) {
					this.setChildsPerSegment(Integer.valueOf(zCommand[1]).intValue());
					result = true;
				}
				else if(zThrow) {throw createException("Unknown method ("+zCommand[0]+")", zI);}
				else {result = false;}
			}
			catch(NumberFormatException ex) {throw createException("Method "+zCommand[0]+": NumberFormatException", zI);}
			catch(IndexOutOfBoundsException ex) {throw createException("Method "+zCommand[0]+": Missing argument", zI);}
		}
		return result;
	}

	public void setChildsPerSegment(int zChildsPerSegment) {this.childsPerSegment = zChildsPerSegment;}
}
