/*
 * Swing panel that owns an x and a y Axis. Each repaint draws both axes and then the Drawable.
 * Data points become pixels through the axes, using the current panel size. The zoom methods first
 * fit the axes to a range, then scale about the panel centre with a 20% margin and repaint. The
 * mouse, key and resize listeners are registered but do nothing.
 */
package cz.zalvero.drawable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

public class DrawingPlane extends JPanel implements KeyListener, ComponentListener {
	
	private Drawable d;
	private Axis axisX;
	private Axis axisY;
	private Color backgroundColor;
	
	public DrawingPlane(Drawable d){
		this(d,Color.BLACK);
	}
	
	public DrawingPlane(Drawable d, Color backgroundColor){
		super();
		this.d = d;
		this.backgroundColor = backgroundColor;
		
		// Each axis keeps this plane so it can ask for its dual axis.
		axisX = new Axis(this, true);
		axisY = new Axis(this, false);
		
		setBackground(backgroundColor);
		addMouseListener(new StaticMouse());
		addMouseMotionListener(new DynamicMouse());
		addKeyListener(this);
		addComponentListener(this);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		draw(g2d);
	}
	
//Zoom part	
		
	public void zoomAll(double minDataX, double minDataY, double maxDataX, double maxDataY) {
		Dimension size = getSize();
		axisX.zoomAll(size.width, minDataX, maxDataX);
		axisY.zoomAll(size.height, minDataY, maxDataY);
		zoom(1.2);
	}
	
	/**
	 * Before any generateTics, both tic bounds are 0, which sets ratio to 0.
	 */
	public void zoomToTics(){
		Dimension size = getSize();
		axisX.zoomToTics(size.width);
		axisY.zoomToTics(size.height);
		zoom(1.2);
	}
	
	public void generateTics(double minX, double minY, double maxX, double maxY){
		axisX.generateTics(minX, maxX);
		axisY.generateTics(minY, maxY);
	}
	
	/**
	 * Uses the current panel size so that the panel centre stays fixed on both axes.
	 */
	public void zoom(double coef) {
		Dimension size = getSize();
		axisX.zoom(size.width, coef);
		axisY.zoom(size.height, coef);
		repaint();
	}
	
//Translations	
	
	public int getScreenCoordX(double coordX){
		// Flip mirrors across the current width, so the result depends on the panel size at call
		// time.
		return axisX.getScreenCoord(coordX, getSize().width);
	}
	
	public int getScreenCoordY(double coordY){
	return axisY.getScreenCoord(coordY, getSize().height);
	}
	
//Getters
	
	public Axis getAxisDualTo(Axis a){if(axisX.equals(a)){return axisY;}else{return axisX;}}
	
//Setters	
	
	public void setAxesFlip(boolean flip_x, boolean flip_y){
		axisX.setAxesFlip(flip_x);
		axisY.setAxesFlip(flip_y);
	}
	
	public boolean isAxisXFlip(){return axisX.isFlip();}
	public boolean isAxisYFlip(){return axisY.isFlip();}
	
	
//Event Listeners
	
	class StaticMouse extends MouseAdapter {
		
	    public void mousePressed(MouseEvent e) {}
	
	    public void mouseReleased(MouseEvent e) {}
	}

	class DynamicMouse extends MouseMotionAdapter {
	
	    public void mouseMoved(MouseEvent e) {}
	
	    public void mouseDragged(MouseEvent e) {}
	}
	
	public void keyPressed(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
	

//Drawing
	
	public void draw(Graphics2D g2d){
		// The axes are painted first so the Drawable appears on top of them.
		axisX.draw(g2d, this);
		axisY.draw(g2d, this);
		d.draw(g2d, this);
	}

//Component events
	
	public void componentResized(ComponentEvent e) {}

	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}
}
