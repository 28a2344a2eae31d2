package cz.zalvero.discretepointsequence;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * <p>Affine transformation.</p>
 * 
 */
public class AffineTransformation extends SpatialTransformation {

	AffineTransform at = new AffineTransform();

	/**
	 * Each buffered point is mapped into the transform's space, transformed by the accumulated
	 * matrix, and mapped back, so the result holds exactly one point per source point, in buffer
	 * order.
	 */
	public DiscretePointSequence transform(DiscretePointSequence dps) throws WrongEquidistanceException, MissingPointException, WrongRatioException {

		setPointCollections(dps.getPointCollection());

		for (Point p : getBufferedPointCollection()) {
			Point p2 = spatialize(p);
			// The clone only gives the transform a destination of the same type; its coordinates
			// are overwritten by the transform call.
			Point p3 = (Point) p.clone();
			at.transform(p2, p3);
			addTransformedPoint(despatialize(p3));
		}

		DiscretePointSequence dps2 = new DiscretePointSequence(dps.getColumnMap());
		dps2.addPoints(getTransformedPointCollection());

		return dps2;
	}

	/** 
	 * Interpreter method.
	 * Extends the original interpreter by the commands invert, rotate, rotateDegrees, translate, scale and shear.
	 * @param commands the script
	 */
	public boolean interpret(boolean strict, String[] commands, int i) throws InterpreterException {

		// Superclass commands are tried non-strictly so an unknown name falls through to this
		// class, which alone decides whether to raise an error.
		boolean executed = super.interpret(false, commands, i);

		if (!executed) {
			try {

				// Each command composes with the matrix built so far, so script order matters:
				// translate then rotate differs from rotate then translate.
				if (commands[0].equals("invert")) {

					invert();
					executed = true;

				} else if (commands[0].equals("rotate")) {

					rotate(Double.valueOf(commands[1]));
					executed = true;

				} else if (commands[0].equals("rotateDegrees")) {

					rotateDegrees(Double.valueOf(commands[1]));
					executed = true;

				} else if (commands[0].equals("translate")) {

					translate(Double.valueOf(commands[1]), Double.valueOf(commands[2]));
					executed = true;
				
				} else if (commands[0].equals("scale")) {

					scale(Double.valueOf(commands[1]), Double.valueOf(commands[2]));
					executed = true;
				
				} else if (commands[0].equals("shear")) {

					shear(Double.valueOf(commands[1]), Double.valueOf(commands[2]));
					executed = true;
				
				} else {

					if (strict) {
						throw createException("Unknown method (" + commands[0] + ")", i);
					} else {
						executed = false;
					}
				}

			} catch (NumberFormatException nfe) {
				throw createException("Method " + commands[0] + ": NumberFormatException", i);
			} catch (IndexOutOfBoundsException ioobe) {
				// A command given too few arguments ends here, since commands[1] or commands[2] is
				// read without checking the array length.
				throw createException("Method " + commands[0] + ": Missing argument", i);
			} catch (NoninvertibleTransformException nte) {
				throw createException("Method " + commands[0] + ": NoninvertibleTransformException", i);
			}
		}

		return executed;
	}

	/** 
	 * Inverts the existing transformation.
	 * @throws java.awt.geom.NoninvertibleTransformException
	 */
	public void invert() throws NoninvertibleTransformException {

		// On a singular matrix the exception leaves the current matrix in place.
		at.invert();
	}

	/** 
	 * Rotates on the space on angle theta.
	 * @param theta the angle of rotation measured in radians.
	 */
	public void rotate(double theta) {

		at.rotate(theta);
	}

	/** 
	 * Rotates on the space on angle theta.
	 * @param theta the angle of rotation measured in degrees.
	 */
	public void rotateDegrees(double theta) {

		// 90 degrees becomes about 1.5708 radians.
		at.rotate(Math.toRadians(theta));
	}

	/** 
	 * Translates.
	 * @param tx the distance to translate along the X axis
	 * @param ty the distance to translate along the Y axis
	 */
	public void translate(double tx, double ty) {

		at.translate(tx, ty);
	}

	/** 
	 * Scales on sx and sy axis.
	 * @param sx the multiplier for the X coordinate
	 * @param sy the multiplier for the Y coordinate
	 */
	public void scale(double sx, double sy) {

		at.scale(sx, sy);
	}

	/** 
	 * Shears
	 * @param shx the multiplier by which the coordinates are shifted in the positive X direction as a function of their Y coordinate
	 * @param shy the multiplier by which the coordinates are shifted in the positive Y direction as a function of their X coordinate
	 */
	public void shear(double shx, double shy) {

		at.shear(shx, shy);
	}
}
