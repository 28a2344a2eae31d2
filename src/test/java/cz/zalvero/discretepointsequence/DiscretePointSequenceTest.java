/*
 * Exercises DiscretePointSequence: parsing whitespace-separated number columns from a file and
 * saving them back, column maps that choose x, y and z, rejection of malformed lines, extreme and
 * oldest points, and the bound flags of Point.isInInterval.
 */
package cz.zalvero.discretepointsequence;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscretePointSequenceTest {

	@TempDir Path dir;

	@Test
	void parsedFileSavedBackGivesTheSamePoints() throws Exception {
		File in = dir.resolve("in.txt").toFile();
		// A blank line is skipped, tabs and repeated spaces both separate numbers, and the extra
		// column 7 is ignored, which leaves three points.
		Files.writeString(in.toPath(), "0 0\n1.5e-4\t250.5\n\n  2.0e-4   -3 7\n");
		DiscretePointSequence dps = new DiscretePointSequence();
		dps.parseFile(in.getPath());
		assertEquals(3, dps.getPointCount());
		assertEquals(new Point(1.5e-4, 250.5), dps.getPoint(1));
		assertEquals(-3, dps.getValueY(2));

		File out = dir.resolve("out.txt").toFile();
		dps.saveToFile(out.getPath());
		DiscretePointSequence back = new DiscretePointSequence();
		back.parseFile(out.getPath());
		assertEquals(dps.getPointCollection(), back.getPointCollection());
	}

	@Test
	void sequenceWithZKeepsItsColumns() throws Exception {
		File in = dir.resolve("z.txt").toFile();
		Files.writeString(in.toPath(), "9 1 2 3\n9 4 5 6\n");
		DiscretePointSequence dps = new DiscretePointSequence(new int[] {2, 1, 3});
		dps.parseFile(in.getPath());
		assertTrue(dps.isZ());
		assertEquals(2, dps.getValueX(0));
		assertEquals(1, dps.getValueY(0));
		assertEquals(6, dps.getPoint(1).getZ());

		File out = dir.resolve("z-out.txt").toFile();
		dps.saveToFile(out.getPath());
		// Reparsing with the same map gives back x = 5 and z = 6, so the saved file keeps each
		// value in its mapped column.
		DiscretePointSequence back = new DiscretePointSequence(dps.getColumnMap());
		back.parseFile(out.getPath());
		assertEquals(5, back.getValueX(1));
		assertEquals(6, back.getPoint(1).getZ());
	}

	@Test
	void wordsOrMissingColumnsAreWrongData() throws Exception {
		File words = dir.resolve("words.txt").toFile();
		// A header of words is not numeric, and a line with one number lacks the y column; both
		// raise WrongDataException.
		Files.writeString(words.toPath(), "deflection force\n0 0\n");
		assertThrows(WrongDataException.class, () -> new DiscretePointSequence().parseFile(words.getPath()));
		File short_ = dir.resolve("short.txt").toFile();
		Files.writeString(short_.toPath(), "0 0\n1\n");
		assertThrows(WrongDataException.class, () -> new DiscretePointSequence().parseFile(short_.getPath()));
	}

	@Test
	void extremesAndOldestPoint() throws Exception {
		DiscretePointSequence dps = new DiscretePointSequence();
		assertThrows(MissingPointException.class, dps::getMaxY);
		assertThrows(MissingPointException.class, dps::getOldestPoint);
		dps.addPoint(2, 5);
		dps.addPoint(-1, 3);
		dps.addPoint(4, 9);
		// Two points share x = 4, and the expected max-x point is (4, 9), the one added first; the
		// oldest point is the first one added.
		dps.addPoint(4, -2);
		assertEquals(new Point(2, 5), dps.getOldestPoint());
		assertEquals(-1, dps.getMinX());
		assertEquals(new Point(4, 9), dps.getMaxXPoint());
		assertEquals(-2, dps.getMinY());
		assertEquals(new Point(4, 9), dps.getMaxYPoint());
	}

	@Test
	void intervalBoundsFollowTheirFlags() {
		Point p = new Point(1, 0);
		// true marks a bound as included: x = 1 lies in [1, 2) and (0, 1] but not in (1, 2] or [0,
		// 1).
		assertTrue(p.isInInterval(1, true, 2, false));
		assertFalse(p.isInInterval(1, false, 2, true));
		assertTrue(p.isInInterval(0, false, 1, true));
		assertFalse(p.isInInterval(0, true, 1, false));
	}
}
