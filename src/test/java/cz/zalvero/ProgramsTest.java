/*
 * Runs the command-line mains of the GA, Gray code and progress monitor classes and checks what
 * they print. output captures standard output around one call, and value reads numbers back out of
 * name=value lines in that text.
 */
package cz.zalvero;

import static org.junit.jupiter.api.Assertions.*;

import cz.zalvero.ga.GA;
import cz.zalvero.ga.GACodeableExample;
import cz.zalvero.ga.GrayCode;
import cz.zalvero.ga.GrayCodeGene;
import cz.zalvero.progressmonitor.ProgressMonitor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The command-line mains of the libraries, run as the README starts them. */
class ProgramsTest {

	/**
	 * Like Runnable, but run may throw checked exceptions, so a lambda can call a main that
	 * declares them.
	 */
	interface Main {
		void run() throws Exception;
	}

	static String output(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			main.run();
		} finally {
			// Restored in finally, so a failing main does not leave later tests printing into this
			// buffer.
			System.setOut(out);
		}
		return buffer.toString();
	}

	static double value(String output, String name, int occurrence) {
		String[] lines = output.split("\\R");
		for (String line : lines) {
			// occurrence counts down only on lines with the prefix, because && skips the decrement
			// otherwise, so 1 picks the second k= line; the number is everything after the equals
			// sign.
			if (line.startsWith(name + "=") && occurrence-- == 0) {
				return Double.parseDouble(line.substring(name.length() + 1));
			}
		}
		throw new AssertionError(name + " not in " + output);
	}

	@Test
	void gaFitsTheExampleLine() throws Exception {
		String out = output(() -> GA.main(new String[0]));
		// least squares line through the example points: k = 0.85, q = -0.15
		assertEquals(0.85, value(out, "k", 1), 1e-3);
		assertEquals(-0.15, value(out, "q", 1), 1e-3);
		// 1.575 equals the squared residuals of that line summed over (0,0), (1,1), (2,0.5),
		// (3,3), (4,3.25): 0.0225 + 0.09 + 1.1025 + 0.36 + 0.
		assertEquals(1.575, value(out, "fitness", 1), 1e-3);
	}

	@Test
	void gaCodeableExamplePrintsItsTestGenome() throws Exception {
		String out = output(() -> GACodeableExample.main(new String[0]));
		assertEquals(20.8125, value(out, "fitness", 0), 1e-6);
	}

	@Test
	void grayCodeTablesAndGenes() throws Exception {
		String out = output(() -> GrayCode.main(new String[0]));
		// Each row is n, its Gray code and the decoding back, matching n XOR (n >> 1): 2 XOR 1 = 3
		// gives 0011, and 15 XOR 7 = 8 gives 1000.
		assertTrue(out.contains("2: 0010-->0011-->0010"), out);
		assertTrue(out.contains("15: 1111-->1000-->1111"), out);
		assertTrue(out.contains("Double:0.0(30bits, int=536870911"), out);
		String gene = output(() -> GrayCodeGene.main(new String[0]));
		assertTrue(gene.startsWith("***INTEGER***"), gene);
	}

	@Test
	void progressMonitorReportsTheEnd() throws Exception {
		// The wait is inside the lambda, so the monitor's final report lands while System.out
		// still points at the buffer.
		String out = output(() -> {
			ProgressMonitor.main(new String[0]);
			// the monitor polls once a second
			Thread.sleep(1500);
		});
		assertTrue(out.trim().endsWith("100%"), out);
	}
}
