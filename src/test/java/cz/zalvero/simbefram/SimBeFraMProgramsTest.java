/*
 * Tests SimBeFraM genomes and the SimBeFraM main program. One test builds a genome by hand and
 * checks that a clone evolves on its own and that dividing a gene renames it and sets break lines.
 * The other runs main with standard output captured. It then checks that the saved genome fits the
 * measured curve in simbefram/ld.txt and that every printout shows that genome's stiffness. It
 * also checks the written graph file and that a result window is shown. Both the helper and main
 * use relative paths under simbefram/, so the tests depend on the working directory.
 */
package cz.zalvero.simbefram;

import static org.junit.jupiter.api.Assertions.*;

import cz.zalvero.discretepointsequence.DiscretePointSequence;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SimBeFraM main, which runs SimBeFraMGenome main first, on simbefram/ld.txt; it optimizes for 20 s. */
public class SimBeFraMProgramsTest {

	@TempDir Path dir;

	/** Reads the genome that a main wrote and checks that its decoded model follows ld.txt. */
	public static SimBeFraMGenome assertSavedGenomeFitsTheMeasuredCurve() throws Exception {
		SimBeFraMGenome genome = XMLContentHandler.parseFile("simbefram/genome.xml");
		genome.decode();
		DiscretePointSequence ld = new DiscretePointSequence();
		ld.parseFile("simbefram/ld.txt");
		// Dividing the deviation by the point count and taking the root gives an RMS error, which
		// must stay below a tenth of the measured peak: a 1000 N peak allows under 100 N.
		double rms = Math.sqrt(genome.getModel().getQuadraticDeviation(ld) / ld.getPointCount());
		assertTrue(rms < 0.1 * ld.getMaxY(), "RMS deviation " + rms + " N");
		return genome;
	}

	@Test
	void genomeCopiesAndDivisionsKeepTheirModelAndColumns() {
		SimBeFraMGenome genome = new SimBeFraMGenome(0.05, 0.1, 0.5, new ProbabilityMap(0, 0, 0, 0, 0, 0));
		genome.addGene(new FiberGroupGene("A", 1.0, 3e10, 3e6, 3, 1));
		genome.addGene(new FiberGroupGene("B", 1.0, 3e10, 3e6, 3, 0));
		genome.decode();
		// Adding gene C to the copy must leave the original at two fiber groups, so the copy does
		// not share the original's gene list.
		SimBeFraMGenome copy = (SimBeFraMGenome) genome.getClone();
		copy.addGene(new FiberGroupGene("C", 1.0, 3e10, 3e6, 3, 0));
		copy.decode();
		assertEquals(2, genome.getModel().getFiberGroupCount());
		assertEquals(3, copy.getModel().getFiberGroupCount());

		// the bottom half keeps the column's break line
		genome.divide(genome.getGeneList().get(0));
		// Gene A is replaced in place by AT and AB; B keeps its position after them.
		assertEquals("AT AB B", genome.getGeneList().stream().map(FiberGroupGene::getName).reduce((a, b) -> a + " " + b).get());
		assertEquals(0, genome.getGeneList().get(0).getBreakLine());
		assertEquals(1, genome.getGeneList().get(1).getBreakLine());
	}

	@Test
	void modelMainFitsPrintsShowsAndSavesTheCurve() throws Exception {
		// Removing the old genome makes the later check read the file this run writes.
		new File("simbefram/genome.xml").delete();
		String graph = dir.resolve("graf.txt").toString();
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Output is captured with autoflush and restored in finally even if main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			SimBeFraM.main(new String[] {"simbefram/genome.xml", graph});
		} finally {
			System.setOut(out);
		}

		// every printout shows the model of the saved best genome
		double stiffness = assertSavedGenomeFitsTheMeasuredCurve().getModel().getInitialStiffness();
		// Each printed initialStiffness must match the saved value within a relative 1e-9, and
		// exactly three printouts are expected.
		Matcher printed = Pattern.compile("initialStiffness=(\\S+)").matcher(buffer.toString());
		int count = 0;
		for (; printed.find(); count++) {
			assertEquals(stiffness, Double.parseDouble(printed.group(1)), 1e-9 * stiffness, buffer.toString());
		}
		assertEquals(3, count, buffer.toString());

		DiscretePointSequence dps = new DiscretePointSequence();
		dps.parseFile(graph);
		assertTrue(dps.getPointCount() > 10);
		// The tracked curve starts at x = 0.
		assertEquals(0, dps.getValueX(0));
		DiscretePointSequence ld = new DiscretePointSequence();
		ld.parseFile("simbefram/ld.txt");
		// the tracked curve of the fitted model peaks near the measured peak
		assertEquals(ld.getMaxY(), dps.getMaxY(), 0.25 * ld.getMaxY());
		boolean shown = false;
		// Passes if any showing frame has the DiscretePointSequence title.
		for (Frame frame : Frame.getFrames()) {
			shown |= frame.isShowing() && "DiscretePointSequence".equals(frame.getTitle());
		}
		assertTrue(shown);
	}
}
