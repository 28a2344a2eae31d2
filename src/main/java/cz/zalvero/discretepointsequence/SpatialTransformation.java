/*
 * Base for transformations that measure distance in the plane with y scaled by ratioY, so x and y
 * in different units can be compared. spatialize multiplies y by the ratio and despatialize
 * divides it back, for single values, for points (x and z untouched) and for lists (new lists in
 * input order). getPointsInCircle compares this scaled distance with the inherited distance to
 * select neighbours. interpret adds setRatioY on top of the base commands.
 */
package cz.zalvero.discretepointsequence;

import java.util.ArrayList;

/**
 * @description Transformace pracující s prostorovou vzdáleností bodů (osa Y je škálována poměrem ratioY).
 * @method setRatioY(aRatioY) Nastaví poměr osy Y.
 */

public abstract class SpatialTransformation extends Transformation {

	/**
	 * Scale applied to y; the default 1 leaves distances plain Euclidean. Zero is accepted but
	 * makes every despatialize call throw.
	 */
	private double ratioY = 1.0;

	/**
	 * Base commands are tried first without throwing; setRatioY parses its argument as a double.
	 */
	public boolean interpret(boolean zThrow, String[] zCommand, int zI) throws InterpreterException {
		boolean result = super.interpret(false, zCommand, zI);
		if(!result) {
			try {
				if(zCommand[0].equals("setRatioY")) {
					this.setRatioY(Double.valueOf(zCommand[1]).doubleValue());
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

	public void setRatioY(double zRatioY) {this.ratioY = zRatioY;}
	public double getRatioY() {return this.ratioY;}

	public double spatialize(double zDevValue) {return zDevValue*ratioY;}
	public double despatialize(double zWorValue) throws WrongRatioException {
		// A zero ratio is rejected instead of dividing by it.
		if(this.ratioY == 0) {throw new WrongRatioException();}
		return zWorValue/this.ratioY;
	}

	public Point spatialize(Point zDevPoint) {
		if(zDevPoint.isZ()) {return new Point(zDevPoint.getX(), this.spatialize(zDevPoint.getY()), zDevPoint.getZ());}
		else {return new Point(zDevPoint.getX(), this.spatialize(zDevPoint.getY()));}
	}

	public Point despatialize(Point zWorPoint) throws WrongRatioException {
		if(zWorPoint.isZ()) {return new Point(zWorPoint.getX(), this.despatialize(zWorPoint.getY()), zWorPoint.getZ());}
		else {return new Point(zWorPoint.getX(), this.despatialize(zWorPoint.getY()));}
	}

	public ArrayList<Point> spatialize(ArrayList<Point> zDevPointCollection) {
		ArrayList<Point> aSpatializedPointCollection = new ArrayList<Point>();
		for(Point devPoint: zDevPointCollection) {aSpatializedPointCollection.add(this.spatialize(devPoint));}
		return aSpatializedPointCollection;
	}

	/**
	 * Stops at the first point when the ratio is zero; an empty list still comes back as an empty
	 * list.
	 */
	public ArrayList<Point> despatialize(ArrayList<Point> zWorPointCollection) throws WrongRatioException {
		ArrayList<Point> aDespatializedPointCollection = new ArrayList<Point>();
		for(Point worPoint: zWorPointCollection) {aDespatializedPointCollection.add(this.despatialize(worPoint));}
		return aDespatializedPointCollection;
	}

	/**
	 * With ratio 2, points (0,0) and (3,2) are hypot(3, 4) = 5 apart.
	 */
	public double getSpatialDistance(Point zDevPoint1, Point zDevPoint2) {return Math.hypot(zDevPoint1.getX()-zDevPoint2.getX(), this.spatialize(zDevPoint1.getY()-zDevPoint2.getY()));}

	public ArrayList<Point> getPointsInCircle(Point zDevPoint, ArrayList<Point> zDevPointCollection) {
		ArrayList<Point> aDevPointCollection = new ArrayList<Point>();
		for(Point devPointToSearch:zDevPointCollection) {
			// The bound is inclusive, so a point at exactly the distance is selected, as is the
			// centre itself if it is in the collection.
			if(this.getSpatialDistance(zDevPoint, devPointToSearch) <= this.getDistance()) {aDevPointCollection.add(devPointToSearch);}
		}
		return aDevPointCollection;
	}
}
