/*
 * Drives the Transformation subclasses through their text command interpreter and checks each
 * transform on small hand-made point sets. It also checks the interpreter's error messages and
 * construction by class name. Points are given as flat x, y lists, and each script line is split
 * on spaces and interpreted with a one-based line number.
 */
package cz.zalvero.discretepointsequence;

import static org.junit.jupiter.api.Assertions.*;

import cz.zalvero.solae.UnsolvableException;

import java.util.List;

import org.junit.jupiter.api.Test;

class TransformationTest {

	static DiscretePointSequence dps(double... xy) {
		DiscretePointSequence dps = new DiscretePointSequence();
		for (int i = 0; i < xy.length; i += 2) {
			dps.addPoint(xy[i], xy[i + 1]);
		}
		return dps;
	}

	static void assertPoints(DiscretePointSequence actual, double... xy) {
		assertEquals(xy.length / 2, actual.getPointCount(), () -> "points: " + actual.getPointCollection());
		for (int i = 0; i < xy.length; i += 2) {
			assertEquals(xy[i], actual.getValueX(i / 2), 1e-9, "x of point " + i / 2);
			assertEquals(xy[i + 1], actual.getValueY(i / 2), 1e-9, "y of point " + i / 2);
		}
	}

	static void run(Transformation t, String... script) throws InterpreterException {
		for (int i = 0; i < script.length; i++) {
			// interpret must return true for every command; the index plus one is the line number
			// that error messages quote.
			assertTrue(t.interpret(true, script[i].split(" "), i + 1), script[i]);
		}
	}

	@Test
	void affineScriptComposesInOrder() throws Exception {
		AffineTransformation t = new AffineTransformation();
		run(t, "translate 1 2", "rotateDegrees 90");
		// The later command acts on the point first: (1, 0) turns to (0, 1) and then moves to (1,
		// 3), and (0, 2) goes to (-2, 0) and then to (-1, 2).
		assertPoints(t.transform(dps(1, 0, 0, 2)), 1, 3, -1, 2);

		AffineTransformation scaled = new AffineTransformation();
		run(scaled, "setRatioY 2", "rotateDegrees 90");
		// The quarter turn takes (1, 1) to (-1, 1), and the ratio then doubles x and halves y to
		// give (-2, 0.5).
		assertPoints(scaled.transform(dps(1, 1)), -2, 0.5);
	}

	@Test
	void interpreterErrorsNameTheCommandAndLine() {
		AffineTransformation t = new AffineTransformation();
		InterpreterException unknown = assertThrows(InterpreterException.class, () -> t.interpret(true, new String[] {"spin", "1"}, 7));
		assertEquals("Unknown method (spin) (InterpretedFile:7)", unknown.getMessage());
		InterpreterException missing = assertThrows(InterpreterException.class, () -> t.interpret(true, new String[] {"translate", "1"}, 2));
		assertEquals("Method translate: Missing argument (InterpretedFile:2)", missing.getMessage());
		InterpreterException number = assertThrows(InterpreterException.class, () -> t.interpret(true, new String[] {"setDistance", "x"}, 3));
		assertEquals("Method setDistance: NumberFormatException (InterpretedFile:3)", number.getMessage());
		InterpreterException singular = assertThrows(InterpreterException.class, () -> {
			// Scaling x by 0 makes the matrix singular, so the invert that follows fails and
			// reports its own line, 5.
			t.interpret(true, new String[] {"scale", "0", "1"}, 4);
			t.interpret(true, new String[] {"invert"}, 5);
		});
		assertEquals("Method invert: NoninvertibleTransformException (InterpretedFile:5)", singular.getMessage());
	}

	@Test
	void createTransformationByClassName() throws Exception {
		for (String name : List.of("EquidistantTransformation", "ConstantWeightTransformation", "CentroidalTransformation",
				"DerivativeLimitCrossDeletion", "DerivativeTransformation", "FlowlineTransformation", "AffineTransformation",
				"PolynomialTransformation", "RisingBranchExtrapolation", "SplineInterpolation", "TrackingTransformation",
				"XDuplicityTransformation")) {
			assertEquals(name, Transformation.createTransformation(new String[] {"new", name}, 1).getClass().getSimpleName());
		}
		assertThrows(InterpreterException.class, () -> Transformation.createTransformation(new String[] {"new", "Nothing"}, 1));
		// An unknown class name and a missing name are both interpreter errors.
		assertThrows(InterpreterException.class, () -> Transformation.createTransformation(new String[] {"new"}, 1));
	}

	@Test
	void centroidalAveragesEachInterval() throws Exception {
		CentroidalTransformation t = new CentroidalTransformation();
		run(t, "setDistance 2", "setOrigin 0");
		// All the inputs lie on y = 2x, so every average does too, here at x = 1, 3 and 5.
		assertPoints(t.transform(dps(0, 0, 1, 2, 2, 4, 3, 6, 5, 10)), 1, 2, 3, 6, 5, 10);
		assertThrows(WrongEquidistanceException.class, () -> new CentroidalTransformation().transform(dps(0, 0)));
	}

