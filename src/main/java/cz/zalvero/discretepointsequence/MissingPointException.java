package cz.zalvero.discretepointsequence;

/**
 * Raised when a sequence has no point, or too few points, for the operation.
 */
public class MissingPointException extends TransformationException {public MissingPointException() {super("missing point in sequence");}}
