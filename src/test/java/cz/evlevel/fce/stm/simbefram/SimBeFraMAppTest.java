/*
 * Drives the whole desktop application end to end. @BeforeAll runs SimBeFraMApp.main once, and
 * @BeforeEach resets to an empty model with no undo history, so all tests share one running
 * application and its windows. Helpers run work on the event dispatch thread, poll conditions,
 * search component trees, fire named actions and answer modal choosers and option panes. Together
 * they cover file save, open and export, target import, undo and redo of gene edits, the
 * optimization run, panel edits and the diagram's colours.
 */
package cz.evlevel.fce.stm.simbefram;

import static org.junit.jupiter.api.Assertions.*;

import cz.zalvero.discretepointsequence.DiscretePointSequence;
import cz.zalvero.drawable.DrawingPlaneArray;
import cz.zalvero.simbefram.FiberGroupGene;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.infonode.docking.View;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/** The desktop program started as the README starts it; needs a display (xvfb-run). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SimBeFraMAppTest {

    /**
     * With the PER_CLASS lifecycle one test instance serves all tests, so the app and view set
     * once in start() stay valid.
     */
    SimBeFraMApp app;
    SimBeFraMView view;
    @TempDir Path dir;

    /**
     * Runs call on the event thread and waits for it, so it must not itself be called from that
     * thread, where invokeAndWait throws. A Runnable cannot throw the Callable's checked
     * exception, so the exception is caught there and rethrown in the test thread.
     */
    static <T> T edt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Evaluates the condition on the event thread up to 200 times, 100 ms apart, about 20
        // seconds. It then asserts once more, so a timeout fails the test instead of passing
        // silently.
        for (int i = 0; i < 200 && !edt(condition); i++) {
            Thread.sleep(100);
        }
        assertTrue(edt(condition));
    }

    /**
     * Depth-first search of all descendants. A match that is a container is searched too, so
     * nested matches are returned after their parent.
     */
    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Waits until actionPerformed returns, so it suits only actions that open no modal dialog;
     * such a dialog would block the test thread with no one to answer it.
     */
    void action(String name) throws Exception {
        edt(() -> {
            view.getContext().getActionMap(view).get(name).actionPerformed(new ActionEvent(this, 0, name));
            return null;
        });
    }

    /** Starts an action that opens modal dialogs, which the test then answers. */
    void start(String name) {
        // invokeLater returns at once, leaving the test thread free to find and answer the dialog
        // while the action waits on it.
        SwingUtilities.invokeLater(() -> view.getContext().getActionMap(view).get(name).actionPerformed(new ActionEvent(this, 0, name)));
    }

    /**
     * Looks inside every showing JDialog. If several contain the type, the match in the last
     * window scanned is kept.
     */
    static <T extends Component> T showing(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<T>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !find(w, type).isEmpty()) {
                    found.set(find(w, type).get(0));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static void choose(File file) throws Exception {
        // Waits until a chooser appears in a showing dialog; start must have been called first.
        JFileChooser chooser = showing(JFileChooser.class);
        edt(() -> {
            chooser.setSelectedFile(file);
            // approveSelection closes the chooser as if its approve button were pressed, and the
            // waiting action resumes with the selected file.
            chooser.approveSelection();
            return null;
        });
        edt(() -> null); // the action goes on once the dialog is closed
    }

    static void answer(int option) throws Exception {
        JOptionPane pane = showing(JOptionPane.class);
        edt(() -> {
            // Setting the pane's value closes its dialog with that option, as pressing the
            // matching button would.
            pane.setValue(option);
            return null;
        });
        // An empty round trip on the event thread, so the action has handled the answer before the
        // test continues.
        edt(() -> null);
    }

    /**
     * Read on the event thread, where the view changes the actions' enabled state.
     */
    boolean enabled(String name) throws Exception {
        return edt(() -> view.getContext().getActionMap(view).get(name).isEnabled());
    }

    @BeforeAll
    void start() throws Exception {
        // The wait polls until Application.getInstance() is a SimBeFraMApp whose main frame is
        // showing; only then are the app and view read.
        SimBeFraMApp.main(new String[0]);
        waitFor(() -> Application.getInstance() instanceof SimBeFraMApp && SimBeFraMApp.getApplication().getMainFrame().isShowing());
        app = SimBeFraMApp.getApplication();
        view = (SimBeFraMView) app.getMainView();
    }

    /** An empty model with no unsaved edits, so New asks nothing. */
    @BeforeEach
    void newModel() throws Exception {
        // No dialog can open here, so the synchronous edt helper is enough.
        edt(() -> {
            // a new name clears the undo history, as Save does
            app.getSimbeframGenome().setName("saved " + System.nanoTime());
            // The rename above leaves no unsaved edits, so New asks nothing and can run
            // synchronously.
            view.newSimbefram();
            return null;
        });
    }

    /**
     * Every gene built here has size 1.0 and the same other values; only the name and the
     * break-line flag differ. Passing 1 gives a gene whose isBreakLine() is true, as the
     * save-and-open test checks.
     */
    FiberGroupGeneInherit gene(String name, int breakLine) {
        return new FiberGroupGeneInherit(name, 1.0, 3e10, 3e6, 3, breakLine);
    }

    /** Imports simbefram/ld.txt through Import, answering Yes to try again after each wrong file. */
    DiscretePointSequence importTarget(File... wrong) throws Exception {
        // Each wrong file is chosen, its error answered Yes to choose again, and the chooser then
        // comes back for the next file.
        start("importFromFile");
        for (File file : wrong) {
            choose(file);
            answer(JOptionPane.YES_OPTION);
        }
        // A relative path, so the tests must run from the directory that holds simbefram/ld.txt.
        choose(new File("simbefram/ld.txt"));
        // Returns the target the import stored in the genome, read on the event thread.
        return edt(() -> app.getSimbeframGenome().getTarget());
    }

    @Test
    void startShowsMenusToolbarStatusBarAndEightViews() throws Exception {
        // The title has no file name in brackets while the model is unsaved.
        assertEquals("SimBeFraM", edt(() -> view.getFrame().getTitle()));
        JMenuBar menuBar = view.getMenuBar();
        assertEquals("File", menuBar.getMenu(0).getText());
        assertEquals("Edit", menuBar.getMenu(1).getText());
        assertEquals("Help", menuBar.getMenu(2).getText());
        assertEquals("New", menuBar.getMenu(0).getItem(0).getText());
        assertTrue(view.getStatusBar().isShowing());
        // All eight docking Views in the main component must hold a JPanel that is showing.
        List<View> views = find(view.getComponent(), View.class);
        assertEquals(8, views.size());
        for (View v : views) {
            // The view's title is the failure message, naming the view that failed.
            assertTrue(v.getComponent() instanceof javax.swing.JPanel, v.getTitle());
            assertTrue(v.getComponent().isShowing(), v.getTitle());
        }
    }

    @Test
    void newSaveOpenAndExport() throws Exception {
        // The file that saving "model" is expected to produce, after the extension is added.
        File file = dir.resolve("model.xml").toFile();
        edt(() -> {
            app.getSimbeframGenome().getGeneList().add(gene("A", 1));
            app.getSimbeframGenome().getGeneList().add(gene("B", 0));
            // The modulus set here is the value the reopened file must restore later.
            app.getSimbeframGenome().getProbabilityMap().setModulus(0.02);
            return null;
        });
        // Save is disabled for a model without a file, here and again after New.
        assertFalse(enabled("saveSimbefram"));
        start("saveAsSimbefram");
        // a file that cannot be written is reported, and the chooser asks again
        choose(dir.resolve("missing/model").toFile());
        // OK dismisses the report, and the chooser comes back.
        answer(JOptionPane.OK_OPTION);
        // Choosing "model" writes model.xml, so the chooser appends the extension.
        choose(dir.resolve("model").toFile());
        assertTrue(file.exists());
        // After saving, the title shows the file's path in brackets.
        assertEquals("SimBeFraM [" + file.getPath() + "]", edt(() -> view.getFrame().getTitle()));
        // Saving clears the undo history.
        assertFalse(enabled("undo"));

        // Save by its shortcut
        assertTrue(edt(() -> {
            // An edit first, so the shortcut has something to save. processKeyBindings returns
            // true only when a binding consumed the menu-shortcut+S press.
            app.getSimbeframGenome().getModel().setWidth(0.05);
            JRootPane root = view.getFrame().getRootPane();
            return SwingUtilities.processKeyBindings(new KeyEvent(root, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), KeyEvent.VK_S, KeyEvent.CHAR_UNDEFINED));
        }));
        // Saving by the shortcut also clears the undo history.
        assertFalse(enabled("undo"));

        action("newSimbefram");
        assertEquals(0, app.getSimbeframGenome().getGeneList().size());
        // New restores the default geometry: width 0.1 and span 0.5.
        assertEquals(0.1, app.getSimbeframGenome().getModel().getWidth());
        assertEquals(0.5, app.getSimbeframGenome().getModel().getSpan());
        assertEquals("SimBeFraM", edt(() -> view.getFrame().getTitle()));
        assertFalse(enabled("saveSimbefram"));

        edt(() -> {
            // Two edits that make the model unsaved, so Open asks before discarding them.
            app.getSimbeframGenome().getProbabilityMap().setModulus(0.5);
            app.getSimbeframGenome().getModel().setHeight(0.2);
            return null;
        });
        // unsaved edits: Open asks first, and No discards them
        start("openSimbefram");
        answer(JOptionPane.NO_OPTION);
        choose(file);
        // Genes reload in file order and keep their break line. Width and modulus come back as
        // saved, not as the discarded edits.
        assertEquals(List.of("A", "B"), app.getSimbeframGenome().getGeneList().stream().map(FiberGroupGene::getName).toList());
        assertTrue(app.getSimbeframGenome().getGeneList().get(0).isBreakLine());
        assertEquals(0.05, app.getSimbeframGenome().getModel().getWidth());
        assertEquals(0.02, app.getSimbeframGenome().getProbabilityMap().getModulus());
        // One fiber group per loaded gene.
        assertEquals(2, app.getSimbeframGenome().getModel().getFiberGroupCount());
        assertEquals("SimBeFraM [" + file.getPath() + "]", edt(() -> view.getFrame().getTitle()));
        // The first exit listener allows exit, so the opened model counts as unmodified.
        assertTrue(edt(() -> app.getExitListeners()[0].canExit(null)));
        // opening the same file again leaves nothing to undo
        start("openSimbefram");
        choose(file);
        // Opening the same file again leaves undo disabled.
        assertFalse(enabled("undo"));

        // Exports the model's curve; choosing "curve" writes curve.txt.
        start("exportDps");
        choose(dir.resolve("curve").toFile());
        DiscretePointSequence curve = edt(() -> {
            DiscretePointSequence exported = new DiscretePointSequence();
            // parseFile runs inside edt so its IOException returns through the Callable.
            exported.parseFile(dir.resolve("curve.txt").toString());
            return exported;
        });
        assertTrue(curve.getPointCount() > 10);
        // The exported y must match the model's loading force at the same x; the sixth point is
        // sampled.
        assertEquals(app.getSimbeframGenome().getModel().getLoadingForce(curve.getValueX(5)), curve.getValueY(5), 1e-6);
    }

    @Test
    void importedTargetEnablesTheOptimization() throws Exception {
        edt(() -> {
            DiscretePointSequence onePoint = new DiscretePointSequence();
            // A one-point target leaves Start disabled.
            onePoint.addPoint(0, 0);
            app.getSimbeframGenome().setTarget(onePoint);
            return null;
        });
        assertFalse(enabled("optimizationStart"));
        File wrong = dir.resolve("wrong.txt").toFile();
        // The second line is not numeric, so the import reports wrong data and importTarget
        // answers Yes to choose again.
        java.nio.file.Files.writeString(wrong.toPath(), "0 0\nx y\n");
        DiscretePointSequence ld = importTarget(wrong);
        // ld.txt holds 40 points.
        assertEquals(40, ld.getPointCount());
        assertTrue(enabled("optimizationStart"));
        // Importing sets the graph from the target: 100 max points, a distance of maxX/40 and a
        // plot range of 1.2·maxX. For example, maxX 0.002 gives a distance of 0.00005 and a range
        // of 0.0024.
        assertEquals(100, app.getGraphSet().getMaxPoints());
        assertEquals(ld.getMaxX() / 40, app.getGraphSet().getDistance(), 1e-12);
        assertEquals(ld.getMaxX() * 1.2, app.getGraphSet().getMaxX(), 1e-12);
        edt(() -> {
            // A zero span disables Start again, even with a valid target.
            app.getSimbeframGenome().getModel().setSpan(0);
            return null;
        });
        assertFalse(enabled("optimizationStart"));
    }

    @Test
    void groupEditsUndoAndRedo() throws Exception {
        // The first JTable inside the gene panel and inside the group panel; the tables are read
        // on the event thread.
        JTable genes = find(find(view.getComponent(), PanelTableFGG.class).get(0), JTable.class).get(0);
        JTable groups = find(find(view.getComponent(), PanelTableFG.class).get(0), JTable.class).get(0);
        // newGroup adds one gene and one fiber group row. Delete stays disabled because no row is
        // selected yet.
        action("newGroup");
        assertEquals(1, app.getSimbeframGenome().getGeneList().size());
        assertEquals(1, (int) edt(() -> genes.getRowCount()));
        assertEquals(1, (int) edt(() -> groups.getRowCount()));
        assertFalse(enabled("deleteGroup"));

        FiberGroupGeneInherit first = (FiberGroupGeneInherit) app.getSimbeframGenome().getGeneList().get(0);
        String name = first.getName();
        double size = first.getSize();
        edt(() -> {
            // Selecting the row makes that gene the genome's selected one, which enables Copy.
            genes.setRowSelectionInterval(0, 0);
            // New group draws its break line at random; start from one and no history, as after Save
            first.setBreakLine(true);
            // The rename clears the history, so the break-line change above cannot be undone.
            app.getSimbeframGenome().setName("saved " + System.nanoTime());
            return null;
        });
        assertSame(first, app.getSimbeframGenome().getSelectedFGG());
        assertTrue(enabled("copyGroup"));
        action("copyGroup");
        action("divideGroup");
        // After Copy and Divide the list reads nameT, nameB, name. The selected gene is split into
        // two halves; the second half has size/2 and the break line.
        assertEquals(List.of(name + "T", name + "B", name), app.getSimbeframGenome().getGeneList().stream().map(FiberGroupGene::getName).toList());
        assertEquals(size / 2, app.getSimbeframGenome().getGeneList().get(1).getSize(), 1e-6);
        assertTrue(app.getSimbeframGenome().getGeneList().get(1).isBreakLine());
        // The group table follows the gene list: three rows.
        assertEquals(3, (int) edt(() -> groups.getRowCount()));
        // a copy of the model has groups of its own
        SimBeFraMInherit copy = edt(() -> (SimBeFraMInherit) app.getSimbeframGenome().getModel().clone());
        edt(() -> {
            copy.clearFiberGroupCollection();
            return null;
        });
        // The table keeps three rows after the clone's groups are cleared.
        assertEquals(3, (int) edt(() -> groups.getRowCount()));
        edt(() -> {
            app.getSimbeframGenome().getModel().setHeight(0.2);
            return null;
        });
        // Column 2 of the third row shows the new height, so the group table follows model edits.
        assertEquals(0.2, (double) edt(() -> groups.getValueAt(2, 2)), 1e-9);

        // The first undo reverts only the height. first still carries Divide's changes, including
        // no break line.
        action("undo");
        assertEquals(0.1, app.getSimbeframGenome().getModel().getHeight());
        assertFalse(first.isBreakLine());
        // Four more undos take back Divide as four separate edits. That leaves the copy's two rows
        // and first's original name, size and break line.
        action("undo");
        action("undo");
        action("undo");
        action("undo");
        assertEquals(2, (int) edt(() -> genes.getRowCount()));
        assertEquals(name, first.getName());
        assertEquals(size, first.getSize(), 1e-6);
        assertTrue(first.isBreakLine());
        // Redo replays the last undone edit, which halves first's size again.
        action("redo");
        assertEquals(size / 2, first.getSize(), 1e-6);
        action("undo");
        action("undo");
        assertEquals(1, (int) edt(() -> genes.getRowCount()));
        // Undoing that edit and then the copy leaves no history before the rename, while redo
        // still holds the undone edits.
        assertFalse(enabled("undo"));
        assertTrue(enabled("redo"));

        edt(() -> {
            genes.setRowSelectionInterval(0, 0);
            return null;
        });
        // Deleting the only gene empties both tables, and Delete is disabled again with nothing
        // selected.
        action("deleteGroup");
        assertEquals(0, app.getSimbeframGenome().getGeneList().size());
        assertEquals(0, (int) edt(() -> groups.getRowCount()));
        assertFalse(enabled("deleteGroup"));

        // genes removed together come back together, and a replaced gene is undone and redone
        List<FiberGroupGene> list = app.getSimbeframGenome().getGeneList();
        FiberGroupGeneInherit d = gene("D", 0);
        edt(() -> {
            list.addAll(List.of(gene("A", 0), gene("B", 0), gene("C", 0)));
            // One undo reverses the whole clear and restores all three genes, not just one.
            list.clear();
            return null;
        });
        action("undo");
        assertEquals(List.of("A", "B", "C"), list.stream().map(FiberGroupGene::getName).toList());
        edt(() -> {
            // set and setSize are recorded as separate edits. Undo reverts the size first, then
            // the replacement, and redo puts back the same d object.
            list.set(1, d);
            d.setSize(0.5);
            return null;
        });
        action("undo");
        assertEquals(1.0, d.getSize());
        action("undo");
        assertEquals(List.of("A", "B", "C"), list.stream().map(FiberGroupGene::getName).toList());
        action("redo");
        assertSame(d, list.get(1));
        action("undo");
        // The last undo removes only C, so addAll was recorded as one edit per gene, unlike clear.
        action("undo");
        assertEquals(List.of("A", "B"), list.stream().map(FiberGroupGene::getName).toList());
    }

    @Test
    void optimizationRunsShowsFitnessAndStops() throws Exception {
        importTarget();
        edt(() -> {
            // A ten-minute total, so the status bar counts down from ten minutes.
            app.getOptimSet().setTotalTime(10);
            app.getOptimSet().setTotalUnit("minutes");
            app.getOptimSet().setRefreshTime(1);
            return null;
        });
        action("optimizationStart");
        // Start is asynchronous, so the test waits for the running flag.
        waitFor(() -> app.getOptimSet().isOptimizationRunning());
        assertTrue(enabled("optimizationStop"));
        assertFalse(enabled("optimizationStart"));
        waitFor(() -> app.getOptimSet().getGaModel() != null && app.getOptimSet().getFitness() != null);
        // parseDouble throws if the fitness text is not a number, failing the test.
        Double.parseDouble(app.getOptimSet().getFitness());
        JLabel status = find(view.getStatusBar(), JLabel.class).get(0);
        // The remaining time drops below ten minutes, so it shows "09:" soon after the start.
        waitFor(() -> status.getText().startsWith("Remaining time 09:"));

        action("optimizationStop");
        waitFor(() -> !app.getOptimSet().isOptimizationRunning());
        // Stopping is asynchronous: the running flag clears, and later the view marks the
        // optimization done.
        waitFor(() -> view.isOptimizationDone());
        // Replace becomes available once a run is done.
        assertTrue(enabled("modelReplace"));
        assertTrue(enabled("optimizationStart"));
        assertTrue(app.getOptimSet().getGaModel().getGeneList().size() > 0);

        start("modelReplace");
        answer(JOptionPane.YES_OPTION);
        // After Replace is answered Yes, the genome's genes equal the optimized model's. The
        // snapshot is copied on the event thread.
        assertEquals(app.getOptimSet().getGaModel().getGeneList(), edt(() -> List.copyOf(app.getSimbeframGenome().getGeneList())));
    }

    static javax.swing.JTextField field(Container panel, String name) {
        // Finds a text field by its component name; get() throws NoSuchElementException when no
        // field matches.
        return find(panel, javax.swing.JTextField.class).stream().filter(f -> name.equals(f.getName())).findFirst().get();
    }

    @Test
    void editAndGeometryPanelsWriteThroughTheSetters() throws Exception {
        PanelEdit edit = find(view.getComponent(), PanelEdit.class).get(0);
        PanelGeometry geometry = find(view.getComponent(), PanelGeometry.class).get(0);
        FiberGroupGeneInherit gene = gene("A", 0);
        // The edit fields are disabled while no gene is selected.
        assertFalse(edt(() -> field(edit, "sizeText").isEnabled()));
        edt(() -> {
            app.getSimbeframGenome().getGeneList().add(gene);
            app.getSimbeframGenome().setSelectedFGG(gene);
            return null;
        });
        // Selecting the gene fills the edit panel with its values.
        assertEquals("A", edt(() -> field(edit, "nameText").getText()));
        edt(() -> {
            field(edit, "sizeText").setText("0.5");
            // postActionEvent commits the text as pressing Enter would, and the panel writes it
            // through the setters.
            field(edit, "sizeText").postActionEvent();
            field(geometry, "widthText").setText("0.04");
            field(geometry, "widthText").postActionEvent();
            return null;
        });
        assertEquals(0.5, gene.getSize(), 1e-6);
        assertEquals(0.04, app.getSimbeframGenome().getModel().getWidth());
        // Setting the width also sets the first fiber group's CRight to 0.04.
        assertEquals(0.04, app.getSimbeframGenome().getModel().getFiberGroup(0).getCRight(), 1e-12);
        action("undo");
        // Undo reverts the width, and the geometry field shows 0.1 again.
        assertEquals("0.1", edt(() -> field(geometry, "widthText").getText()));
    }

    int pixels(Color color) throws Exception {
        return edt(() -> {
            PanelDiagram diagram = find(view.getComponent(), PanelDiagram.class).get(0);
            DrawingPlaneArray plane = find(diagram, DrawingPlaneArray.class).get(0);
            // Paints the plane into an offscreen RGB image of its current size and counts pixels
            // exactly equal to the colour; only exact matches count.
            BufferedImage image = new BufferedImage(plane.getWidth(), plane.getHeight(), BufferedImage.TYPE_INT_RGB);
            plane.paint(image.createGraphics());
            int count = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    count += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
                }
            }
            return count;
        });
    }

    /** Sets the chooser's colour and presses OK; call on the event thread. */
    static void pressOK(JDialog dialog, Color color) {
        // Sets the dialog's first JColorChooser, then clicks every button labelled OK.
        find(dialog.getContentPane(), javax.swing.JColorChooser.class).get(0).setColor(color);
        for (AbstractButton button : find(dialog.getContentPane(), JButton.class)) {
            if ("OK".equals(button.getText())) {
                button.doClick();
            }
        }
    }

    void chooseColor(String key, Color color) throws Exception {
        edt(() -> {
            // Builds a DialogColor for the given key, which selects the colour it sets (dps,
            // target or gadps here), and presses OK with the colour.
            pressOK(new DialogColor(app.getMainFrame(), false, key), color);
            return null;
        });
    }

    @Test
    void graphSettingsAndColorDialogsChangeTheDiagram() throws Exception {
        importTarget();
        edt(() -> {
            app.getSimbeframGenome().getGeneList().add(gene("A", 0));
            return null;
        });
        chooseColor("dps", Color.GREEN);
        chooseColor("target", Color.MAGENTA);
        chooseColor("gadps", Color.BLUE);
        assertEquals(Color.GREEN, app.getGraphSet().getDpsColor());
        assertEquals(Color.BLUE, app.getOptimSet().getGaDpsColor());
        // The model curve and the target each draw in their chosen colours.
        assertTrue(pixels(Color.GREEN) > 0);
        assertTrue(pixels(Color.MAGENTA) > 0);

        edt(() -> {
            app.getGraphSet().setDpsVisible(false);
            return null;
        });
        // Hiding the model curve removes every green pixel, while the target stays drawn.
        assertEquals(0, pixels(Color.GREEN));
        assertTrue(pixels(Color.MAGENTA) > 0);

        // a target reaching below the model's curve stays in view
        DiscretePointSequence below = new DiscretePointSequence();
        below.addPoint(-0.0001, -500);
        below.addPoint(0.0005, 3000);
        assertTrue(edt(() -> {
            app.getSimbeframGenome().setTarget(below);
            DrawingPlaneArray plane = find(find(view.getComponent(), PanelDiagram.class).get(0), DrawingPlaneArray.class).get(0);
            // The screen position of the lowest target point must lie within the plane's width and
            // height.
            int x = plane.getScreenCoordX(-0.0001);
            int y = plane.getScreenCoordY(-500);
            return x >= 0 && x < plane.getWidth() && y >= 0 && y < plane.getHeight();
        }));
    }

    @Test
    void aboutShowsTheDialog() throws Exception {
        action("showAboutBox");
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof SimBeFraMAboutBox && w.isShowing()) {
                    // The dialog counts as shown once one of its labels holds SimBeFraM's version
                    // text.
                    return find((JDialog) w, JLabel.class).stream().anyMatch(l -> cz.zalvero.simbefram.SimBeFraM.getVersion().equals(l.getText()));
                }
            }
            return false;
        });
        edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof SimBeFraMAboutBox) {
                    // The dialog's only button is Close. Clicking it runs closeAboutBox, which
                    // disposes the dialog before the assertion.
                    find((JDialog) w, JButton.class).get(0).doClick();
                    assertFalse(w.isShowing());
                }
            }
            return null;
        });
    }
}
