package cz.zalvero.simbefram;

import cz.zalvero.discretepointsequence.DiscretePointSequence;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model nosníku složeného ze skupin vláken a výpočet jeho
 * odezvy při ohybu.
 *
 */
public class SimBeFraM implements Cloneable, Serializable {
	/**
	 * Šířka nosníku
	 */
	private double width;
	/**
	 * Výška nosníku
	 */
	private double height;
	/**
	 * Rozpětí nosníku
	 */
	private double span;	
	/**
	 * Skupiny vláken
	 */
	private ArrayList<FiberGroup> groups = new ArrayList<FiberGroup>();
	
	public SimBeFraM(double width, double height, double span) {
		super();
		this.width=width;
		this.height=height;			
		this.span=span;
	}	
	
	/**
	 * Textový výpis.
	**/	
	public String toString() {
		String s=super.toString();
		s+="(\n";
		s+="\t"+"width="+width+" m\n";
		s+="\t"+"height="+height+" m\n";
		s+="\t"+"span="+span+" m\n";
		s+="\t"+"initialStiffness="+getInitialStiffness()+" N/m\n";
		s+="\t"+"numericalInitialStiffness="+getNumericalInitialStiffness()+" N/m\n";
		s+="\t"+"elasticLimitU="+getElasticLimitU()+" m\n";
		s+="\t"+"lastPeakU="+getLastPeakU()+" m\n";
		s+="\t"+"maxPeakU="+getMaxPeakU()+" m\n";
		s+="\t"+"maxForce="+getMaxForce()+" N\n";
		s+="\t"+"maxLoadingForce="+getMaxLoadingForce()+" N\n";
		s+="\t"+"zeroStressU="+getZeroStressU()+" m";
		s+=")";		
		return s;
	}
	
	/**
	 * Uloží model nosníku do proudu ve formátu XML.
	**/	
	 public void save(PrintWriter out) {
		// Writes a processing instruction with version and homepage ahead of the MODEL element.
		out.println("<?SIMBEFRAM note=\"saved from application SimBeFraM\" version=\""+getVersion()+"\" homepage=\""+getWww()+"\" ?>");
		out.print("<");
		out.print("MODEL");
		out.print(" fiberGroupCount="+"\""+groups.size()+"\"");
		out.print(" width="+"\""+width+"\"");
		out.print(" height="+"\""+height+"\"");
		out.print(" span="+"\""+span+"\"");
		out.println(" >");
		
		//collections
		for(FiberGroup group:groups) {
		   group.save(out);
		}
		
		out.println("</MODEL>");
	} 
	 
	/**
	 * Uloží model nosníku do souboru ve formátu XML.
	**/	
	public void save(String name) throws IOException {
		PrintWriter out=null;
		try {
		   out=new PrintWriter(name);
		   save(out);		 
		} catch (IOException ex) {
			// Rethrows unchanged; the finally block still closes the writer.
			throw ex;
		} finally {
			//uzavření zdrojů		
		    if (out!=null) out.close();
		}
	}
	
	/**
	 * Seřadí skupiny vláken podle jejich přirozeného uspořádání.
	*/
	public void sortFiberGroups() {
		// Needs FiberGroup to be Comparable; changes the order in which save writes the groups.
		Collections.sort(groups);	
	}
	
	//SETTERS
	public void setWidth(double x) {
		this.width=x;
	}
	
	public void setHeight(double x) {
		this.height=x;
	}
	
	public void setSpan(double x) {
		this.span=x;
	}
	
	//ACCESSORS
    public double getWidth() {
    	 return width;
    }
    
    public double getHeight() {
   	    return height;
    }
    
    public double getSpan() {
   	    return span;
    }
    
    public int getFiberGroupCount() {
    	return groups.size();
    }
    
    /**
     * Vrátí kolekci skupin vláken. 
    */
    public List<FiberGroup> getFiberGroupList() {
        // Returns the internal list itself, so changes made by the caller change the model.
        return groups;
     }        
    
    public double getHalfSpan() {
    	return 0.5*getSpan();
    }
    
    //AGGREGATE ACCESSORS
    
    /**
     * Vrátí vrcholové natočení té skupiny vláken, při kterém
     * je odpovídající síla největší.
    */
    public double getMaxPeakFi() {
    	double kappa=0;
    	double maxF=0;
    	for (int i=0;i<groups.size();i++) {
    		FiberGroup group=groups.get(i);
    		double germKappa=group.getMaxPeakFi(this);
    		double f=getForce(germKappa*getHalfSpan());    		
    		// The first group always seeds the maximum, so negative forces are still compared;
    		// with no groups the result is 0.
    		if ((i==0)||(f>maxF)) {
    			kappa=germKappa;
    			maxF=f;
    		}
    	}
    	return kappa;
    }
    
