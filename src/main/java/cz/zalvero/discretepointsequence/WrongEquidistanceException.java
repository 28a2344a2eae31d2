/*
 * Signals a distance that is not positive, with a fixed message.
 */
package cz.zalvero.discretepointsequence;

public class WrongEquidistanceException extends TransformationException {WrongEquidistanceException() {super("distance must be greather then zero");}}
