/*
 * A FiberGroup that notifies listeners whenever its name, row bounds (RBottom, RTop), column
 * bounds (CLeft, CRight), characteristic length, modulus, strength, c or fiber count changes. Each
 * setter reads the old value from the superclass, delegates the change, then fires an event named
 * by a PROP_ constant. The fiber count is handled only as a whole: setFiberCount clears and
 * rebuilds the fiber collection. The inherited single and bulk removal methods are disabled, so
 * the collection changes only through setFiberCount.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.Fiber;
import cz.zalvero.simbefram.FiberGroup;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

/** Represents group of fibers with same properties.
 *
 */

public class FiberGroupInherit extends FiberGroup {
    
    /**
     * Event names fired by the setters; listeners can compare PropertyChangeEvent.getPropertyName
     * against these.
     */
    public static final String PROP_NAME = "name";
    public static final String PROP_RBOTTOM = "RBottom";
    public static final String PROP_RTOP = "RTop";
    public static final String PROP_CLEFT = "CLeft";
    public static final String PROP_CRIGHT = "CRight";
    public static final String PROP_CHARACTERISTICLENGTH = "characteristicLength";
    public static final String PROP_MODULUS = "modulus";
    public static final String PROP_STRENGTH = "strength";
    public static final String PROP_C = "c";
    public static final String PROP_FIBERCOUNT = "fiberCount";     
    
    /**
     * Each group has its own listener list, and events name this group as their source.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }    
    
    public FiberGroupInherit(String name, double rTop, double rBottom, double cLeft, double cRight, double characteristicLength, double modulus, double strength, double c, int fiberCount) {
        super(name, rTop, rBottom, cLeft, cRight, characteristicLength, modulus, strength, c);
        // The fiber count is not passed to the superclass constructor. The fibers are built here
        // by setFiberCount once the superclass fields are set, and the event it fires has no
        // listener yet.
        setFiberCount(fiberCount);
    }
    
    @Override
    public void setName(String name) {
        String oldName = super.getName();
        super.setName(name);
        // Equal old and new names, or a name set to its current value, produce no event.
        propertyChangeSupport.firePropertyChange(PROP_NAME, oldName, name); 
    }

    @Override
    public void setRBottom(double rBottom) {
        double oldRBottom = super.getRBottom();
        super.setRBottom(rBottom);
        // The geometry setters only store the value and notify. They do not call setFiberCount, so
        // the existing fibers are not rebuilt by them.
        propertyChangeSupport.firePropertyChange(PROP_RBOTTOM, oldRBottom, rBottom);        
    }

    @Override
    public void setRTop(double rTop) {
        double oldRTop = super.getRTop();
        super.setRTop(rTop);
        propertyChangeSupport.firePropertyChange(PROP_RTOP, oldRTop, rTop);
    }

    @Override
    public void setCLeft(double cLeft) {
        double oldCLeft = super.getCLeft();
        super.setCLeft(cLeft);
        propertyChangeSupport.firePropertyChange(PROP_CLEFT, oldCLeft, cLeft);
    }

    @Override
    public void setCRight(double cRight) {
        double oldCRight = super.getCRight();
        super.setCRight(cRight);
        propertyChangeSupport.firePropertyChange(PROP_CRIGHT, oldCRight, cRight);
    }

    @Override
    public void setCharacteristicLength(double characteristicLength) {
        double oldCharacteristicLength = super.getCharacteristicLength();
        super.setCharacteristicLength(characteristicLength);
        propertyChangeSupport.firePropertyChange(PROP_CHARACTERISTICLENGTH, oldCharacteristicLength, characteristicLength);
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

    public void setFiberCount(int fiberCount) {     
        // The old count is read before clearing, so the event reports the count the group actually
        // had.
        int oldFiberCount = super.getFiberCount();
        clearFiberCollection();
        // For example, a group of 10 fibers set to 4 is cleared, gets 4 new fibers, and fires 10
        // -> 4. Setting 10 again on a group of 10 still rebuilds all the fibers, but fires no
        // event because the values are equal.
        createFibers(fiberCount);
        propertyChangeSupport.firePropertyChange(PROP_FIBERCOUNT, oldFiberCount, fiberCount);
    }
    
    /** We want to avoid temptation to remove one fiber. */
    @Override
    @Deprecated
    public void removeFiber(Fiber fiber) {
        // Prints a warning to standard output and returns. The fiber stays, no exception is thrown
        // and no event fires; use setFiberCount to change the number of fibers.
        System.out.println("WARNING: Method removeFiber(Fiber)in FiberGroupInherit is not supported.");
    }
    
    /** We want to avoid temptation to remove more fibers. */
    @Override
    @Deprecated    
    public void removeFibers(ArrayList<Fiber> fCln) {
        // Same as removeFiber: prints a warning, leaves every fiber in place and signals nothing
        // to the caller.
        System.out.println("WARNING: Method removeFibers(ArrayList<Fiber>) in FiberGroupInherit is not supported.");        
    }    
}
