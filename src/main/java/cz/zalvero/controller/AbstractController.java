package cz.zalvero.controller;

/**
 * Controller of a process shown in a DrawingFrame; the frame stops it when it closes.
 */
public abstract class AbstractController {

	public abstract void setStop();
}
