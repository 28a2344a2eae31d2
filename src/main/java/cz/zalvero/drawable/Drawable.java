/*
 * Contract for anything a DrawingPlane paints through its data-to-pixel translation.
 */
package cz.zalvero.drawable;

import java.awt.Graphics2D;

public interface Drawable {
	abstract void draw(Graphics2D g2d, DrawingPlane plane);
}
