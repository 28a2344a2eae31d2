/*
 * Records edits to a genome model, its inner model and each of its genes as a stack of entries,
 * and replays them backwards or forwards on request. It listens to property events from the model
 * objects and to list events from the gene list, and each recorded change goes onto the undo list
 * and empties the redo list. undo and redo apply the top entry's old or new value through the
 * matching setter with recording switched off, then move that entry to the other list. The
 * undoEnabled and redoEnabled flags track whether each list has entries and are published to this
 * object's own listeners.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.FiberGroupGene;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

public class UndoMonitor implements PropertyChangeListener, ObservableListListener {
    /**
     * Switched off while undo or redo run, so the events raised by their own setter and list calls
     * are not recorded as new edits.
     */
    private boolean monitorEnabled = true;
    private boolean undoEnabled = false;

    public static final String PROP_UNDOENABLED = "undoEnabled";

    private boolean redoEnabled = false;

    public static final String PROP_REDOENABLED = "redoEnabled";
    /**
     * The genome's gene list; its elements are cast to FiberGroupGeneInherit wherever they are
     * read.
     */
    private ObservableList<FiberGroupGene> genes;

    /**
     * Both lists work as stacks whose top is the last element.
     */
    private ArrayList<UndoEntry> undoArray = new ArrayList();
    private ArrayList<UndoEntry> redoArray = new ArrayList();

    /**
     * Each recorded property name, upper-cased, must equal one of these constants, e.g.
     * "breakLine" becomes BREAKLINE; any other name makes valueOf in undo or redo throw
     * IllegalArgumentException.
     */
    private enum Prop {

        WIDTH, HEIGHT, SPAN, GENES, NAME, SIZE, MODULUS, STRENGTH, C, BREAKLINE
    };

    private SimBeFraMGenomeInherit model;

    /**
     * No listeners are registered here, so nothing is recorded until setModel is called.
     */
    public UndoMonitor() {

    }

    /**
     * Registers on the inner model, on the genome and on every gene already in the list, so later
     * edits to any of them reach propertyChange, and on the list itself for additions, removals
     * and replacements.
     */
    public UndoMonitor(SimBeFraMGenomeInherit model) {

        this.model = model;
        model.getModel().addPropertyChangeListener(this);
        model.addPropertyChangeListener(this);
        genes = model.getGeneList();
        genes.addObservableListListener(this);
        for (int i = 0; i < genes.size(); i++) {
            FiberGroupGeneInherit fg = (FiberGroupGeneInherit) genes.get(i);
            fg.addPropertyChangeListener(this);
        }
    }

    /**
     * Registers on the new model the same way the constructor does, then empties both lists so
     * entries from an earlier model cannot be replayed against this one.
     */
    protected void setModel(SimBeFraMGenomeInherit model) {
        this.model = model;
        model.getModel().addPropertyChangeListener(this);
        model.addPropertyChangeListener(this);
        genes = model.getGeneList();
        genes.addObservableListListener(this);
        for (int i = 0; i < genes.size(); i++) {
            FiberGroupGeneInherit fg = (FiberGroupGeneInherit) genes.get(i);
            fg.addPropertyChangeListener(this);
        }
        clearUndoEntry();
        clearRedoEntry();
    }

    private void addUndoEntry(UndoEntry undoEntry) {
        undoArray.add(undoEntry);
        setUndoEnabled(true);
    }

    private void clearUndoEntry() {
        undoArray.clear();
        setUndoEnabled(false);
    }

    private void clearRedoEntry() {
        redoArray.clear();
        setRedoEnabled(false);
    }

    /**
     * Pops the top undo entry onto the redo list after undo has applied it; the undo flag turns
     * off only when that list empties, while the redo list always holds at least this entry
     * afterwards.
     */
    private void moveEntryToRedo() {
        UndoEntry u = undoArray.get(undoArray.size() - 1);
        redoArray.add(u);
        undoArray.remove(u);
        if (undoArray.isEmpty()) {
            setUndoEnabled(false);
        }
        setRedoEnabled(true);
    }

    private void moveEntryToUndo() {
        UndoEntry u = redoArray.get(redoArray.size() - 1);
        undoArray.add(u);
        redoArray.remove(u);
        if (redoArray.isEmpty()) {
            setRedoEnabled(false);
        }
        setUndoEnabled(true);
    }

    /**
     * Reverts the newest entry by applying its old value. The undo list must not be empty, because
     * get(size - 1) on an empty list throws IndexOutOfBoundsException; isUndoEnabled reports
     * whether an entry exists. Numbers and booleans pass through toString and are parsed back, so
     * a recorded value only needs a text form that the parser accepts.
     */
    public void undo() {
        monitorEnabled = false;
        UndoEntry u = undoArray.get(undoArray.size() - 1);
        FiberGroupGeneInherit fg = null;
        SimBeFraMInherit sb;
        switch (Prop.valueOf(u.getProp().toUpperCase())) {
            case WIDTH:
                sb = (SimBeFraMInherit) u.getSource();
                sb.setWidth(Double.valueOf(u.getOldValue().toString()));
                break;
            case HEIGHT:
                sb = (SimBeFraMInherit) u.getSource();
                sb.setHeight(Double.valueOf(u.getOldValue().toString()));
                break;
            case SPAN:
                sb = (SimBeFraMInherit) u.getSource();
                sb.setSpan(Double.valueOf(u.getOldValue().toString()));
                break;
            case GENES:
                SimBeFraMGenomeInherit sbg = (SimBeFraMGenomeInherit) u.getSource();
                // An addition entry has no old value, so undoing it removes the gene held as the
                // new value.
                if (u.getOldValue() == null) {
                    sbg.getGeneList().remove(u.getNewValue());
                } else if (u.getNewValue() == null) {
                    // A null new value marks a removal, whose old value is the list of removed
                    // genes. All of them are put back, from the recorded index.
                    List l = (List) u.getOldValue();
                    sbg.getGeneList().addAll(u.getIndex(), l);
                } else {
                    // A replacement puts the previous gene back at its recorded index.
                    sbg.getGeneList().set(u.getIndex(), (FiberGroupGeneInherit) u.getOldValue());
                }
                break;
            case NAME:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setName(u.getOldValue().toString());
                break;
            case SIZE:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setSize(Double.valueOf(u.getOldValue().toString()));
                break;
            case MODULUS:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setModulus(Double.valueOf(u.getOldValue().toString()));
                break;
            case STRENGTH:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setStrength(Double.valueOf(u.getOldValue().toString()));
                break;
            case C:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setC(Double.valueOf(u.getOldValue().toString()));
                break;
            case BREAKLINE:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setBreakLine(Boolean.valueOf(u.getOldValue().toString()));
                break;
        }
        moveEntryToRedo();
        // Recording resumes only after the setter has run and the entry has moved, so the setter's
        // own event is not pushed back as a new edit.
        monitorEnabled = true;
    }

    /**
     * Re-applies the newest undone entry through its new value; like undo it needs a non-empty
     * list, here the redo list.
     */
    public void redo() {
        monitorEnabled = false;
        UndoEntry u = redoArray.get(redoArray.size() - 1);
        FiberGroupGeneInherit fg = null;
        SimBeFraMInherit sb;
        switch (Prop.valueOf(u.getProp().toUpperCase())) {
            case WIDTH:
                sb = (SimBeFraMInherit) u.getSource();
                sb.setWidth(Double.valueOf(u.getNewValue().toString()));
                break;
            case HEIGHT:
                sb = (SimBeFraMInherit) u.getSource();
                sb.setHeight(Double.valueOf(u.getNewValue().toString()));
                break;
            case SPAN:
                sb = (SimBeFraMInherit) u.getSource();
                sb.setSpan(Double.valueOf(u.getNewValue().toString()));
                break;
            case GENES:
                SimBeFraMGenomeInherit sbg = (SimBeFraMGenomeInherit) u.getSource();
                // This mirrors undo: a removal entry removes all the removed genes again.
                if (u.getNewValue() == null) {
                    List l = (List) u.getOldValue();
                    sbg.getGeneList().removeAll(l);
                } else if (u.getOldValue() == null) {
                    // An addition is redone by inserting the gene again at the index it was
                    // recorded at.
                    sbg.getGeneList().add(u.getIndex(), (FiberGroupGeneInherit) u.getNewValue());
                } else {
                    sbg.getGeneList().set(u.getIndex(), (FiberGroupGeneInherit) u.getNewValue());
                }
                break;
            case NAME:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setName(u.getNewValue().toString());
                break;
            case SIZE:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setSize(Double.valueOf(u.getNewValue().toString()));
                break;
            case MODULUS:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setModulus(Double.valueOf(u.getNewValue().toString()));
                break;
            case STRENGTH:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setStrength(Double.valueOf(u.getNewValue().toString()));
                break;
            case C:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setC(Double.valueOf(u.getNewValue().toString()));
                break;
            case BREAKLINE:
                fg = (FiberGroupGeneInherit) u.getSource();
                fg.setBreakLine(Boolean.valueOf(u.getNewValue().toString()));
                break;
        }
        moveEntryToUndo();
        monitorEnabled = true;
    }

    /**
     * Writes each undo entry to standard output, oldest first, as [position] source (property)
     * [index] (old value) (new value).
     */
    public void printUndo() {
        for (int i = 0; i < undoArray.size(); i++) {
            System.out.println("[" + i + "]" + " " + undoArray.get(i).getSource() + " (" + undoArray.get(i).getProp() + ") [" + undoArray.get(i).getIndex() + "] (" + undoArray.get(i).getOldValue() + ") (" + undoArray.get(i).getNewValue() + ")");
        }
    }

    /**
     * Same format for one entry; i must be a valid position in the undo list.
     */
    public void printUndo(int i) {
        System.out.println("[" + i + "]" + " " + undoArray.get(i).getSource() + " (" + undoArray.get(i).getProp() + ") [" + undoArray.get(i).getIndex() + "] (" + undoArray.get(i).getOldValue() + ") (" + undoArray.get(i).getNewValue() + ")");
    }

    public void printRedo() {
        for (int i = 0; i < redoArray.size(); i++) {
            System.out.println("[" + i + "]" + " " + redoArray.get(i).getSource() + " (" + redoArray.get(i).getProp() + ") [" + redoArray.get(i).getIndex() + "] (" + redoArray.get(i).getOldValue() + ") (" + redoArray.get(i).getNewValue() + ")");
        }
    }

    public void printRedo(int i) {
        System.out.println("[" + i + "]" + " " + redoArray.get(i).getSource() + " (" + redoArray.get(i).getProp() + ") [" + redoArray.get(i).getIndex() + "] (" + redoArray.get(i).getOldValue() + ") (" + redoArray.get(i).getNewValue() + ")");
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Saving, opening or renaming the genome starts a fresh history: both lists are emptied
        // and the event itself is not recorded. A name event from any other source, such as a
        // gene, falls through and is recorded.
        if (evt.getSource() instanceof SimBeFraMGenomeInherit && (evt.getPropertyName().equals("saving") || evt.getPropertyName().equals("opening") || evt.getPropertyName().equals("name"))) {
            clearUndoEntry();
            clearRedoEntry();
        } else if (!evt.getPropertyName().equals("selectedFGG") && !evt.getPropertyName().equals("target") && monitorEnabled) {
            clearRedoEntry();
            addUndoEntry(new UndoEntry(evt.getSource(), evt.getPropertyName(), evt.getOldValue(), evt.getNewValue()));
        }
    }

    /**
     * Records one entry per added gene, e.g. adding 3 genes at index 2 records indexes 2, 3 and 4,
     * and attaches this listener to each one so later edits to the new genes are recorded too.
     */
    @Override
    public void listElementsAdded(ObservableList list, int index, int length) {
        if (monitorEnabled) {
            for (int i = index; i < length + index; i++) {
                FiberGroupGeneInherit fg = (FiberGroupGeneInherit) list.get(i);
                fg.addPropertyChangeListener(this);
                addUndoEntry(new UndoEntry(model, "GENES", i, null, fg));
            }

        }
    }

    /**
     * The whole removed block goes into one entry whose old value is the list of removed genes and
     * whose new value is null, so a single undo restores all of them.
     */
    @Override
    public void listElementsRemoved(ObservableList list, int index, List oldElements) {
        if (monitorEnabled) {
            addUndoEntry(new UndoEntry(model, "GENES", index, oldElements, null));
        }
    }

    /**
     * Attaches this listener to the incoming gene and records the old and new gene at that index.
     */
    @Override
    public void listElementReplaced(ObservableList list, int index, Object oldElement) {
        if (monitorEnabled) {
            ((FiberGroupGeneInherit) list.get(index)).addPropertyChangeListener(this);
            addUndoEntry(new UndoEntry(model, "GENES", index, oldElement, list.get(index)));
        }
    }

    @Override
    public void listElementPropertyChanged(ObservableList list, int index) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * One recorded change: the object that changed, the property name, a list position, and the
     * values before and after. For GENES entries a null old value marks an addition, a null new
     * value marks a removal whose old value is the removed list, and two values mark a
     * replacement.
     */
    private class UndoEntry {

        private Object source;
        private String prop;
        private int index;
        private Object oldValue;
        private Object newValue;

        private UndoEntry(Object source, String prop, int index, Object oldValue, Object newValue) {
            this.source = source;
            this.prop = prop;
            this.index = index;
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

        /**
         * Used for plain property changes, which have no list position, so index is 0.
         */
        private UndoEntry(Object source, String prop, Object oldValue, Object newValue) {

            this.source = source;
            this.prop = prop;
            this.index = 0;
            this.oldValue = oldValue;
            this.newValue = newValue;
        }

        public int getIndex() {
            return index;
        }

        public Object getNewValue() {
            return newValue;
        }

        public Object getOldValue() {
            return oldValue;
        }

        public String getProp() {
            return prop;
        }

        public Object getSource() {
            return source;
        }

    }

    /**
     * @return the undoEnabled
     */
    public boolean isUndoEnabled() {
        return undoEnabled;
    }

    /**
     * @param undoEnabled the undoEnabled to set
     */
    public void setUndoEnabled(boolean undoEnabled) {
        boolean oldUndoEnabled = this.undoEnabled;
        this.undoEnabled = undoEnabled;
        propertyChangeSupport.firePropertyChange(PROP_UNDOENABLED, oldUndoEnabled, undoEnabled);
    }

    /**
     * @return the redoEnabled
     */
    public boolean isRedoEnabled() {
        return redoEnabled;
    }

    /**
     * @param redoEnabled the redoEnabled to set
     */
    public void setRedoEnabled(boolean redoEnabled) {

        boolean oldRedoEnabled = this.redoEnabled;
        this.redoEnabled = redoEnabled;
        propertyChangeSupport.firePropertyChange(PROP_REDOENABLED, oldRedoEnabled, redoEnabled);
    }

    /**
     * Initialised with the other field initialisers before any constructor body runs, so the
     * setters can already be used from setModel.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}
