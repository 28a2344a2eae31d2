package cz.zalvero.simbefram;

import cz.zalvero.discretepointsequence.DiscretePointSequence;
import cz.zalvero.ga.GA;
import cz.zalvero.ga.GACodeable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Genom modelu SimBeFraM kódovatelný pro genetický algoritmus.
 *
 */
public class SimBeFraMGenome implements GACodeable {
	/**
	 * Modelovaný nosník.
	*/
	private SimBeFraM model;	
	/**
	 * Genetický algoritmus pro optimalizaci.
	*/
	private GA ga;
	/**
	 * Referenční graf
	*/
	private DiscretePointSequence target;
	/**
	 * Pravděpodobnosti mutací genetického algoritmu. 
	*/
	private ProbabilityMap probabilityMap;
	/**
	 * Resulting fitness function.
	*/
	private double fitness;
	/**
	 * List genes for fibers.
 	*/
	private ArrayList<FiberGroupGene> genes=new ArrayList<FiberGroupGene>();
	/**
	 * Number of fibers per whole column height.
	*/
	public final int FIBERS_PER_HEIGHT_COUNT=40;
	/**
	 * Minimum quantity of fibers in each group.
	*/
	public final int MINIMUM_FIBERS=1;
	
	public SimBeFraMGenome(double width,double height,double span,ProbabilityMap probabilityMap) {
		this(new SimBeFraM(width,height,span),probabilityMap);
	}
	
	public SimBeFraMGenome(SimBeFraM model,ProbabilityMap probabilityMap) {
		this.model=model;
		this.probabilityMap=probabilityMap;
	}
	
	/**
	 * Decodes the genes into fiber groups of the model.
	*/
	public void decode() {
		//purge all data
		model.clearFiberGroupCollection();
		
		//variables		
		int fiberGroupCount=getCodedFiberGroupCount();
		
		//column count and summary width
		double width=getCodedSumWidth();
		int columnCount=getCodedColumnCount();
		
		/////////////////////////////
		// UP -> DOWN / LEFT->RIGHT//
		/////////////////////////////
		
		//column sums
		double[] columns=new double[columnCount];
		// Column sums are gene sizes added up until a break line; the break on the last gene does
		// not open an extra column, matching getCodedColumnCount.
		int column_i=0;//starting index
		columns[column_i]=0;
		for (int i=0;i<genes.size();i++) {
			FiberGroupGene gene=genes.get(i);
			double size=gene.getSize();
			
			columns[column_i]+=size;
			
			if (gene.isBreakLine()) {
				//next column
				if (i<genes.size()-1) {
					column_i++;
					columns[column_i]=0;
				}
			}
		}		
					
		//for all fiber groups
		column_i=0;
		double startY=0;
		double startX=0;
		for (FiberGroupGene gene:genes) {
			double height=model.getHeight();	
			double length=model.getWidth();
			double span=model.getSpan();
			double size=gene.getSize();
			
			// Rows are scaled to the column's own sum, so each column fills the full beam height;
			// e.g. sizes 1 and 3 in one column give 25% and 75% of the height.
			double sectionStartY=height*startY/columns[column_i];
			double sectionHeight=height*size/columns[column_i];
			double sectionEndY=sectionStartY+sectionHeight;			
						
			double sectionStartX=length*startX/width;
			// The column width is its sum divided by the sum of all gene sizes, so the column
			// widths add up to the beam width.
			double sectionLengthX=length*columns[column_i]/width;
			double sectionEndX=sectionStartX+sectionLengthX;
			
			double fiberSampleWidth=span*0.5;
			
			//create new fiber group
			FiberGroup group=new FiberGroup(gene.getName(),sectionStartY,sectionEndY,sectionStartX,sectionEndX,
					fiberSampleWidth,gene.getModulus(),gene.getStrength(),gene.getC());
			
			//fiber count
			int fiberCount=estimateFiberCount(size/columns[column_i]);
			group.createFibers(fiberCount);
						
			//add this group
			model.addFiberGroup(group);					
			
			// A break line moves on to the next column; the X offset adds up the sums of the
			// columns already placed.
			if (gene.isBreakLine()) {
			    startY=0;
			    startX+=columns[column_i];
			    column_i++;
			}
			else {				
				startY+=size;
			}			
		}
		
	}
	
	/**
	 * Number of coded fiber groups.
	*/
	public int getCodedFiberGroupCount() {
		return genes.size();
	}
	