    /**
     * Deformace odpovídající getMaxPeakFi().
    */
    public double getMaxPeakU() {
    	return getMaxPeakFi()*getHalfSpan();
    }
    
    /**
     * Síla odpovídající deformaci getMaxPeakU().
    */
    public double getMaxForce() {
    	return getForce(getMaxPeakU());
    }
    
    /**
     * Vrátí maximální zatěžovací sílu, tedy dvojnásobek getMaxForce().
    */
    public double getMaxLoadingForce() {
    	return 2*getMaxForce();
    }
    
    /**
     * Vrátí největší natočení, při kterém se poruší poslední skupina vláken.
    */
    public double getLastPeakFi() {
    	double lastFi=0;
    	for (int i=0;i<groups.size();i++) {
    		FiberGroup group=groups.get(i);
    		double germFi=group.getLastPeakFi();				
    		// The i==0 test makes the first group the starting value instead of 0, so negative
    		// rotations are also handled.
    		if ((i==0)||(germFi>lastFi)) lastFi=germFi;
    	}
    	return lastFi;
    }
       
    /**
     * Deformace odpovídající getLastPeakFi().
    */
    public double getLastPeakU() {
    	return getLastPeakFi()*getHalfSpan();
    }
    
    /**
     * Nejmenší natočení na mezi pružnosti ze všech skupin vláken.
    */
    public double getElasticLimitFi() {
    	double firstFi=0;
    	for (int i=0;i<groups.size();i++) {
    		FiberGroup group=groups.get(i);
    		double germFi=group.getElasticLimitFi();				
    		// The i==0 seed is required for a minimum; seeding with 0 would keep any positive
    		// limit from ever winning.
    		if ((i==0)||(germFi<firstFi)) firstFi=germFi;
    	}
    	return firstFi;
    }
       
    public double getElasticLimitU() {
    	return getElasticLimitFi()*getHalfSpan();
    }
    
    /**
     * Vrátí natočení odpovídající opět nulovému napětí.
     * Bere se největší hodnota ze všech skupin vláken.
    */
    public double getZeroStressFi() {
    	double greatestFi=0;
    	for (int i=0;i<groups.size();i++) {    		
    		FiberGroup group=groups.get(i);
    		double germFi=group.getZeroStressFi();				
    		if ((i==0)||(germFi>greatestFi)) greatestFi=germFi;
    	}
    	return greatestFi;
    }
    
    public double getZeroStressU() {
    	return getZeroStressFi()*getHalfSpan();
    }
    
    //MANIPULATORS
    
    public void addFiberGroup(FiberGroup fg) {
       groups.add(fg);       
    }
    
    /**
     * Vrátí i-tou skupinu vláken.
    */
    public FiberGroup getFiberGroup(int i) {
    	assert(i<getFiberGroupCount());
    	return groups.get(i);
    }
    
    /**
     * Viz List<FiberGroup> getList();
    */
    public ArrayList<FiberGroup> getFiberGroupCollection() {
        return groups;
     }
   
   /**
    * Viz void clear();
   */
   public void clearFiberGroupCollection() {
	   groups.clear();
    }        
   
   /**
    * Viz void remove(Object o);
   */
   public void removeFiberGroup(FiberGroup fg) {
	   groups.remove(fg);
   }
   
   /**
    * Viz void removeAll(Collection<?> c); 
   */
   public void removeFiberGroups(ArrayList<FiberGroup> toRemove) {
	   groups.removeAll(toRemove);
   } 
   
    /**
     * Spočítá sílu odpovídající deformaci u.
     * F = M/a
    */
    public double getForce(double u) {
    	double moment=0;
    	//kappa = u/a,            x=L=2a,             F=M/(L/2)=M/a
    	
    	double kappa=u/getHalfSpan();
    	// The moment is the sum over all fiber groups; with no groups the force is always 0.
    	for (FiberGroup group : groups) {
    		moment+=group.getMoment(kappa);    	       		
    	}    	
    	// F = M/a for one support reaction; e.g. M = 10 N·m with a = 0.25 m gives F = 40 N.
    	return moment/getHalfSpan();
    }
    
    /**
     * Spočítá zatěžovací sílu odpovídající deformaci u.
     * Při trojbodovém zatížení je zatěžovací síla dvojnásobkem síly getForce().
    */
    public double getLoadingForce(double u) {
    	double realForce=getForce(u);    	
    	return 2*realForce;
    }
    
