package cz.zalvero.discretepointsequence;

import java.util.ArrayList;

/**
 * Splits the X axis into intervals of getDistance() starting at originX and replaces the points of
 * each non-empty interval by their centroid.
 */
public class CentroidalTransformation extends Transformation {

	private double originX;
	private boolean setMinXOrigin = false;

	public DiscretePointSequence transform(DiscretePointSequence dps) throws WrongEquidistanceException, MissingPointException {

		// The minimum X is taken per call, so the origin follows each sequence passed in rather
		// than the first one.
		if (setMinXOrigin) {
			setMinXOrigin(dps);
		}

      // checks the set distance
      if(isWrongEquidistance()) {
         throw new WrongEquidistanceException();
      }

		double maxX = dps.getMaxXPoint().getX();

      // copies the point collections from the source points (and their buffer)
      setPointCollections(dps.getPointCollection());

      // interval index and the start of the current interval
      int state = 0;
      double currentTransformedX = originX;

      // the algorithm
      do {

			// With originX 0 and distance 2, state 3 covers the closed interval from 6 to 8.
			currentTransformedX = originX + getDistance() * state;

			// Both ends are inclusive; removing the found points from the buffer keeps a point on
			// a shared boundary from being counted in the next interval too.
			ArrayList<Point> pointsInInterval = getPointsInInterval(currentTransformedX, true, currentTransformedX + getDistance(), true, getBufferedPointCollection());
			
			removeFromBuffer(pointsInInterval);

			// Empty intervals produce no output point, so the result need not be equidistant.
			if (pointsInInterval.size() > 0) {
				if (dps.isZ()) {
					addTransformedPoint(new Point(getAverageX(pointsInInterval), getAverageY(pointsInInterval), getAverageZ(pointsInInterval)));
				} else {
					addTransformedPoint(new Point(getAverageX(pointsInInterval), getAverageY(pointsInInterval)));
				}
			}
			state++;
      } while(currentTransformedX <= maxX);

      // adds the collection of transformed points to the transformed DiscretePointSequence
      DiscretePointSequence transformedPS = new DiscretePointSequence(dps.getColumnMap());
      transformedPS.addPoints(getTransformedPointCollection());

      // returns the transformed DiscretePointSequence
      return transformedPS;
	}

   /**
    * Interpreter method.
	 * Extends the original interpreter by the commands setOrigin and setMinXOrigin.
	 * @param commands the script
    */
   public boolean interpret(boolean strict, String[] commands, int i) throws InterpreterException {

      // commands interpreted in superclasses (Transformation)
      boolean executed = super.interpret(false, commands, i);

      if(!executed) {
         try {
            if (commands[0].equals("setOrigin")) {

               setOrigin(Double.valueOf(commands[1]));
               executed = true;

				} else if (commands[0].equals("setMinXOrigin")) {

					setMinXOrigin();
               executed = true;

			  } else {

					if(strict) {
                  throw createException("Unknown method (" + commands[0] + ")", i);
               } else {
                  executed = false;
               }
            }

         } catch(NumberFormatException e) {
            throw createException("Method " + commands[0] + ": NumberFormatException", i);
         } catch(IndexOutOfBoundsException e) {
            throw createException("Method " + commands[0] + ": Missing argument", i);
         }
      }

      return executed;
   }

   public void setOrigin(double originX) {

      this.originX = originX;
   }

	public void setMinXOrigin(DiscretePointSequence dps) throws MissingPointException {

		originX = dps.getMinX();
	}

	public void setMinXOrigin() {

		setMinXOrigin = true;
	}
}
