/*
 * Checks least-squares fits by PolynomialApproximation and LinearApproximation through values and
 * slopes at chosen x, and the exceptions for too few points or for points sharing one x.
 */
package cz.zalvero.discreteapproximation;

import static org.junit.jupiter.api.Assertions.*;

import cz.zalvero.discretepointsequence.MissingPointException;
import cz.zalvero.discretepointsequence.Point;
import cz.zalvero.solae.UnsolvableException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PolynomialApproximationTest {

	@Test
	void fitsByLeastSquares() throws Exception {
		// y = 2 - x + 3x^2 at small x, as deflections are
		PolynomialApproximation quadratic = new PolynomialApproximation(2);
		ArrayList<Point> points = new ArrayList<Point>();
		for (double x : new double[] {1e-4, 2e-4, 3e-4, 5e-4}) {
			// The four points lie exactly on the quadratic, so the fit reproduces it: at x = 4e-4,
			// y = 2 - 4 + 48 = 46 and the slope is -1e4 + 2.4e5.
			points.add(new Point(x, 2 - 1e4 * x + 3e8 * x * x));
		}
		quadratic.approximate(points);
		assertEquals(2 - 4 + 48, quadratic.getY(4e-4), 1e-9);
		assertEquals(-1e4 + 6e8 * 4e-4, quadratic.getDerivativeY(4e-4), 1e-6);

		LinearApproximation line = new LinearApproximation();
		line.approximate(new ArrayList<Point>(List.of(new Point(0, 0), new Point(1, 1), new Point(2, 0.5), new Point(3, 3), new Point(4, 3.25))));
		assertEquals(-0.15, line.getY(0), 1e-12);
		assertEquals(0.85, line.getDerivativeY(7), 1e-12);
	}

	@Test
	void tooFewPointsOrOneXCannotBeFitted() {
		// A degree-2 fit needs at least three points, so two raise MissingPointException; two
		// points at x = 1 admit no single line, so the linear fit is unsolvable.
		assertThrows(MissingPointException.class, () -> new PolynomialApproximation(2).approximate(new ArrayList<Point>(List.of(new Point(0, 0), new Point(1, 1)))));
		assertThrows(UnsolvableException.class, () -> new LinearApproximation().approximate(new ArrayList<Point>(List.of(new Point(1, 0), new Point(1, 1)))));
	}
}
