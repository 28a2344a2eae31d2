package cz.zalvero.solae;

/**
 * Raised when a system of linear equations has no unique solution.
 */
public class UnsolvableException extends Exception {public UnsolvableException() {super("system of equations is singular");}}
