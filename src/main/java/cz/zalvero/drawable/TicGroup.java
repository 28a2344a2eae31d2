/*
 * Evenly spaced Tics for one Axis with a min..max range. It is drawn as a line across that range,
 * placed at the position given by the other axis, followed by each tic.
 */
package cz.zalvero.drawable;

import java.awt.Graphics2D;
import java.util.ArrayList;

class TicGroup implements Drawable{
	
	private Axis axis;
	
	private double min;
	private double max;
	private ArrayList<Tic> tics = new ArrayList<Tic>();
	private boolean ticsOut;
	
	TicGroup(Axis axis){
		this.axis = axis;
		
		min = 0.0;
		max = 0.0;
		tics = new ArrayList<Tic> ();
		ticsOut = true;// flag tic out
	}
	
	/**
	 * Appends without clearing, which is why Axis clears first. For first -1, step 0.5 and count
	 * 7, max is 2. A count of 0 adds no tics.
	 */
	public void generateTics(double first, double step, int count){
		min = first;
		max = first+step*(count-1);
		for(int i = 0; i < count; i++) {
			Tic tic = new Tic(this,first+i*step);
			tics.add(tic);
		}
	}
	
	public void clear(){tics.clear();}

//Getters
	
	public boolean isX(){return axis.isX();}
	
	public boolean isFlip(){return axis.isFlip();}
	
	public boolean isDualAxisFlip(){return axis.isDualAxisFlip();}
	
	public boolean isTicsOut(){return ticsOut;}
	
	public double getPosition(){return axis.getTicsPosition();}
	
	public double getMin(){return min;}
	
	public double getMax(){return max;}
	

//Drawing
	
	public void draw(Graphics2D g2d, DrawingPlane plane){
		if(axis.isX()){
			g2d.drawLine(plane.getScreenCoordX(min), plane.getScreenCoordY(getPosition()), plane.getScreenCoordX(max), plane.getScreenCoordY(getPosition()));
		}else{
			g2d.drawLine(plane.getScreenCoordX(getPosition()), plane.getScreenCoordY(min), plane.getScreenCoordX(getPosition()), plane.getScreenCoordY(max));
		} 
		for(Tic tic : tics){tic.draw(g2d, plane);} 
	}
}
