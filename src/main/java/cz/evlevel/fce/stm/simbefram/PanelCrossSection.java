/*
 * Shows a CrossSectionVisualization filling the panel and repaints it whenever the application
 * model's fiber group list reports an added, removed, replaced or changed element. Property change
 * events trigger the same repaint. Repainting is skipped while the optimization settings report a
 * running optimization.
 */
package cz.evlevel.fce.stm.simbefram;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * Shows the cross section with all the fibers.
 */
public class PanelCrossSection extends JPanel implements ObservableListListener, PropertyChangeListener {

    static final String ICON = "PanelCrossSection.icon";
    static final String NAME = "PanelCrossSection.name";
    CrossSectionVisualization cs = new CrossSectionVisualization();

    public PanelCrossSection() {
        initComponents();
        // initComponents installs a GroupLayout, and this line replaces it with a BorderLayout, so
        // the visualization added next fills the whole panel.
        this.setLayout(new BorderLayout());
        this.add(cs);
        app.getSimbeframGenome().getModel().getFiberGroupList().addObservableListListener(this);
    }

    /**
     * Each list callback and propertyChange route through here; no repaint is queued while
     * optimization runs.
     */
    private void refreshCS() {
        if (!app.getOptimSet().isOptimizationRunning()) {
            cs.repaint();
        }
    }

    @Override
    public void listElementsAdded(ObservableList list, int index, int length) {
        refreshCS();
    }

    @Override
    public void listElementsRemoved(ObservableList list, int index, List oldElements) {
        refreshCS();
    }

    @Override
    public void listElementReplaced(ObservableList list, int index, Object oldElement) {
        refreshCS();
    }

    @Override
    public void listElementPropertyChanged(ObservableList list, int index) {
        refreshCS();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        refreshCS();
    }

    private void initComponents() {
        // Zero minimum and preferred sizes let the docking split shrink this panel freely.
        setMinimumSize(new Dimension(0, 0));
        setName("Form");
        setPreferredSize(new Dimension(0, 0));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 58, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 55, Short.MAX_VALUE));
    }
    /**
     * Instance initializers run before the constructor body, so this is set when the constructor
     * registers the list listener.
     */
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
}
