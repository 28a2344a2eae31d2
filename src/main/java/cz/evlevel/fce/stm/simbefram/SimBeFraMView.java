/*
 * Builds and drives the main application window: it lays out a toolbar, menus and status bar
 * around an InfoNodePanel, and binds every button and menu item to an @Action method of this view.
 * Bound boolean properties (selected, optimizationReady, saveEnabled, undoEnabled, redoEnabled,
 * optimizationRunning, optimizationDone) gate those actions through enabledProperty. Listeners on
 * the application's genome, its OptimSet and the UndoMonitor set them. File actions load, save,
 * import and export through the genome and graph settings held by the shared SimBeFraMApp.
 * Optimization runs as OptimizeTask, a background Task that evolves a clone of the genome with GA
 * and reports progress and fitness. modelReplace then copies the best genes back into the edited
 * genome once the user confirms.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.discretepointsequence.DiscretePointSequence;
import cz.zalvero.discretepointsequence.MissingPointException;
import cz.zalvero.ga.GA;
import cz.zalvero.simbefram.SimBeFraMGenome;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.TaskMonitor;

/**
 * Hlavní okno aplikace SimBeFraM:
 * Obsahuje obsáhlé menu, panel s hlavními tlačítky a instanci třídy <code>InfoNodePanel</code>.
 * V menu je funkce třeba Uložit a jiné, stejně jako klávesové zkratky z nich. V panelu je víceméně stejná funkce
 * jen pomocí tlačítek. Hlavním účelem panelu je manipulovat s daty zobrazenými v instanci <code>InfoNodePanel</code>.
 * Dále je zde vykreslována aktuální úspěšnost optimalizace, popřípadě je ovládána a vyvolávána samotná rutina optimalizace.
 *
 * @see javax.swing
 * @see org.jdesktop.application
 *
 */
public class SimBeFraMView extends FrameView {

    /**
     * <code>true</code> pokud jakákoliv skupina vláken je vybrána. Aktuálně v seznamu <code>InfoNodePanel</code>
     */
    private boolean selected;
    /**
     * Property name fired by setSelected; the string must stay equal to the enabledProperty
     * "selected" used by deleteGroup, copyGroup and divideGroup, or those actions would never be
     * re-enabled.
     */
    public static final String PROP_SELECTED = "selected";

    /**
     * <code>true</code> pokud je vše připraveno pro výpočet optimalizace
     */
    private boolean optimizationReady;
    /**
     * Property name fired by setOptimizationReady; it matches the enabledProperty of
     * optimizationStart, so the start button follows the OptimSet readiness flag.
     */
    public static final String PROP_OPTIMIZATIONREADY = "optimizationReady";


    /**
     * The field app is assigned by its initializer after super returns and before the rest of this
     * body runs, so initComponents and the listener setup can already reach the application's
     * genome and settings through it.
     */
    public SimBeFraMView(SingleFrameApplication app) {
        super(app);

        // Must run first: it creates the UndoMonitor um that initUndoAndRedoListeners subscribes
        // to, and the status labels and progress bar the timers and TaskMonitor listener below
        // write to.
        initComponents();
        
        //Inicializuje naslouchání na zmenu dat
        initUndoAndRedoListeners();
        // Sets the initial title once, because the title listener only reacts to later "name"
        // changes of the genome.
        titleUpdate();
        initTitleListener();
        initSelectedListener();
        initOptimSetListener();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // The timeout comes from the resource map; getInteger on a missing key would leave nothing
        // to unbox, so the properties file must define it.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // One-shot timer: each status message restarts it, so the text is cleared one timeout
        // after the most recent message, not after the first.
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Loads frames StatusBar.busyIcons[0] to [14]; the count comes from the busyIcons array
        // length, so the resource file must provide that many keys.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Advances the animation frame and wraps around, e.g. with 15 icons index 14
                // becomes (14 + 1) % 15 = 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // progress bar and status message follow the running tasks of the application
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // The TaskMonitor follows the application's foreground task, which is the OptimizeTask
        // returned by optimizationStart, and mirrors its lifecycle into the status bar.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                // Starts the busy animation only if it is not already running, so a second
                // "started" event does not reset the frame; the bar stays indeterminate until the
                // first progress value arrives.
                if ("started".equals(propertyName)) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    // On completion the animation stops, the idle icon returns and the bar is
                    // hidden and reset to 0 for the next run.
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    // A null message is shown as an empty label; restarting the timer makes any
                    // message disappear after the configured timeout.
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // A progress event switches the bar from indeterminate to determinate;
                    // OptimizeTask reports values in the range 0 to 100.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
    }

