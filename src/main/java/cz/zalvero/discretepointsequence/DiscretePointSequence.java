/*
 * Keeps points in insertion order and links them to text files, extreme-value queries and a
 * DrawingPlane. columnMap ties file columns to coordinates. parseFile reads the mapped columns of
 * each whitespace-separated line, and saveToFile writes each coordinate into its mapped column, so
 * a sequence reads back its own output with the same map. The min/max getters scan all points and
 * throw MissingPointException when the sequence is empty. show uses them to place tics, and draw
 * maps every point through the plane's screen coordinates.
 */
package cz.zalvero.discretepointsequence;

import cz.zalvero.drawable.Drawable;
import cz.zalvero.drawable.DrawingFrame;
import cz.zalvero.drawable.DrawingPlane;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * @description Diskrétní posloupnost bodů v pořadí, v jakém byly přidány.
 * Mapa sloupců určuje, ve kterých sloupcích datového souboru leží x, y a případně z.
 */

public class DiscretePointSequence implements Drawable {

	/**
	 * Insertion order is kept and is the order draw joins points in; getPointCollection hands out
	 * this same list.
	 */
	private ArrayList<Point> pointCln = new ArrayList<Point>();
	/**
	 * Default map: x from column 0 and y from column 1. A map with a third entry makes isZ true
	 * and reads z from that column.
	 */
	private int[] columnMap = {0, 1};

	private Color color = Color.WHITE;
	private int pointSize = 1;
	private boolean lineDrawing = false;

	public DiscretePointSequence() {}

	/**
	 * zColumnMap holds the columns of x, y and, for a sequence with z, z.
	 */
	public DiscretePointSequence(int[] zColumnMap) {this.columnMap = zColumnMap;}

	public int[] getColumnMap() {return this.columnMap;}
	/**
	 * Only the map's length decides whether z is read and written, not the points themselves.
	 */
	public boolean isZ() {return this.columnMap.length > 2;}

	public void addPoint(double zX, double zY) {this.pointCln.add(new Point(zX, zY));}
	public void addPoint(Point zPoint) {this.pointCln.add(zPoint);}
	public void addPoints(ArrayList<Point> zPointCollection) {this.pointCln.addAll(zPointCollection);}

	public ArrayList<Point> getPointCollection() {return this.pointCln;}
	public Point getPoint(int zI) {return this.pointCln.get(zI);}
	public int getPointCount() {return this.pointCln.size();}
	public double getValueX(int zI) {return this.pointCln.get(zI).getX();}
	public double getValueY(int zI) {return this.pointCln.get(zI).getY();}
	public int indexOf(Point zPoint) {return this.pointCln.indexOf(zPoint);}

	public double getMinX() throws MissingPointException {return this.getMinXPoint().getX();}
	public double getMaxX() throws MissingPointException {return this.getMaxXPoint().getX();}
	/**
	 * Calls getExtremePoint directly, as the other getters do through their Point variants.
	 */
	public double getMinY() throws MissingPointException {return this.getExtremePoint(false, false).getY();}
	public double getMaxY() throws MissingPointException {return this.getMaxYPoint().getY();}
	public Point getMinXPoint() throws MissingPointException {return this.getExtremePoint(true, false);}
	public Point getMaxXPoint() throws MissingPointException {return this.getExtremePoint(true, true);}
	public Point getMaxYPoint() throws MissingPointException {return this.getExtremePoint(false, true);}

	/** Vrací první přidaný bod. */
	public Point getOldestPoint() throws MissingPointException {
		// The only emptiness check; every min/max query reaches it through getExtremePoint.
		if(this.pointCln.isEmpty()) {throw new MissingPointException();}
		return this.pointCln.get(0);
	}

	/**
	 * The first of equal extremes wins.
	 */
	private Point getExtremePoint(boolean zByX, boolean zMax) throws MissingPointException {
		// Starts from the first point and replaces it only on a strictly larger or smaller value.
		// For y = 3, 5, 5, the maximum is the second point.
		Point result = this.getOldestPoint();
		for(Point point: this.pointCln) {
			double value = zByX? point.getX(): point.getY();
			double best = zByX? result.getX(): result.getY();
			if(zMax? value > best: value < best) {result = point;}
		}
		return result;
	}

