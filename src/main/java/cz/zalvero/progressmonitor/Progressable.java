package cz.zalvero.progressmonitor;

/**
 * Anything whose progress can be polled as an int between a known min and max.
 */
public interface Progressable {
	/**
	 * get actual state of process
	 * @return int actual state of process
	 */
	public int progress();
}
