/*
 * One tick mark at a data coordinate of its group's axis, drawn as a short line with a numeric
 * label. Its position across the axis comes from the group, meaning the other axis's lowest tic.
 */
package cz.zalvero.drawable;

import cz.zalvero.util.NumberUtilities;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

class Tic implements Drawable {
	
	private TicGroup tg;
	
	private double coord;
	private int length;
	private int offset;
	
	Tic(TicGroup tg, double coord){
		this.tg = tg;
		this.coord = coord;
		length = 10;
		offset = 3;
	}

//Getters
	
	public boolean isX(){return tg.isX();}
	
	public boolean isFlip(){return tg.isFlip();}
	
	public boolean isDualAxisFlip(){return tg.isDualAxisFlip();}
	
	public boolean isTicsOut(){return tg.isTicsOut();}
	
	
//Setters
	
		public void setCoord(double coord){this.coord = coord;}

//Get
	
	public double getCoord(){return coord;}
	
//Drawing
	
	public void draw(Graphics2D g2d, DrawingPlane plane){
		int flip = 1;
		// The direction is the XOR of the dual axis's flip and the outward flag. With the default
		// flipped y axis and tics out, flip is 1 and x tics point down on screen.
		if(isDualAxisFlip()^isTicsOut()){flip = -1;}
		String s;

		FontMetrics fm =g2d.getFontMetrics();
		if(tg.isX()){
			int x = plane.getScreenCoordX(coord);
			int y = plane.getScreenCoordY(tg.getPosition());
			g2d.drawLine(x, y, x, y + flip * length);
			s = NumberUtilities.clearDouble(String.valueOf(coord), 5);
			// Centres the label horizontally under the tic.
			int x_offset = (int) (-0.5 * fm.stringWidth(s));
			int y_offset = offset*flip;
			// drawString places text by its baseline, so adding the ascent puts the label below
			// the tic end.
			if (flip == 1){y_offset = y_offset + fm.getAscent();}//umísti horizontlane cisla pod
			g2d.drawString(s, x + x_offset , y + y_offset+  flip * length);
		}else{
			int x = plane.getScreenCoordX(tg.getPosition());
			int y = plane.getScreenCoordY(coord);
			g2d.drawLine(x, y, x + flip * length, y);
			s = NumberUtilities.clearDouble(String.valueOf(coord),5);
			int x_offset = offset*flip;
			int y_offset = (int) (0.5*fm.getAscent());
			// Tics pointing left shift the label by its width so the text ends next to the tic.
			if (flip == -1){x_offset = x_offset - fm.stringWidth(s);}
			g2d.drawString(s, x + x_offset +  flip *length, y + y_offset);
		}
	}
}