    /**
     * Otevře okno o aplikaci
     */
    @Action
    public void showAboutBox() {
        // The dialog is created lazily on first use and then kept, so later calls only show the
        // same instance again, centred on the main frame from the first call.
        if (aboutBox == null) {
            JFrame mainFrame = SimBeFraMApp.getApplication().getMainFrame();
            aboutBox = new SimBeFraMAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        SimBeFraMApp.getApplication().show(aboutBox);
    }

    /**
     * Metoda oznamující uživateli že model nebyl uložen a je to vyžadováno.
     * Při Anuluj vrátí false.
     */
    protected boolean confirmDiscardModel() throws HeadlessException {
        // undoEnabled is used as the "model has unsaved edits" indicator: with nothing to undo the
        // method returns true without asking. On Yes (OK_OPTION has the same value as YES_OPTION
        // in JOptionPane) it saves under the current name when one exists, otherwise through Save
        // As. The return value tells callers whether they may discard the model.
        if (undoEnabled) {
            int option = JOptionPane.showConfirmDialog(getFrame(), getResourceMap().getString("closeModel.closeMessage"), getResourceMap().getString("closeModel.closeTitle"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (option == JOptionPane.OK_OPTION) {
                // saveEnabled is true only while the genome has a name, so the plain save path
                // always has a file to write to.
                if (isSaveEnabled()) {
                    if (saveSimbefram()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // A cancelled Save As dialog returns false here, which aborts the caller's
                    // open or new operation.
                    if (saveAsSimbefram()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (option == JOptionPane.NO_OPTION) {
                return true;
            } else if (option == JOptionPane.CANCEL_OPTION) {
                return false;
            }
        } else {
            return true;
        }
        // Reached when the dialog is closed by the window button (CLOSED_OPTION); that is treated
        // like Cancel.
        return false;
    }

    /**
     * Naslouchá změně jména modelu. Aktualizuje titulek okna a podle toho, zda má model jméno,
     * povolí nebo zakáže uložení.
     */
    private void initTitleListener()
    {
        // String.matches with a plain literal behaves like equals here, so only the "name"
        // property triggers the update. A non-null name enables saveSimbefram, and a null name, as
        // set by newSimbefram, disables it again.
        app.getSimbeframGenome().addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().matches("name"))
                {
                    titleUpdate();
                    if(app.getSimbeframGenome().getName() != null)
                    {
                        setSaveEnabled(true);
                    } else
                    {
                        setSaveEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Naslouchá změně vybrané skupiny vláken v genomu a podle toho nastaví
     * property <code>PROP_SELECTED</code>.
     */
    private void initSelectedListener()
    {
        // Keeps the "selected" property in step with the genome's selected fiber group, so the
        // group actions are enabled exactly while a group is selected.
        app.getSimbeframGenome().addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().matches("selectedFGG"))
                {
                    // The property is true whenever getSelectedFGG returns any object and false
                    // for null.
                    setSelected(app.getSimbeframGenome().getSelectedFGG() != null);
                }
            }
        });
    }

    /**
     * Inicializuje naslouchání na změnu hodnot v optimSet. Při změně optimizationReady dojde
     * k aktualizaci stejnojmenné proměnné v SimBeFraMView.
     */
    private void initOptimSetListener()
    {
        // Mirrors the OptimSet readiness flag into this view, which enables or disables
        // optimizationStart and changes how newGroup generates values.
        app.getOptimSet().addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().matches("optimizationReady"))
                {
                    // Reads the current value back from OptimSet rather than from the event, so
                    // the view always ends with OptimSet's state even if events arrive out of
                    // order.
                    setOptimizationReady(app.getOptimSet().isOptimizationReady());
                }
            }
        });
    }

    /**
     * Naslouchá instanci <code>UndoMonitor</code> a podle jejího stavu povoluje nebo zakazuje Undo a Redo.
     */
    private void initUndoAndRedoListeners()
    {
        // The UndoMonitor was bound to the genome in initComponents; its two flags drive the undo
        // and redo actions and, through undoEnabled, the unsaved-changes check in
        // confirmDiscardModel.
        um.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt.getPropertyName().matches("undoEnabled"))
                {
                    // The new value is converted through its string form, so only a value printing
                    // as "true" (case ignored) enables undo and anything else disables it.
                    setUndoEnabled(Boolean.valueOf(evt.getNewValue().toString()));
                } else if (evt.getPropertyName().matches("redoEnabled"))
                {
                    setRedoEnabled(Boolean.valueOf(evt.getNewValue().toString()));
                }
            }
        });
    }

    /**
     * <code>titleUpdate</code> jen nastaví hodnotu <code>Title</code> podle jména souboru do titlu okna
     */
    private void titleUpdate()
    {
        // With no name the title is the bare application title; otherwise the name is appended in
        // brackets, e.g. a name of model.xml gives "<title> [model.xml]".
        if (app.getSimbeframGenome().getName() == null)
        {
            getFrame().setTitle(getResourceMap().getString("Application.title"));
        } else
        {
            getFrame().setTitle(getResourceMap().getString("Application.title") + " [" + app.getSimbeframGenome().getName() + "]");
        }
    }

    /**
     * Pomocná funkce pro získání cesty k souboru
     */
    private String filePath(File file) {
        // Open and Save As store this absolute path as the genome name, so saveSimbefram writes
        // back to the same file regardless of the working directory.
        return file.getAbsolutePath();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The components are created first and configured afterwards; the three extra buttons
        // jButton8, jButton6 and jButton7 at the end of this block are given listeners but are not
        // added to the toolbar here.
        mainPanel = new JPanel();
        jToolBar1 = new JToolBar();
        jButton9 = new JButton();
        jButton10 = new JButton();
        jButton11 = new JButton();
        jButton12 = new JButton();
        jSeparator9 = new JToolBar.Separator();
        jButton13 = new JButton();
        jButton17 = new JButton();
        jSeparator5 = new JToolBar.Separator();
        jButton1 = new JButton();
        jButton3 = new JButton();
        jButton2 = new JButton();
        jButton18 = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButton14 = new JButton();
        jButton15 = new JButton();
        jButton16 = new JButton();
        jSeparator7 = new JToolBar.Separator();
        infoNodePanel1 = new InfoNodePanel();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        newMenuItem = new JMenuItem();
        openMenuItem = new JMenuItem();
        saveMenuItem = new JMenuItem();
        saveAsMenuItem = new JMenuItem();
        jSeparator8 = new JPopupMenu.Separator();
        jMenuItem6 = new JMenuItem();
        jMenuItem10 = new JMenuItem();
        jSeparator1 = new JSeparator();
        JMenuItem exitMenuItem = new JMenuItem();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jSeparator4 = new JSeparator();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jMenuItem5 = new JMenuItem();
        jMenuItem11 = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        jMenuItem7 = new JMenuItem();
        jMenuItem8 = new JMenuItem();
        jMenuItem9 = new JMenuItem();
        JMenu helpMenu = new JMenu();
        JMenuItem aboutMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();
        // The UndoMonitor is created here and bound to the application's genome, which is why the
        // constructor must call this method before initUndoAndRedoListeners.
        um = new UndoMonitor();
        um.setModel(app.getSimbeframGenome());
        jButton8 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();

        mainPanel.setName("mainPanel"); // NOI18N

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        // Toolbar buttons and menu items fetch the same named action objects from this map, so one
        // enabledProperty change enables or disables both the button and the menu entry together.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(cz.evlevel.fce.stm.simbefram.SimBeFraMApp.class).getContext().getActionMap(SimBeFraMView.class, this);
        jButton9.setAction(actionMap.get("newSimbefram")); // NOI18N
        jButton9.setFocusPainted(false);
        jButton9.setFocusable(false);
        // Toolbar buttons show only the action's icon; the same action's text still appears on the
        // matching menu item.
        jButton9.setHideActionText(true);
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setName("jButton9"); // NOI18N
        jButton9.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton9);

        jButton10.setAction(actionMap.get("openSimbefram")); // NOI18N
        jButton10.setFocusPainted(false);
        jButton10.setFocusable(false);
        jButton10.setHideActionText(true);
        jButton10.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton10.setName("jButton10"); // NOI18N
        jButton10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton10);

        jButton11.setAction(actionMap.get("saveSimbefram")); // NOI18N
        jButton11.setFocusPainted(false);
        jButton11.setFocusable(false);
        jButton11.setHideActionText(true);
        jButton11.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton11.setName("jButton11"); // NOI18N
        jButton11.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton11);

        jButton12.setAction(actionMap.get("saveAsSimbefram")); // NOI18N
        jButton12.setFocusPainted(false);
        jButton12.setFocusable(false);
        jButton12.setHideActionText(true);
        jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton12.setName("jButton12"); // NOI18N
        jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton12);

        jSeparator9.setName("jSeparator9"); // NOI18N
        jToolBar1.add(jSeparator9);

        jButton13.setAction(actionMap.get("importFromFile")); // NOI18N
        jButton13.setFocusPainted(false);
        jButton13.setFocusable(false);
        jButton13.setHideActionText(true);
        jButton13.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton13.setName("jButton13"); // NOI18N
        jButton13.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton13);

        jButton17.setAction(actionMap.get("exportDps")); // NOI18N
        jButton17.setFocusPainted(false);
        jButton17.setFocusable(false);
        jButton17.setHideActionText(true);
        jButton17.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton17.setName("jButton17"); // NOI18N
        jButton17.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton17);

        jSeparator5.setName("jSeparator5"); // NOI18N
        jToolBar1.add(jSeparator5);

        jButton1.setAction(actionMap.get("newGroup")); // NOI18N
        jButton1.setFocusPainted(false);
        jButton1.setHideActionText(true);
        jButton1.setName("jButton1"); // NOI18N
        jToolBar1.add(jButton1);

        jButton3.setAction(actionMap.get("deleteGroup")); // NOI18N
        jButton3.setFocusPainted(false);
        jButton3.setHideActionText(true);
        jButton3.setName("jButton3"); // NOI18N
        jToolBar1.add(jButton3);

        jButton2.setAction(actionMap.get("copyGroup")); // NOI18N
        jButton2.setFocusPainted(false);
        jButton2.setHideActionText(true);
        jButton2.setName("jButton2"); // NOI18N
        jToolBar1.add(jButton2);

        jButton18.setAction(actionMap.get("divideGroup")); // NOI18N
        jButton18.setFocusPainted(false);
        jButton18.setFocusable(false);
        jButton18.setHideActionText(true);
        jButton18.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton18.setName("jButton18"); // NOI18N
        jButton18.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton18);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jToolBar1.add(jSeparator3);

        jButton4.setAction(actionMap.get("undo")); // NOI18N
        jButton4.setFocusPainted(false);
        jButton4.setHideActionText(true);
        jButton4.setName("jButton4"); // NOI18N
        // Adds a second listener next to the undo action; jButton4ActionPerformed has an empty
        // body, so the action alone performs the undo.
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton5.setAction(actionMap.get("redo")); // NOI18N
        jButton5.setFocusPainted(false);
        jButton5.setHideActionText(true);
        jButton5.setName("jButton5"); // NOI18N
        jToolBar1.add(jButton5);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jToolBar1.add(jSeparator2);

        jButton14.setAction(actionMap.get("optimizationStart")); // NOI18N
        jButton14.setFocusPainted(false);
        jButton14.setFocusable(false);
        jButton14.setHideActionText(true);
        jButton14.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton14.setName("jButton14"); // NOI18N
        jButton14.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton14);

        jButton15.setAction(actionMap.get("optimizationStop")); // NOI18N
        jButton15.setFocusPainted(false);
        jButton15.setFocusable(false);
        jButton15.setHideActionText(true);
        jButton15.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton15.setName("jButton15"); // NOI18N
        jButton15.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton15);

        jButton16.setAction(actionMap.get("modelReplace")); // NOI18N
        jButton16.setFocusPainted(false);
        jButton16.setFocusable(false);
        jButton16.setHideActionText(true);
        jButton16.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton16.setName("jButton16"); // NOI18N
        jButton16.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButton16);

        jSeparator7.setName("jSeparator7"); // NOI18N
        jToolBar1.add(jSeparator7);

        infoNodePanel1.setName("infoNodePanel1"); // NOI18N

        // The toolbar keeps its preferred height at the top, and the InfoNodePanel below it takes
        // all remaining space in both directions.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(infoNodePanel1, GroupLayout.DEFAULT_SIZE, 943, Short.MAX_VALUE)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 943, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoNodePanel1, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE))
        );

        menuBar.setName("menuBar"); // NOI18N

        // Texts for menus and the extra buttons come from this class's resource map; actions take
        // their own texts from the framework.
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(cz.evlevel.fce.stm.simbefram.SimBeFraMApp.class).getContext().getResourceMap(SimBeFraMView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        newMenuItem.setAction(actionMap.get("newSimbefram")); // NOI18N
        newMenuItem.setText(resourceMap.getString("newMenuItem.text")); // NOI18N
        newMenuItem.setName("newMenuItem"); // NOI18N
        fileMenu.add(newMenuItem);

        openMenuItem.setAction(actionMap.get("openSimbefram")); // NOI18N
        openMenuItem.setName("openMenuItem"); // NOI18N
        fileMenu.add(openMenuItem);

        saveMenuItem.setAction(actionMap.get("saveSimbefram")); // NOI18N
        saveMenuItem.setText(resourceMap.getString("saveMenuItem.text")); // NOI18N
        saveMenuItem.setName("saveMenuItem"); // NOI18N
        fileMenu.add(saveMenuItem);

        saveAsMenuItem.setAction(actionMap.get("saveAsSimbefram")); // NOI18N
        saveAsMenuItem.setText(resourceMap.getString("saveAsMenuItem.text")); // NOI18N
        saveAsMenuItem.setName("saveAsMenuItem"); // NOI18N
        fileMenu.add(saveAsMenuItem);

        jSeparator8.setName("jSeparator8"); // NOI18N
        fileMenu.add(jSeparator8);

        jMenuItem6.setAction(actionMap.get("importFromFile")); // NOI18N
        jMenuItem6.setText(resourceMap.getString("jMenuItem6.text")); // NOI18N
        jMenuItem6.setName("jMenuItem6"); // NOI18N
        fileMenu.add(jMenuItem6);

        jMenuItem10.setAction(actionMap.get("exportDps")); // NOI18N
        jMenuItem10.setName("jMenuItem10"); // NOI18N
        fileMenu.add(jMenuItem10);

        jSeparator1.setName("jSeparator1"); // NOI18N
        fileMenu.add(jSeparator1);

        // "quit" is not defined in this class; it is resolved from the application's own action
        // map.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        jMenu1.setText(resourceMap.getString("jMenu1.text")); // NOI18N
        jMenu1.setName("jMenu1"); // NOI18N

        jMenuItem1.setAction(actionMap.get("undo")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        jMenu1.add(jMenuItem1);

        jMenuItem2.setAction(actionMap.get("redo")); // NOI18N
        jMenuItem2.setName("jMenuItem2"); // NOI18N
        jMenu1.add(jMenuItem2);

        jSeparator4.setName("jSeparator4"); // NOI18N
        jMenu1.add(jSeparator4);

        jMenuItem3.setAction(actionMap.get("newGroup")); // NOI18N
        jMenuItem3.setName("jMenuItem3"); // NOI18N
        jMenu1.add(jMenuItem3);

        jMenuItem4.setAction(actionMap.get("deleteGroup")); // NOI18N
        jMenuItem4.setName("jMenuItem4"); // NOI18N
        jMenu1.add(jMenuItem4);

        jMenuItem5.setAction(actionMap.get("copyGroup")); // NOI18N
        jMenuItem5.setName("jMenuItem5"); // NOI18N
        jMenu1.add(jMenuItem5);

        jMenuItem11.setAction(actionMap.get("divideGroup")); // NOI18N
        jMenuItem11.setName("jMenuItem11"); // NOI18N
        jMenu1.add(jMenuItem11);

        jSeparator6.setName("jSeparator6"); // NOI18N
        jMenu1.add(jSeparator6);

        jMenuItem7.setAction(actionMap.get("optimizationStart")); // NOI18N
        jMenuItem7.setName("jMenuItem7"); // NOI18N
        jMenu1.add(jMenuItem7);

        jMenuItem8.setAction(actionMap.get("optimizationStop")); // NOI18N
        jMenuItem8.setName("jMenuItem8"); // NOI18N
        jMenu1.add(jMenuItem8);

        jMenuItem9.setAction(actionMap.get("modelReplace")); // NOI18N
        jMenuItem9.setName("jMenuItem9"); // NOI18N
        jMenu1.add(jMenuItem9);

        menuBar.add(jMenu1);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // The message label sits on the left, the progress bar and animation icon on the right,
        // with a stretchable gap in between.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 943, Short.MAX_VALUE)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusMessageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 769, Short.MAX_VALUE)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusAnimationLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusMessageLabel)
                    .addComponent(statusAnimationLabel)
                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3))
        );

        jButton8.setText(resourceMap.getString("jButton8.text")); // NOI18N
        jButton8.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButton8.setName("jButton8"); // NOI18N
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton6.setText(resourceMap.getString("jButton6.text")); // NOI18N
        jButton6.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setName("jButton6"); // NOI18N
        jButton6.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setText(resourceMap.getString("jButton7.text")); // NOI18N
        jButton7.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setName("jButton7"); // NOI18N
        jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        // Installs the panel, menu bar and status bar into the frame managed by FrameView; nothing
        // is visible until the application shows the frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton4ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
    {//GEN-HEADEREND:event_jButton4ActionPerformed
        
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Processes a fixed list of target files one after another. For each file it imports the
     * target, resets the genes and settings, runs the optimization directly on the calling thread,
     * and then calls modelReplace. It saves the model as XML and exports the tracking graph as
     * text. An exception for one file is logged and the loop continues with the next file.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        final String[] soubory = new String[] {
        "2005.05.im.cl2_b1_tras.txt",
        "2005.05.im.cl2_b2_tras.txt",
        "2005.05.im.cl2_b3_tras.txt",
        "2005.05.im.cl2_b4_tras.txt",
        "2005.05.im.cl2_b5_tras.txt",
        "2005.05.im.cl2_b6_tras.txt",
        "2006.06.plm6_ld1_tras.txt",
        "2006.06.plm6_ld2_tras.txt",
        "2005.10.newtrends.cl1_dr2203l1.tras.txt",
        "2005.10.newtrends.cl1_dr2203l2.tras.txt",
        "2005.10.newtrends.cl1_dr2203l3.tras.txt",
        "2005.10.newtrends.cl1_ff1703l1.tras.txt",
        "2005.10.newtrends.cl1_ff1703l2.tras.txt",
        };
        // Input directory for the file names above; results go under tar, and the exported graphs
        // into its DPS subfolder.
        final String path = "C:/Documents and Settings/Admin/Plocha/ld/";
        final String tar = "C:/Documents and Settings/Admin/Plocha/aprox_my/";

        for (int i = 0; i < soubory.length; i++) {
            try {
                //Generace inputu
                File file = new File(path+soubory[i]);
                System.out.println(path+soubory[i] + ": Imported");
                DiscretePointSequence d = new DiscretePointSequence();
                d.parseFile(file.getPath());
                app.getSimbeframGenome().setTarget(d);
                // Same derivation as in importFromFile: 1.5 times the point count, rounded to a
                // multiple of 100, e.g. 250 points gives 375 / 100 = 3.75, rounded to 4, so 400
                // points; 230 points gives 3.45, so 300.
                app.getGraphSet().setMaxPoints((int) (Math.round((d.getPointCount()*1.5) / 100) * 100));
                // Sampling step equals the target's mean spacing, e.g. maxX 50 over 250 points
                // gives 0.2.
                app.getGraphSet().setDistance(d.getMaxX() / d.getPointCount());
                // The graph range extends 20 % past the last target x, e.g. 50 becomes 60.
                app.getGraphSet().setMaxX(d.getMaxX() * 1.2);
                // Empties the gene list by repeatedly removing the first element, so the
                // optimization starts from the genome's first group only.
                while (app.getSimbeframGenome().getGeneList().size() > 0)
                {
                    app.getSimbeframGenome().getGeneList().remove(0);
                }
                app.getSimbeframGenome().getProbabilityMap().setC(0.002);
                app.getSimbeframGenome().getProbabilityMap().setModulus(0.002);
                app.getSimbeframGenome().getProbabilityMap().setStrength(0.002);
                // Each file gets a 30-minute budget with autostop, so a run ends early once
                // fitness stagnates for a minute.
                app.getOptimSet().setTotalTime(30L);
                app.getOptimSet().setTotalUnit("minutes");
                app.getOptimSet().setAutostop(true);

                //Generace výstupu pro daný input
                optimizeTask = new OptimizeTask(getApplication());
                // doInBackground is called directly, so the loop waits for the whole optimization
                // here; the framework's succeeded and finished callbacks are not invoked by this
                // call.
                optimizeTask.doInBackground();
                // Shows the replace confirmation; only if the user answers Yes are the GA genes
                // copied into the genome before it is saved below.
                modelReplace();
                System.out.println("Partial computation done at: " + Calendar.getInstance().getTime());

                //uložení optimalizovaného modelu
                String fileName = tar + soubory[i].substring(0, soubory[i].length() - 4) + "(1).xml";
                System.out.println(fileName + ": Saved");
                app.getSimbeframGenome().save(fileName);
                // Setting the name also updates the title and enables Save through the title
                // listener.
                app.getSimbeframGenome().setName(fileName);

                //uložení OUTPUTU
                fileName = tar + "DPS/" + soubory[i].substring(0, soubory[i].length() - 4) + "(2).txt";
                System.out.println(fileName + ": Exported");
                // The genome is decoded before its model is read, so the exported graph reflects
                // the genes just copied in.
                app.getSimbeframGenome().decode();
                // Samples 500 points with step maxX / 500 up to 1.2 × maxX, e.g. maxX 50 gives
                // step 0.1 over 0 to 60.
                app.getSimbeframGenome().getModel().getTrackingGraph(d.getMaxX()/500.0,d.getMaxX()*1.2,0.00000001,500).saveToFile(fileName);
                Toolkit.getDefaultToolkit().beep();
            } catch (InterruptedException ex) {
                Logger.getLogger(SimBeFraMView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (MissingPointException ex) {
                Logger.getLogger(SimBeFraMView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(SimBeFraMView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NumberFormatException ex) {
                Logger.getLogger(SimBeFraMView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        System.out.println("DONE !!!");
        Toolkit.getDefaultToolkit().beep();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // Prints the current model's getInfo text to standard output.
        System.out.println(app.getSimbeframGenome().getModel().getInfo());
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
    }//GEN-LAST:event_jButton8ActionPerformed

    //<editor-fold> ---- FileChStart ----

    @Action(block = Task.BlockingScope.WINDOW)
    public void openSimbefram() {
        // Asks to save unsaved edits first; if the user cancels that prompt, or a save is
        // cancelled, nothing is opened.
        if (confirmDiscardModel()) {
            //Create a file chooser
            JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
            // The filter shows only files with the XML extension in the chooser, which starts in
            // the process's working directory.
            fileChooser.setFileFilter(new ExtensionFileFilter("SimBeFraM XML files", new String[]{"XML"}));
            fileChooser.setDialogTitle("Open model");

            //Otevře přiložené filtrovací okno; returnVal = APPROVE_OPTION pokud vybráno
            int returnVal = fileChooser.showOpenDialog(getFrame());
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fileChooser.getSelectedFile();
                System.out.println("Opening: " + file.getAbsolutePath() + ".");
                try {
                    // openModel receives the file as a URL string; only after it succeeds is the
                    // name set, which updates the title and enables Save.
                    URL url = file.toURI().toURL();
                    try {
                        app.getSimbeframGenome().openModel(url.toString());
                        app.getSimbeframGenome().setName(filePath(file));
                    } catch (Exception ex) {
                        Logger.getLogger(SimBeFraMView.class.getName()).log(Level.SEVERE, "File cannot be opened.", ex);
                        // The genes read so far are no longer the named file's model.
                        app.getSimbeframGenome().setName(null);
                        JOptionPane.showMessageDialog(getFrame(), getResourceMap().getString("fileOpen.errorMessage", ex), getResourceMap().getString("fileOpen.errorTitle"), JOptionPane.ERROR_MESSAGE);
                    }
                } catch (MalformedURLException ex) {
                    Logger.getLogger(SimBeFraMView.class.getName()).log(Level.SEVERE, "Path of the file cannot be converted to URL.", ex);
                }
            } else {
                System.out.println("Open command cancelled by user.");
            }

        }
    }

    /**
     * Repeats the dialog until a file is written or the user cancels; it returns true after a save
     * and false on cancel, which confirmDiscardModel passes on to its callers.
     */
    @Action
    public boolean saveAsSimbefram() {
        //Create a file chooser
        JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
        fileChooser.setFileFilter(new ExtensionFileFilter("SimBeFraM XML files", new String[]{"XML"}));
        // When the model already has a name (saveEnabled), the chooser opens preselected on that
        // file.
        if (saveEnabled) {
            fileChooser.setSelectedFile(new File(app.getSimbeframGenome().getName()));
        }
        fileChooser.setDialogTitle("Save model as");

        boolean done = false;
        while (!done) {
            //Otevře přiložené filtrovací okno; returnVal = APPROVE_OPTION pokud vybráno
            int returnVal = fileChooser.showSaveDialog(getFrame());
            if (returnVal == JFileChooser.APPROVE_OPTION) {

                File file = fileChooser.getSelectedFile();

                // Kontola zdali název končí na .xml, případně připsat .xml
                String fileName = file.getAbsolutePath();
                int len = file.getName().length();
                // Appends ".xml" unless the file name already ends with it, ignoring case, e.g.
                // "model" becomes "model.xml", "a.XML" is kept, and a name shorter than four
                // characters such as "m" becomes "m.xml".
                if ((len < 4) || !file.getName().substring(len - 4, len).equalsIgnoreCase(".xml")) {
                    fileName = fileName + ".xml";
                    file = new File(fileName);
                }

                // Answering No to the overwrite question, or a failed write, leaves done false, so
                // the chooser opens again instead of returning.
                try {
                if (file.exists()) {
                    if (JOptionPane.showConfirmDialog(fileChooser, getResourceMap().getString("fileChooser.overwriteMessage"), getResourceMap().getString("fileChooser.overwriteTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                        app.getSimbeframGenome().save(fileName);
                        // The stored name is the corrected absolute path, including any appended
                        // extension, so later plain saves go to the same file.
                        app.getSimbeframGenome().setName(filePath(file));
                        done = true;
                    }
                } else {
                    app.getSimbeframGenome().save(fileName);
                    app.getSimbeframGenome().setName(filePath(file));
                    done = true;
                }
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(getFrame(), getResourceMap().getString("fileSave.errorMessage", ex), getResourceMap().getString("fileSave.errorTitle"), JOptionPane.ERROR_MESSAGE);
                }
            } else {
                System.out.println("Save as command cancelled by user.");
                done = true;
                // Cancel leaves the method at once; done is set just before but the return makes
                // it irrelevant.
                return false;
            }
        }
        return true;
    }

    @Action(enabledProperty = "saveEnabled")
    public boolean saveSimbefram() {
        // Enabled only while saveEnabled is true, which the title listener keeps equal to "the
        // genome has a name", so getName here is not null when invoked as an action. The result is
        // false when the file cannot be written, so confirmDiscardModel does not continue.
        try {
            app.getSimbeframGenome().save(new File(app.getSimbeframGenome().getName()).getAbsolutePath());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(getFrame(), getResourceMap().getString("fileSave.errorMessage", ex), getResourceMap().getString("fileSave.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public void setSaveEnabled(boolean b) {
        boolean old = isSaveEnabled();
        saveEnabled = b;
        // The event lets the framework re-evaluate the save action bound to "saveEnabled".
        firePropertyChange("saveEnabled", old, isSaveEnabled());
    }

    @Action
    public void newSimbefram()
    {
        // Only after confirmation: it removes all genes one by one, restores fixed model
        // dimensions and clears the name. Clearing the name updates the title and disables Save
        // through the title listener. The GA preview graph's points are cleared as well.
        if (confirmDiscardModel()) {//Test na zahození modelu
            while(app.getSimbeframGenome().getGeneList().size() > 0)
            {
                app.getSimbeframGenome().getGeneList().remove(0);
            }
            app.getSimbeframGenome().getModel().setWidth(0.1);
            app.getSimbeframGenome().getModel().setHeight(0.1);
            app.getSimbeframGenome().getModel().setSpan(0.5);
            app.getSimbeframGenome().setName(null);
            app.getOptimSet().getGaDps().getPointCollection().clear();
        }
    }

    public boolean isUndoEnabled() {
        return undoEnabled;
    }

    public void setUndoEnabled(boolean b) {
        boolean old = isUndoEnabled();
        undoEnabled = b;
        // The framework listens for this event to enable or disable the undo action bound to
        // "undoEnabled".
        firePropertyChange("undoEnabled", old, isUndoEnabled());
    }

    public boolean isRedoEnabled() {
        return redoEnabled;
    }

    public void setRedoEnabled(boolean b) {
        boolean old = isRedoEnabled();
        redoEnabled = b;
        // Same mechanism for the redo action bound to "redoEnabled".
        firePropertyChange("redoEnabled", old, isRedoEnabled());
    }

    @Action(enabledProperty = "undoEnabled")
    public void undo()
    {
        // Delegates to the UndoMonitor; its own property events then update undoEnabled and
        // redoEnabled through initUndoAndRedoListeners.
        um.undo();
    }

    @Action(enabledProperty = "redoEnabled")
    public void redo()
    {
        um.redo();
    }

    //</editor-fold>

    @Action
    public void newGroup() throws MissingPointException
    {
        // Adds a fiber group with random parameters. The name is "FG-" plus an integer from 10 to
        // 99, e.g. random 0.5 gives (int)(45 + 10) = 55, so "FG-55"; names can repeat. The last
        // argument (int)(random + 0.5) is 0 or 1 with about equal chance. When optimization is
        // ready, the modulus and strength are drawn from 0 to twice the first group's values, and
        // the fifth argument from 1 to 4. Otherwise fixed absolute ranges are used, and the fifth
        // argument lies from 1 to 3.
        if (optimizationReady)
        {
            FiberGroupGeneInherit tempFGG = app.getSimbeframGenome().getFirstGroup();
            app.getSimbeframGenome().getGeneList().add(new FiberGroupGeneInherit("FG-" + (int)((Math.random()*90)+10),
                                                   Math.random(), Math.random()*tempFGG.getModulus()*2, Math.random()*tempFGG.getStrength()*2,
                                                   Math.random()*3+1, (int) (Math.random() + 0.5)));
        } else
        {
            app.getSimbeframGenome().getGeneList().add(new FiberGroupGeneInherit("FG-" + (int)((Math.random()*90)+10),
                                                   Math.random(), Math.random()*10000000000L, Math.random()*10000000L,
                                                   Math.random()*2+1, (int) (Math.random() + 0.5)));
        }

    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        boolean oldSelected = this.selected;
        this.selected = selected;
        // The event name PROP_SELECTED drives the enabledProperty of the group actions.
        firePropertyChange(PROP_SELECTED, oldSelected, selected);
    }

    @Action (enabledProperty = "selected")
    public void deleteGroup()
    {
        // Removes the selected group object from the list; the action is only enabled while a
        // group is selected.
        app.getSimbeframGenome().getGeneList().remove(app.getSimbeframGenome().getSelectedFGG());
    }

    @Action (enabledProperty = "selected")
    public void copyGroup()
    {
        // Appends a clone of the selected group at the end of the list; the selected original
        // stays in place.
        app.getSimbeframGenome().getGeneList().add((FiberGroupGeneInherit)app.getSimbeframGenome().getSelectedFGG().clone());
    }

    @Action
    public void importFromFile() {
            //Create a file chooser
            JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
            fileChooser.setDialogTitle("Import target data");
            
            boolean done = false;
            // Loops until a target is imported or the user cancels. A WrongDataException,
            // recognised by its simple class name, asks whether to retry. Yes reopens the chooser
            // and No stops. Any other exception is only logged and leaves done false, so the
            // chooser opens again.
            while (!done)
            {
                //Otevře přiložené filtrovací okno; returnVal = APPROVE_OPTION pokud vybráno
                int returnVal = fileChooser.showOpenDialog(getFrame());
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    System.out.println("Opening: " + file.getAbsolutePath() + ".");
                    try {
                        DiscretePointSequence d = new DiscretePointSequence();
                        d.parseFile(file.getPath());
                        // The target is set before the graph settings; if parsing fails, neither
                        // the target nor the settings change.
                        app.getSimbeframGenome().setTarget(d);
                        // The graph settings are derived from the imported target, e.g. 250 points
                        // with maxX 50 give 400 max points, step 0.2 and range 60.
                        app.getGraphSet().setMaxPoints((int) (Math.round((d.getPointCount()*1.5) / 100) * 100));
                        app.getGraphSet().setDistance(d.getMaxX() / d.getPointCount());
                        app.getGraphSet().setMaxX(d.getMaxX() * 1.2);
                        done = true;
                    } catch (Exception ex)
                    {
                        Logger.getLogger(SimBeFraMView.class.getName()).log(Level.SEVERE, "File cannot be opened.", ex);
                        if(ex.getClass().getSimpleName().equalsIgnoreCase("WrongDataException"))
                        {
                            done = false;
                            if (JOptionPane.showConfirmDialog(fileChooser, getResourceMap().getString("fileInput.wrongDataMessage"), getResourceMap().getString("fileInput.wrongDataTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                            {
                                done = true;
                            }
                        }
                    }
                } else {
                    System.out.println("Open command cancelled by user.");
                    done = true;
                }
            }
    }

    @Action
    public boolean exportDps() {
        //Create a file chooser
        JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
        fileChooser.setDialogTitle("Export data");

        boolean done = false;
        while (!done) {
            //Otevře přiložené filtrovací okno; returnVal = APPROVE_OPTION pokud vybráno
            int returnVal = fileChooser.showSaveDialog(getFrame());
            if (returnVal == JFileChooser.APPROVE_OPTION) {

                File file = fileChooser.getSelectedFile();

                // Kontola zdali název končí na .txt, případně připsat .txt
                String fileName = file.getAbsolutePath();
                int len = file.getName().length();
                // Appends ".txt" unless the file name already ends with it, ignoring case, e.g.
                // "out" becomes "out.txt".
                if ((len < 4) || !file.getName().substring(len - 4, len).equalsIgnoreCase(".txt")) {
                    fileName = fileName + ".txt";
                    System.out.println("Název souboru opraven");
                    file = new File(fileName);
                }

                try {
                if (file.exists()) {
                    // Declining the overwrite keeps done false, so the chooser opens again.
                    if (JOptionPane.showConfirmDialog(fileChooser, getResourceMap().getString("fileChooser.overwriteMessage"), getResourceMap().getString("fileChooser.overwriteTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                            app.getSimbeframGenome().getModel().getTrackingGraph(app.getGraphSet().getDistance(),app.getGraphSet().getMaxX(),app.getGraphSet().getRatioY(),app.getGraphSet().getMaxPoints()).saveToFile(fileName);
                            done = true;
                        }
                    } else {
                        app.getSimbeframGenome().getModel().getTrackingGraph(app.getGraphSet().getDistance(),app.getGraphSet().getMaxX(),app.getGraphSet().getRatioY(),app.getGraphSet().getMaxPoints()).saveToFile(fileName);
                        done = true;
                    }
                } catch (Exception ex)
                {
                    Logger.getLogger(SimBeFraMView.class.getName()).log(Level.SEVERE, null, ex);
                    return false;
                }
            } else {
                System.out.println("Save as command cancelled by user.");
                done = true;
                return false;
            }
        }
        return true;
    }

    public boolean isOptimizationReady() {
        return optimizationReady;
    }

    public void setOptimizationReady(boolean optimizationReady) {
        boolean oldOptimizationReady = this.optimizationReady;
        this.optimizationReady = optimizationReady;
        // The framework uses this event to enable optimizationStart; OptimizeTask sets it false
        // while running and true again in finished.
        firePropertyChange(PROP_OPTIMIZATIONREADY, oldOptimizationReady, optimizationReady);
    }
   
    @Action(enabledProperty = "optimizationReady")
    public Task optimizationStart() {
        // Returning the Task makes the framework execute it in the background; the reference is
        // kept so optimizationStop can cancel the same run.
        optimizeTask = new OptimizeTask(getApplication());
        return optimizeTask;
    }

    /**
     * Úloha optimalizace modelu genetickým algoritmem, běžící souběžně s GUI.
     */
    private class OptimizeTask extends Task<Object, Void> {

        OptimizeTask(Application application) {
            super(application);
        }

        @Override
        protected Object doInBackground() throws InterruptedException, MissingPointException {
            // These flags disable start and replace and enable stop for the duration of the run;
            // finished restores them.
            setOptimizationReady(false);
            setOptimizationRunning(true);
            setOptimizationDone(false);
            app.getOptimSet().setOptimizationRunning(true);
            try {
                // Reports 1 % at once, so the status bar switches to a determinate bar even before
                // the first generation ends.
                setProgress(1, 0, 100);
                
                //Čas počátku optimalizace
                long startTime = System.currentTimeMillis();
                
                SimBeFraMGenomeInherit sbgi = app.getSimbeframGenome();
                
                //Kopíruje informace z GUI do genomu pro optimalizaci
                SimBeFraMGenomeInherit optimModel = (SimBeFraMGenomeInherit)sbgi.clone();
                
                //Je-li optimalizační genom prázdný, přidá se do něj první skupina vláken
                if (optimModel.getGeneList().size() == 0) optimModel.addGene(sbgi.getFirstGroup());
                
                GraphSettings graphSet = app.getGraphSet();
                // The preview graph starts with the current model's curve, using the same sampling
                // settings as the intermediate updates below.
                app.getOptimSet().setGaDps(sbgi.getModel().getTrackingGraph(graphSet.getDistance(), graphSet.getMaxX(), graphSet.getRatioY(), graphSet.getMaxPoints()));

                //Třída genetického algoritmu a jeho parametry
                GA ga = new GA(100, 0.9, 0.7);
                // Only the cloned genome is registered; ga.getSolution() afterwards returns the
                // best individual found so far.
                ga.addGenome(optimModel);
                
                System.out.println("Working...");

                long totalTime = 0;
                long outputTime = 0;
                // fitTime starts at Long.MAX_VALUE, so the elapsed time since the last improvement
                // is negative and autostop cannot trigger before a first improvement is recorded.
                long fitTime = Long.MAX_VALUE;
                double actualFitness = Double.MAX_VALUE;
                double fit = Double.MAX_VALUE;
                boolean fitStop = false;
                long generations = 0;
                
                //Podmínka počty běhu optimalizace
                while (totalTime < app.getOptimSet().getTotalTimeInMili() && !isCancelled() && !fitStop) {
                    //Optimalizuje generaci jedinců
                    ga.nextGeneration();
                    actualFitness = ga.getSolution().getFitness();

                    //Podle uživatelem nastaveného času na zobrazení itermédiních výsledků
                    if ((totalTime - outputTime) > app.getOptimSet().getRefreshTimeInMili())
                    {
                        //Výpočet průběžného grafu nejlepšího řešení, je-li zobrazován
                        if(app.getOptimSet().isGaDpsVisible())
                        {
                            ((SimBeFraMGenomeInherit) ga.getSolution()).decode();
                            SimBeFraMInherit sb = ((SimBeFraMGenomeInherit) ga.getSolution()).getModel();
                            app.getOptimSet().setGaDps(sb.getTrackingGraph(graphSet.getDistance(), graphSet.getMaxX(), graphSet.getRatioY(), graphSet.getMaxPoints()));
                        }
                        //Uložení fitness aktuální generace + výpočet RMSE
                        double rmsError = Math.sqrt(actualFitness / app.getSimbeframGenome().getTarget().getPointCount());
                        DecimalFormat formatter;
                        //Přeformátování RMSE pro možnost GUI přijatelné zobrazení
                        if (rmsError < 0.001 || rmsError > 10000) {
                            //Exponenciální zobrazení pro malé nebo velké hodnoty
                            formatter = new DecimalFormat("0.0000E0");
                        } else {
                            if (rmsError < 10) {
                                formatter = new DecimalFormat("0.000000");
                            } else {
                                if (rmsError < 100) {
                                    formatter = new DecimalFormat("00.00000");
                                } else {
                                    if (rmsError < 1000) {
                                        formatter = new DecimalFormat("000.00000");
                                    } else {
                                        formatter = new DecimalFormat("0000.000");
                                    }
                                }
                            }
                        }
                        //Samotné uložení a posun mezičasových výsledk
                        app.getOptimSet().setFitness(formatter.format(rmsError));
                        // The current best genome is stored for display; after a cancel it is also
                        // what modelReplace would copy.
                        app.getOptimSet().setGaModel((SimBeFraMGenome) ga.getSolution());
                        outputTime = outputTime + app.getOptimSet().getRefreshTimeInMili();
                    }

                    //Autostop: zastaví výpočet, pokud se fitness minutu nezlepšila
                    if (app.getOptimSet().isAutostop())
                    {
                        // Only an improvement larger than a relative 1e-5 counts, e.g. from fit
                        // 100, a fitness of 99.99 counts (99.99 × 1.00001 ≈ 99.991 < 100) but
                        // 99.9995 does not. A fitness of zero or below never counts, so autostop
                        // then never fires.
                        if (fit > (actualFitness*1.00001) && actualFitness > 0)
                        {
                            fit = actualFitness;
                            fitTime = System.currentTimeMillis();
                        } else {
                            // Stops when no counted improvement has happened for more than 60000
                            // ms.
                            fitStop = (System.currentTimeMillis() - fitTime) > 60000;
                        }
                    } else
                    {
                        // With autostop off, the stagnation clock is reset every generation, so
                        // switching autostop on mid-run starts a fresh one-minute window.
                        fitTime = System.currentTimeMillis();
                    }
                    //Zobrazuje do progress baru v hlavním okně, kolik je již vypočítáno
                    totalTime = System.currentTimeMillis() - startTime;
                    // Percent of the time budget used, capped at 100, e.g. 90 000 ms of 1 800 000
                    // ms gives 5.
                    setProgress(Math.min((int) ((double) totalTime / app.getOptimSet().getTotalTimeInMili() * 100.0), 100), 0, 100);
                    
                    //Výpočet zbývajícího času a jeho zobrazení ve stavovém řádku
                    long remainingSeconds = (app.getOptimSet().getTotalTimeInMili() - totalTime + 400) / 1000;
                    long m = remainingSeconds / 60;
                    long s = remainingSeconds - (m * 60);
                    String mS, sS;
                    // Pads minutes and seconds to two digits for the mm:ss status text.
                    if (m < 10) {
                        mS = "0" + String.valueOf(m);
                    } else {
                        mS = String.valueOf(m);
                    }
                    if (s < 10) {
                        sS = "0" + String.valueOf(s);
                    } else {
                        sS = String.valueOf(s);
                    }
                    setMessage(getResourceMap().getString("message.remainingTime") + " " + mS + ":" + sS);
                    generations++;
                }
                if (fitStop) setMessage("Autostop detect stagnation.");
                
                // After the loop the best individual is stored as the GA model and returned; the
                // printed value uses the same RMSE formula as the status display.
                SimBeFraMGenome sb = (SimBeFraMGenome) ga.getSolution();
                setProgress(100, 0, 100);
                
                app.getOptimSet().setGaModel(sb);
                System.out.println("Fitness: "+Math.sqrt(actualFitness / app.getSimbeframGenome().getTarget().getPointCount()));
                return sb;
            } catch (Exception ex) {
                // A failure is shown and passed on to failed, which logs it; only a stop by the
                // user reports an interruption.
                setMessage("Optimization failed: " + ex);
                app.getOptimSet().setOptimizationRunning(false);
                throw ex;
            }
        }

        @Override
        protected void cancelled() {
            // Only OptimSet's running flag is cleared here; the view's own flags are reset in
            // finished, which runs after both success and cancellation.
            setMessage("Interupted by user");
            app.getOptimSet().setOptimizationRunning(false);
        }

        @Override
        protected void finished() {
            // Re-enables start and enables modelReplace, even after a cancel, so the last stored
            // GA model can still be applied.
            setOptimizationRunning(false);
            setOptimizationReady(true);
            setOptimizationDone(true);

        }

        @Override
        protected void succeeded(Object result) {
            //Uloží výsledek optimalizace
            app.getOptimSet().setOptimizationRunning(false);
            // On success the user is asked right away whether to apply the result to the edited
            // genome.
            modelReplace();
            setMessage("Done");
        }
    }

    /**
     * Backs the enabledProperty of optimizationStop; set true at the start of doInBackground and
     * false in finished.
     */
    private boolean optimizationRunning = false;

    public boolean isOptimizationRunning() {

        return optimizationRunning;
    }

    public void setOptimizationRunning(boolean b) {
        boolean old = isOptimizationRunning();
        optimizationRunning = b;
        // The event enables or disables the stop action through enabledProperty
        // "optimizationRunning".
        firePropertyChange("optimizationRunning", old, isOptimizationRunning());
    }

    @Action (enabledProperty = "optimizationRunning")
    public void optimizationStop() {
        // cancel(true) marks the task cancelled and interrupts it; the optimization loop sees
        // isCancelled after the current generation and exits.
        optimizeTask.cancel(true);
    }

    /**
     * Backs the enabledProperty of modelReplace; it becomes true once any run has finished and
     * false while a run is in progress.
     */
    private boolean optimizationDone = false;

    public boolean isOptimizationDone() {
        return optimizationDone;
    }

    public void setOptimizationDone(boolean b) {
        boolean old = isOptimizationDone();
        optimizationDone = b;
        // The event enables or disables the replace action through enabledProperty
        // "optimizationDone".
        firePropertyChange("optimizationDone", old, isOptimizationDone());
    }

    @Action(enabledProperty = "optimizationDone")
    public void modelReplace() {
        // After a Yes, every gene is removed from the edited genome, walking from the last index
        // down to 0. Then each gene of the stored GA model is appended in order, the same objects
        // the GA model holds. No answer leaves the genome unchanged.
        if (JOptionPane.showConfirmDialog(app.getMainFrame(), getResourceMap().getString("optimalization.replaceMessage"), getResourceMap().getString("optimalization.replaceTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            SimBeFraMGenome sb = app.getOptimSet().getGaModel();
            for (int i = app.getSimbeframGenome().getGeneList().size()-1; i >= 0; i--) {
                app.getSimbeframGenome().getGeneList().remove(app.getSimbeframGenome().getGeneList().get(i));
            }
            if (!sb.getGeneList().isEmpty()) {
                for (int i = 0; i < sb.getGeneList().size(); i++) {
                    app.getSimbeframGenome().getGeneList().add(sb.getGeneList().get(i));
                }
            }

        }
    }

    @Action(enabledProperty = "selected")
    public void divideGroup()
    {
        // Delegates to the genome's divide for the selected group; the action is only enabled
        // while a group is selected.
        app.getSimbeframGenome().divide(app.getSimbeframGenome().getSelectedFGG());
    }




    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    private InfoNodePanel infoNodePanel1;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JMenu jMenu1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem11;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JMenuItem jMenuItem9;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JSeparator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JToolBar.Separator jSeparator7;
    private JPopupMenu.Separator jSeparator8;
    private JToolBar.Separator jSeparator9;
    private JToolBar jToolBar1;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JMenuItem newMenuItem;
    private JMenuItem openMenuItem;
    private JProgressBar progressBar;
    private JMenuItem saveAsMenuItem;
    private JMenuItem saveMenuItem;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    /**
     * Created in initComponents and bound to the genome; undo and redo delegate to it, and its
     * property events feed undoEnabled and redoEnabled.
     */
    private UndoMonitor um;
    // End of variables declaration//GEN-END:variables

    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * The frame count of the busy animation; it must match the number of StatusBar.busyIcons keys
     * in the resources.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    /**
     * Besides enabling undo, this flag decides in confirmDiscardModel whether there are edits
     * worth asking about.
     */
    private boolean undoEnabled = false;
    private boolean redoEnabled = false;
    /**
     * Kept equal to "the genome has a non-null name" by the title listener; it gates saveSimbefram
     * and the preselected file in Save As.
     */
    private boolean saveEnabled = false;
    /**
     * Created on the first showAboutBox call and reused afterwards.
     */
    private JDialog aboutBox;
    /**
     * Holds the task of the most recent start, or of a batch run; optimizationStop cancels
     * whatever this points to.
     */
    private OptimizeTask optimizeTask;
}
