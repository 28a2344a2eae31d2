/*
 * Swing panel that plots a point sequence computed from the genome's model, the genome's target
 * sequence and, optionally, a third sequence held by the optimisation settings. Changes that alter
 * the computed points (gene list edits, gene or genome properties, point-count settings) go
 * through recountDiagram, which rebuilds the shared field dps from the model and then calls
 * reviewDiagram. Changes that only alter styling, visibility or panel size call reviewDiagram
 * alone, which replaces the whole drawing plane using the current dps. Because reviewDiagram
 * dereferences dps, recountDiagram must run at least once before any redraw.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.discretepointsequence.DiscretePointSequence;
import cz.zalvero.discretepointsequence.MissingPointException;
import cz.zalvero.discretepointsequence.Point;
import cz.zalvero.drawable.DrawingPlaneArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

public class PanelDiagram extends javax.swing.JPanel implements ObservableListListener, PropertyChangeListener {

    public PanelDiagram() {
        // Must run first: it assigns graphSet, which recountDiagram reads immediately after.
        initComponents();

        recountDiagram();

        app.getSimbeframGenome().getGeneList().addObservableListListener(this);
        // Any genome property change recounts; the listener registered further down also redraws
        // on "target", so a target change triggers both.
        app.getSimbeframGenome().addPropertyChangeListener(
                new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        recountDiagram();
                    }
                });
        graphListener = 
                new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        // These five settings change which points are computed, so they need a
                        // full recount; every other setting (colours, sizes, visibility) only
                        // needs a redraw.
                        if (evt.getPropertyName().equalsIgnoreCase("distance") ||
                            evt.getPropertyName().equalsIgnoreCase("maxX") ||
                            evt.getPropertyName().equalsIgnoreCase("ratioY") ||
                            evt.getPropertyName().equalsIgnoreCase("maxPoints") ||
                            evt.getPropertyName().equalsIgnoreCase("autoAdjust")) {
                            recountDiagram();
                        } else {
                            reviewDiagram();
                        }
                    }
                };
        graphSet.addPropertyChangeListener(graphListener);

        app.getSimbeframGenome().addPropertyChangeListener(
                new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        if (evt.getPropertyName().equalsIgnoreCase("target")) {
                            reviewDiagram();
                        }
                    }
                });

        app.getOptimSet().addPropertyChangeListener(
                new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        // Every OptimSet property except "fitness" causes a redraw.
                        if (!evt.getPropertyName().equalsIgnoreCase("fitness")){
                            reviewDiagram();
                        }
                    }
                });

    }

    /**
     * Recomputes dps from the model when genes exist, optionally auto-adjusting the graph settings
     * first, and always finishes with reviewDiagram.
     */
    private void recountDiagram() {
        if (app.getSimbeframGenome().getGeneList().size() > 0) {
            if (graphSet.isAutoAdjust()) {
                double maxX = app.getSimbeframGenome().getModel().estimateMaxX();
                double distance = app.getSimbeframGenome().getModel().estimateDistance(maxX);
                double ratioY = app.getSimbeframGenome().getModel().estimateRatioY(maxX, 4.0 / 3.0);
                // change the settings without triggering the graph listener
                graphSet.removePropertyChangeListener(graphListener);
                // With the listener detached, these four setters cannot each start a nested
                // recount before all values are in place.
                graphSet.setMaxX(maxX);
                graphSet.setDistance(distance);
                graphSet.setRatioY(ratioY);
                graphSet.setMaxPoints(-1);
                graphSet.addPropertyChangeListener(graphListener);
            }
            // A maxPoints of -1 means no cap, so the point count is maxX / distance. For example,
            // maxX 500 and distance 0.01 ask for 50000 points, which exceeds 10000, so the user is
            // warned and a cap of 1000 is set.
            if (graphSet.getMaxPoints() == -1 && graphSet.getMaxX() / graphSet.getDistance() > 10000) {
                JOptionPane.showMessageDialog(app.getMainFrame(),
                        "You demand " + (int) (graphSet.getMaxX() / graphSet.getDistance()) + " points for view. 'Max Points' will be set to 1000.",
                        "Many points",
                        javax.swing.JOptionPane.WARNING_MESSAGE);
                graphSet.setMaxPoints(1000);
            }
            // getTrackingGraph reads the settings here, after any auto-adjustment or cap applied
            // above.
            dps = app.getSimbeframGenome().getModel().getTrackingGraph(graphSet.getDistance(), graphSet.getMaxX(), graphSet.getRatioY(), graphSet.getMaxPoints());
            reviewDiagram();
        } else {
            // With no genes, a single origin point keeps dps non-null, so reviewDiagram and tic
            // generation still have a point to work with.
            dps = new DiscretePointSequence();
            dps.addPoint(0, 0);
            reviewDiagram();
        }
    }

    /**
     * Slot 0 holds the model sequence, slot 1 the target and the optional slot 2 the optimisation
     * sequence. A hidden sequence is replaced by a single origin point, so the tic bounds still
     * include (0,0). For example, with the target hidden and the model spanning x 0..50, the x
     * bounds become 0..50.
     */
    private void reviewDiagram() {
        DiscretePointSequence[] dpsA;
        // The third slot is added only when the sequence exists and is marked visible. Tic bounds
        // below use only slots 0 and 1, so it does not widen the axes.
        if (app.getOptimSet().getGaDps() != null && app.getOptimSet().isGaDpsVisible()){
            dpsA = new DiscretePointSequence[3];
            dpsA[2] = app.getOptimSet().getGaDps();
            dpsA[2].setColor(app.getOptimSet().getGaDpsColor());
            dpsA[2].setLineDrawing(app.getOptimSet().isGaDpsDrawLIne());
            dpsA[2].setPointSize(app.getOptimSet().getGaDpsSize());
        } else {
            dpsA = new DiscretePointSequence[2];
        }
        if (graphSet.isDpsVisible()){
            dpsA[0] = dps;
        } else {
            DiscretePointSequence tempDps = new DiscretePointSequence();
            tempDps.addPoint(new Point(0,0));
            dpsA[0] = tempDps;
        }
        if (graphSet.isInputDpsVisible()){
            dpsA[1] = app.getSimbeframGenome().getTarget();
        } else {
            DiscretePointSequence tempDps = new DiscretePointSequence();
            tempDps.addPoint(new Point(0,0));
            dpsA[1] = tempDps;            
        }

        // Styling is applied to dps even when it is hidden and slot 0 holds the placeholder.
        dps.setColor(graphSet.getDpsColor());
        dps.setLineDrawing(graphSet.isDpsDrawLine());

        dps.setPointSize(graphSet.getDpsPointSize());
        dpsA[1].setColor(graphSet.getInputDpsColor());
        dpsA[1].setLineDrawing(graphSet.isInputDpsDrawLine());
        dpsA[1].setPointSize(graphSet.getInputDpsPointSize());
        DrawingPlaneArray dp = new DrawingPlaneArray(dpsA);
        dp.setAxesFlip(false, true);
        dp.setDoubleBuffered(true);
        // Each redraw discards the previous plane, so the panel only ever contains one drawing
        // plane.
        this.removeAll();
        this.add(dp);
        // The plane is sized to the panel before tics and zoom are computed, so they match the
        // current panel size.
        dp.setSize(this.getSize());
        try {
            // Tic bounds use the smaller of the two sequences' minima and the larger of their
            // maxima, so both fit.
            dp.generateTics(
                    Math.min(dpsA[0].getMinX(), dpsA[1].getMinX()),
                    Math.min(dpsA[0].getMinY(), dpsA[1].getMinY()),
                    Math.max(dpsA[0].getMaxX(), dpsA[1].getMaxX()),
                    Math.max(dpsA[0].getMaxY(), dpsA[1].getMaxY()));
        } catch (MissingPointException ex) {
            // On failure the exception is only logged, and zoomToTics below still runs.
            Logger.getLogger(PanelDiagram.class.getName()).log(Level.SEVERE, null, ex);
        }


        dp.zoomToTics();

    }
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    private GraphSettings graphSet;
    /**
     * Model-derived sequence, rebuilt by recountDiagram and drawn by reviewDiagram.
     */
    private DiscretePointSequence dps;
    static final String ICON = "PanelDiagram.icon";
    static final String NAME = "PanelDiagram.name";

    // Listeners for changes of the gene list
    public void listElementsAdded(ObservableList list, int index, int length) {
        // Registers the panel on each inserted element, from index up to index + length - 1; for
        // example, index 2 and length 3 cover 2, 3 and 4. Each element is cast to
        // FiberGroupGeneInherit.
        for (int i = index; i < length + index; i++) {
            FiberGroupGeneInherit fg = (FiberGroupGeneInherit) list.get(i);
            fg.addPropertyChangeListener(this);
        }
        recountDiagram();
    }

    public void listElementsRemoved(ObservableList list, int index, List oldElements) {
        recountDiagram();
    }

    public void listElementReplaced(ObservableList list, int index, Object oldElement) {
        recountDiagram();
    }

    public void listElementPropertyChanged(ObservableList list, int index) {
        recountDiagram();
    }

    /**
     * Receives property changes from the genes registered in listElementsAdded.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // no recounting while the optimization is running
        if (!app.getOptimSet().isOptimizationRunning()) {
            recountDiagram();
        }
    }

    /**
     * Kept in a field so recountDiagram can detach and reattach this same listener.
     */
    private PropertyChangeListener graphListener;

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // graphSet is assigned here rather than at its declaration, so it is set before the
        // constructor's first recount.
        graphSet = SimBeFraMApp.getApplication().getGraphSet();

        setMinimumSize(new java.awt.Dimension(0, 0));
        setName("Form"); // NOI18N
        // Zero minimum and preferred sizes leave the panel's size entirely up to its container.
        setPreferredSize(new java.awt.Dimension(0, 0));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 363, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 336, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
    // Resizing rebuilds the plane at the new size without recomputing points.
    reviewDiagram();
}//GEN-LAST:event_formComponentResized

}
