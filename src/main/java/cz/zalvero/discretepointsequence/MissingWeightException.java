package cz.zalvero.discretepointsequence;

/**
 * Raised when ConstantWeightTransformation has no weight set.
 */
public class MissingWeightException extends TransformationException {MissingWeightException() {super("weight must be set");}}
