/*
 * Holds the genetic encoding of one fiber group: four bounded real parameters and a break flag,
 * each stored in its own Gray-code gene object. The typed getters and setters decode and encode
 * through those gene objects. mutate applies a probability for each parameter taken from a
 * ProbabilityMap, and clone copies every gene so that a copy can mutate without changing the
 * original. save writes the decoded values as an XML-like element.
 */
package cz.zalvero.simbefram;

import cz.zalvero.ga.GrayCodeGene;

import java.io.PrintWriter;
import java.io.Serializable;

public class FiberGroupGene implements Cloneable, Serializable {
	private String name;
	
	/** genes for individual building parts */
	private GrayCodeGene size; /** relative size - from 0 to 2 */
	private GrayCodeGene modulus; /** fiber-level modulus of elasticity - from 0 to 1e12 [Pa] */
	private GrayCodeGene strength; /** fiber-level strength - from 0 to 1e9 [Pa] */
	private GrayCodeGene c; /** coefficient of the fiber deformation softening - from 1 to 10000 [-] */
	private GrayCodeGene breakLine; /** flag of the border of the next brittle part */
		
	/**
	 * Delegates with a null name, which the other constructor replaces with the default "AG0".
	 */
	public FiberGroupGene(double size, double modulus, double strength, double c, int breakLine) {
		this(null, size, modulus, strength, c, breakLine);
	}
	
	/**
	 * A null or empty name falls back to "AG0". Each real value is wrapped in a
	 * GrayCodeGene.Double whose bounds match the field comments, and breakLine goes into a
	 * GrayCodeGene.Integer.
	 */
	public FiberGroupGene(String name, double size, double modulus, double strength, double c, int breakLine) {
		if ((name != null) && (name.length() != 0))
			this.name = name;
		else
			this.name = "AG" + 0;
		this.size = new GrayCodeGene.Double(size, 0.0, 2.0, 30);
		this.modulus = new GrayCodeGene.Double(modulus, 0.0, 1e12, 30);
		this.strength = new GrayCodeGene.Double(strength, 0.0, 1e9, 30);
		this.c = new GrayCodeGene.Double(c, 1.0, 10000.0, 30);
		this.breakLine = new GrayCodeGene.Integer(breakLine, 1);		
	}
	public void printState() {
		System.out.println("name="+getName());
		System.out.println("size="+getSize()+" -");
		System.out.println("modulus="+getModulus()+" Pa");
		System.out.println("strength="+getStrength()+" Pa");
		System.out.println("c="+getC()+" -");
		System.out.println("breakLine="+isBreakLine());		
	}
	/**
	 * Writes the values as decoded from the genes, not the raw encoded genes, and breakLine as its
	 * integer value.
	 */
	public void save(PrintWriter out) {
		out.print("<");
		out.print("FIBERGROUPGENE");
		out.print(" name=\"" + getName() + "\"");
		out.print(" size=\"" + getSize() + "\"");
		out.print(" modulus=\"" + getModulus() + "\"");
		out.print(" strength=\"" + getStrength() + "\"");
		out.print(" c=\"" + getC() + "\"");
		out.print(" breakLine=\"" + getBreakLine() + "\"");
		out.println("/>");
	}
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	
	
	/**
	 * These protected accessors expose the raw gene objects so that clone can swap in copies; the
	 * typed getters below decode through them.
	 */
	protected GrayCodeGene getCodedSize() { return size; }
	protected GrayCodeGene getCodedModulus() { return modulus; }
	protected GrayCodeGene getCodedStrength() { return strength; }
	protected GrayCodeGene getCodedC() { return c; }
	protected GrayCodeGene getCodedBreakLine() { return breakLine; }
	protected void setCodedSize(GrayCodeGene size) { this.size = size; }
	protected void setCodedModulus(GrayCodeGene modulus) { this.modulus = modulus; } 	
	protected void setCodedStrength(GrayCodeGene strength) { this.strength = strength; } 
	protected void setCodedC(GrayCodeGene c) { this.c = c; }
	/**
	 * This overload replaces the whole gene object, whereas the public setBreakLine(int) writes a
	 * value into the existing gene.
	 */
	protected void setBreakLine(GrayCodeGene breakLine) { this.breakLine = breakLine; }
	
	/**
	 * The casts rely on the constructor having created GrayCodeGene.Double instances; storing
	 * another subtype through the coded setters would make them throw ClassCastException.
	 */
	public double getSize() { return ((GrayCodeGene.Double)getCodedSize()).getDoubleValue(); }
	public double getModulus() { return ((GrayCodeGene.Double)getCodedModulus()).getDoubleValue(); }
	public double getStrength() { return ((GrayCodeGene.Double)getCodedStrength()).getDoubleValue(); }
	public double getC() { return ((GrayCodeGene.Double)getCodedC()).getDoubleValue(); }
	public int getBreakLine() { return getCodedBreakLine().getValue(); }
	/**
	 * True only when the gene's value is exactly 1.
	 */
	public boolean isBreakLine() { return (getCodedBreakLine().getValue() == 1); }
	public void setSize(double size) { ((GrayCodeGene.Double)getCodedSize()).setDoubleValue(size); }
	public void setModulus(double modulus) { ((GrayCodeGene.Double)getCodedModulus()).setDoubleValue(modulus); }
	public void setStrength(double strength) { ((GrayCodeGene.Double)getCodedStrength()).setDoubleValue(strength); }
	public void setC(double c) { ((GrayCodeGene.Double)getCodedC()).setDoubleValue(c); }
	public void setBreakLine(int breakLine) { this.breakLine.setValue(breakLine); }
	/**
	 * Each gene mutates independently, using the probability that pmap holds for that parameter.
	 */
	public void mutate(ProbabilityMap pmap) {
		size.mutate(pmap.getSize());
		modulus.mutate(pmap.getModulus());
		strength.mutate(pmap.getStrength());
		c.mutate(pmap.getC());
		breakLine.mutate(pmap.getBreakLine());
	}
	
	/**
	 * super.clone copies only references to the same gene objects, so each gene is replaced by its
	 * own clone; otherwise mutating the copy would also change the original.
	 */
	protected Object clone() {
		FiberGroupGene ret = null;
		try { ret = (FiberGroupGene)super.clone();
			ret.setCodedSize(size.getClone());
			ret.setCodedModulus(modulus.getClone());
			ret.setCodedStrength(strength.getClone());
			ret.setCodedC(c.getClone());
			ret.setBreakLine(breakLine.getClone());
		} catch (CloneNotSupportedException e) { e.printStackTrace(); }
		return ret;
	}
}