    public double getNumericalInitialStiffness() {
    	// A tiny deflection keeps the secant slope within the elastic range, so the result should
    	// match getInitialStiffness().
    	double distance=1e-12;
    	double Fss=getLoadingForce(distance);
    	return Fss/distance;    	
    }
    
    /**
     * Spočítá počáteční tuhost nosníku z počáteční úhlové tuhosti.
     * Nepoužívá funkci getForce().
    */
    public double getInitialStiffness() {
    	double k;
    	double initialAngularStiffness=getInitialAngularStiffness();
    	// Converts angular stiffness to force per deflection: k = 2·Kφ/a², matching the doubled
    	// loading force; e.g. Kφ = 100 and a = 0.25 give k = 3200 N/m.
    	k=2*initialAngularStiffness/getHalfSpan()/getHalfSpan();
    	return k;    	
    }    
   
    public double getInitialAngularStiffness() {
    	double k=0;
    	for (FiberGroup group : groups) {
    		k+=group.getInitialAngularStiffness();    		
    	}    	
    	return k;
    }
    
    /**
     * Spočítá součet čtverců odchylek zadané posloupnosti od simulované křivky.
    */
    public double getQuadraticDeviation(DiscretePointSequence sequence) {
    	double deviation=0;    	    	
    	
    	//nad všemi body
    	for(int i=0;i<sequence.getPointCount();i++) {
    	    double germDeviation=getDeviation(sequence.getValueX(i),sequence.getValueY(i));
    	    deviation+=germDeviation*germDeviation;
    	}
    	    	    	
    	return deviation;
    }
    
    /**
     * Spočítá součet absolutních odchylek zadané posloupnosti od simulované křivky.
    */
    public double getLinearDeviation(DiscretePointSequence sequence) {
    	double deviation=0;    	    	
    	
    	//nad všemi body
    	for(int i=0;i<sequence.getPointCount();i++) {
    	    deviation+=Math.abs(getDeviation(sequence.getValueX(i),sequence.getValueY(i)));    	    	
    	}
    	    	    	
    	return deviation;
    }
    
    /**
     * Spočítá odchylku zadaného bodu od simulované křivky.
    */
    public double getDeviation(double realX,double realY) {
    	double deviation;
    	
    	//síla odpovídající deformaci realX
    	double moduledY=getLoadingForce(realX);  
    	
    	//odchylka
    	deviation=realY-moduledY;
    	
    	return deviation;
    }        
    
   /**
    * Vrátí křivku zatěžování se zadaným počtem bodů po konstantním kroku x.
   */ 
   public DiscretePointSequence getGraph(double xDimension,int length) {
	   DiscretePointSequence dps=new DiscretePointSequence();
	   for(int i=0;i<length;i++) {
		   double x=xDimension*i;
		   dps.addPoint(x,getLoadingForce(x));
	   }
	   return dps;
   }
    
   /**
    * Vrátí křivku zatěžování pro simulovaný vzorek.
   */ 
   public DiscretePointSequence getGraph(double xDimension,double maxDeformation) {
	   // Adds one point so that x = 0 and the last whole step up to maxDeformation are included;
	   // e.g. 0.01/0.003 gives 4 points.
	   int length=(int)(maxDeformation/xDimension)+1; 
	   return getGraph(xDimension,length);
   }
   
   /**
    * Vrátí křivku zatěžování pro simulovaný vzorek.
   */ 
   public DiscretePointSequence getGraph(int points,double maxDeformation) {	   
	   // points must be at least 2, otherwise the step is divided by zero or becomes negative.
	   double step=maxDeformation/(double)(points-1);
	   return getGraph(step,points);
   }
    
   /**
    * Získá křivku zatěžování až do maximální hodnoty posunutí.
    * Kroky volí tak, aby každý segment měl stejnou geometrickou délku v zadaném poměru os.
    * distance - Geometrická délka jednoho segmentu.
    * limit - Maximální posunutí.
    * yDimension - Měřítko osy y vůči ose x.
    * length - Maximální počet segmentů, -1 neomezuje.
   */ 
   public DiscretePointSequence getTrackingGraph(double distance,double limit,double yDimension,int length) {	   
	   DiscretePointSequence points=new DiscretePointSequence();
	   double x;
	   double y;
	   double referenceAngle;
		   
	   //první bod
	   x=0;
	   y=0;
	   referenceAngle=0;
	   points.addPoint(x,y);
		   
	   //všechny další body
	   for(int i=0;((length==-1)||(i<length))&&(x<limit);i++) {
			double germX=x;
			double germY=y;
			double stepX=distance;
			double correction=0.5*distance;
			// Starts above the 0.001 tolerance so the bisection runs at least once.
			double searchingError=1;//výchozí hodnota pro vstup do cyklu
		        
			//půlením intervalu hledá krok x, při kterém má segment délku distance
			for(int searchingCount=0;(searchingCount<100)&&(searchingError>0.001);searchingCount++) {
				x=germX+stepX;
				y=getLoadingForce(x);
				double deltaY=y-germY;
				// The segment length is measured with y scaled by yDimension, so both axes count
				// equally in the chosen aspect ratio.
				double segmentLength=Math.hypot(stepX,yDimension*deltaY);
				searchingError=Math.abs(segmentLength-distance)/distance;
				if (segmentLength<distance) {
					stepX+=correction;
				} else {
					stepX-=correction;
				}
				correction*=0.5;
			}

			// The last found point may pass the limit; it is then dropped and the loop stops on
			// the next check.
			if (x<limit) {
				points.addPoint(x,y);
			}
		 }//END FOR
	   
	   return points;
   }
   