	@Test
	void constantWeightAveragesGroupsAndDropsTheRest() throws Exception {
		ConstantWeightTransformation t = new ConstantWeightTransformation();
		run(t, "setWeight 2");
		// Points are averaged in pairs in input order: (0,0) and (1,2) give (0.5, 1), (2,4) and
		// (3,6) give (2.5, 5), and the lone (4, 8) is dropped.
		assertPoints(t.transform(dps(0, 0, 1, 2, 2, 4, 3, 6, 4, 8)), 0.5, 1, 2.5, 5);
		// points equal to used ones are still used
		assertPoints(t.transform(dps(0, 0, 1, 1, 0, 0, 1, 1)), 0.5, 0.5, 0.5, 0.5);
		assertThrows(MissingWeightException.class, () -> new ConstantWeightTransformation().transform(dps(0, 0)));
	}

	@Test
	void polynomialRefitsEachPointOnItsNeighbours() throws Exception {
		PolynomialTransformation t = new PolynomialTransformation();
		run(t, "setDegree 1", "setDistance 1.5", "ignoreMissingPoints");
		// Each y is refitted from the other points within 1.5 in x: at x = 1 the neighbours (0,0)
		// and (2,0) give 0. The end points have one neighbour each, too few for a line, so
		// ignoreMissingPoints keeps them unchanged.
		assertPoints(t.transform(dps(0, 0, 1, 1, 2, 0, 3, 1, 4, 0)), 0, 0, 1, 0, 2, 1, 3, 0, 4, 0);

		PolynomialTransformation strict = new PolynomialTransformation();
		run(strict, "setDegree 1", "setDistance 1.5");
		assertThrows(MissingPointException.class, () -> strict.transform(dps(0, 0, 1, 1, 2, 0)));
		PolynomialTransformation sameX = new PolynomialTransformation();
		run(sameX, "setDegree 1", "setDistance 1");
		// Three points at x = 0 give no unique line, so the fit is unsolvable.
		assertThrows(UnsolvableException.class, () -> sameX.transform(dps(0, 0, 0, 1, 0, 2)));
	}

	@Test
	void derivativeGivesTheSlope() throws Exception {
		DerivativeTransformation t = new DerivativeTransformation();
		run(t, "setDegree 2", "setDistance 3");
		// The points lie on y = x^2, so each quadratic fit is exact and its slope 2x replaces y.
		assertPoints(t.transform(dps(0, 0, 1, 1, 2, 4, 3, 9, 4, 16, 5, 25, 6, 36)), 0, 0, 1, 2, 2, 4, 3, 6, 4, 8, 5, 10, 6, 12);
	}

	@Test
	void derivativeLimitCrossDeletionDropsSteepPoints() throws Exception {
		DerivativeLimitCrossDeletion t = new DerivativeLimitCrossDeletion();
		run(t, "setDegree 1", "setDistance 1.5", "setDerivativeLimit 1", "ignoreMissingPoints");
		// Around x = 2, 3 and 4 the fitted slope is 1.5, 3 and 1.5, beyond the limit of 1, so
		// those points go; around x = 1 and 5 the slope is 0.
		assertPoints(t.transform(dps(0, 0, 1, 0, 2, 0, 3, 3, 4, 6, 5, 6, 6, 6)), 0, 0, 1, 0, 5, 6, 6, 6);
		// A name one letter off from setDerivativeLimit is reported as unknown, not matched
		// loosely.
		InterpreterException unknown = assertThrows(InterpreterException.class, () -> t.interpret(true, new String[] {"setDerivitiveLimit", "1"}, 7));
		assertEquals("Unknown method (setDerivitiveLimit) (InterpretedFile:7)", unknown.getMessage());
	}

	@Test
	void risingBranchIsShiftedToItsTangentsRoot() throws Exception {
		RisingBranchExtrapolation t = new RisingBranchExtrapolation();
		run(t, "setDegree 1", "setDistance 2.5");
		// Points before (3, 3) are dropped, and the rest move left by 1.125 in x with y unchanged.
		assertPoints(t.transform(dps(0, 0, 1, 0, 2, 1, 3, 3, 4, 5, 5, 6, 6, 6)), 1.875, 3, 2.875, 5, 3.875, 6, 4.875, 6);
		// the slope of points at one x cannot be fitted, and they keep their place as asked
		RisingBranchExtrapolation ignoring = new RisingBranchExtrapolation();
		run(ignoring, "setDegree 1", "setDistance 2.5", "ignoreUnsolvable");
		assertPoints(ignoring.transform(dps(0, 0, 1, 0, 2, 1, 3, 3, 4, 5, 5, 6, 6, 6, 10, 1, 10, 1, 10, 1)),
				1.875, 3, 2.875, 5, 3.875, 6, 4.875, 6, 8.875, 1, 8.875, 1, 8.875, 1);
	}

