package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.discretepointsequence.DiscretePointSequence;
import cz.zalvero.simbefram.SimBeFraMGenome;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This is an observable bean holding the optimization settings. Each setter fires a property
 * change under its PROP_ name, so bindings and listeners can follow the values.
 */
public class OptimizationSettings {

    private long totalTime = 10;
    private String fitness;
    private DiscretePointSequence gaDps; // bestscore run
    private boolean gaDpsVisible = true;
    private int gaDpsSize = 0;
    private Color gaDpsColor = Color.RED;
    private boolean gaDpsDrawLIne = true;
    private long refreshTime = 1;
    /**
     * The order matters: getMultiplier matches a unit by its index in this array.
     */
    private static final String[] units = {"seconds", "minutes", "hours"};
    private String totalUnit = "seconds";
    private boolean optimizationReady = false;
    // current GA model
    private SimBeFraMGenome gaModel;
    private boolean optimizationRunning;
    private boolean autostop;

    public static final String PROP_GADPSDRAWLINE = "gaDpsDrawLIne";
    public static final String PROP_GADPSCOLOR = "gaDpsColor";
    public static final String PROP_GADPSSIZE = "gaDpsSize";
    public static final String PROP_GADPSVISIBLE = "gaDpsVisible";
    public static final String PROP_FITNESS = "fitness";
    public static final String PROP_TOTALTIME = "totalTime";
    public static final String PROP_GADPS = "gaDps";
    public static final String PROP_REFRESHTIME = "refreshTime";
    public static final String PROP_TOTALUNIT = "totalUnit";
    public static final String PROP_OPTIMIZATIONREADY = "optimizationReady";
    public static final String PROP_GAMODEL = "gaModel";
    public static final String PROP_OPTIMIZATIONRUNNING = "optimizationRunning";
    public static final String PROP_AUTOSTOP = "autostop";

    private final SimBeFraMApp app;

