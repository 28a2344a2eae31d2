package cz.zalvero.spline;

import cz.zalvero.discretepointsequence.DiscretePointSequence;
import cz.zalvero.discretepointsequence.Point;
import cz.zalvero.solae.GaussianElimination;
import cz.zalvero.solae.UnsolvableException;

/**
 * @description Přirozený kubický spline procházející body posloupnosti v jejím pořadí;
 * x, y (a z) jsou funkcemi parametru, který mezi sousedními body roste o 1.
 */

public class ParametricCubicSpline {

	/** values[coordinate][point], coordinates x, y and z */
	private double[][] values;
	/** second derivatives by the parameter, natural end conditions */
	private double[][] moments;
	private boolean isZ;

	public void stroke(DiscretePointSequence zSequence) throws UnsolvableException {
		int n = zSequence.getPointCount();
		this.isZ = zSequence.isZ();
		this.values = new double[this.isZ? 3: 2][n];
		for(int i=0; i<n; i++) {
			this.values[0][i] = zSequence.getValueX(i);
			this.values[1][i] = zSequence.getValueY(i);
			if(this.isZ) {this.values[2][i] = zSequence.getPoint(i).getZ();}
		}
		this.moments = new double[this.values.length][];
		for(int c=0; c<this.values.length; c++) {
			// M[i-1] + 4 M[i] + M[i+1] = 6 (v[i+1] - 2 v[i] + v[i-1]), M[0] = M[n-1] = 0
			double[][] a = new double[n][n];
			double[] b = new double[n];
			for(int i=0; i<n; i++) {
				if(i == 0 || i == n-1) {a[i][i] = 1; continue;}
				a[i][i-1] = 1; a[i][i] = 4; a[i][i+1] = 1;
				b[i] = 6*(this.values[c][i+1]-2*this.values[c][i]+this.values[c][i-1]);
			}
			this.moments[c] = GaussianElimination.solve(a, b);
		}
	}

	public int getSegmentCount() {return this.values[0].length-1;}

	/**
	 * zT runs from 0 at the segment's first point to 1 at the next point.
	 */
	public Point getPointAt(int zSegment, double zT) {
		double[] coordinates = new double[this.values.length];
		double s = 1-zT;
		for(int c=0; c<this.values.length; c++) {
			double[] v = this.values[c];
			double[] m = this.moments[c];
			coordinates[c] = s*v[zSegment]+zT*v[zSegment+1]+((s*s*s-s)*m[zSegment]+(zT*zT*zT-zT)*m[zSegment+1])/6;
		}
		if(this.isZ) {return new Point(coordinates[0], coordinates[1], coordinates[2]);}
		return new Point(coordinates[0], coordinates[1]);
	}
}