	/**
	 * Returns number of columns of fiber groups.
	*/
	public int getCodedColumnCount() {
		int count=0;
		// Stops before the last gene so that its break line is not counted as a new column.
		for (int i=0;i<genes.size()-1;i++) {
			FiberGroupGene fiberGroupGene=genes.get(i);
			if (fiberGroupGene.isBreakLine()) count++;			
		}
		return count+1;
	}
	
	/**
	 * Reads summary width of all columns.
	*/
	public double getCodedSumWidth() {
		double sum=0;
		for (FiberGroupGene gene:genes) {			
			sum+=gene.getSize();			
		}
		return sum;
	}
	
	/**
	 * Textový výstup.
	*/
	public String toString() {
		String s=super.toString();
		s+="(";
		s+="fitness="+getFitness();		
		s+=" initialStiffness="+model.getInitialStiffness()+" N/m";
		s+=" fiberGroupCount="+model.getFiberGroupCount();					
		s+=")";
		return s;
	}
	
	/**
	 * Saves the genome with its probability map into stream as XML.
	**/	
	public void save(PrintWriter out) {
		out.println("<?SIMBEFRAM note=\"saved from application SimBeFraM\" version=\""+SimBeFraM.getVersion()+"\" homepage=\""+SimBeFraM.getWww()+"\" ?>");
		out.print("<");
		out.print("SIMBEFRAMGENOME");
		out.print(" width="+"\""+model.getWidth()+"\"");
		out.print(" height="+"\""+model.getHeight()+"\"");
		out.print(" span="+"\""+model.getSpan()+"\"");		
		out.println(" >");
		
		//probability map
		probabilityMap.save(out);
		
		//genes
		for(FiberGroupGene gene:genes) {
		   gene.save(out);
		}
		
		out.println("</SIMBEFRAMGENOME>");
	} 
	 
	/**
	 * Saves the genome to the file. 
	**/	
	public void save(String name) throws IOException {
		PrintWriter out=null;
		try {
		   out=new PrintWriter(name);
		   save(out);		 
		} catch (IOException ex) {
			throw ex;
		} finally {
			//close resources	
		    if (out!=null) out.close();
		}
	}
	
	/**
	 * Estimates count of fibers for given relative height of the group.
	*/
	public int estimateFiberCount(double percentHeight) {
		// 40 fibers over the full height, truncated; it never goes below MINIMUM_FIBERS, e.g. a
		// fraction of 0.01 gives 0 and is raised to 1.
		int fiberCount=(int)(FIBERS_PER_HEIGHT_COUNT*percentHeight);		
		if (fiberCount<MINIMUM_FIBERS) fiberCount=MINIMUM_FIBERS;
		return fiberCount;
	}
	
	/**
	 * List of genes.
	*/
	public List<FiberGroupGene> getGeneList() {
		return genes;
	}

	public ProbabilityMap getProbabilityMap() {
		return probabilityMap;
	}

	public void setProbabilityMap(ProbabilityMap probabilityMap) {
		this.probabilityMap = probabilityMap;
	}

	protected void setTarget(DiscretePointSequence target) {
		this.target=target;
	}
	
	public DiscretePointSequence getTarget() {
		return target;
	}
	
	public SimBeFraM getModel() {
		return model;
	}
	
	public void addGene(FiberGroupGene gene) {
		genes.add(gene);
	}
	
	/**
	 * Inserts gene at given index, shifting the rest to the right.
	*/
	public void insertGene(int atIndex,FiberGroupGene gene) {
		// Shifts genes right one by one; the first step adds a copy of the last gene so the list
		// grows by one before the set calls.
		int lastIndex=genes.size();
		if (atIndex==lastIndex) {
			genes.add(gene);
		}
		else {
			for (int index=lastIndex;index>atIndex;index--) {
				if (index==lastIndex) {
					genes.add(genes.get(index-1));
				} else {
					genes.set(index,genes.get(index-1));
				}
			}		    
		    genes.set(atIndex,gene);
		}
		
	}
	
	/**
	 * Clone of the genome. The model and the genes are cloned.
	*/
	protected Object clone() {
		// Each clone decodes into its own model of the same dimensions, so the GA's best genome
		// keeps its own groups.
		SimBeFraMGenome clone=new SimBeFraMGenome(model.getWidth(),model.getHeight(),model.getSpan(),probabilityMap);
		clone.setTarget(getTarget());
		for (FiberGroupGene fiberGroup:genes) {
			clone.addGene((FiberGroupGene)(fiberGroup.clone()));
		}
		return clone;
	}	
	
