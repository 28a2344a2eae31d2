package cz.zalvero.discretepointsequence;

/**
 * Raised by the script interpreter; the message names the command and the line.
 */
public class InterpreterException extends Exception {InterpreterException(String zMessage) {super(zMessage);}}
