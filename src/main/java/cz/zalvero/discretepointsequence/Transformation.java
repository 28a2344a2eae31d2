/*
 * Shared base for sequence transformations. setPointCollections starts each run: it keeps a
 * reference to the input list, refills a working buffer from it and starts a fresh output list.
 * Subclasses then read or drain the buffer, append results with addTransformedPoint and wrap the
 * output in a new sequence. The class also supplies the script interface, in which each subclass's
 * interpret asks its superclass first with throwing disabled. It further provides a factory that
 * creates a transformation by class name, neighbour searches over x windows, coordinate means, and
 * progress measured by how much of the buffer has been removed.
 */
package cz.zalvero.discretepointsequence;

import cz.zalvero.progressmonitor.Progressable;

import java.util.ArrayList;

/**
 * @description Abstraktní nadtřída pro transformace diskrétních posloupností bodů.
 * @method setDistance(aDistance) Nastaví vzdálenost.
 */

public abstract class Transformation implements Progressable {

	/**
	 * Input list reference, null until the first setPointCollections, so getPointCount reports 0
	 * before that.
	 */
	private ArrayList<Point> pointCln;
	/**
	 * Working copy, cleared and refilled in place on every run, so a list obtained earlier from
	 * getBufferedPointCollection changes with it.
	 */
	private ArrayList<Point> bufferedPointCln = new ArrayList<Point>();
	/**
	 * Replaced by a new list on every run, so a list obtained earlier stays as it was.
	 */
	private ArrayList<Point> transformedPointCln = new ArrayList<Point>();

	public abstract DiscretePointSequence transform(DiscretePointSequence inputSequence) throws Exception;

	/**
	 * Half-width of neighbour windows and radius of search circles; the default 0 fails
	 * isWrongEquidistance until setDistance is called.
	 */
	private double distance;

	/**
	 * Handles setDistance, the one command shared by all transformations; unknown names throw only
	 * when zThrow is true, otherwise false lets the caller try its own commands.
	 */
	public boolean interpret(boolean zThrow, String[] zCommand, int zI) throws InterpreterException {
		boolean result = false;
		try {
			if(zCommand[0].equals("setDistance")) {
				this.setDistance(Double.valueOf(zCommand[1]).doubleValue()); result=true;
			} else if(zThrow) {
				throw createException("Unknown method ("+zCommand[0]+")", zI);
			} else {
				result = false;
			}
		}
		catch(NumberFormatException ex) {throw createException("Method "+zCommand[0]+": NumberFormatException", zI);}
		catch(IndexOutOfBoundsException ex) {throw createException("Method "+zCommand[0]+": Missing an argument", zI);}
		return result;
	}

	/**
	 * The class name is the second token and the first is not read here; each call returns a new
	 * instance with default settings.
	 */
	public static Transformation createTransformation(String[] zCommand, int zI) throws InterpreterException {
		Transformation result = null;
		try {
			if (zCommand[1].equals("EquidistantTransformation")) {
				result = new EquidistantTransformation();
			} else if(zCommand[1].equals("ConstantWeightTransformation")) {
				result = new ConstantWeightTransformation();
			} else if(zCommand[1].equals("CentroidalTransformation")) {
				result = new CentroidalTransformation();
			} else if(zCommand[1].equals("DerivativeLimitCrossDeletion")) {
				result = new DerivativeLimitCrossDeletion();
			} else if(zCommand[1].equals("DerivativeTransformation")) {
				result = new DerivativeTransformation();
			} else if(zCommand[1].equals("FlowlineTransformation")) {
				result = new FlowlineTransformation();
			} else if(zCommand[1].equals("AffineTransformation")) {
				result = new AffineTransformation();
			} else if(zCommand[1].equals("PolynomialTransformation")) {
				result = new PolynomialTransformation();
			} else if(zCommand[1].equals("RisingBranchExtrapolation")) {
				result = new RisingBranchExtrapolation();
			} else if(zCommand[1].equals("SplineInterpolation")) {
				result = new SplineInterpolation();
			} else if(zCommand[1].equals("TrackingTransformation")) {
				result = new TrackingTransformation();
			} else if(zCommand[1].equals("XDuplicityTransformation")) {
				result = new XDuplicityTransformation();
			} else {
				throw createException("Unknown transformation class", zI);
			}
		}
		catch(IndexOutOfBoundsException ex) {throw createException("Missing argument", zI);}
		return result;
	}

	/**
	 * E.g. ("Missing argument", 7) gives the message Missing argument (InterpretedFile:7).
	 */
	public static InterpreterException createException(String zMessage, int zI) {
		return new InterpreterException(zMessage+" (InterpretedFile:"+zI+")");
	}

