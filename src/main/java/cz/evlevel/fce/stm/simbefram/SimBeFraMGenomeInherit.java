package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.discretepointsequence.DiscretePointSequence;
import cz.zalvero.discretepointsequence.MissingPointException;
import cz.zalvero.simbefram.FiberGroup;
import cz.zalvero.simbefram.FiberGroupGene;
import cz.zalvero.simbefram.ProbabilityMap;
import cz.zalvero.simbefram.SimBeFraM;
import cz.zalvero.simbefram.SimBeFraMGenome;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * Observable implementation of SimBeFraMGenome.
 * Decodes into the bound SimBeFraM model when changed.
 */
public class SimBeFraMGenomeInherit extends SimBeFraMGenome implements ObservableListListener,
        PropertyChangeListener {

    /**
     * Observable wrapper over the superclass gene list. Only edits made through this wrapper reach
     * the listener and trigger decode; direct edits to the superclass list bypass it.
     */
    private ObservableList<FiberGroupGene> genes;

    /** Name of SimBeFraM used as identification tag. */
    private String name;

    /** If the model is in the status of saving. */
    private boolean saving;
    /** If the model is in the status of opening. */
    private boolean opening;

    /** Currently selected FiberGroupGene. */
    private FiberGroupGeneInherit selectedFGG;

    private final SimBeFraMApp app;
    
    public static final String PROP_NAME = "name";
    public static final String PROP_SELECTEDFGG = "selectedFGG";
    public static final String PROP_SAVING = "saving";
    public static final String PROP_OPENING = "opening";
    public static final String PROP_TARGET = "target";

    /**
     * Creates a genome bound to the given model pattern.
     */
    public SimBeFraMGenomeInherit(SimBeFraMInherit pattern, ProbabilityMap probabilityMap) {
        super(pattern, probabilityMap);
        // Enables immediate mapping to model
        genes = ObservableCollections.observableList(super.getGeneList());
        // The genome listens to the list, to each added gene and to the pattern model, so any of
        // them changing rebuilds the model's fiber groups.
        genes.addObservableListListener(this);

        app = SimBeFraMApp.getApplication();
        pattern.addPropertyChangeListener(this);
    }

    /**
     * @inheritDoc
     */
    public void listElementsAdded(ObservableList list, int index, int length) {
        // Every added element is cast to FiberGroupGeneInherit. This genome is registered as its
        // property listener so gene edits also redecode.
        for (int i = index; i < length + index; i++) {
            FiberGroupGeneInherit fg = (FiberGroupGeneInherit)list.get(i);
        	fg.addPropertyChangeListener(this);
        }
        // While an optimization runs, additions and property changes skip decode. Removals,
        // replacements and element property changes below always decode.
        if (!app.getOptimSet().isOptimizationRunning()) {
        	decode();
        }
    }

    public void listElementsRemoved(ObservableList list, int index, List oldElements) {
        decode();
    }

    public void listElementReplaced(ObservableList list, int index, Object oldElement) {
        decode();
    }

    public void listElementPropertyChanged(ObservableList list, int index) {
        decode();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (!app.getOptimSet().isOptimizationRunning()) {
        	decode();
        }
    }

    /**
     * Compact string representation without the parenthesized details.
     */
    @Override
    public String toString() {
        String s = super.toString();
        // Requires super.toString() to contain "(", otherwise indexOf returns -1 and substring
        // throws.
        return s.substring(0, s.indexOf("("));
    }

    /**
     * Rebuilds the fiber groups of the bound model from the genes.
     */
    @Override
    public void decode() {
        SimBeFraMInherit model = (SimBeFraMInherit)super.getModel();

        // Clears first so groups from a previous decode do not accumulate.
        model.clearFiberGroupCollection();
        double sumWidth = getCodedSumWidth();
        int columnCount = getCodedColumnCount();
        // columnCount must be at least 1, and the number of break lines before the last gene must
        // stay below it, or the array index overflows.
        double[] columnWidth = new double[columnCount];

        int actualColumn = 0;
        columnWidth[actualColumn] = 0;
        // Estimates widths of building columns
        for (int i = 0; i < genes.size(); i++) {
            FiberGroupGeneInherit gene = (FiberGroupGeneInherit)genes.get(i);
            double codedSize = gene.getSize();
            columnWidth[actualColumn] += codedSize;
            // A break line on the last gene opens no new column.
            if (gene.isBreakLine() && i < genes.size() - 1) {
                actualColumn = actualColumn + 1;
                columnWidth[actualColumn] = 0;
            }
        }
    
        // Iterative creation of fiber groups, column by column
        actualColumn = 0;
        double sizeCounter = 0;
        double widthCounter = 0;
        for (FiberGroupGene gene : genes) {
        	 double height = model.getHeight();
        	 double width = model.getWidth();
        	 double span = model.getSpan();

             // Row bounds scale the gene sizes within its column to the model height,
             // column bounds scale the column widths to the model width

             double fgSize = gene.getSize();

             // Example: a column with sizes 1 and 3 and height 0.1 gives rows 0 to 0.025 and 0.025
             // to 0.1. A column whose sizes sum to 0 gives non-finite bounds.
             double fgRTop    =  height * sizeCounter / columnWidth[actualColumn];
             double fgRBottom =  fgRTop + height * fgSize / columnWidth[actualColumn];
             // Example: column widths 4 and 2, sumWidth 6 and width 0.06 give columns 0 to 0.04
             // and 0.04 to 0.06. Columns fill the width exactly only when sumWidth equals the sum
             // of columnWidth.
             double fgCLeft   =  width * widthCounter / sumWidth;
             double fgCRight  =  fgCLeft + width * columnWidth[actualColumn] / sumWidth;

             String fgName = gene.getName();
             
             FiberGroup fg = new FiberGroup(fgName,
                  fgRTop, fgRBottom,
                  fgCLeft, fgCRight,
                  0.5*span,
                  gene.getModulus(), gene.getStrength(),
                  gene.getC());

            // Number of fibers follows the relative size of the group in its column
            fg.createFibers(estimateFiberCount(fgSize / columnWidth[actualColumn]));

            model.addFiberGroup(fg);

            // A break line ends the column: row position restarts at 0 and the column offset
            // advances by this column's width.
            if (gene.isBreakLine()) {
            	sizeCounter = 0;
            	widthCounter = widthCounter + columnWidth[actualColumn];
            	actualColumn = actualColumn + 1;
            } else {
            	sizeCounter = sizeCounter + fgSize;
            }
        }
    }

    @Override
    public ObservableList<FiberGroupGene> getGeneList() {
        // Returns the observable wrapper, so changes through it trigger decode.
        return genes;
    }

    /**
     * Identification tag for the inherit.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(PROP_NAME, oldName, name);
    }

    /**
     * Currently selected FiberGroupGene
     */
    public FiberGroupGeneInherit getSelectedFGG() {
        return selectedFGG;
    }

    public void setSelectedFGG(FiberGroupGeneInherit selectedFGG) {
        FiberGroupGeneInherit oldSelectedFGG = this.selectedFGG;
        this.selectedFGG = selectedFGG;
        propertyChangeSupport.firePropertyChange(PROP_SELECTEDFGG, oldSelectedFGG, selectedFGG);
    }

    @Override
    public SimBeFraMInherit getModel() {
        return (SimBeFraMInherit)super.getModel();
    }

    @Override
    protected void setTarget(DiscretePointSequence target) {
        DiscretePointSequence oldTarget = super.getTarget();
        super.setTarget(target);
        propertyChangeSupport.firePropertyChange(PROP_TARGET, oldTarget, target);
    }

    @Override
    public DiscretePointSequence getTarget() {
    	// A missing target is replaced by one holding only (0,0), which fires PROP_TARGET.
    	if (super.getTarget() == null) {
    		setTarget(new DiscretePointSequence());
    		super.getTarget().addPoint(0, 0);
    	}
    	return super.getTarget();
    }

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public FiberGroupGeneInherit getFirstGroup() throws MissingPointException {
    	// Rough estimate of strength and modulus from the target's peak and the model geometry
    	double strength = (0.65*getTarget().getMaxY())/getModel().getWidth()/getModel().getHeight()/getModel().getHeight() * getModel().getSpan();
    	// With the default (0,0) target, both the peak value and its x are 0, so modulus becomes
    	// NaN.
    	double modulus = strength/getTarget().getMaxYPoint().x * 0.35/getModel().getHeight() * getModel().getSpan() * getModel().getSpan();
    	// The name suffix is a random integer from 10 to 99, so names can repeat.
    	return new FiberGroupGeneInherit("FG-" + (int)(Math.random()*(100-10)+10), 1.0, modulus, strength, 3, 0);
    }

    @Override
    public void insertGene(int index, FiberGroupGene gene) {
    	// insert and move
    	int oldSize = genes.size();
    	// index must lie in 0..size. A larger index skips the loop, and set then throws.
    	if (index == oldSize) {
    		// for insertion behind last
        	genes.add(gene);
        } else {
            // move neighbours
            for (int i = oldSize; i > index; i--) {
            	if (i == oldSize) {
            		genes.add(genes.get(i - 1));
            	} else { 
            		genes.set(i, genes.get(i - 1));
            	}
            }
            genes.set(index, gene);
        }
    }

    /**
     * Divide FG gene to two, half-size genes.
     * @param gene
     */
    public void divide(FiberGroupGeneInherit gene) {
    	int geneIndex = genes.indexOf(gene);
    	String geneName = gene.getName();
        // The size is halved before cloning so both halves get half. Each setter may trigger
        // decode.
        gene.setSize(0.5 * gene.getSize());
        
        gene.setName(geneName + "T");
        FiberGroupGeneInherit newGene = (FiberGroupGeneInherit)gene.clone();
        // Cleared after cloning, so only the bottom half carries the break line.
        gene.setBreakLine(false);
        newGene.setName(geneName + "B");
        genes.add(geneIndex + 1, newGene);
    }

    @Override
    protected Object clone() {
        SimBeFraMGenomeInherit clone = null;
        // The copy gets a new model with the same dimensions and shares the probability map and
        // target object; genes are cloned one by one.
        clone = new SimBeFraMGenomeInherit(new SimBeFraMInherit(this.getModel().getWidth(),
                this.getModel().getHeight(),
                this.getModel().getSpan()), super.getProbabilityMap());
        clone.setTarget(this.getTarget());
        
        for (FiberGroupGene gene : genes) {
            clone.addGene((FiberGroupGeneInherit)((FiberGroupGeneInherit)gene).clone());
        }
        return clone;
    }

    public void openModel(String fileName) throws Exception {
    	boolean oldOpening = opening;
        opening = true;
        propertyChangeSupport.firePropertyChange(PROP_OPENING, oldOpening, true);
        // The closing false event is fired even if parsing throws.
        try {
            XMLContentHandlerInherit.parseFile(this, fileName);
        } finally {
            oldOpening = opening;
            opening = false;
            propertyChangeSupport.firePropertyChange(PROP_OPENING, oldOpening, false);
        }
    }

    @Override
    public void save(String fileName) throws IOException {
    	boolean oldSaving = saving;
        saving = true;
        propertyChangeSupport.firePropertyChange(PROP_SAVING, oldSaving, true);
        try {
            super.save(fileName);
        } catch (IOException ex) {
            Logger.getLogger(SimBeFraMGenomeInherit.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } finally {
            oldSaving = saving;
            saving = false;
            propertyChangeSupport.firePropertyChange(PROP_SAVING, oldSaving, false);
        }
    }

    /**
     * Starts evolutionary process of the genome.
     * @param arguments command line arguments, not used
     * @throws java.lang.Exception if loading the target or the optimization fails
     */
    public static void main(String[] arguments) throws Exception {
        String inputFileName = "simbefram/ld.txt";
        String outputFileName = "simbefram/genome.xml";

        // Load discrete target sequence from plain-text file
        DiscretePointSequence target = new DiscretePointSequence();
        target.parseFile(inputFileName);

        // Initialisation of SimBeFraMInherit model
        SimBeFraMInherit initModel = new SimBeFraMInherit(0.05, 0.1, 0.5);
        ProbabilityMap probabilityMap = new ProbabilityMap(0.01, 0.01, 0.01, 0.01, 0, 0);
        SimBeFraMGenomeInherit genome = new SimBeFraMGenomeInherit(initModel, probabilityMap);
        genome.addGene(new FiberGroupGeneInherit(1, 1, 1, 1, 0));

        // Run optimization
        genome = (SimBeFraMGenomeInherit)genome.optimizeTo(target, 20000);

        // Save into file
        genome.save(outputFileName);

        // Print to output
        System.out.println(genome);
        SimBeFraM optimizedModel = genome.getModel();
        System.out.println(optimizedModel);
    }
}
