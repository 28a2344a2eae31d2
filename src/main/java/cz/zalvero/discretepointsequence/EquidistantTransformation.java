/*
 * Resamples a sequence at x = minX, minX+distance and so on up to maxX. It interpolates y, and z
 * when the sequence has z, linearly between the two neighbours in x order. The result is a new
 * sequence with the input's column map. Sampling walks a copy of the points sorted by x, using one
 * segment index that only moves forward because each sample x is larger than the last. The
 * distance check, point buffers and transformed collection come from the Transformation
 * superclass.
 */
package cz.zalvero.discretepointsequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @description Převzorkuje posloupnost v krocích distance po ose X; y (a z) lineárně interpoluje mezi sousedy.
 */

public class EquidistantTransformation extends Transformation {

	/**
	 * Samples minX, minX+distance, ... up to maxX; neighbours are taken in X order.
	 */
	public DiscretePointSequence transform(DiscretePointSequence inputSequence) throws WrongEquidistanceException, MissingPointException {
		// Rejects a bad distance before any point is touched.
		if(this.isWrongEquidistance()) {throw new WrongEquidistanceException();}
		double minX = inputSequence.getMinX();
		double maxX = inputSequence.getMaxX();
		// Fills the superclass buffers from the input; the loop then appends transformed points.
		this.setPointCollections(inputSequence.getPointCollection());
		// Sorts a copy so the input sequence keeps its own order.
		ArrayList<Point> sorted = new ArrayList<Point>(inputSequence.getPointCollection());
		Collections.sort(sorted, new Comparator<Point>() {
			public int compare(Point zP1, Point zP2) {return Double.compare(zP1.getX(), zP2.getX());}
		});

		int segment = 0;
		// The 1e-9·distance slack keeps the last sample when rounding pushes it just past maxX.
		// For example, with minX 0, maxX 0.3 and distance 0.1, 3·0.1 is 0.30000000000000004 and
		// still passes.
		for(int i=0; minX+i*this.getDistance() <= maxX+1e-9*this.getDistance(); i++) {
			// An overshoot kept by the slack is clamped back to exactly maxX.
			double x = Math.min(minX+i*this.getDistance(), maxX);
			// Moves to the segment whose right end reaches x. Stopping at size-2 keeps segment+1
			// valid; with one point the loop never runs.
			while(segment < sorted.size()-2 && sorted.get(segment+1).getX() < x) {segment++;}
			Point p1 = sorted.get(segment);
			Point p2 = sorted.get(Math.min(segment+1, sorted.size()-1));
			// Equal end x values, such as a single point or a duplicate x, take p1's values rather
			// than dividing by zero.
			double t = (p2.getX() == p1.getX())? 0: (x-p1.getX())/(p2.getX()-p1.getX());
			double y = p1.getY()+t*(p2.getY()-p1.getY());
			if(inputSequence.isZ()) {this.addTransformedPoint(new Point(x, y, p1.getZ()+t*(p2.getZ()-p1.getZ())));}
			else {this.addTransformedPoint(new Point(x, y));}
		}
		// every input point has been used
		this.getBufferedPointCollection().clear();

		DiscretePointSequence outputSequence = new DiscretePointSequence(inputSequence.getColumnMap());
		outputSequence.addPoints(this.getTransformedPointCollection());
		return outputSequence;
	}
}
