/*
 * Wraps the base model so that its width, height, span and fiber groups can be observed by bound
 * views and by the genome that rebuilds it. Each dimension setter updates the base value first and
 * then fires a property change event carrying the old and new values. Fiber groups are added,
 * cleared and read through an observable list that wraps the base class's own group list, so list
 * listeners see every change. The genome's decode step clears this list and then refills it group
 * by group through these methods.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.FiberGroup;
import cz.zalvero.simbefram.SimBeFraM;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

/**
 * Observable inherit of SimBeFraM class.
 * Allows automatical mapping FiberGroup into designer tables and lists.
 */
public class SimBeFraMInherit extends SimBeFraM {

    public static final String PROP_WIDTH = "width";
    public static final String PROP_HEIGHT = "height";
    public static final String PROP_SPAN = "span";

    /**
     * Wraps the base class's group list; both constructors must create it, because adding,
     * clearing and reading groups all go through it.
     */
    private ObservableList<FiberGroup> groups;

    /**
     * Builds a model with all three dimensions set to zero.
     */
    public SimBeFraMInherit() {
        super(0,0,0);
        groups = ObservableCollections.observableList(super.getFiberGroupList());
    }

    /**
     * Creates a model of the given dimensions.
     * @param width
     * @param height
     * @param span
     */
    public SimBeFraMInherit(double width, double height, double span) {
        super(width, height, span);
        groups = ObservableCollections.observableList(super.getFiberGroupList());
    }

    @Override
    public void setWidth(double width) {
        // Reads the old value before the base setter runs, so listeners get both values;
        // PropertyChangeSupport sends no event when the two are equal.
        double oldWidth = super.getWidth();
        super.setWidth(width);
        propertyChangeSupport.firePropertyChange(PROP_WIDTH, oldWidth, width);
    }

    @Override
    public void setHeight(double height) {
        double oldHeight = super.getHeight();
        super.setHeight(height);
        propertyChangeSupport.firePropertyChange(PROP_HEIGHT, oldHeight, height);
    }

    @Override
    public void setSpan(double span) {
        double oldSpan = super.getSpan();
        super.setSpan(span);
        propertyChangeSupport.firePropertyChange(PROP_SPAN, oldSpan, span);
    }

    @Override
    public void addFiberGroup(FiberGroup fg) {
        // Going through the wrapper rather than the base list lets list listeners see the
        // addition.
        groups.add(fg);
    }

    /**
     * Removes all fiber groups.
     */
    @Override
    public void clearFiberGroupCollection() {
        groups.clear();
    }

    /**
     * Compacts plain java string representation (working also for beans)
     * of inherits of SimBeFraM class.
     * @return compact plain java string representation
     */
    @Override
    public String toString() {
        String s = super.toString();
        // Keeps only the text before the first opening parenthesis, so "Model(a, b)" gives
        // "Model".
        return s.substring(0, s.indexOf("("));
    }

    /**
     * @return multi-line description of the model's properties
     */
    public String getInfo() {
        // Starts from the full base string and adds one tab-indented line per property, with its
        // unit, inside parentheses.
        String s = super.toString();
        s += "(\n";
        s += "\twidth=" + getWidth() + " m\n";
        s += "\theight=" + getHeight() + " m\n";
        s += "\tspan=" + getSpan() + " m\n";
        s += "\tinitialStiffness=" + getInitialStiffness() + " N/m\n";
        s += "\tnumericalInitialStiffness=" + getNumericalInitialStiffness() + " N/m\n";
        s += "\telasticLimitU=" + getElasticLimitU() + " m\n";
        s += "\tlastPeakU=" + getLastPeakU() + " m\n";
        s += "\tmaxPeakU=" + getMaxPeakU() + " m\n";
        s += "\tmaxForce=" + getMaxForce() + " N\n";
        s += "\tmaxLoadingForce=" + getMaxLoadingForce() + " N\n";
        s += "\tzeroStressU=" + getZeroStressU() + " m";
        s += ")";
        return s;
    }

    @Override
    public ObservableList<FiberGroup> getFiberGroupList() {
        return groups;
    }

    @Override
    protected Object clone() {
        SimBeFraMInherit clone = null;
        clone = (SimBeFraMInherit)super.clone();
        // super.clone copies the references; the copy gets its own wrapper and listeners
        clone.groups = ObservableCollections.observableList(clone.getFiberGroupCollection());
        clone.propertyChangeSupport = new PropertyChangeSupport(clone);
        return clone;
    }

    /**
     * Field initializers run before either constructor body, so the setters can already fire
     * events once construction finishes.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