   /**
    * Odhadne měřítko osy y tak, aby rozsah maxX odpovídal maximální
    * zatěžovací síle v zadaném poměru os.
   */ 
   public double estimateRatioY(double maxX,double ratio) {
	   double ratioY;
	   // The y scale that maps the largest loading force onto maxX/ratio; a zero maximum force
	   // gives infinity.
	   ratioY=maxX/getMaxLoadingForce()/ratio;
	   return ratioY;
   }
   
   /**
    * Odhadne délku segmentu jako setinu zadaného rozsahu.
   */ 
   public double estimateDistance(double range) {
	   double distance;
	   distance=range/100;
	   return distance;
   }
   
   /**
    * Odhadne maximální posunutí jako čtyřnásobek getMaxPeakU().
   */
   public double estimateMaxX() {
	   // The multiplier 4 only sets the extent of the graph past the peak.
	   return getMaxPeakU()*4.0;
   }
      
   
	protected Object clone() {		
		Object object=null;
		try {
			object=super.clone();
			//kopie dostane vlastní seznam skupin
			((SimBeFraM)object).groups=new ArrayList<FiberGroup>();
			((SimBeFraM)object).setWidth(width);
			((SimBeFraM)object).setHeight(height);
			((SimBeFraM)object).setSpan(span);            
			// Each group is cloned so the copy can be changed on its own.
			for (FiberGroup group:groups) {
			    ((SimBeFraM)object).groups.add((FiberGroup)(group.clone()));
			}
		} catch (CloneNotSupportedException exception) {			
			exception.printStackTrace();
		}
		
		// Returns null if super.clone() fails, although this class implements Cloneable.
		return object;
	}	
	
	/**
	 * Vrátí autora. 
	*/
	public static String getAuthor() {
		return "Jan Novak, Karel Svoboda";
	}
	
	/**
	 * Vrátí emailový kontakt. 
	*/
	public static String getEmail() {
		return "jan.novak@mail.example, karel.svoboda@mail.example";
	}
	
	/**
	 * Vrátí www projektu. 
	*/
	public static String getWww() {
		return "http://simbefram.example";
	}
	
	/**
	 * Vrátí verzi třídy a datum poslední aktualizace. 
	*/
	public static String getVersion() {
		return "1.12 20091230";
	}	

	/**
	 * Testovací metoda.
	 */
    public static void main(String[] args) throws Exception {
    	//var
    	double distance;
    	double maxDeformation;
    	double minMaxRatio;    	
    	double ratioY;
    	
    	//vytvoření vstupního souboru s genomem
		SimBeFraMGenome.main(args);
	    
		//uživatelské vstupy
		String genomeFilename="simbefram/genome.xml";
		String outputFilename="simbefram/graf.txt";
		// Aspect ratio of the graph axes passed to estimateRatioY.
		minMaxRatio=1.3333333333333333; //tj. 4/3
		
		if (args.length>0) genomeFilename=args[0];
		if (args.length>1) outputFilename=args[1];
		
		// Reads the genome that SimBeFraMGenome.main has just written, unless other file names are
		// given.
		SimBeFraMGenome genome=XMLContentHandler.parseFile(genomeFilename);
		genome.decode();
		SimBeFraM model=genome.getModel();		
		System.out.println(model);
		
		//automatický přepočet
		maxDeformation=model.estimateMaxX();
		distance=model.estimateDistance(maxDeformation);
		
	    ratioY=model.estimateRatioY(maxDeformation,minMaxRatio);		
	    DiscretePointSequence dps=model.getTrackingGraph(distance,maxDeformation,ratioY,-1);
		
        //VÝSTUPY
	    dps.show();
		
		//Save out
	    dps.saveToFile(outputFilename);	
    }

}
