package cz.zalvero.simbefram;

import static org.junit.jupiter.api.Assertions.*;

import cz.zalvero.discretepointsequence.DiscretePointSequence;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SimBeFraMGenome and SimBeFraM mains on simbefram/ld.txt; each optimizes for 20 s. */
public class SimBeFraMProgramsTest {

	@TempDir Path dir;

	/** Reads the genome that a main wrote and checks that its decoded model follows ld.txt. */
	public static SimBeFraMGenome assertSavedGenomeFitsTheMeasuredCurve() throws Exception {
		SimBeFraMGenome genome = XMLContentHandler.parseFile("simbefram/genome.xml");
		genome.decode();
		DiscretePointSequence ld = new DiscretePointSequence();
		ld.parseFile("simbefram/ld.txt");
		double rms = Math.sqrt(genome.getModel().getQuadraticDeviation(ld) / ld.getPointCount());
		assertTrue(rms < 0.1 * ld.getMaxY(), "RMS deviation " + rms + " N");
		return genome;
	}

	@Test
	void genomeMainFitsTheMeasuredCurve() throws Exception {
		new File("simbefram/genome.xml").delete();
		SimBeFraMGenome.main(new String[0]);

		SimBeFraMGenome genome = assertSavedGenomeFitsTheMeasuredCurve();
		assertEquals(0.05, genome.getModel().getWidth());
		assertEquals(0.01, genome.getProbabilityMap().getModulus());
	}

	@Test
	void modelMainShowsAndSavesTheCurve() throws Exception {
		String graph = dir.resolve("graf.txt").toString();
		SimBeFraM.main(new String[] {"simbefram/genome.xml", graph});

		DiscretePointSequence dps = new DiscretePointSequence();
		dps.parseFile(graph);
		assertTrue(dps.getPointCount() > 10);
		assertEquals(0, dps.getValueX(0));
		DiscretePointSequence ld = new DiscretePointSequence();
		ld.parseFile("simbefram/ld.txt");
		// the tracked curve of the fitted model peaks near the measured peak
		assertEquals(ld.getMaxY(), dps.getMaxY(), 0.25 * ld.getMaxY());
		boolean shown = false;
		for (Frame frame : Frame.getFrames()) {
			shown |= frame.isShowing() && "DiscretePointSequence".equals(frame.getTitle());
		}
		assertTrue(shown);
	}
}
