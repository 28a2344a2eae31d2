/*
 * Runs drawing code on a live display: DrawableTemplate.main and DiscretePointSequence.show open
 * windows that the tests look up by title, check their world-to-screen mapping and the pixels
 * drawn, and close them with exit. Another test paints a DrawingPlane and a DrawingPlaneArray
 * offscreen with the same settings and compares them pixel by pixel. The last test checks how
 * clearDouble trims rounding noise from axis labels.
 */
package cz.zalvero.drawable;

import static org.junit.jupiter.api.Assertions.*;

import cz.zalvero.discretepointsequence.DiscretePointSequence;
import cz.zalvero.util.NumberUtilities;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** Needs a display (xvfb-run). */
class DrawingTest {

	/**
	 * Returns the first showing frame with this title, or null if there is none; the main and show
	 * calls do not return their windows, so this is how the tests reach them.
	 */
	static Frame frame(String title) {
		for (Frame f : Frame.getFrames()) {
			if (title.equals(f.getTitle()) && f.isShowing()) {
				return f;
			}
		}
		return null;
	}

	@Test
	void templateShowsItsWindowZoomedToTics() throws Exception {
		DrawableTemplate.main(new String[0]);
		DrawingFrame df = (DrawingFrame) frame("DrawableTemplate");
		assertNotNull(df);
		DrawingPlane plane = df.getDrawingPlane();
		// tics from -1 to 2, zoomed out by 1.2: the five dots lie inside the plane, y grows upward
		int x0 = plane.getScreenCoordX(0), x1 = plane.getScreenCoordX(1);
		int y0 = plane.getScreenCoordY(0), y1 = plane.getScreenCoordY(1);
		assertTrue(0 < x0 && x0 < x1 && x1 < plane.getWidth(), x0 + " " + x1);
		assertTrue(plane.getHeight() > y0 && y0 > y1 && y1 > 0, y0 + " " + y1);
		df.exit();
	}

	@Test
	void sequenceShowsAndDrawsItsPoints() throws Exception {
		DiscretePointSequence dps = new DiscretePointSequence();
		dps.addPoint(0, 0);
		dps.addPoint(1e-4, 5000);
		dps.addPoint(2e-4, 2000);
		dps.show();
		DrawingFrame df = (DrawingFrame) frame("DiscretePointSequence");
		assertNotNull(df);
		DrawingPlane plane = df.getDrawingPlane();
		// A larger y maps to a smaller screen row, so the y axis points upward.
		assertTrue(plane.getScreenCoordY(5000) < plane.getScreenCoordY(0));

		// The image has the plane's size, so the plane's screen coordinates index its pixels
		// directly.
		BufferedImage image = new BufferedImage(plane.getWidth(), plane.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		dps.setColor(Color.RED);
		dps.setPointSize(2);
		dps.setLineDrawing(true);
		dps.draw(g, plane);
		// With point size 2, the middle point must paint its own centre pixel red.
		assertEquals(Color.RED.getRGB(), image.getRGB(plane.getScreenCoordX(1e-4), plane.getScreenCoordY(5000)));
		// the line between the first two points
		boolean lit = false;
		// (0.5e-4, 2500) is the midpoint of (0, 0) and (1e-4, 5000); searching a 3x3 block lets a
		// line rounded one pixel off still count.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				lit |= image.getRGB(plane.getScreenCoordX(0.5e-4) + dx, plane.getScreenCoordY(2500) + dy) == Color.RED.getRGB();
			}
		}
		assertTrue(lit);
		df.exit();
	}

	/**
	 * A fixed 400x300 size and fixed tics give both planes the same mapping, and paintComponent
	 * draws straight into the image with no window.
	 */
	static BufferedImage paint(DrawingPlane plane) {
		plane.setSize(400, 300);
		plane.generateTics(10, 100, 20, 200);
		plane.zoomToTics();
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		plane.paintComponent(image.createGraphics());
		return image;
	}

	@Test
	void arrayPlaneDrawsItsAxesLikeTheSinglePlane() {
		DiscretePointSequence dps = new DiscretePointSequence();
		dps.addPoint(10, 100);
		dps.addPoint(15, 180);
		dps.addPoint(20, 200);
		BufferedImage single = paint(new DrawingPlane(dps));
		BufferedImage array = paint(new DrawingPlaneArray(new Drawable[] {dps}));
		// Every pixel must match, so wrapping one drawable in an array must not change the axes or
		// the plot.
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				assertEquals(single.getRGB(x, y), array.getRGB(x, y), x + "," + y);
			}
		}
	}

	@Test
	void axisLabelsLoseFloatingPointNoise() {
		// These cases expect trailing noise removed, a trailing ".0" dropped and exponent notation
		// kept.
		assertEquals("0.3", NumberUtilities.clearDouble("0.30000000000000004", 5));
		assertEquals("1.5E-4", NumberUtilities.clearDouble("1.5000000000000002E-4", 5));
		assertEquals("-2", NumberUtilities.clearDouble("-2.0", 5));
		assertEquals("1500", NumberUtilities.clearDouble("1500.0000000000002", 5));
	}
}
