/*
 * Draws a beam as a box in oblique projection, scaled to fit the component. The front face is
 * width by height, and the span recedes from it toward the top right along the component's
 * diagonal. Each dimension setter stores its value and repaints. paintComponent derives one scale
 * factor from the three dimensions and the component size, builds the six faces as point arrays
 * and passes them to drawPoly, filling some faces translucently and outlining all of them.
 */
package cz.evlevel.fce.stm.simbefram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class ViewBeam extends JComponent {

    private double beamWidth;
    private double beamHeight;
    private double beamSpan;
    private double slope = 0.5;
    private Color color = Color.BLUE;

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    public static final int FRAME_WIDTH = 200;
    public static final int FRAME_HEIGHT = 200;

    public double getBeamSpan() {
        return beamSpan;
    }

    public void setBeamSpan(double beamSpan) {
        this.beamSpan = beamSpan;
        repaint();
    }

    public double getBeamHeight() {
        return beamHeight;
    }

    public void setBeamHeight(double beamHeight) {
        this.beamHeight = beamHeight;
        repaint();
    }

    public double getBeamWidth() {
        return beamWidth;
    }

    public void setBeamWidth(double beamWidth) {
        this.beamWidth = beamWidth;
        repaint();
    }
    
    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        
        int w = getWidth();
        int h = getHeight();
        // Decrementing h puts the bottom edge y = h on the last pixel row rather than one row past
        // it.
        h--;
        // The span runs along the diagonal, e.g. a 200 by 200 area gives alfa of about 0.78 rad,
        // just under 45 degrees.
        double alfa = Math.atan2(h, w);

        double maxW = beamWidth + beamSpan * Math.cos(alfa);
        double maxH = beamHeight + beamSpan * Math.sin(alfa);
        // The smaller of the two scales keeps the whole box inside the component. For a 200 by 200
        // area and the values from main, maxW ≈ 0.233 and maxH ≈ 0.282, so the height bound wins
        // with ratio ≈ 707 and the front face comes out about 14 by 49 pixels.
        double ratio = Math.min(w / maxW, h / maxH);

        int bh = (int) (beamHeight * ratio);
        int bw = (int) (beamWidth * ratio);
        int bs = (int) (beamSpan * ratio);


        // Face between the front and back left edges; points2 is the back face, points3 the
        // bottom, points4 the top, points5 the front and points6 the right side.
        Point[] points1 = {
            new Point(0, h),
            new Point((int) (bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs)),
            new Point((int) (bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs - bh)),
            new Point(0, h - bh)
        };
        Point[] points2 = {
            new Point((int) (bw + bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs)),
            new Point((int) (bw + bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs - bh)),
            new Point((int) (bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs - bh)),
            new Point((int) (bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs))
        };
        Point[] points3 = {
            new Point(0, h),
            new Point(bw, h),
            new Point((int) (bw + bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs)),
            new Point((int) (bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs))
        };
        Point[] points4 = {
            new Point(0, h - bh),
            new Point(bw, h - bh),
            new Point((int) (bw + bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs - bh)),
            new Point((int) (bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs - bh))
        };
        Point[] points5 = {
            new Point(0, h),
            new Point(bw, h),
            new Point(bw, h - bh),
            new Point(0, h - bh)
        };
        Point[] points6 = {
            new Point(bw, h),
            new Point((int) (bw + bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs)),
            new Point((int) (bw + bs * Math.cos(alfa)), (int) (h - Math.sin(alfa) * bs - bh)),
            new Point(bw, h - bh)
        };

        // Translucent fills come first and outlines last, so every edge stays visible over the
        // faces; the front gets a stronger fill than the left side, bottom and back.
        g2.setColor(new Color(62, 132, 178, 32));        
        drawPoly(points1, g2, true);
        drawPoly(points3, g2, true);
        drawPoly(points2, g2, true);
        g2.setColor(new Color(62, 132, 178, 64));
        drawPoly(points5, g2, true);
        g2.setColor(new Color(62, 132, 178));
        drawPoly(points4, g2, false);
        drawPoly(points5, g2, false);
        drawPoly(points6, g2, false);
        drawPoly(points1, g2, false);
        drawPoly(points2, g2, false);
        drawPoly(points3, g2, false);

    }

    /**
     * Fills the closed polygon when fill is true and outlines it otherwise. At least one point is
     * needed.
     */
    private void drawPoly(Point[] points, Graphics2D g2, boolean fill) {
        GeneralPath polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD, points.length);

        polygon.moveTo(points[0].x, points[0].y);

        for (int index = 1; index < points.length; index++) {
            polygon.lineTo(points[index].x, points[index].y);
        }

        // closePath adds the edge from the last point back to the first, so a four-point face is
        // outlined on all four sides.
        polygon.closePath();

        if (fill) {
            g2.fill(polygon);
        } else {
            g2.draw(polygon);
        }
    }

    /**
     * Shows the component alone in a frame of FRAME_WIDTH by FRAME_HEIGHT centred on the screen,
     * with a beam 0.02 wide, 0.07 high and 0.3 long.
     */
    public static void main(String[] args) {
        final JFrame frame = new JFrame("ViewBeam Test");
        final ViewBeam comp;
        frame.add(comp = new ViewBeam());
        comp.setBeamHeight(0.07);
        comp.setBeamWidth(0.02);
        comp.setBeamSpan(0.3);

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        frame.setLocation((screenSize.width - FRAME_WIDTH) / 2, (screenSize.height - FRAME_HEIGHT) / 2);
        frame.setSize(FRAME_WIDTH, FRAME_HEIGHT);
        comp.setSize(frame.getSize());
        frame.setVisible(true);

    }
}
