package cz.zalvero.solae;

/**
 * @description Řeší soustavu lineárních algebraických rovnic A.x = b Gaussovou eliminací s částečnou pivotací.
 */

public class GaussianElimination {

	/**
	 * A pivot smaller than 1e-12 of the largest coefficient counts as zero. zA and zB are
	 * overwritten.
	 */
	public static double[] solve(double[][] zA, double[] zB) throws UnsolvableException {
		int n = zB.length;
		double scale = 0;
		for(double[] row: zA) {for(double value: row) {scale = Math.max(scale, Math.abs(value));}}

		for(int k=0; k<n; k++) {
			int pivot = k;
			for(int i=k+1; i<n; i++) {if(Math.abs(zA[i][k]) > Math.abs(zA[pivot][k])) {pivot = i;}}
			if(Math.abs(zA[pivot][k]) <= 1e-12*scale || zA[pivot][k] == 0) {throw new UnsolvableException();}
			double[] row = zA[k]; zA[k] = zA[pivot]; zA[pivot] = row;
			double b = zB[k]; zB[k] = zB[pivot]; zB[pivot] = b;

			for(int i=k+1; i<n; i++) {
				double factor = zA[i][k]/zA[k][k];
				// zero entries (e.g. of a tridiagonal system) need no elimination
				if(factor == 0) {continue;}
				for(int j=k; j<n; j++) {zA[i][j] -= factor*zA[k][j];}
				zB[i] -= factor*zB[k];
			}
		}

		double[] x = new double[n];
		for(int i=n-1; i>=0; i--) {
			double sum = zB[i];
			for(int j=i+1; j<n; j++) {sum -= zA[i][j]*x[j];}
			x[i] = sum/zA[i][i];
		}
		return x;
	}
}