	public int compareTo(GACodeable other) {
		int comparison=0;
		// Equal fitness returns 0; a lower quadratic deviation sorts first.
		if (getFitness()>other.getFitness()) comparison=1;
		else if (getFitness()<other.getFitness()) comparison=-1;
	    return comparison;
	}
	/**
	 * Dekóduje genom do modelu a spočítá kvadratickou odchylku od cílové křivky.
	*/ 
	public void calculateFitness() {
		decode();
		fitness=model.getQuadraticDeviation(target);
	}
	
	public double getFitness() {
		return fitness;
	}
	
	/**
	 * Zmutuje všechny geny a s danou pravděpodobností rozdělí náhodný gen.
	*/
	public void mutate() {
		
		//mutate all genes
		for (FiberGroupGene gene:genes) {
			gene.mutate(probabilityMap);					
		}		
		
		//divide
		if (Math.random()<probabilityMap.getDivision()) {
			Random random=new Random();
			// Throws if there are no genes, since nextInt needs a positive bound.
			int index=random.nextInt(genes.size());//from 0 to size-1
			FiberGroupGene gene=genes.get(index);
			divide(gene);
		}
		
	}
	
	/**
	 * Rozdělí zvolený gen na dva.
	*/
	public void divide(FiberGroupGene gene) {
		int index=genes.indexOf(gene);
		String name=gene.getName();
		// Both halves keep half of the size, so column sums do not change; the break line goes to
		// the new bottom gene through the clone and is cleared on the top one only after it.
		gene.setSize(gene.getSize()*0.5);
		gene.setName(name+"T");
		FiberGroupGene newGene=(FiberGroupGene)(gene.clone());
		gene.setBreakLine(0);
		newGene.setName(name+"B");
		insertGene(index+1,newGene);
	}
	
	/**
	 * Vrátí kopii genomu.
	*/
	public GACodeable getClone() {
		return(GACodeable) clone();
	}	
	
	/**
	 * Optimalizuje genom genetickým algoritmem po zadanou dobu v milisekundách.
	*/
	public SimBeFraMGenome optimizeTo(DiscretePointSequence dps,long timeLimit,GA ga) {
		target=dps;
		//start of time measurement
		long start=System.currentTimeMillis();
		long generationCount=0;
		// Uses a default GA when none is given; this genome starts the population.
		if (ga==null) ga=new GA(100,0.9,0.7);
		ga.addGenome(this);
		System.out.println("Working...");
		long elapsed=0;
		// Always runs at least one generation; timeLimit is in milliseconds.
		while (elapsed<timeLimit) {
			ga.nextGeneration();
			elapsed=System.currentTimeMillis()-start;		
			generationCount++;
		}		
		System.out.println("Generations performed: "+generationCount);
		return (SimBeFraMGenome)(ga.getSolution());
	}
	
	public SimBeFraMGenome optimizeTo(DiscretePointSequence dps,long timeLimit) {
		return optimizeTo(dps,timeLimit,null);
	}

    public static void main(String[] args) throws Exception {    	    	
    	//načtení křivky zatěžování
    	String ldFileName="simbefram/ld.txt";
    	String genomeFileName="simbefram/genome.xml";        
    	DiscretePointSequence ld=new DiscretePointSequence();
    	ld.parseFile(ldFileName);
    	
    	//vstupní model
    	SimBeFraM model=new SimBeFraM(0.05,0.1,0.5);	
    	
    	//pravděpodobnosti mutací
    	ProbabilityMap probabilityMap=new ProbabilityMap(0.0,0.01,0.01,0.01,0.0,0.0);
    	
    	//target
    	SimBeFraMGenome target=new SimBeFraMGenome(model,probabilityMap);
    	target.addGene(new FiberGroupGene(1.0,1.0,1.0,1.0,0));
    	
    	//run optimalizace
		SimBeFraMGenome result=target.optimizeTo(ld,20000L);
		
		//save collection of genes
		result.save(genomeFileName);
		result.decode();
		System.out.println(result);	
    	
    	SimBeFraM simbefram=result.getModel();
		System.out.println(simbefram);
    }

}
