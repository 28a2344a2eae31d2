package cz.zalvero.discretepointsequence;

import java.util.ArrayList;

/**
 * @description Prochází lomenou čáru posloupnosti v jejím pořadí a klade body ve vzdálenosti distance
 * od předchozího bodu (prostorová vzdálenost, osa Y škálována poměrem ratioY).
 */

public class FlowlineTransformation extends SpatialTransformation {

	/**
	 * Starts at the first point; each next point is the first place along the polyline whose
	 * spatial distance from the previous output point equals distance.
	 */
	public DiscretePointSequence transform(DiscretePointSequence inputSequence) throws WrongEquidistanceException, MissingPointException {
		if(this.isWrongEquidistance()) {throw new WrongEquidistanceException();}
		this.setPointCollections(inputSequence.getPointCollection());
		ArrayList<Point> points = inputSequence.getPointCollection();
		Point current = inputSequence.getOldestPoint();
		this.addTransformedPoint(current);

		double t0 = 0;
		for(int i=0; i<points.size()-1; ) {
			Point a = points.get(i);
			Point b = points.get(i+1);
			// |P + tQ| = distance, in coordinates with Y scaled by ratioY
			double px = a.getX()-current.getX(), py = this.spatialize(a.getY()-current.getY());
			double qx = b.getX()-a.getX(), qy = this.spatialize(b.getY()-a.getY());
			double qq = qx*qx+qy*qy, pq = px*qx+py*qy, pp = px*px+py*py;
			double discriminant = pq*pq-qq*(pp-this.getDistance()*this.getDistance());
			double t = (qq == 0 || discriminant < 0)? -1: (-pq+Math.sqrt(discriminant))/qq;
			if(t >= t0 && t <= 1) {
				if(inputSequence.isZ()) {current = new Point(a.getX()+t*qx, a.getY()+t*(b.getY()-a.getY()), a.getZ()+t*(b.getZ()-a.getZ()));}
				else {current = new Point(a.getX()+t*qx, a.getY()+t*(b.getY()-a.getY()));}
				this.addTransformedPoint(current);
				t0 = t;
			} else {
				this.getBufferedPointCollection().remove(a);
				t0 = 0;
				i++;
			}
		}

		DiscretePointSequence outputSequence = new DiscretePointSequence(inputSequence.getColumnMap());
		outputSequence.addPoints(this.getTransformedPointCollection());
		return outputSequence;
	}
}
