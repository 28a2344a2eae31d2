package cz.zalvero.discretepointsequence;

/**
 * Raised when TrackingTransformation has no origin.
 */
public class MissingOriginException extends TransformationException {MissingOriginException() {super("origin must be set");}}
