/*
 * Extends FiberGroupGene with bound-property notifications. Each overridden setter reads the old
 * value from the superclass, stores the new one through the superclass, then fires a
 * PropertyChangeEvent named by one of the PROP_ constants. save writes the gene as one
 * self-closing FIBERGROUPGENE element with six attributes. clone gives each copy its own listener
 * list, so listeners registered on one copy never hear changes made to another.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.FiberGroupGene;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;

public class FiberGroupGeneInherit extends FiberGroupGene implements Cloneable {
    
    /**
     * Event names used by the setters below; listeners can compare
     * PropertyChangeEvent.getPropertyName against these.
     */
    public static final String PROP_NAME = "name";
    public static final String PROP_SIZE = "size";
    public static final String PROP_MODULUS = "modulus";
    public static final String PROP_STRENGTH = "strength";
    public static final String PROP_C = "c";
    public static final String PROP_BREAKLINE = "breakLine";


    /**
     * PropertyChangeSupport skips firing when old and new values are equal and non-null, so
     * setting a property to its current value notifies no one.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }    
    
    public FiberGroupGeneInherit(double size, double modulus, double strength, double c, int breakLine) {
        super(size, modulus, strength, c, breakLine);
    }
    
    public FiberGroupGeneInherit(String name, double size, double modulus, double strength, double c, int breakLine) {
        super(size, modulus, strength, c, breakLine);
        // The name goes through the overridden setter and fires a PROP_NAME event, but no listener
        // can be registered yet, so nobody receives it.
        this.setName(name);
    }    
    
    public FiberGroupGeneInherit() {
        // A blank gene: every number is zero and the name is empty.
        super(0, 0, 0, 0, 0);
        this.setName("");
    }    
    
    /** Saves fibergroup's information to stream.
     * @param pw represents stream for writing
     */
    @Override
    public void save(PrintWriter pw) {
        // Produces for example <FIBERGROUPGENE size="1.0" modulus="..." strength="..." c="..."
        // breakLine="..." name="..."/> on one line. Numbers are written with Java's default string
        // conversion, and the attributes always appear in this order.
        pw.print("<");
        pw.print("FIBERGROUPGENE");
        pw.print(" size=\"" + this.getSize() + "\"");
        pw.print(" modulus=\"" + this.getModulus() + "\"");
        pw.print(" strength=\"" + this.getStrength() + "\"");
        pw.print(" c=\"" + this.getC() + "\"");
        pw.print(" breakLine=\"" + this.getBreakLine() + "\"");
        pw.print(" name=\"" + String.valueOf(this.getName()).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"");
        pw.println("/>");
    }
    
    @Override
    public void setSize(double size) {
        double oldSize = super.getSize();
        super.setSize(size);
        propertyChangeSupport.firePropertyChange(PROP_SIZE, oldSize, size);
    }

    @Override
    public void setModulus(double modulus) {
        double oldModulus = super.getModulus();
        super.setModulus(modulus);
        propertyChangeSupport.firePropertyChange(PROP_MODULUS, oldModulus, modulus);
    }

    @Override
    public void setStrength(double strength) {
        double oldStrength = super.getStrength();
        super.setStrength(strength);
        propertyChangeSupport.firePropertyChange(PROP_STRENGTH, oldStrength, strength);
    }

    @Override
    public void setC(double c) {
        double oldC = super.getC();
        super.setC(c);
        propertyChangeSupport.firePropertyChange(PROP_C, oldC, c);
    }

    /**
     * A boolean overload that maps true to 1 and false to 0 for the superclass's int setter, while
     * the event carries the old and new values as booleans. Calls to setBreakLine(int) are not
     * overridden here, so they reach the superclass directly and fire no event.
     */
    public void setBreakLine(boolean breakLine) {
        boolean oldBreakLine = super.isBreakLine();
        super.setBreakLine(breakLine ? 1 : 0);
        propertyChangeSupport.firePropertyChange(PROP_BREAKLINE, oldBreakLine, breakLine);
    }

    @Override
    public void setName(String name) {
        String oldName = super.getName();
        super.setName(name);
        propertyChangeSupport.firePropertyChange(PROP_NAME, oldName, name);
    }

    @Override
    protected Object clone() {
        FiberGroupGeneInherit clone = null;
        // super.clone copies every field, including the reference to this object's
        // PropertyChangeSupport.
        clone = (FiberGroupGeneInherit)super.clone();
        // now clone is shallow copy, propertyChangeSupport references the same object
        // we want new propertyChangeSupport.
        clone.propertyChangeSupport = new PropertyChangeSupport(clone);
        // The copy starts with no listeners, and its events name the copy as their source.
        return clone;
    }    
}
