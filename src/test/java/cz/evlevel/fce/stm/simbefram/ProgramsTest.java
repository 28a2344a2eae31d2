/*
 * Runs the main methods of several desktop classes directly and checks what they produce.
 * Depending on the class, that is text printed to System.out, a window found by type and title, a
 * chosen colour stored in the application, or a saved genome file. Windows that a main opens are
 * found by polling Window.getWindows(), and the tests dispose them when done.
 */
package cz.evlevel.fce.stm.simbefram;

import static org.junit.jupiter.api.Assertions.*;

import cz.zalvero.simbefram.SimBeFraMProgramsTest;

import java.awt.Color;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.infonode.docking.RootWindow;

import org.junit.jupiter.api.Test;

/** The mains of the desktop program's classes, started without the application. */
class ProgramsTest {

    /**
     * Returns the first showing window of the given type whose title matches exactly.
     */
    static Window showing(Class<? extends Window> type, String title) throws Exception {
        // Polls up to 100 times at 100 ms, about 10 seconds in total, because the window may
        // appear after main has returned.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                // Only JFrame and JDialog titles are compared; any other window gets null, which
                // never equals the title.
                String t = window instanceof JFrame ? ((JFrame) window).getTitle() : window instanceof JDialog ? ((JDialog) window).getTitle() : null;
                if (type.isInstance(window) && window.isShowing() && title.equals(t)) {
                    return window;
                }
            }
            // Sleeps on the test thread between scans so the event thread can build the window.
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    @Test
    void logConverterPrintsItsScale() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, before System.out is restored.
        System.setOut(new PrintStream(buffer, true));
        try {
            LogConverter.main(new String[0]);
        } finally {
            // Restored in finally so a failing main does not leave System.out redirected for later
            // tests.
            System.setOut(out);
        }
        // Checks two lines of the printed scale; the buffer's text is the failure message.
        assertTrue(buffer.toString().contains("0 ->1.0000"), buffer.toString());
        assertTrue(buffer.toString().contains("16 ->24.533"), buffer.toString());
    }

    @Test
    void viewBeamShowsItsWindow() throws Exception {
        ViewBeam.main(new String[0]);
        JFrame frame = (JFrame) showing(JFrame.class, "ViewBeam Test");
        // Disposes the frame so it is not left showing for later tests.
        frame.dispose();
    }

    @Test
    void infoNodePanelShowsEightViews() throws Exception {
        InfoNodePanel.main(new String[0]);
        JFrame frame = (JFrame) showing(JFrame.class, "Dockable with Actions");
        // Takes the frame's first content component as the InfoNodePanel, and that panel's first
        // child as its RootWindow.
        RootWindow root = (RootWindow) ((InfoNodePanel) frame.getContentPane().getComponent(0)).getComponent(0);
        assertEquals(8, countViews(root));
        // Disposed on the event thread and waited for, so the frame is gone before the next test.
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /**
     * Counts leaf Views recursively; a container window adds only what its children add.
     */
    static int countViews(net.infonode.docking.DockingWindow window) {
        if (window instanceof net.infonode.docking.View) {
            return 1;
        }
        int count = 0;
        for (int i = 0; i < window.getChildWindowCount(); i++) {
            count += countViews(window.getChildWindow(i));
        }
        return count;
    }

    @Test
    void dialogColorMainAppliesTheChosenColor() throws Exception {
        DialogColor.main(new String[0]);
        JDialog dialog = (JDialog) showing(JDialog.class, "Color");
        // pressOK must run on the event thread, hence invokeAndWait. The dialog must then be
        // closed and the colour stored in the application's graph settings.
        SwingUtilities.invokeAndWait(() -> SimBeFraMAppTest.pressOK(dialog, Color.ORANGE));
        assertFalse(dialog.isShowing());
        assertEquals(Color.ORANGE, SimBeFraMApp.getApplication().getGraphSet().getDpsColor());
    }

    @Test
    void genomeInheritMainOptimizesThroughTheObservableClasses() throws Exception {
        // Deletes any earlier file so the assertion checks only what this run of main wrote.
        new File("simbefram/genome.xml").delete();
        SimBeFraMGenomeInherit.main(new String[0]);
        SimBeFraMProgramsTest.assertSavedGenomeFitsTheMeasuredCurve();
    }
}
