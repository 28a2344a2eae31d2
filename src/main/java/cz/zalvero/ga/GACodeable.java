/*
 * Genome contract that GA uses to clone, mutate, score and rank candidates.
 */
package cz.zalvero.ga;

public interface GACodeable extends Comparable<GACodeable> {
	
	public void calculateFitness();
	public double getFitness();
	public void mutate();
	public GACodeable getClone();

}
