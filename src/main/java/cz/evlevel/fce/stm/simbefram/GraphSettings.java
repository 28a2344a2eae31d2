/*
 * Holds the graph's display settings as bound properties. These are four numeric settings
 * (distance, maxX, ratioY, maxPoints), per-series appearance for two series, dps and inputDps
 * (colour, line drawing, point size, visibility), and an autoAdjust flag. Every setter stores its
 * value unchecked and fires a PropertyChangeEvent named by the matching PROP_ constant, so
 * registered views can redraw or rescale. The no-argument constructor keeps the field defaults,
 * while the four-argument constructor replaces the four numeric ones.
 */
package cz.evlevel.fce.stm.simbefram;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** Class representing settings of graph. Just encapsulates settings. Also ensures correct default values.
 *
 */

public class GraphSettings {
    /**
     * Defaults used when the no-argument constructor is chosen; the four-argument constructor
     * overwrites distance, maxX, ratioY and maxPoints through their setters.
     */
    private double distance = 0.000001;
    private double maxX = 0.1;
    private double ratioY = 0.000000002;
    
    private int maxPoints = 500;
    
    /**
     * DialogColor reads and writes these two colours under the keys "dps" and "target".
     */
    private Color dpsColor = new Color(255, 204, 0);
    private Color inputDpsColor = new Color(0, 204, 255);
    private boolean dpsDrawLine = false;
    private boolean inputDpsDrawLine = false;
    private int dpsPointSize = 1;
    private int inputDpsPointSize = 1;
    private boolean dpsVisible = true;
    private boolean inputDpsVisible = true;
    
    /**
     * Starts enabled; only the flag is stored here, and whatever acts on it lies outside this
     * class.
     */
    private boolean autoAdjust = true;
    
    public GraphSettings() {
    }
    
    public GraphSettings(double distance, double maxX, double ratioY, int maxPoints)
    {
        // Even though propertyChangeSupport is declared near the end of the class, every instance
        // field initializer has run before this constructor body, so the setters find it ready. No
        // listener exists yet, so the events go nowhere.
        this.setDistance(distance);
        this.setMaxX(maxX);
        this.setRatioY(ratioY);
        this.setMaxPoints(maxPoints);
    }
    
    public int getMaxPoints() {return maxPoints;}
    
    public void setMaxPoints(int maxPoints) {
        int oldMaxPoints = this.maxPoints;
        // Any value is stored as given, including zero or a negative count.
        this.maxPoints = maxPoints;
        // The ints are boxed for the event; when the old and new counts are equal, nothing fires.
        propertyChangeSupport.firePropertyChange(PROP_MAXPOINTS, oldMaxPoints, maxPoints);
    }
    
    public double getRatioY() {return ratioY;}
    
    public void setRatioY(double ratioY) {
        double oldRatioY = this.ratioY;
        this.ratioY = ratioY;
        propertyChangeSupport.firePropertyChange(PROP_RATIOY, oldRatioY, ratioY);
    }
    
    public double getMaxX() {return maxX;}
    
    public void setMaxX(double maxX) {
        double oldMaxX = this.maxX;
        this.maxX = maxX;
        propertyChangeSupport.firePropertyChange(PROP_MAXX, oldMaxX, maxX);
    }
    
    public double getDistance() {return distance;}
    
    public void setDistance(double distance) {
        double oldDistance = this.distance;
        this.distance = distance;
        propertyChangeSupport.firePropertyChange(PROP_DISTANCE, oldDistance, distance);
    }
    
    public Color getDpsColor() {return dpsColor;}
    public void setDpsColor(Color dpsColor) {
        Color oldDpsColor = this.dpsColor;
        this.dpsColor = dpsColor;
        // Colors are compared with equals, so choosing the same colour again, for example through
        // DialogColor's Preview, fires no event.
        propertyChangeSupport.firePropertyChange(PROP_DPSCOLOR, oldDpsColor, dpsColor);
    }
    
    public Color getInputDpsColor() {return inputDpsColor;}
    public void setInputDpsColor(Color inputDpsColor) {
        Color oldInputDpsColor = this.inputDpsColor;
        this.inputDpsColor = inputDpsColor;
        propertyChangeSupport.firePropertyChange(PROP_INPUTDPSCOLOR, oldInputDpsColor, inputDpsColor);
    }
   