	/**
	 * Reads one point a line, numbers separated by white space; blank lines are skipped.
	 */
	public void parseFile(String zFileName) throws IOException {
		// Closed in the finally block even when a line fails to parse.
		BufferedReader reader = new BufferedReader(new FileReader(zFileName));
		try {
			String line;
			while((line = reader.readLine()) != null) {
				// Lines of only white space are skipped, so blank separators between blocks cause
				// no error.
				if(line.trim().length() == 0) {continue;}
				// The line is trimmed first so the split yields no empty leading column. For
				// example, "  1.5\t2 " becomes ["1.5", "2"].
				String[] columns = line.trim().split("\\s+");
				// A non-numeric field, or a line with fewer columns than the map needs, aborts the
				// whole read with WrongDataException. Points added from earlier lines remain.
				try {
					double x = Double.parseDouble(columns[this.columnMap[0]]);
					double y = Double.parseDouble(columns[this.columnMap[1]]);
					if(this.isZ()) {this.addPoint(new Point(x, y, Double.parseDouble(columns[this.columnMap[2]])));}
					else {this.addPoint(x, y);}
				}
				catch(NumberFormatException ex) {throw new WrongDataException();}
				catch(IndexOutOfBoundsException ex) {throw new WrongDataException();}
			}
		}
		finally {reader.close();}
	}

	/**
	 * Writes each coordinate into its column of the map, so parseFile reads the file back.
	 */
	public void saveToFile(String zFileName) throws IOException {
		PrintWriter out = new PrintWriter(zFileName);
		try {
			int columnCount = 0;
			// The width is the largest mapped column plus one. For example, map {0, 2} writes
			// three columns, and column 1 holds 0.0.
			for(int column: this.columnMap) {columnCount = Math.max(columnCount, column+1);}
			for(Point point: this.pointCln) {
				double[] values = new double[columnCount];
				values[this.columnMap[0]] = point.getX();
				values[this.columnMap[1]] = point.getY();
				if(this.isZ()) {values[this.columnMap[2]] = point.getZ();}
				StringBuilder line = new StringBuilder();
				// Columns are tab-separated with no leading tab, in Double.toString form, which
				// parseFile's split and parseDouble read back.
				for(int i=0; i<columnCount; i++) {line.append(i == 0? "": "\t").append(values[i]);}
				out.println(line);
			}
		}
		finally {out.close();}
	}

	/**
	 * Opens a DrawingFrame with the sequence, zoomed to its range.
	 */
	public void show() throws MissingPointException {
		// The frame is shown before the tics are set, so sizing it visible precedes the zoom.
		DrawingFrame frame = new DrawingFrame(this);
		frame.setTitle("DiscretePointSequence");
		frame.setOuterSize(640, 480);
		frame.setVisible(true);
		frame.getDrawingPlane().setAxesFlip(false, true);
		// Tics span the points' bounding box, and zoomToTics fits the view to that box.
		frame.getDrawingPlane().generateTics(this.getMinX(), this.getMinY(), this.getMaxX(), this.getMaxY());
		frame.getDrawingPlane().zoomToTics();
	}

	public void setColor(Color zColor) {this.color = zColor;}
	public void setPointSize(int zPointSize) {this.pointSize = zPointSize;}
	public void setLineDrawing(boolean zLineDrawing) {this.lineDrawing = zLineDrawing;}

	/**
	 * A point of size n is a dot 2n+1 pixels across; lines join neighbours when line drawing is on.
	 */
	public void draw(Graphics2D g2d, DrawingPlane plane) {
		g2d.setColor(this.color);
		for(int i=0; i<this.pointCln.size(); i++) {
			int x = plane.getScreenCoordX(this.getValueX(i));
			int y = plane.getScreenCoordY(this.getValueY(i));
			// A dot of pointSize n starts at (x-n, y-n) and is 2n+1 pixels wide; n = 1 gives a
			// 3-pixel dot around the point.
			g2d.fillOval(x-this.pointSize, y-this.pointSize, 2*this.pointSize+1, 2*this.pointSize+1);
			if(this.lineDrawing && i > 0) {
				// Joins point i-1 to point i in insertion order, not x order, so unsorted data
				// draws back and forth.
				g2d.drawLine(plane.getScreenCoordX(this.getValueX(i-1)), plane.getScreenCoordY(this.getValueY(i-1)), x, y);
			}
		}
	}
}
