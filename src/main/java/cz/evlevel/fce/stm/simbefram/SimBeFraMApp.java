package cz.evlevel.fce.stm.simbefram;

import java.awt.Window;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;
import java.util.Locale;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class SimBeFraMApp extends SingleFrameApplication {

    private GraphSettings graphSet;
    private OptimizationSettings optimSet;
    private SimBeFraMGenomeInherit simbeframGenome;

    public static final String PROP_GRAPHSET = "graphSet";
    public static final String PROP_OPTIMSET = "optimSet";
    public static final String PROP_SIMBEFRAMGENOME = "simbeframGenome";

    /**
     * Lazily creates default settings on first access, so callers never get null; this first
     * creation fires no property change.
     */
    public GraphSettings getGraphSet() {
        if (graphSet == null) {
            graphSet = new GraphSettings();
        }
        return graphSet;
    }

    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so
     * setting the same instance again is silent.
     */
    public void setGraphSet(GraphSettings graphSet) {
        GraphSettings oldGraphSet = this.graphSet;
        this.graphSet = graphSet;
        propertyChangeSupport.firePropertyChange(PROP_GRAPHSET, oldGraphSet, graphSet);
    }

    public OptimizationSettings getOptimSet() {
        if (optimSet == null) {
            optimSet = new OptimizationSettings();
        }
        return optimSet;
    }

    public void setOptimSet(OptimizationSettings optimSet) {
        OptimizationSettings oldOptimSet = this.optimSet;
        this.optimSet = optimSet;
        propertyChangeSupport.firePropertyChange(PROP_OPTIMSET, oldOptimSet, optimSet);
    }

    public SimBeFraMGenomeInherit getSimbeframGenome() {
        if (simbeframGenome == null) {
            // The default genome has an empty pattern model and no probability map.
            simbeframGenome = new SimBeFraMGenomeInherit(new SimBeFraMInherit(), null);
        }
        return simbeframGenome;
    }

    public void setSimbeframGenome(SimBeFraMGenomeInherit simbeframGenome) {
        SimBeFraMGenomeInherit oldSimbeframGenome = this.simbeframGenome;
        this.simbeframGenome = simbeframGenome;
        propertyChangeSupport.firePropertyChange(PROP_SIMBEFRAMGENOME, oldSimbeframGenome, simbeframGenome);
    }

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // Use US number formatting regardless of the system locale
        Locale.setDefault(Locale.US);

        // Probability map used by the optimization
        ProbabilityMapInherit probabilityMap = new ProbabilityMapInherit(0, 0.0001, 0.0001, 0.0001, 0, 0);
        // Provide a genome with a pattern of the structure
        simbeframGenome = new SimBeFraMGenomeInherit(new SimBeFraMInherit(0.1, 0.1, 0.5), probabilityMap);

        // The genome is assigned directly, without a change event, before the view is built, so
        // getSimbeframGenome already returns it while the view is constructed.
        final SimBeFraMView mainFrame = new SimBeFraMView(this);
        show(mainFrame);

        addExitListener(new ExitListener() {
            // Exit is vetoed whenever confirmDiscardModel returns false.
            public boolean canExit(EventObject e) {
                return mainFrame.confirmDiscardModel();
            }
            public void willExit(EventObject event) {};
        });
    }

    /**
     * This method is to initialize the specified window
     * before it is shown.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of SimBeFraMApp
     */
    public static SimBeFraMApp getApplication() {
        // Returns the instance created by launch.
        return Application.getInstance(SimBeFraMApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(SimBeFraMApp.class, args);
    }
}
