/*
 * Builds the main window content as a docking layout of eight views, each wrapping one application
 * panel with a title and icon read from the application's resource map. The views are registered
 * in a ViewMap, arranged in a fixed tree of nested splits inside a RootWindow, and styled with a
 * gradient theme plus title-bar properties. The application object from
 * SimBeFraMApp.getApplication() must exist before the constructor runs. The static main sets a
 * look and feel, then schedules createAndShowGUI on the event-dispatching thread, which centres a
 * fixed-size frame holding a new panel.
 */
package cz.evlevel.fce.stm.simbefram;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

import org.jdesktop.application.ResourceMap;

/**
 * Creates the main panel of application
 */
public class InfoNodePanel extends JPanel {

    /**
     * The array index is each view's id in the ViewMap and its reference in the split tree below,
     * so the order of these eight slots must stay in step with both.
     */
    private View views[] = new View[8];
    /**
     * Used by createAndShowGUI both to size the frame and to centre it on screen.
     */
    public static final int FRAME_WIDTH = 600;
    public static final int FRAME_HEIGHT = 450;

    public InfoNodePanel() {
        initComponent();
    }

    private void initComponent() {
        ResourceMap r = SimBeFraMApp.getApplication().getContext().getResourceMap();

        setLayout(new BorderLayout());

        ViewMap viewMap = new ViewMap();

        views[0] = new View(r.getString("PanelTableFG.name"), r.getIcon("PanelTable.icon"), new PanelTableFG());
        views[1] = new View(r.getString("PanelEdit.name"), r.getIcon("PanelEdit.icon"), new PanelEdit());
        views[2] = new View(r.getString("PanelGeometry.name"), r.getIcon("PanelGeometry.icon"), new PanelGeometry());
        views[3] = new View(r.getString("PanelDiagram.name"), r.getIcon("PanelDiagram.icon"), new PanelDiagram());
        views[4] = new View(r.getString("PanelGraphSettings.name"), r.getIcon("PanelGraphSettings.icon"), new PanelGraphSettings());
        views[5] = new View(r.getString("PanelCrossSection.name"), r.getIcon("PanelCrossSection.icon"), new PanelCrossSection());
        views[6] = new View(r.getString("PanelOptimization.name"), r.getIcon("PanelOptimization.icon"), new PanelOptimization());
        views[7] = new View(r.getString("PanelTableFGG.name"), r.getIcon("PanelTable.icon"), new PanelTableFGG());

        // A zero minimum size lets a split divider shrink a view to nothing, and disabling close
        // keeps all eight views in the layout.
        for (int i = 0; i < views.length; i++) {
            viewMap.addView(i, views[i]);
            views[i].setMinimumSize(new Dimension(0, 0));
            views[i].getWindowProperties().setCloseEnabled(false);
        }

        RootWindow rootWindow = DockingUtil.createRootWindow(viewMap, true);

        add(rootWindow);

        // Worked shares: the left column takes 75% of the width, and its top 35% holds the two
        // tables at 50% each. Its bottom 65% gives the diagram 65% of its width, and the rest goes
        // 40% cross section over 60% graph settings. In the right 25%, geometry takes the top 18%,
        // then the edit panel 30% over optimization 70% of the remainder.
        rootWindow.setWindow(new SplitWindow(true, 0.75f,
                // left part of main dock
                new SplitWindow(false, 0.35f,
                // both tables
                new SplitWindow(false, 0.5f, views[0], views[7]),
                // fiber diagram and crossSection + graphSettings
                new SplitWindow(true, 0.65f, views[3],
                // graph settings + cross Section
                new SplitWindow(false, 0.4f, views[5], views[4]))),
                // right part of main dock
                // geometry + edit panel + optimization
                new SplitWindow(false, 0.18f, views[2], new SplitWindow(false, 0.3f, views[1], views[6]))));


        // Only the diagram view gets maximize explicitly enabled here.
        views[3].getWindowProperties().setMaximizeEnabled(true);

        rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);
        DockingWindowsTheme theme = new ShapedGradientDockingTheme();
        // The theme's root properties become a super object, so settings not set on this root
        // window are taken from the theme.
        rootWindow.getRootWindowProperties().addSuperObject(theme.getRootWindowProperties());
        // Always use a title bar style
        RootWindowProperties titleBarStyleProperties = PropertiesUtil.createTitleBarStyleRootWindowProperties();
        rootWindow.getRootWindowProperties().addSuperObject(titleBarStyleProperties);
    }

    public static void createAndShowGUI() {
        JFrame frame = new JFrame("Dockable with Actions");
        JComponent comp;
        frame.add(comp = new InfoNodePanel());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame; on a 1920x1080 screen this gives (1920-600)/2 = 660 and (1080-450)/2
        // = 315.
        frame.setLocation((screenSize.width - FRAME_WIDTH) / 2, (screenSize.height - FRAME_HEIGHT) / 2);
        frame.setSize(FRAME_WIDTH, FRAME_HEIGHT);
        comp.setSize(frame.getSize());

        frame.setVisible(true);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // If this look and feel cannot be loaded, the exception is caught, a message is
            // printed and the default look and feel stays in place.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
        } catch (Exception e) {
            System.err.println("Look and feel not set");
        }
        // Schedule a job for the event-dispatching thread:
        // creating and showing this application's GUI.
        Runnable doCreateAndShowGUI = new Runnable() {

            public void run() {
                createAndShowGUI();
            }
        };
        SwingUtilities.invokeLater(doCreateAndShowGUI);
    }
}
