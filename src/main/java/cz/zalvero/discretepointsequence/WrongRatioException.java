/*
 * Signals a zero y ratio, which despatialize cannot divide by.
 */
package cz.zalvero.discretepointsequence;

public class WrongRatioException extends TransformationException {WrongRatioException() {super("ratio cannot be zero");}}
