/*
 * Checked exception for transformation failures, with a message from package code.
 */
package cz.zalvero.discretepointsequence;

public class TransformationException extends Exception {TransformationException(String zName) {super(zName);}}
