/*
 * IOException signalling wrong contents in a data file, with a fixed message.
 */
package cz.zalvero.discretepointsequence;

import java.io.IOException;

public class WrongDataException extends IOException {WrongDataException() {super("Wrong data in data file.");}}
