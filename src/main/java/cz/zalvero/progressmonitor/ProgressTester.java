/*
 * Runs a busy loop that counts a field from min to max, so that a monitor thread can poll its
 * current value through progress().
 */
package cz.zalvero.progressmonitor;

public class ProgressTester implements Progressable {
	private int state;
	private int min;
	private int max;
	public ProgressTester() {
		min = (int)2e7; max = (int)1e9;
	}
	public void iterate() {
		for (state=min; state < max; state++) {}
	}
	public int progress() {
		return state;
	}
	public int getMin() {
		return min;
	}
	public int getMax() {
		return max;
	}

}
