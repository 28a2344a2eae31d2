/*
 * Sample Drawable that plots five fixed points as small dots, with a main that shows it in a frame
 * with tics from -1 to 2.
 */
package cz.zalvero.drawable;

import java.awt.Color;
import java.awt.Graphics2D;

class DrawableTemplate implements Drawable {
	public void draw(Graphics2D g2d, DrawingPlane plane) {
		// x and y
		double[] testD_X = {0.0,0.0,1.0,1.0,-0.5};
		double[] testD_Y = {0.0,1.0,0.0,1.0,-0.5};
		g2d.setColor(Color.WHITE);
		
		for (int i=0; i<testD_X.length; i++)
			g2d.fillOval(plane.getScreenCoordX(testD_X[i])-1, plane.getScreenCoordY(testD_Y[i])-1, 3, 3);
		}


	public static void main(String[] args) {
		DrawableTemplate dt = new DrawableTemplate();
		DrawingFrame df = new DrawingFrame(dt);
		df.setTitle("DrawableTemplate");
		df.setOuterSize(640, 480);
		df.setVisible(true);

		df.getDrawingPlane().setAxesFlip(false, true); // flip of Axises representing
		df.getDrawingPlane().generateTics(-1.0,-1.0, 2.0, 2.0);
		// Must follow generateTics, because zooming reads the tic range it produced.
		df.getDrawingPlane().zoomToTics();
		}
}
