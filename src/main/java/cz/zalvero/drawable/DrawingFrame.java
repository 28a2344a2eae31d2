/*
 * AWT window whose centre is filled by a single DrawingPlane. Closing the window goes through
 * exit, which stops the optional controller and then disposes the frame. The size helpers set
 * either the outer frame size or the drawing area size plus the window insets.
 */
package cz.zalvero.drawable;

import cz.zalvero.controller.AbstractController;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class DrawingFrame 
extends Frame 
implements WindowListener{
	
	private DrawingPlane plane = null;
	private AbstractController cont = null;

	public DrawingFrame(Drawable d) {
		super();
		addWindowListener(this);
		setLayout(new BorderLayout());
		plane = new DrawingPlane(d);
		add(plane, BorderLayout.CENTER);
	}
	
	public void exit(){
		// A controller is optional; without one, closing only disposes the frame.
		if(cont != null){
			cont.setStop();
		}
		dispose();
	}
	
	public void setController(AbstractController c){
		cont = c;
	}
	
	public void setOuterSize(int w, int h){
		setSize(w, h);
	}
	
	/**
	 * Adds the decoration insets so that the plane itself gets w by h.
	 */
	public void setInnerSize(int w, int h){
		Insets i = getInsets();
		setSize(w + i.left + i.right, h + i.top + i.bottom);
	}
	
	public DrawingPlane getDrawingPlane(){
		return plane;
	}
	
	public int getScreenWidth(){
		// Reports the bounds of the screen device that holds this frame.
		return this.getGraphicsConfiguration().getBounds().width;
	}
	
	public int getScreenHeight(){
		return this.getGraphicsConfiguration().getBounds().height;
	}
	
//Window Listener

	public void windowClosing(WindowEvent e) {
		exit();
	}
	public void windowOpened(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}

}
