package cz.zalvero.discretepointsequence;

import cz.zalvero.discreteapproximation.DiscreteApproximation;
import cz.zalvero.discreteapproximation.LinearApproximation;
import cz.zalvero.discreteapproximation.PolynomialApproximation;
import cz.zalvero.solae.UnsolvableException;

import java.util.ArrayList;

/**
 * <p>Derivative Limit Cross.</p>
 */
public class DerivativeLimitCrossDeletion extends PolynomialTransformation {

   /** Derivative limit. */
   private double derivativeLimit;

   /** 
	 * Goes through every point in bufferedPointCollection, approximates the curve in its surroundings and adds the point
	 * to transformedPointCollection if the derivative at the point does not exceed getDerivativeLimit.
	 */
	public DiscretePointSequence transform(DiscretePointSequence dps) throws WrongEquidistanceException, MissingPointException, UnsolvableException {

      // The distance must be valid before surroundings around each point can be taken.
      if(isWrongEquidistance()) {
         throw new WrongEquidistanceException();
      }

      setPointCollections(dps.getPointCollection());
      ArrayList<Point> pc = getBufferedPointCollection();

      DiscreteApproximation discreteApproximation;
      // Degree 1 uses the linear approximation class; any other degree goes to the general
      // polynomial one.
      if (getDegree() == 1) {
         discreteApproximation = new LinearApproximation();
      } else {
         discreteApproximation = new PolynomialApproximation(getDegree());
      }

      int i = 0;
      setState(0);

      while(i < pc.size()) {
         try {
            Point currentPoint = pc.get(i);

            // first creates an approximation curve from current point surroundings
				discreteApproximation.approximate(getPointsInSurroundings(currentPoint, pc));

				double derivativeY = discreteApproximation.getDerivativeY(currentPoint.getX());

				// The comparison is one-sided: points with a steep negative slope are always kept,
				// only derivatives above the limit drop the point.
				if (derivativeY <= getDerivativeLimit()) {

					addTransformedPoint(currentPoint);
				}

         /* errors that may be ignored (programmatically) */

         } catch(MissingPointException e) {
            // When the failure is ignored the point is kept unfiltered, so output length equals
            // input length minus only the points that exceeded the limit.
            if (isIgnoreMissingPoints()) {
					System.out.println("Warning: MissingPointException in PolynomialTransformation (probably too small distance).");
					addTransformedPoint(pc.get(i));
				} else {
               throw e;
            }

         } catch(UnsolvableException e) {
            if (isIgnoreUnsolvable()) {
					System.out.println("Warning: UnsolvableException in PolynomialTransformation (probably too small distance).");
					addTransformedPoint(pc.get(i));
				} else {
               throw e;
            }
         }

             // The index advances even after an ignored exception, so a failing point never stalls
             // the loop.
             i++;

          // Progress is a percentage from 0 to 100 over the points processed so far.
          setState((int) (100. * i / pc.size()));
        }

        // adds the collection of transformed points to the transformed DiscretePointSequence
        DiscretePointSequence transformedPS = new DiscretePointSequence(dps.getColumnMap());
        transformedPS.addPoints(getTransformedPointCollection());

        // returns the transformed DiscretePointSequence
        return transformedPS;
    }

    /**
     * Interpreter method.
     * @param commands the script
     */
    public boolean interpret(boolean strict, String[] commands, int i) throws InterpreterException {

        // commands interpreted in superclasses
        boolean executed = super.interpret(false, commands, i);

        if(!executed) {
            try {
                if (commands[0].equals("setDerivativeLimit")) {

							setDerivativeLimit(Double.valueOf(commands[1]));
							executed = true;

						} else if (strict) {

                   throw createException("Unknown method (" + commands[0] + ")", i);

                } else {

                   executed = false;
                }

            } catch(NumberFormatException e) {

                throw createException("Method " + commands[0] + ": NumberFormatException", i);

            } catch(IndexOutOfBoundsException e) {

                throw createException("Method " + commands[0] + ": Missing argument", i);
            }
        }

        return executed;
    }


    /**
     * Sets the limit used for filtering the Points.
     *
		 @param derivativeLimit limit used for determining which point to add to transformedPointCollection
     */
    public void setDerivativeLimit(double derivativeLimit) {

        this.derivativeLimit = derivativeLimit;
    }

    /**
     * Returns the set limit used for filtering the Points.
     *
     * @return the limit used for determining which point to add to transformedPointCollection
     */
    public double getDerivativeLimit() {

        return derivativeLimit;
    }
}
