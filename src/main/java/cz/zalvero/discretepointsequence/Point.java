package cz.zalvero.discretepointsequence;

import java.awt.geom.Point2D;

/**
 * Bod posloupnosti: souřadnice x a y, volitelně z.
 * Rovnost se řídí souřadnicemi x a y (Point2D.Double).
 */
public class Point extends Point2D.Double {

	private double z;
	private boolean isZ;

	public Point(double zX, double zY) {super(zX, zY);}

	public Point(double zX, double zY, double zZ) {
		super(zX, zY);
		this.z = zZ;
		this.isZ = true;
	}

	public double getZ() {return this.z;}
	public boolean isZ() {return this.isZ;}

	/**
	 * Leží x v intervalu od zStartX do zEndX? Meze jsou uzavřené podle příznaků.
	 */
	public boolean isInInterval(double zStartX, boolean zStartX_Inclusive, double zEndX, boolean zEndX_Inclusive) {
		boolean afterStart = zStartX_Inclusive? this.x >= zStartX: this.x > zStartX;
		boolean beforeEnd = zEndX_Inclusive? this.x <= zEndX: this.x < zEndX;
		return afterStart && beforeEnd;
	}
}
