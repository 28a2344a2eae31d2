package cz.zalvero.progressmonitor;

/**
 * Polls a Progressable on its own thread every delay millis and prints the scaled percent until
 * finished() or stoped() is called.
 */
public class ProgressMonitor extends Thread {
	private Progressable p; /** reference to the object to monitor */
	private int delay; /** time delay between progress check (in millis), default 1 second */
	private int min;
	private int max;
	private int lastState;
	private volatile boolean finished; /** true if the monitored thread is finished */
	private volatile boolean stoped; /** true if the monitored thread is stopped */
	public ProgressMonitor(Progressable p) {
		this.p = p;
		this.finished = false;
		this.stoped = false;
		this.min = 0;
		this.max = 100;
		this.delay = 1000;
		initialize();
	}
	/**
	 * initializes monitor
	 */
	public void initialize() {
		lastState = -1;
	}
	/**
	 * next session will be done
	 */
	public void nextSession() {
		closeSession();
		initialize();
	}
	/**
	 * close session
	 */
	public void closeSession() {
		// Nothing is printed when no percent has been computed since initialize() or when the last
		// one was already 100.
		if ((lastState == -1) || (lastState == 100))
			return;
		if (!stoped)
			System.out.println("100%");
	}
	public void run() {
		// The flags are plain fields, so a change made from another thread is not guaranteed to be
		// seen here.
		while (!finished && !stoped) {
			try{
				Thread.sleep(delay);
			} catch (InterruptedException e) { if (!stoped) e.printStackTrace(); }
			int state = p.progress();
			System.out.println(this.percent(state)+"%");
		}
		closeSession();
	}
	public void setMin(int min) {
		this.min = min;
	}
	public void setMax(int max) {
		this.max = max;
	}
	public void setDelay(int s) {
		delay = s;
	}
	public void finished() {
		this.finished = true; 
	}
	public void stoped() {
		this.stoped = true;
		// Interrupting wakes the sleeping loop so it exits without waiting out the delay.
		this.interrupt();
	}
	/**
	 * convert state of process into percent
	 * @param state actual state of process
	 * @return progress percent
	 */
	public int percent(int state) {
		// With the default range the raw state is already a percent; for example min 20, max 120,
		// state 70 gives 50.
		if ((min == 0) && (max == 100))
			lastState = state;
		else
			lastState = (int)(100*(double)(state - min) / (double)(max - min));
		return lastState;
	}
	public static void main(String[] args) {
		ProgressTester pt = new ProgressTester();
		ProgressMonitor pm = new ProgressMonitor(pt);
		// The range must match the tester's, or the printed percent is the raw loop counter.
		pm.setMin(pt.getMin());
		pm.setMax(pt.getMax());
		pm.start();
		pt.iterate();
		pm.finished();
	}

}