    public boolean isDpsDrawLine() {return dpsDrawLine;}
    public void setDpsDrawLine(boolean dpsDrawLine) {
        // A listener can tell which series changed only by the event name, since the dps and
        // inputDps flags share a type.
        boolean oldDpsDrawLine = this.dpsDrawLine;
        this.dpsDrawLine = dpsDrawLine;
        propertyChangeSupport.firePropertyChange(PROP_DPSDRAWLINE, oldDpsDrawLine, dpsDrawLine);
    }
  
    public boolean isInputDpsDrawLine() {return inputDpsDrawLine;}
    public void setInputDpsDrawLine(boolean inputDpsDrawLine) {
        boolean oldInputDpsDrawLine = this.inputDpsDrawLine;
        this.inputDpsDrawLine = inputDpsDrawLine;
        propertyChangeSupport.firePropertyChange(PROP_INPUTDPSDRAWLINE, oldInputDpsDrawLine, inputDpsDrawLine);
    }
    
    public int getDpsPointSize() {return dpsPointSize;}
    public void setDpsPointSize(int dpsPointSize) {
        int oldDpsPointSize = this.dpsPointSize;
        this.dpsPointSize = dpsPointSize;
        propertyChangeSupport.firePropertyChange(PROP_DPSPOINTSIZE, oldDpsPointSize, dpsPointSize);
    }

    public int getInputDpsPointSize() {return inputDpsPointSize;}
    public void setInputDpsPointSize(int inputDpsPointSize) {
        int oldInputDpsPointSize = this.inputDpsPointSize;
        this.inputDpsPointSize = inputDpsPointSize;
        propertyChangeSupport.firePropertyChange(PROP_INPUTDPSPOINTSIZE, oldInputDpsPointSize, inputDpsPointSize);
    }
     
    public boolean isInputDpsVisible() {return inputDpsVisible;}
    public void setInputDpsVisible(boolean inputDpsVisible) {
        boolean oldInputDpsVisible = this.inputDpsVisible;
        this.inputDpsVisible = inputDpsVisible;
        propertyChangeSupport.firePropertyChange(PROP_INPUTDPSVISIBLE, oldInputDpsVisible, inputDpsVisible);
    }  
    
    public boolean isDpsVisible() {return dpsVisible;}
    public void setDpsVisible(boolean dpsVisible) {
        boolean oldDpsVisible = this.dpsVisible;
        this.dpsVisible = dpsVisible;
        propertyChangeSupport.firePropertyChange(PROP_DPSVISIBLE, oldDpsVisible, dpsVisible);
    }  
    
    public boolean isAutoAdjust() {return autoAdjust;}
    public void setAutoAdjust(boolean autoAdjust) {
        // Like the other setters, this stores the flag and notifies listeners without acting on
        // the other settings itself.
        boolean oldAutoAdjust = this.autoAdjust;
        this.autoAdjust = autoAdjust;    
        propertyChangeSupport.firePropertyChange(PROP_AUTOADJUST, oldAutoAdjust, autoAdjust);        
    }
   
    /**
     * These are compile-time constants, so the setters above may use them even though they are
     * declared later in the class.
     */
    public static final String PROP_DISTANCE = "distance";
    public static final String PROP_MAXX = "maxX";    
    public static final String PROP_RATIOY = "ratioY";    
    public static final String PROP_MAXPOINTS = "maxPoints";    
    public static final String PROP_DPSCOLOR = "dpsColor";    
    public static final String PROP_INPUTDPSCOLOR = "inputDpsColor";    
    public static final String PROP_DPSDRAWLINE = "dpsDrawLine";    
    public static final String PROP_INPUTDPSDRAWLINE = "inputDpsDrawLine";    
    public static final String PROP_DPSPOINTSIZE = "dpsPointSize";    
    public static final String PROP_INPUTDPSPOINTSIZE = "inputDpsPointSize";    
    public static final String PROP_DPSVISIBLE = "dpsVisible";    
    public static final String PROP_INPUTDPSVISIBLE = "inputDpsVisible"; 
    public static final String PROP_AUTOADJUST = "autoAdjust";      

    /**
     * Declared after the other fields and initialized after them in textual order. The earlier
     * initializers only assign plain values; one that called a setter would meet a null reference
     * here.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // A single listener receives events for every property of these settings and must filter
        // by event name.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }    
}
