/*
 * Wraps ProbabilityMap so that each of its six setters fires a PropertyChangeEvent after the
 * superclass has stored the value. The event carries the matching PROP_ name and the old and new
 * values. Each setter reads the old value through the superclass getter, stores the new value,
 * then fires. PropertyChangeSupport suppresses the event when the boxed old and new doubles are
 * equal, so writing an unchanged value notifies no listener.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.ProbabilityMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Observable ProbabilityMap: every setter fires a property change under its PROP_ name, so bound
 * panels follow the values that opening a model writes into the map.
 */
public class ProbabilityMapInherit extends ProbabilityMap {

    /**
     * Names passed with each event; listeners compare getPropertyName() against these constants to
     * tell the six properties apart.
     */
    public static final String PROP_SIZE = "size";
    public static final String PROP_MODULUS = "modulus";
    public static final String PROP_STRENGTH = "strength";
    public static final String PROP_C = "c";
    public static final String PROP_BREAKLINE = "breakLine";
    public static final String PROP_DIVISION = "division";

    /**
     * Holds the listeners and uses this map as the event source.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public ProbabilityMapInherit(double pSize, double pModulus, double pStrength, double pC, double pBreakLine, double pDivision) {
        super(pSize, pModulus, pStrength, pC, pBreakLine, pDivision);
    }

    @Override
    public void setSize(double pSize) {
        // The old value must be read before super.setSize stores the new one. Read afterwards, old
        // and new would be equal and PropertyChangeSupport would fire nothing.
        double oldSize = super.getSize();
        super.setSize(pSize);
        propertyChangeSupport.firePropertyChange(PROP_SIZE, oldSize, pSize);
    }

    @Override
    public void setModulus(double pModulus) {
        double oldModulus = super.getModulus();
        super.setModulus(pModulus);
        propertyChangeSupport.firePropertyChange(PROP_MODULUS, oldModulus, pModulus);
    }

    @Override
    public void setStrength(double pStrength) {
        double oldStrength = super.getStrength();
        super.setStrength(pStrength);
        propertyChangeSupport.firePropertyChange(PROP_STRENGTH, oldStrength, pStrength);
    }

    @Override
    public void setC(double pC) {
        double oldC = super.getC();
        super.setC(pC);
        propertyChangeSupport.firePropertyChange(PROP_C, oldC, pC);
    }

    @Override
    public void setBreakLine(double pBreakLine) {
        double oldBreakLine = super.getBreakLine();
        super.setBreakLine(pBreakLine);
        propertyChangeSupport.firePropertyChange(PROP_BREAKLINE, oldBreakLine, pBreakLine);
    }

    @Override
    public void setDivision(double pDivision) {
        double oldDivision = super.getDivision();
        super.setDivision(pDivision);
        propertyChangeSupport.firePropertyChange(PROP_DIVISION, oldDivision, pDivision);
    }

    /**
     * A listener added here receives the events of all six setters, not just one property.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
