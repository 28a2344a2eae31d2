/*
 * Genome that fits a straight line f(x) = k*x + q to fixed sample points and scores it by the sum
 * of squared residuals, so smaller fitness means a closer fit. k and q are GrayCodeGene.Double
 * values that mutate by flipping Gray-coded bits. calculateFitness must run after each mutation
 * for compareTo to rank correctly.
 */
package cz.zalvero.ga;

public class GACodeableExample implements GACodeable, Cloneable {

	double fitness;
	GrayCodeGene k;
	GrayCodeGene q;
	double[] x;
	double[] y;
	/**
	 * With 30-bit genes this flips about 0.3 bits per gene per mutate call on average.
	 */
	final double BIT_SWAP_PROBABILITY = 0.01;

	public void printState(String tabs) {
		System.out.println(tabs + "k="
				+ ((GrayCodeGene.Double) k).getDoubleValue());
		System.out.println(tabs + "q="
				+ ((GrayCodeGene.Double) q).getDoubleValue());
		System.out.println(tabs + "fitness=" + fitness);
	}

	public void printState() {
		printState("");
	}

	public void saveResults(String fileName) throws Exception {
	}

	public void setK(GrayCodeGene k) {
		this.k = k;
	}

	public void setQ(GrayCodeGene q) {
		this.q = q;
	}

	public void setX(double[] x) {
		this.x = x;
	}

	public void setY(double[] y) {
		this.y = y;
	}

	public double getF(double x) {
		return ((GrayCodeGene.Double) k).getDoubleValue() * x
				+ ((GrayCodeGene.Double) q).getDoubleValue();
	}

	@Override
	protected Object clone() {
		GACodeableExample clone = null;
		try {
			clone = (GACodeableExample) super.clone();
			clone.setK(k.getClone());
			clone.setQ(q.getClone());
			// Each clone gets its own k and q but shares the same x and y arrays with its source.
			clone.setX(x);
			clone.setY(y);
		} catch (CloneNotSupportedException e) {
			// Cannot happen - Cloneable is implemented.
			e.printStackTrace();
		}
		return clone;
	}

	@Override
	public int compareTo(GACodeable other) {
		// Orders by ascending fitness, so sorting puts the best fit first. A NaN fitness compares
		// equal to everything.
		int retVal = 0;
		if (getFitness() > other.getFitness()) {
			retVal = 1;
		} else if (getFitness() < other.getFitness()) {
			retVal = -1;
		} // else == 0
		return retVal;
	}

	@Override
	public void calculateFitness() {
		// For the test genome, where k and q start at 0.0, the residuals are the y values
		// themselves: 0 + 1 + 0.25 + 9 + 10.5625 = 20.8125.
		double sum = 0.0;
		for (int i = 0; i < x.length; i++) {
			double tmp = (y[i] - getF(x[i]));
			sum += tmp * tmp;
		}
		fitness = sum;
	}

	@Override
	public double getFitness() {
		return fitness;
	}

	@Override
	public void mutate() {
		k.mutate(BIT_SWAP_PROBABILITY);
		q.mutate(BIT_SWAP_PROBABILITY);
	}

	@Override
	public GACodeable getClone() {
		return (GACodeable) clone();
	}

	public static GACodeableExample getTestGenome() {
		// Each coefficient spans -1000 to 1000 in 2^30 segments, each about 1.86e-6 wide.
		int bitCount = 30;

		double minValue = -1000.0;
		double maxValue = 1000.0;
		GrayCodeGene.Double k = new GrayCodeGene.Double(0.0, minValue, maxValue,
				bitCount);
		GrayCodeGene.Double q = new GrayCodeGene.Double(0.0, minValue, maxValue,
				bitCount);

		double[] x = { 0.0, 1.0, 2.0, 3.0, 4.0};
		double[] y = { 0.0, 1.0, 0.5, 3.0, 3.25};

		GACodeableExample example = new GACodeableExample();
		example.setK(k);
		example.setQ(q);
		example.setX(x);
		example.setY(y);
		example.calculateFitness();
		example.printState();
		return example;
	}

	public static void main(String[] args) {
		getTestGenome();
	}

}
