/*
 * Fits a least-squares polynomial of the given degree by building the normal equations in t =
 * (x-shift)/scale and solving them with GaussianElimination. getY and getDerivativeY evaluate the
 * stored coefficients by Horner's scheme in the same t. approximate must succeed before either
 * getter is called, because coefficients stays null until then.
 */
package cz.zalvero.discreteapproximation;

import cz.zalvero.discretepointsequence.MissingPointException;
import cz.zalvero.discretepointsequence.Point;
import cz.zalvero.solae.GaussianElimination;
import cz.zalvero.solae.UnsolvableException;

import java.util.ArrayList;

/**
 * @description Polynom daného stupně proložený body metodou nejmenších čtverců.
 */

public class PolynomialApproximation implements DiscreteApproximation {

	private int degree;
	private double[] coefficients;
	/** x is fitted as t = (x-shift)/scale, which keeps the normal equations well conditioned */
	private double shift;
	private double scale;

	public PolynomialApproximation(int zDegree) {this.degree = zDegree;}

	public void approximate(ArrayList<Point> zPointCollection) throws MissingPointException, UnsolvableException {
		// A degree-d polynomial has d+1 coefficients, so at least that many points are needed.
		int n = this.degree+1;
		if(zPointCollection.size() < n) {throw new MissingPointException();}

		this.shift = 0;
		// shift is the mean x and scale the largest distance from it. For example, x = 2, 4, 9
		// gives shift 5 and scale 4, so t runs from -0.75 to 1.
		for(Point point: zPointCollection) {this.shift += point.getX()/zPointCollection.size();}
		this.scale = 0;
		for(Point point: zPointCollection) {this.scale = Math.max(this.scale, Math.abs(point.getX()-this.shift));}
		// When all x are equal, scale becomes 1 instead of 0. For degree 1 or more the matrix then
		// has only a[0][0] nonzero, and solve throws UnsolvableException.
		if(this.scale == 0) {this.scale = 1;}

		double[][] a = new double[n][n];
		double[] b = new double[n];
		for(Point point: zPointCollection) {
			double t = (point.getX()-this.shift)/this.scale;
			for(int i=0; i<n; i++) {
				// Entry (i,j) sums t^(i+j) and b[i] sums t^i·y. Math.pow(0, 0) is 1, so a[0][0]
				// counts the points.
				for(int j=0; j<n; j++) {a[i][j] += Math.pow(t, i+j);}
				b[i] += Math.pow(t, i)*point.getY();
			}
		}
		// solve overwrites a and b, which are local here.
		this.coefficients = GaussianElimination.solve(a, b);
	}

	public double getY(double zX) {
		double t = (zX-this.shift)/this.scale;
		double y = 0;
		// Horner's scheme: coefficients[i] multiplies t^i.
		for(int i=this.coefficients.length-1; i>=0; i--) {y = y*t+this.coefficients[i];}
		return y;
	}

	public double getDerivativeY(double zX) {
		double t = (zX-this.shift)/this.scale;
		double dy = 0;
		for(int i=this.coefficients.length-1; i>=1; i--) {dy = dy*t+i*this.coefficients[i];}
		// Chain rule: dt/dx is 1/scale, so the derivative in t is divided by scale.
		return dy/this.scale;
	}
}
