/*
 * Evolves a population of GACodeable genomes toward the lowest fitness value. Callers seed it with
 * addGenome and then call nextGeneration repeatedly. Each round removes the losers of random
 * pairwise tournaments, then refills the population up to maxSize with mutated clones of random
 * survivors. Each clone has its fitness recomputed before it joins the population. Lower fitness
 * ranks first under compareTo, so getSolution and printState sort the population and read index 0.
 */
package cz.zalvero.ga;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GA {
	int maxSize;
	double surviveBetterProbalility;
	double survivalRatio;

	ArrayList<GACodeable> population = new ArrayList<GACodeable>();
	Random random = new Random();

	public GA(int maxSize, double surviveBetterProbalility, double survivalRatio) {
		this.maxSize = maxSize;
		this.surviveBetterProbalility = surviveBetterProbalility;
		this.survivalRatio = survivalRatio;
	}

	public void printState(String tabs) {
		// Sorting reorders the shared population as a side effect, so printing also changes the
		// order that later tournaments draw from.
		sort();
		System.out.println(tabs + "fitness=" + population.get(0).getFitness());

	}

	public void printState() {
		printState("");
	}

	public void printSettings(String tabs) {
		System.out.println(tabs + "maxSize=" + maxSize);
		System.out.println(tabs + "surviveBetterProbalility="
				+ surviveBetterProbalility);
		System.out.println(tabs + "survivalRatio=" + survivalRatio);
		System.out.println(tabs + "actualSize=" + population.size());
	}

	public void printSettings() {
		printSettings("");
	}

	public void nextGeneration() {
		// With maxSize 100 and survivalRatio 0.7 this asks for round(30.0) = 30 deaths, and the
		// refill then tops the population back up to 100. A single seeded genome is below 30
		// entries, so it first grows to 100 with no deaths.
		tournamentSelection(Math.round((1.0 - survivalRatio) * maxSize));
		asexualReproduction(maxSize - population.size());
	}

	private void tournamentSelection(long maxToBeDead) {
		// Tournaments run only when there are more members than requested deaths. This also keeps
		// at least two entries at every draw, so the redraw loop below can end.
		if (population.size() > maxToBeDead) {
			for (int i = 0; i < maxToBeDead; i++) {
				GACodeable x1 = population
						.get(random.nextInt(population.size()));
				GACodeable x2 = population
						.get(random.nextInt(population.size()));
				// GACodeableExample does not override equals, so for it this redraws until a
				// different object is picked.
				while (x1.equals(x2)) {
					x2 = population.get(random.nextInt(population.size()));
				}
				// With probability surviveBetterProbalility the worse of the pair dies, otherwise
				// the better one dies. Equal fitness falls to the else branch, where x2 counts as
				// the better one.
				boolean killWeaker = Math.random() < surviveBetterProbalility;
				if (x1.compareTo(x2) < 0) {
					// x1 is better than x2 (lower fitness)
					if (killWeaker)
						population.remove(x2);
					else
						population.remove(x1);
				} else {
					// x2 is at least as good as x1
					if (killWeaker)
						population.remove(x1);
					else
						population.remove(x2);
				}
			}
		}
	}

	private void asexualReproduction(int numberOfOffsprings) {
		// Parents come only from the survivors present before the loop, so a child made in this
		// round is never cloned again in the same round. An empty population makes nextInt(0)
		// throw whenever offspring are requested.
		int parentSampleSize = population.size();
		for (int i = 0; i < numberOfOffsprings; i++) {
			GACodeable child = population.get(random.nextInt(parentSampleSize))
					.getClone();
			child.mutate();
			// Fitness must be refreshed after mutate because compareTo reads only the stored
			// value.
			child.calculateFitness();
			population.add(child);
		}
	}

	public void addGenome(GACodeable genome) {
		population.add(genome);
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void sort() {
		Collections.sort(population);
	}

	public GACodeable getSolution() {
		sort();
		return population.get(0);
	}

	public static void main(String[] args) {
		int maxSize = 100;
		double surviveBetterProbability = 0.8;
		double survivalRatio = 0.7;
		GA ga = new GA(maxSize, surviveBetterProbability, survivalRatio);
		ga.addGenome(GACodeableExample.getTestGenome());
		for (int i = 0; i < 10000; i++)
			ga.nextGeneration();
		GACodeableExample sol = (GACodeableExample) ga.getSolution();
		sol.printState();
	}

}
