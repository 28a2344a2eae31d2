/*
 * Represents a rectangular area, between radii rTop and rBottom and coordinates cLeft and cRight,
 * that is split into equal-height fibers sharing the group's stiffness and strength. createFibers
 * builds the fibers from the current parameters. getMoment and the stiffness and rotation queries
 * then read those fibers, so they reflect the parameters only as of the last createFibers call.
 * save writes the parameters as one XML-like element.
 */
package cz.zalvero.simbefram;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class FiberGroup implements Cloneable, Serializable, Comparable<FiberGroup> {
	private String name; /** name of the collection for output data */
	/** parameters of fiber group */
	private double rTop;
	private double rBottom;
	private double cLeft;
	private double cRight;
	private double characteristicLength;
	private double modulus;
	private double strength;
	private double c;
	
	/**
	 * Filled only by createFibers, in order of increasing radius, from the fiber nearest rTop to
	 * the one nearest rBottom.
	 */
	private ArrayList<Fiber> fibers = new ArrayList<Fiber>();
	/**
	 * Invalid borders only print warnings; the object is still built, and it has no fibers until
	 * createFibers is called.
	 */
	public FiberGroup(String name, double rT, double rB, double cL, double cR, double lich, double es, double fut, double c) {
		this.name = name;
		rTop = rT; rBottom = rB; cLeft = cL; cRight = cR; characteristicLength = lich; modulus = es; strength = fut; this.c = c;
		if (rT < 0) System.out.println("Warning: Radius of the top border must be equal or greater than zero.");
		if (cL < 0) System.out.println("Warning: Coordinate of the left border must be equal or greater than zero.");
		if (rT >= rB) System.out.println("Warning: Radius of the top border of the group must be smaller than the radius of the bottom border.");
		if (cL >= cR) System.out.println("Warning: Coordinate of the left border of the group must be smaller than the coordinate of the right border.");
	}
	/**
	 * Discards any existing fibers, then splits the total stiffness modulus*area/length and the
	 * total strength strength*area evenly over fiberCount fibers. Each fiber sits at the middle of
	 * an equal slice of the height; for example rTop=0, rBottom=1 and a count of 2 give radii 0.25
	 * and 0.75. With assertions disabled, a count of zero leaves the list empty.
	 */
	public void createFibers(int fiberCount) {
		assert (fiberCount > 0);
		fibers.clear();
		double fibK = modulus * getArea() / getCharacteristicLength() / (double)fiberCount;
		double fibuc = strength * getArea() / (double)fiberCount;
		for (int i=0; i < fiberCount; i++) {
			double fibr = rTop + getHeight()/2.0 / (double)fiberCount * (2*i + 1);
			fibers.add(new Fiber(fibr,fibK,fibuc,c));
		}
	}
	public void printState() {
		System.out.println("name="+getName());
		System.out.println("rTop="+getRTop()+" m");
		System.out.println("rBottom="+getRBottom()+" m");
		System.out.println("cLeft="+getCLeft()+" m");
		System.out.println("cRight="+getCRight()+" m");
		System.out.println("height="+getHeight()+" m");
		System.out.println("characteristicLength="+getCharacteristicLength()+" m");
		System.out.println("area="+getArea()+" m2");
		System.out.println("modulus="+getModulus()+" Pa");
		System.out.println("strength="+getStrength()+" Pa");
		System.out.println("c="+getC()+" -");
		System.out.println("fiberCount="+getFiberCount());
	}
	/**
	 * Writes one self-closing FIBERGROUP element in which fiberCount is the current list size; all
	 * values are written by plain string concatenation.
	 */
	public void save(PrintWriter out) {
		out.print("<");
		out.print("FIBERGROUP");
		out.print(" name=\"" + name + "\"");
		out.print(" fiberCount=\"" + fibers.size() + "\"");
		out.print(" rTop=\"" + rTop + "\"");
		out.print(" rBottom=\"" + rBottom + "\"");
		out.print(" cLeft=\"" + cLeft + "\"");
		out.print(" cRight=\"" + cRight + "\"");
		out.print(" characteristicLength=\"" + characteristicLength + "\"");
		out.print(" modulus=\"" + modulus + "\"");
		out.print(" strength=\"" + strength + "\"");
		out.print(" c=\"" + c + "\"");
		out.println("/>");
	}
	public void setName(String name) {this.name = name;}
	public void setRTop(double rTop) {this.rTop = rTop;}
	public void setRBottom(double rBottom) {this.rBottom = rBottom;}
	public void setCLeft(double cLeft) {this.cLeft = cLeft;}
	public void setCRight(double cRight) {this.cRight = cRight;}
	public void setCharacteristicLength(double c) {characteristicLength = c;}
	public void setModulus(double modulus) {this.modulus = modulus;}
	public void setStrength(double strength) {this.strength = strength;}
	public void setC(double c) {this.c = c;}
	public String getName() {return name;}
	public double getHeight() {return rBottom - rTop;}
	public double getWidth() {return cRight - cLeft;}
	public double getRTop() {return rTop;}
	public double getRBottom() {return rBottom;}
	public double getCLeft() {return cLeft;}
	public double getCRight() {return cRight;}
	public double getCharacteristicLength() {return characteristicLength;}
	public double getArea() {return getWidth()*getHeight();}
	public double getModulus() {return modulus;}
	public double getStrength() {return strength;}
	public double getC() {return c;}
	public int getFiberCount() {return fibers.size();}
	/**
	 * Throws IndexOutOfBoundsException when there are no fibers, whereas getLastFiber returns null
	 * in that case.
	 */
	public Fiber getFirstFiber() {return fibers.get(0);}
	public Fiber getLastFiber() {
		if (fibers.size() > 0) return fibers.get(fibers.size() - 1);
		else return null;
	}
	public void clearFiberCollection() { fibers.clear(); }
	/**
	 * Fiber does not override equals, so this removes only the exact Fiber objects passed in.
	 */
	public void removeFiber(Fiber fiber) {fibers.remove(fiber);}
	public void removeFibers(ArrayList<Fiber> fibers) {this.fibers.removeAll(fibers);}
	/**
	 * Sums the moments of all fibers at rotation fi, and returns 0 before createFibers has been
	 * called.
	 */
	public double getMoment(double fi) {
		double sumM = 0;
		Iterator<Fiber> iter = fibers.iterator();
		while (iter.hasNext()) {
			Fiber fiber = iter.next();
			sumM = sumM + fiber.getMoment(fi);
		}
		return sumM;
	}
	/**
	 * All fibers share the same uc, so the peak rotation uc/r is largest for the first fiber,
	 * which has the smallest radius and peaks last. The last fiber peaks first and so bounds the
	 * elastic range.
	 */
	public double getLastPeakFi() { return getFirstFiber().getPeakFi(); }
	public double getElasticLimitFi() { return getLastFiber().getPeakFi(); }
	public double getZeroStressFi() { return getFirstFiber().getZeroStressFi(); }
	
	/**
	 * Return peak angular deformation of the fiber giving the largest beam force
	 * @param beam beam used to evaluate the force
	 * @return fi angular deformation of beam
	 */
	public double getMaxPeakFi(SimBeFraM beam) {
		// Converts each fiber's peak rotation into a displacement by multiplying it by the beam's
		// half span, and keeps the rotation whose beam force is largest; returns 0 when there are
		// no fibers.
		double maxPeakFi = 0, maxPeakFiForce = 0;
		for (int i = 0; i < fibers.size(); i++) {
			double peakFi = fibers.get(i).getPeakFi();
			double peakFiForce = beam.getForce(peakFi*beam.getHalfSpan());
			// i == 0 seeds the maximum from the first fiber, so a result exists even when every
			// force is zero or negative; on ties the earlier fiber is kept.
			if ((i == 0) || (peakFiForce > maxPeakFiForce)) {
				maxPeakFi = peakFi;
				maxPeakFiForce = peakFiForce;
			}
		}
		return maxPeakFi;
	}
	/**
	 * Return sum of angular stiffness of all fibers in group
	 * @return initial angular stiffness
	 */
	public double getInitialAngularStiffness() {
		double k = 0;
		Iterator<Fiber> iter = fibers.iterator();
		while (iter.hasNext()) {
			Fiber fiber = iter.next();
			k += fiber.getInitialAngularStiffness();
		}
		return k;
	}	
	/**
	 * Compares cLeft first with weight 2, then rTop with weight 1, so the sign follows cLeft
	 * whenever the cLeft values differ. For example, a larger cLeft with a smaller rTop gives 2-1
	 * = 1.
	 */
	public int compareTo(FiberGroup group) {
		int result = 0;
		if (getCLeft() > group.getCLeft()) result = 2;
		else if (getCLeft() < group.getCLeft()) result = -2;
		
		if (getRTop() > group.getRTop()) result++;
		else if (getRTop() < group.getRTop()) result--;
		return result;
	}
	/**
	 * Rebuilds getFiberCount() new fibers from the copied parameters instead of copying the old
	 * ones. If fibers were removed earlier, the clone spreads that smaller count evenly over the
	 * full height; with zero fibers and assertions enabled, createFibers fails its assertion.
	 */
	protected Object clone() {
		FiberGroup ret = null;
		try { ret = (FiberGroup)super.clone();
			// the clone needs its own fiber list, not the one shared by super.clone()
			ret.fibers = new ArrayList<Fiber>();
			ret.setName(name);
			ret.setRTop(rTop);
			ret.setRBottom(rBottom);
			ret.setCLeft(cLeft);
			ret.setCRight(cRight);
			ret.setCharacteristicLength(characteristicLength);
			ret.setModulus(modulus);
			ret.setStrength(strength);
			ret.setC(c);
			ret.createFibers(getFiberCount());
		} catch (CloneNotSupportedException e) { e.printStackTrace(); }
		return ret;
	}
}