    public OptimizationSettings() {
        app = SimBeFraMApp.getApplication();
        // Readiness is checked again whenever the model's width, height or span changes, or the
        // genome's target changes. Property names are compared without regard to case.
        app.getSimbeframGenome().getModel().addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("width")
                        || evt.getPropertyName().equalsIgnoreCase("height")
                        || evt.getPropertyName().equalsIgnoreCase("span")) {
                    checkOptimizationReady();
                }
            }
        });
        app.getSimbeframGenome().addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("target")) {
                    checkOptimizationReady();
                }
            }
        });
    }

    /**
     * Checks the required settings for optimization.
     *
     */
    public void checkOptimizationReady() {
        // The optimization is ready only when all three dimensions are positive and the target has
        // at least two points.
        SimBeFraMInherit m = app.getSimbeframGenome().getModel();
        if (m.getWidth() > 0
                && m.getHeight() > 0
                && m.getSpan() > 0
                && app.getSimbeframGenome().getTarget().getPointCount() > 1) {

            setOptimizationReady(true);
        } else {
            setOptimizationReady(false);
        }
    }

    /**
     * This returns milliseconds per unit. An unknown unit gives 1, so the total time is then read
     * as milliseconds. A null unit throws a NullPointerException.
     */
    public static long getMultiplier(String unit) {
        if (unit.equalsIgnoreCase(units[0])) {
            return 1000;
        } else if (unit.equalsIgnoreCase(units[1])) {
            return 60000;
        } else if (unit.equalsIgnoreCase(units[2])) {
            return 3600000;
        } else {
            return 1;
        }
    }

    public long getRefreshTimeInMili() {
        // refreshTime is always in seconds, whatever totalUnit is set to.
        return 1000 * refreshTime;
    }

    public long getTotalTimeInMili() {
        // For example, 10 with "minutes" gives 600000 ms.
        return getMultiplier(totalUnit) * totalTime;
    }

    /**
     * Get the value of totalTime
     *
     * @return the value of totalTime
     */
    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Set the value of totalTime
     *
     * @param optimizationTime new value of time
     */
    public void setTotalTime(long optimizationTime) {
        long oldOptimizationTime = totalTime;
        this.totalTime = optimizationTime;
        propertyChangeSupport.firePropertyChange(PROP_TOTALTIME, oldOptimizationTime, optimizationTime);
    }

    /**
     * Get the value of fitness
     *
     * @return the value of fitness
     */
    public String getFitness() {
        return fitness;
    }

    /**
     * Set the value of fitness
     *
     * @param fitness new value of fitness
     */
    public void setFitness(String fitness) {
        String oldFitness = this.fitness;
        this.fitness = fitness;
        propertyChangeSupport.firePropertyChange(PROP_FITNESS, oldFitness, fitness);
    }

    /**
     * Get the value of gaDps. Best score from GA.
     *
     * @return the value of gaDps
     */
    public DiscretePointSequence getGaDps() {
        // This creates a one-point sequence at (0,0) on first access, so callers never get null.
        // It fires no property change.
        if (gaDps == null) {
            gaDps = new DiscretePointSequence();
            gaDps.addPoint(0, 0);
        }
        return gaDps;
    }

    /**
     * Set the value of gaDps
     *
     * @param gaDps new value of gaDps. Best score from GA.
     */
    public void setGaDps(DiscretePointSequence gaDps) {
        DiscretePointSequence oldGaDps = this.gaDps;
        this.gaDps = gaDps;
        propertyChangeSupport.firePropertyChange(PROP_GADPS, oldGaDps, gaDps);
    }

    /**
     * Get the value of gaDpsVisible
     *
     * @return the value of gaDpsVisible
     */
    public boolean isGaDpsVisible() {
        return gaDpsVisible;
    }

    /**
     * Set the value of gaDpsVisible
     *
     * @param gaDpsVisible new value of gaDpsVisible
     */
    public void setGaDpsVisible(boolean gaDpsVisible) {
        boolean oldGaDpsVisible = this.gaDpsVisible;
        this.gaDpsVisible = gaDpsVisible;
        propertyChangeSupport.firePropertyChange(PROP_GADPSVISIBLE, oldGaDpsVisible, gaDpsVisible);
    }

    /**
     * Get the value of gaDpsSize
     *
     * @return the value of gaDpsSize
     */
    public int getGaDpsSize() {
        return gaDpsSize;
    }

    /**
     * Set the value of gaDpsSize
     *
     * @param gaDpsSize new value of gaDpsSize
     */
    public void setGaDpsSize(int gaDpsSize) {
        int oldGaDpsSize = this.gaDpsSize;
        this.gaDpsSize = gaDpsSize;
        propertyChangeSupport.firePropertyChange(PROP_GADPSSIZE, oldGaDpsSize, gaDpsSize);
    }

    /**
     * Get the value of gaDpsColor
     *
     * @return the value of gaDpsColor
     */
    public Color getGaDpsColor() {
        return gaDpsColor;
    }

    /**
     * Set the value of gaDpsColor
     *
     * @param gaDpsColor new value of gaDpsColor
     */
    public void setGaDpsColor(Color gaDpsColor) {
        Color oldGaDpsColor = this.gaDpsColor;
        this.gaDpsColor = gaDpsColor;
        propertyChangeSupport.firePropertyChange(PROP_GADPSCOLOR, oldGaDpsColor, gaDpsColor);
    }

    /**
     * Get the value of gaDpsDrawLIne
     *
     * @return the value of gaDpsDrawLIne
     */
    public boolean isGaDpsDrawLIne() {
        return gaDpsDrawLIne;
    }

    /**
     * Set the value of gaDpsDrawLIne
     *
     * @param gaDpsDrawLIne new value of gaDpsDrawLIne
     */
    public void setGaDpsDrawLIne(boolean gaDpsDrawLIne) {
        boolean oldGaDpsDrawLIne = this.gaDpsDrawLIne;
        this.gaDpsDrawLIne = gaDpsDrawLIne;
        propertyChangeSupport.firePropertyChange(PROP_GADPSDRAWLINE, oldGaDpsDrawLIne, gaDpsDrawLIne);
    }

    /**
     * Get the value of refreshTime
     *
     * @return the value of refreshTime
     */
    public long getRefreshTime() {
        return refreshTime;
    }

    /**
     * Set the value of refreshTime
     *
     * @param refreshTime new value of refreshTime
     */
    public void setRefreshTime(long refreshTime) {
        long oldRefreshTime = this.refreshTime;
        this.refreshTime = refreshTime;
        propertyChangeSupport.firePropertyChange(PROP_REFRESHTIME, oldRefreshTime, refreshTime);
    }

    /**
     * Get the value of units
     *
     * @return the value of units
     */
    public String[] getUnits() {
        // This returns the shared static array itself, so writing into it changes the units for
        // every instance.
        return units;
    }

    /**
     * Get the value of units at index
     *
     * @param index index into units
     * @return the value of units at specified index
     */
    public String getUnits(int index) {
        return units[index];
    }

    /**
     * Get the value of totalUnit
     *
     * @return the value of totalUnit
     */
    public String getTotalUnit() {
        return totalUnit;
    }

    /**
     * Set the value of totalUnit
     *
     * @param selectedUnit new value of totalUnit
     */
    public void setTotalUnit(String selectedUnit) {
        String oldSelectedUnit = this.totalUnit;
        this.totalUnit = selectedUnit;
        propertyChangeSupport.firePropertyChange(PROP_TOTALUNIT, oldSelectedUnit, selectedUnit);
    }

    /**
     * Get the value of optimizationReady
     *
     * @return the value of optimizationReady
     */
    public boolean isOptimizationReady() {
        return optimizationReady;
    }

    /**
     * Set the value of optimizationReady
     *
     * @param optimizationReady new value of optimizationReady
     */
    public void setOptimizationReady(boolean optimizationReady) {
        boolean oldOptimizationReady = this.optimizationReady;
        this.optimizationReady = optimizationReady;
        propertyChangeSupport.firePropertyChange(PROP_OPTIMIZATIONREADY, oldOptimizationReady, optimizationReady);
    }

    /**
     * Get the value of gaModel
     *
     * @return the value of gaModel
     */
    public SimBeFraMGenome getGaModel() {
        return gaModel;
    }

    /**
     * Set the value of gaModel
     *
     * @param gaModel new value of gaModel
     */
    public void setGaModel(SimBeFraMGenome gaModel) {
        SimBeFraMGenome oldGaModel = this.gaModel;
        this.gaModel = gaModel;
        propertyChangeSupport.firePropertyChange(PROP_GAMODEL, oldGaModel, gaModel);
    }

    /**
     * Get the value of optimizationRunning
     *
     * @return the value of optimizationRunning
     */
    public boolean isOptimizationRunning() {
        return optimizationRunning;
    }

    /**
     * Set the value of optimizationRunning
     *
     * @param optimizationRunning new value of optimizationRunning
     */
    public void setOptimizationRunning(boolean optimizationRunning) {
        boolean oldOptimizationRunning = this.optimizationRunning;
        this.optimizationRunning = optimizationRunning;
        propertyChangeSupport.firePropertyChange(PROP_OPTIMIZATIONRUNNING, oldOptimizationRunning, optimizationRunning);
    }

    /**
     * Get the value of autostop
     *
     * @return the value of autostop
     */
    public boolean isAutostop() {
        return autostop;
    }

    /**
     * Set the value of autostop
     *
     * @param autostop new value of autostop
     */
    public void setAutostop(boolean autostop) {
        boolean oldAutostop = this.autostop;
        this.autostop = autostop;
        propertyChangeSupport.firePropertyChange(PROP_AUTOSTOP, oldAutostop, autostop);
    }

    /**
     * This field is initialised in declaration order, before the constructor body runs, so the
     * setters can already fire events during construction.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
