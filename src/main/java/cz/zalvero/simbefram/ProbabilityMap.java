package cz.zalvero.simbefram;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Class that contains probability of change for every single parameter
 */
public class ProbabilityMap implements Serializable {
	private double size; /** probability of fiber size mutation */
	private double modulus; /** probability of fiber modulus mutation */
	private double strength; /** probability of fiber strength mutation */
	private double c; /** probability of fiber deformation softening coefficient mutation */
	private double breakLine; /** probability of fiber group border shift */
	private double division; /** probability of fiber group division/joining with the neighbourhood */
	public ProbabilityMap(double pSize, double pModulus, double pStrength, double pC, double pBreakLine, double pDivision) {
		size = pSize; modulus = pModulus; strength = pStrength; c = pC; breakLine = pBreakLine; division = pDivision;
	}
	/** Save map into XML */
	public void save(PrintWriter out) {
		out.print("<");
		out.print("PROBABILITYMAP");
		out.print(" size=\"" + getSize() + "\"");
		out.print(" modulus=\"" + getModulus() + "\"");
		out.print(" strength=\"" + getStrength() + "\"");
		out.print(" c=\"" + getC() + "\"");
		out.print(" breakLine=\"" + getBreakLine() + "\"");
		out.print(" division=\"" + getDivision() + "\"");
		out.println("/>");
	}
	public void setSize(double pSize) { size = pSize; }
	public void setModulus(double pModulus) { modulus = pModulus; }
	public void setStrength(double pStrength) { strength = pStrength; }
	public void setC(double pC) { c = pC; }
	public void setBreakLine(double pBreakLine) { breakLine = pBreakLine; }
	public void setDivision(double pDivision) { division = pDivision; }
	public double getSize() { return size; }
	public double getModulus() { return modulus; }
	public double getStrength() { return strength; }
	public double getC() { return c; }
	public double getBreakLine() { return breakLine; }
	public double getDivision() { return division; }
	
}
