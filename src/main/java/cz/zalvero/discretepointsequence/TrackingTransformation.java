/*
 * Reduces a scattered point set to a tracked path. Starting from an origin, it repeatedly takes
 * every still-buffered point within the scaled distance of the origin, removes them from the
 * buffer and emits their mean as the next origin. With flowingCircle the search continues from
 * that mean until a circle comes up empty. Otherwise, and whenever a circle is empty, it jumps to
 * a remaining point: the first one left in the buffer or the one closest to the current origin.
 * The run ends when the buffer is empty, so the inherited buffer-based progress applies.
 */
package cz.zalvero.discretepointsequence;

import java.util.ArrayList;

/**
 * @description Interpoluje vzdálenost pomocí kruhové operace.
 * @method setOrigin(zXOrigin, zYOrigin) Nastaví počátek
 * @method setMinXOrigin Nastaví počátek na bod s nejmenší souřadnicí X
 * @method setMaxXOrigin Nastaví počátek na bod s největší souřadnicí X
 * @method setOldestOrigin Nastaví počátek na nejstarší bod
 * @method jumpToOldest Skočit dál bude jen k nejstaršímu bodu
 * @method flowingCircle Oblast hledání se bude posouvat za posledním bodem
 */

public class TrackingTransformation extends SpatialTransformation {

	/**
	 * Current search centre; transform moves it during the run and restores the starting value at
	 * the end.
	 */
	private Point origin;
	private boolean jumpToOldest;
	private boolean flowingCircle;

	/**
	 * When not NONE, transform recomputes the origin from the input on every run, overriding any
	 * origin set by setOrigin.
	 */
	private OriginMethod originMethod = OriginMethod.NONE;

	public DiscretePointSequence transform(DiscretePointSequence inputSequence) throws WrongEquidistanceException, MissingOriginException, MissingPointException {
		// Runs before the checks so that a computed origin is in place; the origin setters it
		// calls are declared to throw MissingPointException.
		this.originMethod.execute(this, inputSequence);
		if(this.isWrongEquidistance()) {throw new WrongEquidistanceException();}
		if(this.origin == null) {throw new MissingOriginException();}
		this.setPointCollections(inputSequence.getPointCollection());
		// The loop moves the origin and ends with null, so the start is kept for the next run.
		Point startOrigin = this.origin;

		// The loop ends because a jumped-to origin is itself a buffered point at distance 0, so
		// the next circle removes at least it; each pass shrinks the buffer until setNewOrigin
		// finds it empty and returns null.
		while(true) {
			ArrayList<Point> pointsInCircle = this.getPointsInCircle(this.origin, this.getBufferedPointCollection());
			this.removeFromBuffer(pointsInCircle);

			// With an empty circle the origin stays, so the jump below goes to the closest point.
			if(pointsInCircle.size() > 0) {
				if(inputSequence.isZ()) {
					// Emitted points are new mean points, not input points; z is averaged only for
					// sequences with z.
					this.origin = new Point(this.getAverageX(pointsInCircle), this.getAverageY(pointsInCircle), this.getAverageZ(pointsInCircle));
				} else {
					this.origin = new Point(this.getAverageX(pointsInCircle), this.getAverageY(pointsInCircle));
				}
				this.addTransformedPoint(this.origin);
			}

			if(pointsInCircle.size() <= 0 || !this.isFlowingCircle()) { // zjisti zda prohledavat startovni kruh znova
				this.setNewOrigin(this.getBufferedPointCollection()); // zjisti novy startovny bod
				if(this.origin == null) {break;} // konec
			}
		}

		this.origin = startOrigin;
		DiscretePointSequence outputSequence = new DiscretePointSequence(inputSequence.getColumnMap());
		outputSequence.addPoints(this.getTransformedPointCollection());
		return outputSequence;
	}