	public boolean isWrongEquidistance() {return this.distance <= 0;}

	public double getDistance() {return this.distance;}
	public int getPointCount() {return (this.pointCln == null)? 0: this.pointCln.size();}
	public int getBufferedPointCount() {return (this.bufferedPointCln == null)? 0: this.bufferedPointCln.size();}

	public void setDistance(double zDistance) {this.distance = zDistance;}

	public ArrayList<Point> getBufferedPointCollection() {return this.bufferedPointCln;}
	public ArrayList<Point> getTransformedPointCollection() {return this.transformedPointCln;}

	/**
	 * Removes exactly the given point objects, not other points equal to them.
	 */
	public void removeFromBuffer(ArrayList<Point> zPointsToRemove) {this.bufferedPointCln.removeIf(p -> zPointsToRemove.stream().anyMatch(q -> q == p));}
	public void addTransformedPoint(Point zPointToAdd) {this.transformedPointCln.add(zPointToAdd);}

	public void setPointCollections(ArrayList<Point> zPointCollection) { // doplnuje kolekce
		this.pointCln = zPointCollection; // reference ke vstupní kolekci
		this.bufferedPointCln.clear(); // vymazání bufferované kolekce
		for(Point point:zPointCollection) {this.bufferedPointCln.add(point);} // doplní bufferovanou kolekci
		this.transformedPointCln = new ArrayList<Point>(); // reinicializuje výstupní kolekci
	}

	public ArrayList<Point> getPointsInInterval(double zStartX, boolean zStartX_Inclusive, double zEndX, boolean zEndX_Inclusive, ArrayList<Point> zPointCollectionToSearch) {
		ArrayList<Point> pointCollection = new ArrayList<Point>();
		for(Point point:zPointCollectionToSearch) {if(point.isInInterval(zStartX, zStartX_Inclusive, zEndX, zEndX_Inclusive)) {pointCollection.add(point);}}
		return pointCollection;
	}

	/**
	 * Walks outward from zPoint's position and stops on each side at the first point outside the
	 * window, so the collection must be sorted by x for every close point to be found. zPoint
	 * itself is excluded; left neighbours come nearest first, then the right ones.
	 */
	public ArrayList<Point> getPointsInSurroundings(Point zPoint, ArrayList<Point> zPointCollectionToSearch) {
		ArrayList<Point> surroundings = new ArrayList<Point>();
		double xpoint = zPoint.getX();
		boolean endOfCollection;

		// indexOf matches by equals, so the first point equal to zPoint sets the centre.
		int pointIndex = zPointCollectionToSearch.indexOf(zPoint)-1;
		endOfCollection = false;
		while(pointIndex>=0 && !endOfCollection) {
			Point point = zPointCollectionToSearch.get(pointIndex--);
			if(point.getX() >= (xpoint-this.distance)) {
				surroundings.add(point);
			} else {
				endOfCollection = true;
			}
		}
		// If zPoint is not in the collection, indexOf gives -1: the left walk is skipped and the
		// right walk scans from the start.
		pointIndex = zPointCollectionToSearch.indexOf(zPoint)+1;
		endOfCollection = false;
		while(pointIndex<zPointCollectionToSearch.size() && !endOfCollection) {
			Point point = zPointCollectionToSearch.get(pointIndex++);
			if(point.getX() <= (xpoint+this.distance)) {
				surroundings.add(point);
			} else {
				endOfCollection = true;
			}
		}
		return surroundings;
	}

	/**
	 * Each mean divides by the size, so an empty collection yields NaN.
	 */
	public double getAverageY(ArrayList<Point> zPointCollection) { // průměr y z kolekce
		double y=0;
		for(Point point: zPointCollection) {y+=point.getY();}
		return y/zPointCollection.size();
	}

	public double getAverageX(ArrayList<Point> zDevPointCollection) { // průměr x z kolekce
		double x=0;
		for(Point point: zDevPointCollection) {x+=point.getX();}
		return x/zDevPointCollection.size();
	}

	public double getAverageZ(ArrayList<Point> zDevPointCollection) { // průměr z z kolekce
		double z=0;
		for(Point point: zDevPointCollection) {z+=point.getZ();}
		return z/zDevPointCollection.size();
	}

	/**
	 * E.g. 10 input points with 4 still buffered give 60; with no input, the NaN from 0/0 casts to
	 * 0.
	 */
	public int progress() {return (int)(100.0*(this.getPointCount()-this.getBufferedPointCount())/this.getPointCount());}
}