	@Test
	void splineAddsChildrenBetweenPoints() throws Exception {
		SplineInterpolation t = new SplineInterpolation();
		run(t, "setChildsPerSegment 1");
		// 0.6875 is the value at x = 0.5 of the cubic spline whose second derivative is 0 at both
		// ends and -3 at x = 1.
		assertPoints(t.transform(dps(0, 0, 1, 1, 2, 0)), 0, 0, 0.5, 0.6875, 1, 1, 1.5, 0.6875, 2, 0);
		// a second run starts afresh
		assertPoints(t.transform(dps(0, 0, 1, 1)), 0, 0, 0.5, 0.5, 1, 1);
	}

	@Test
	void trackingAveragesCirclesAndJumpsToTheClosest() throws Exception {
		TrackingTransformation t = new TrackingTransformation();
		run(t, "setDistance 1", "setMinXOrigin");
		// The circle within 1 of the smallest x, 0, holds 0 and 0.5, giving 0.25. The next circle
		// is empty, so it jumps to 3, which with 3.4 gives 3.2, and then to 10.
		assertPoints(t.transform(dps(3, 0, 0, 0, 10, 0, 0.5, 0, 3.4, 0)), 0.25, 0, 3.2, 0, 10, 0);
		// an empty circle jumps to the point closest to the last origin
		TrackingTransformation oldest = new TrackingTransformation();
		run(oldest, "setDistance 1", "setOldestOrigin", "flowingCircle");
		assertPoints(oldest.transform(dps(0, 0, 10, 0, 0.8, 0, 2.5, 0, 3.2, 0, 3.7, 0)), 0.4, 0, 2.85, 0, 3.7, 0, 10, 0);
		TrackingTransformation fixed = new TrackingTransformation();
		run(fixed, "setDistance 1", "setOrigin 6 0");
		// From (6, 0) the circle is empty, so it jumps to the closest point, 3.7. Then 3.2 and 3.7
		// give 3.45, whose circle catches only 2.5; then 0 and 0.8 give 0.4, and 10 comes last.
		assertPoints(fixed.transform(dps(0, 0, 10, 0, 0.8, 0, 2.5, 0, 3.2, 0, 3.7, 0)), 3.45, 0, 2.5, 0, 0.4, 0, 10, 0);
		assertThrows(MissingOriginException.class, () -> {
			TrackingTransformation noOrigin = new TrackingTransformation();
			noOrigin.setDistance(1);
			noOrigin.transform(dps(0, 0));
		});
	}

	@Test
	void xDuplicityMergesLeadingRuns() throws Exception {
		XDuplicityTransformation t = new XDuplicityTransformation();
		run(t, "setDistance 0.1");
		// Points closer than 0.1 in x merge into their mean: (0,1) and (0.05,3) give (0.025, 2),
		// and the two points at x = 1 give (1, 6).
		assertPoints(t.transform(dps(0, 1, 0.05, 3, 1, 5, 1, 7, 2, 0)), 0.025, 2, 1, 6, 2, 0);
	}

	@Test
	void equidistantInterpolatesInXOrder() throws Exception {
		EquidistantTransformation t = new EquidistantTransformation();
		run(t, "setDistance 0.5");
		// Input is taken in x order, not list order, and sampled every 0.5 with y interpolated
		// linearly.
		assertPoints(t.transform(dps(2, 0, 0, 0, 1, 2)), 0, 0, 0.5, 1, 1, 2, 1.5, 1, 2, 0);
		assertThrows(WrongEquidistanceException.class, () -> new EquidistantTransformation().transform(dps(0, 0)));
	}

	@Test
	void flowlinePlacesPointsAtSpatialDistance() throws Exception {
		FlowlineTransformation t = new FlowlineTransformation();
		run(t, "setDistance 1");
		assertPoints(t.transform(dps(0, 0, 3, 0, 3, 4)), 0, 0, 1, 0, 2, 0, 3, 0, 3, 1, 3, 2, 3, 3, 3, 4);
		// measured straight from the previous point, not along the line
		run(t, "setDistance 1.2");
		// The same t is reused with only the distance changed. The next point lies 1.2 straight
		// from (0, 0) on the segment up to (1, 1), so 1 + y^2 = 1.44, and (1, 1) itself is not
		// output.
		assertPoints(t.transform(dps(0, 0, 1, 0, 1, 1)), 0, 0, 1, Math.sqrt(0.44));
		run(t, "setDistance 1", "setRatioY 0.5");
		// With ratio 0.5, a rise of 2 in y counts as a distance of 1, so points land at y = 2 and
		// 4.
		assertPoints(t.transform(dps(0, 0, 0, 4)), 0, 0, 0, 2, 0, 4);
		assertThrows(WrongEquidistanceException.class, () -> new FlowlineTransformation().transform(dps(0, 0)));
	}
}
