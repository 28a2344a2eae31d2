/*
 * DrawingPlane that paints several Drawables over one shared pair of axes. It creates its own axes
 * and overrides the drawing, zoom, translation and dual-axis lookups so they all use these axes
 * instead of the parent's.
 */
package cz.zalvero.drawable;

import java.awt.Graphics2D;

public class DrawingPlaneArray extends DrawingPlane{
	
	private Drawable[] d = null;
	private Axis axisX;
	private Axis axisY;
	
	public DrawingPlaneArray(Drawable[] d){
		// The first element goes to the parent constructor, so the array must hold at least one
		// Drawable.
		super(d[0]);
		this.d = d;
		
		// These replace the parent's axes for every overridden method, and each keeps this plane
		// for its dual-axis lookup.
		axisX = new Axis(this, true);
		axisY = new Axis(this, false);
	}
	
	
	
//Zoom part
	

	public void zoomAll(double minX, double minY, double maxX, double maxY) {
		axisX.zoomAll(getSize().width, minX, maxX);
		axisY.zoomAll(getSize().height, minY, maxY);
		zoom(1.2);
	}
	

	public void zoomToTics() {
		axisX.zoomToTics(getSize().width);
		axisY.zoomToTics(getSize().height);
		zoom(1.2);
	}
	
	public void generateTics(double minX, double minY, double maxX, double maxY){
		axisX.generateTics(minX,maxX);
		axisY.generateTics(minY,maxY);
	}
	
	
	public void zoom(double coef) {
		axisX.zoom(getSize().width, coef);
		axisY.zoom(getSize().height, coef);
		repaint();
	}
	
//Getters
	
	public int getScreenCoordX  (double coordX){
		return axisX.getScreenCoord(coordX, getSize().width);
	}
	
	public int getScreenCoordY  (double coordY){
	return axisY.getScreenCoord(coordY, getSize().height);
	}
	
	/**
	 * Overrides the parent's method, so Axis.getTicsPosition gets these axes, not the parent's.
	 */
	public Axis getAxisDualTo(Axis a){if(axisX.equals(a)){return axisY;}else{return axisX;}}
	
//Setters
	
	public void setFlip(boolean flip_x, boolean flip_y){
		axisX.setAxesFlip(flip_x);
		axisY.setAxesFlip(flip_y);
	}
	
	public boolean isDualAxisFlip(Axis a){
		// Anything other than axisX is treated as the y axis and gets axisX's flip.
		if(a.equals(axisX)){return axisY.isFlip();}else{return axisX.isFlip();}}

//Drawing
	
	public void draw(Graphics2D g2d) {
		axisX.draw(g2d, this);
		axisY.draw(g2d, this);
		// Drawn in array order, so later Drawables paint over earlier ones.
		for(int i=0; i<d.length; i++){d[i].draw(g2d, this);}
	}
}
