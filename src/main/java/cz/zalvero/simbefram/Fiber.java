/*
 * Models one fiber with a bilinear force-displacement law: force rises linearly with slope k up to
 * peak force f at displacement uc = f/k, then, when c > 1, falls linearly with slope kd to zero at
 * uz; otherwise it drops to zero right at uc. Moments come from turning a rotation into a
 * displacement by the radius r and multiplying the resulting force by r again.
 */
package cz.zalvero.simbefram;

import java.io.Serializable;

public class Fiber implements Serializable {
	private double r;
	private double k;
	private double f;
	private double c;
	private double kd;
	private double uc;
	private double uz;
	public Fiber(double r, double k, double f, double c) {
		this.r = r;
		this.k = k;
		this.f = f;
		this.c = c;
		calculateParameters();
	}
	public void setRadius(double r) {this.r = r;}
	public void setStiffness(double k) {this.k = k;}
	public void setStrength(double f) {this.f = f;}
	public void setC(double c) {this.c = c;}
	public double getRadius() {return r;}
	public double getStiffness() {return k;}
	public double getStrength() {return f;}
	public double getC() {return c;}
	/**
	 * The setters do not recompute, so call this after changing k, f or c. Example: f=10, k=100,
	 * c=2 gives uc=0.1, fektuc=2, kd=-100/(2-1)=-100, uz=0.1-10/(-100)=0.2.
	 */
	public void calculateParameters() {
		if (k <= 0) { uc = 0; uz = 0;}
		else {
			uc = f/k;
			double fektuc = f*uc*c;
			if (c > 1) {
				kd = -f*f / (fektuc - f*f/k);
				uz = uc - f / kd;
			}
			else { kd = 0; uz = uc; }
		}
	}
	public double getForce(double uR) {
		double fR = 0.0;
		if (uR < uc) fR = k*uR;
		else {
			if (uR < uz) fR = kd*(uR - uz);
			else fR = 0.0;
		}
		return fR;
	}
	public double getMoment(double fi) {
		double uR = fi * r;
		return getForce(uR) * r;
	}
	public double getPeakFi() { return uc / r; }
	public double getZeroStressFi() { return uz / r; }
	public double getInitialAngularStiffness() { return k * r * r; }
	
}