	public boolean interpret(boolean zThrow, String[] zCommand, int zI) throws InterpreterException {
		boolean result = super.interpret(false, zCommand, zI);
		if(!result) {
			try {
				if(zCommand[0].equals("setOrigin")) {
					// setOrigin takes two doubles and always builds a point without z; the other
					// origin commands only choose an OriginMethod and take no argument.
					this.setOrigin(new Point(Double.valueOf(zCommand[1]).doubleValue(), Double.valueOf(zCommand[2]).doubleValue()));
					result = true;
				} else if(zCommand[0].equals("setMinXOrigin")) {
					this.setMinXOrigin();
					result = true;
				} else if(zCommand[0].equals("setMaxXOrigin")) {
					this.setMaxXOrigin();
					result = true;
				} else if(zCommand[0].equals("setOldestOrigin")) {
					this.setOldestOrigin();
					result = true;
				} else if(zCommand[0].equals("jumpToOldest")) {
					this.setJumpToOldest(true);
					result = true;
				} else if(zCommand[0].equals("flowingCircle")) {
					this.setFlowingCircle(true);
					result = true;
				} else if(zThrow) {
					throw createException("Unknown method ("+zCommand[0]+")", zI);
				} else {
					result = false;
				}
			}
			catch(NumberFormatException ex) {throw createException("Method "+zCommand[0]+": NumberFormatException", zI);}
			catch(IndexOutOfBoundsException ex) {throw createException("Method "+zCommand[0]+": Missing argument", zI);}
		}
		return result;
	}

	/** Umožnuje určit metodu, která se použije k určení počátku */
	private enum OriginMethod {
		NONE, SETMINXORIGIN, SETMAXXORIGIN, SETOLDESTORIGIN;

		/**
		 * Computes the origin from the input for the chosen method; NONE leaves the current origin
		 * as it is.
		 */
		public void execute(TrackingTransformation zTrackingTransformation, DiscretePointSequence zInputSequence) throws MissingPointException {
			switch(this) {
				case SETMINXORIGIN: zTrackingTransformation.setMinXOrigin(zInputSequence); break;
				case SETMAXXORIGIN: zTrackingTransformation.setMaxXOrigin(zInputSequence); break;
				case SETOLDESTORIGIN: zTrackingTransformation.setOldestOrigin(zInputSequence); break;
				default: break;
			}
		}
	}

	public void setOrigin(Point zOrigin) {this.origin = zOrigin;}
	/**
	 * These overloads set the origin at once from a given sequence, whereas the no-argument ones
	 * below only record the method for transform to apply.
	 */
	public void setMinXOrigin(DiscretePointSequence zInputSequence) throws MissingPointException {this.origin = zInputSequence.getMinXPoint();}
	public void setMaxXOrigin(DiscretePointSequence zInputSequence) throws MissingPointException {this.origin = zInputSequence.getMaxXPoint();}
	public void setOldestOrigin(DiscretePointSequence zInputSequence) throws MissingPointException {this.origin = zInputSequence.getOldestPoint();}

	public void setMinXOrigin() {this.originMethod = OriginMethod.SETMINXORIGIN;}
	public void setMaxXOrigin() {this.originMethod = OriginMethod.SETMAXXORIGIN;}
	public void setOldestOrigin() {this.originMethod = OriginMethod.SETOLDESTORIGIN;}

	public Point getOrigin() {return this.origin;}

	public void setJumpToOldest(boolean zJumpToOldest) {this.jumpToOldest = zJumpToOldest;}
	public boolean isJumpToOldest() {return this.jumpToOldest;}

	public void setFlowingCircle(boolean zFlowingCircle) {this.flowingCircle = zFlowingCircle;}
	public boolean isFlowingCircle() {return this.flowingCircle;}

	/**
	 * Picks the next start among the remaining buffered points; either choice gives null on an
	 * empty buffer, which ends the loop in transform.
	 */
	public void setNewOrigin(ArrayList<Point> zJumpablePointCollection) {
		if(this.isJumpToOldest()) {
			this.setOrigin(this.getOldestOrigin(zJumpablePointCollection));
		} else {
			this.setOrigin(this.getClosestOrigin(zJumpablePointCollection));
		}
	}

	public Point getOldestOrigin(ArrayList<Point> zOldestPointCollection) {
		Point oldestPoint = null;
		// The buffer keeps input order minus the removed points, so index 0 is the earliest
		// remaining input point.
		if(zOldestPointCollection.size() > 0) {oldestPoint = zOldestPointCollection.get(0);}
		return oldestPoint;
	}

	public Point getClosestOrigin(ArrayList<Point> zClosestPointCollection) {
		Point closestPoint = null;
		double closestDistance = 0;
		for(Point point : zClosestPointCollection) {
			// Measured from the current origin, which after a circle is the mean just emitted.
			double distance = this.getSpatialDistance(this.origin, point);
			// The strict comparison keeps the earlier point on ties.
			if(closestPoint == null || distance < closestDistance) {
				closestPoint = point;
				closestDistance = distance;
			}
		}
		return closestPoint;
	}
}
