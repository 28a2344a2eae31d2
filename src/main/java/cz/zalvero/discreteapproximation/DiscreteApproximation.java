package cz.zalvero.discreteapproximation;

import cz.zalvero.discretepointsequence.MissingPointException;
import cz.zalvero.discretepointsequence.Point;
import cz.zalvero.solae.UnsolvableException;

import java.util.ArrayList;

/**
 * @description Aproximace množiny bodů spojitou funkcí y(x).
 */

public interface DiscreteApproximation {

	/**
	 * Fits the points; MissingPointException when there are fewer points than the fit needs.
	 */
	public void approximate(ArrayList<Point> zPointCollection) throws MissingPointException, UnsolvableException;

	public double getY(double zX);

	public double getDerivativeY(double zX);
}
