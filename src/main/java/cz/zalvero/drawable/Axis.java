/*
 * Linear mapping between data coordinates and pixels for one direction of a DrawingPlane: pixel =
 * (coord - shift) / ratio, mirrored when flip is set. It owns a TicGroup filled by generateTics,
 * and zoomToTics fits the mapping to that group's range. The plane supplies the other axis, whose
 * lowest tic fixes where these tics are drawn.
 */
package cz.zalvero.drawable;

import java.awt.Color;
import java.awt.Graphics2D;

class Axis implements Drawable {
	
	private DrawingPlane plane;
	
	private boolean isX;
	private boolean visible;
	
	private double ratio;
	private double shift;
	private boolean flip;
	
	private Color color;
	
	private TicGroup tg;
	
	/**
	 * With the defaults, pixel 0 is data -10 and each pixel is 0.1 units. The y axis starts
	 * flipped, so larger y values appear higher on screen.
	 */
	Axis(DrawingPlane plane, boolean isX){
		this.plane = plane;
		this.isX = isX;
		
		ratio = 0.1;
		shift = -10.0;
		flip = !isX;
		
		color = Color.LIGHT_GRAY;
		tg = new TicGroup(this);
	}
	
	/**
	 * The flooring drops values below one by one more decade: 350 gives log 2.54 and then 2, while
	 * 0.035 gives -1.456 and then -2.
	 */
	public int getExponent(double quantity) {
		return negativeCorrection(Math.log10(quantity));
	}
	
	// truncation toward zero, shifted down by one for negative values
	public int negativeCorrection(double value){
		if(value<0.0){return ((int) (value-1.0));}
		return (((int) value));
	}
	
	public boolean isClosest(int x, int y, double e){
		// The strict comparison keeps the earlier candidate on a tie.
		return Math.abs(x-e)<Math.abs(y-e);
	}	
	
	/**
	 * Returns whichever of 1, 2, 5 or 10 is nearest to e. For 3.5, both 2 and 5 are 1.5 away, so 2
	 * is kept.
	 */
	public int getClosestStep(double e){
		int[] tableS = new int[]{1,2,5,10};
		int minid = 0;
		for (int i=0;i<tableS.length;i++){
			if(isClosest(tableS[i], tableS[minid], e)){minid=i;}
		}
		return tableS[minid];
	}

	
	/**
	 * Aims at about five intervals, rounded to a 1-2-5 step. For -1..2: range 3, optimalStep 0.6,
	 * figureStep 6, so the step is 0.5. quantMin is -1, countBefore is 0, countTotal is 6, and
	 * seven tics run from -1 to 2.
	 */
	public void generateTics(double min, double max){
		tg.clear();		
		double range = max-min;
		double basicStep = Math.pow(10,getExponent(range));//krok je v jednotkach rozsahu
		
		double optimalStep = range/5;
		double figureStep = optimalStep/Math.pow(10,getExponent(optimalStep));
		double correctStep = Math.pow(10,getExponent(optimalStep))*getClosestStep(figureStep);
		
		// min zaokrouhleny na nasobek basicStep smerem k nule
		double quantMin = basicStep * ((int) (min / basicStep ));
		
		int countBefore = 0;
		// Truncation toward zero leaves quantMin above a negative min. For min -1.3, quantMin is
		// -1 and the gap 0.3 needs one step back, so firstTic is -1.5.
		if(quantMin-min > 0.0){
			countBefore = (int) Math.ceil((quantMin-min)/correctStep);
		}
		
		
		double firstTic = quantMin-(correctStep)*countBefore;
		int countTotal = (int) Math.ceil((max-firstTic)/correctStep); // -> StepCount = (Max-Min)/Step
		
		tg.generateTics(firstTic,correctStep,countTotal+1);
	}
	
	
//Zoom part
	
	
	public void zoomAll(int windowSize,double minData, double maxData) {
		// ratio becomes data units per pixel, and shift is the data value at pixel 0.
		ratio = (maxData - minData) / windowSize;
		shift = minData;
	}
	
	/**
	 * Uses the range stored by the last generateTics, so that must be called first.
	 */
	public void zoomToTics(int windowSize){
		zoomAll(windowSize, tg.getMin(), tg.getMax());
	}	
	
	public void zoom(int windowSize, double coef) {
		// Moves shift by the old ratio before scaling it, so the data value at the window centre
		// stays fixed. A coef above 1 zooms out.
		shift += 0.5 * ratio * windowSize * (1-coef);
		ratio *= coef;
	}
	
//Getters
	
	public boolean isX(){return isX;}
	
	public double getRatio(){return ratio;}
	
	public double  getShift(){return shift;}
	
	public TicGroup getTicGroup(){return tg;}
	
	/**
	 * Tics sit where the other axis's tic range starts, at its lowest tic.
	 */
	public double getTicsPosition(){return plane.getAxisDualTo(this).getTicGroup().getMin();}
	
	public boolean isFlip(){return flip;}	
	
	public boolean isDualAxisFlip(){return plane.getAxisDualTo(this).isFlip();}
	
//Setters
	
	public void setRatio(double r){ratio = r;}
	
	public void setShift(double s){shift = s;}
	
	public void setAxesFlip(boolean f){flip = f;}
	
	public void setColor(Color c){color = c;}
		
	//Translation
	
	public int getScreenCoord(double coord){
		return (int) Math.round((coord-shift)/ratio);
	}
	
	public double getCoord  (int scr){
		return ratio*scr+shift;
	}
	
	public int getScreenCoord(double coord, int windowSize){
		int scr = getScreenCoord(coord);
		// Mirrors the pixel within the window, so pixel 0 becomes windowSize - 1.
		if(flip){scr = windowSize - scr - 1;}
		return scr;
	}
	
	
	
	
//Drawing	
	
	public void draw(Graphics2D g2d, DrawingPlane plane){
		g2d.setColor(color);
		if (visible) {
			if(isX()){
				// Draws the line through data 0 of the other coordinate, across the whole panel.
				g2d.drawLine(0, plane.getScreenCoordY(0.0), plane.getSize().width, plane.getScreenCoordY(0.0));
			}else{
				g2d.drawLine(plane.getScreenCoordX(0.0), 0, plane.getScreenCoordX(0.0), plane.getSize().height);
			}
		}
		tg.draw(g2d, plane);
	}
}
