package cz.zalvero.discretepointsequence;

import java.util.ArrayList;

/**
 * <p>Averages consecutive groups of weight points of the DiscretePointSequence.</p>
 */
public class ConstantWeightTransformation extends Transformation {

   // number of neighboring points used for every moving point averaging
   private int weight;

	private boolean calculateWeight = false;

	private double originX;

   public DiscretePointSequence transform(DiscretePointSequence dps) throws WrongEquidistanceException, MissingWeightException, MissingPointException {

		if (calculateWeight) {
			calculateWeight(dps);
		}

      // The weight must be set by the script or calculated; zero is refused, while a negative
      // weight would yield no points.
      if(weight == 0) {
         throw new MissingWeightException();
      }

      setPointCollections(dps.getPointCollection());

      // Consumes the buffer in groups of weight points; a final short group is dropped rather than
      // averaged.
      while(true) {
         ArrayList<Point> nearbyPoints = getNearbyPoints(getBufferedPointCollection());
         removeFromBuffer(nearbyPoints);

         // With 10 points and weight 3, three averaged points are produced and the last point is
         // discarded.
         if(nearbyPoints.size() == weight) {
				if (dps.isZ()) {
					addTransformedPoint(new Point(getAverageX(nearbyPoints), getAverageY(nearbyPoints), getAverageZ(nearbyPoints)));
				} else {
					addTransformedPoint(new Point(getAverageX(nearbyPoints), getAverageY(nearbyPoints)));
				}

         } else {
            // this is not an error state
            break;
         }
      }

      // adds the collection of transformed points to the transformed DiscretePointSequence
      DiscretePointSequence transformedPS = new DiscretePointSequence(dps.getColumnMap());
      transformedPS.addPoints(getTransformedPointCollection());

      // returns the transformed DiscretePointSequence
      return transformedPS;
   }

   /**
    * Interpreter method.
	 * Extends the original interpreter by the commands setWeight and calculateWeight.
	 * @param commands the script
    */
   public boolean interpret(boolean strict, String[] commands, int i) throws InterpreterException {

      // commands interpreted in superclasses (Transformation)
      boolean executed = super.interpret(false, commands, i);

      if(!executed) {
         try {
            if (commands[0].equals("setWeight")) {

               setWeight(Integer.valueOf(commands[1]));
               executed = true;

				} else if (commands[0].equals("calculateWeight")) {

					calculateWeight();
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


   public void setWeight(int weight) {

      this.weight = weight;
   }

	public void calculateWeight() {

		this.calculateWeight = true;
	}

	public void calculateWeight(DiscretePointSequence dps) throws WrongEquidistanceException, MissingPointException {

      // checks the set distance
      if(isWrongEquidistance()) {
         throw new WrongEquidistanceException();
      }

		double minX = dps.getMinXPoint().getX();
		// The number of distance-wide intervals across the X range, e.g.
		// range 100 over distance 10 gives 10.
		double intervalCount = (dps.getMaxXPoint().getX() - minX) / getDistance();

		// With 50 points over 10 intervals the weight is 5; it is rounded and at least 1. Equal
		// min and max X make the divisor zero, so the weight becomes 0.
		weight = (int) Math.round(dps.getPointCount() / intervalCount);
		if (weight < 1) { weight = 1; }

		System.out.println(" weight=" + weight);
	}

   /**
    * Returns the first weight points of the collection, or all of them if the collection holds fewer points.
    */
   public ArrayList<Point> getNearbyPoints(ArrayList<Point> pc) {

      ArrayList<Point> nearbyPoints = new ArrayList<Point>();

		int i = 0;
		// Reads from the start of the list, relying on the caller to remove returned points so the
		// next call gets the following group.
		while (i < weight && i < pc.size()) {
			nearbyPoints.add(pc.get(i));
			i++;
		}

      return nearbyPoints;
   }
}
