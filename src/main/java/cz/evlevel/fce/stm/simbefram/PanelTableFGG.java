package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.FiberGroupGene;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.InputVerifier;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Editable table of the genome's fiber group genes.
 * The selected row becomes the genome's selected gene.
 */
public class PanelTableFGG extends javax.swing.JPanel {

    /** Key in the resource map pointing to my icon. */
    static final String ICON = "PanelTable.icon";

    /** Key in the resource map pointing to my name. */
    static final String NAME = "PanelTableFGG.name";

    /** Creates new form PanelTableFGG */
    public PanelTableFGG() {
        initComponents();
    }

    /**
     * Inicializes components.
     * Binds the table to the gene list and hands the selected row to the genome.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The genome and its observable gene list are never replaced (new and open only empty and
        // refill the list), so one binding to this list follows the genes for the whole session.
        geneList = app.getSimbeframGenome().getGeneList();

        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

        // A zero minimum and preferred size lets the docking view decide the panel's size.
        setMinimumSize(new java.awt.Dimension(0, 0));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(0, 0));

        jScrollPane1.setName("jScrollPane1");

        jTable1.setName("jTable1");
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Rows follow the observable list: genes added or removed anywhere appear or disappear
        // here. Each cell listens to its gene's property change events, and an edited cell is
        // written back through the gene's setter, which fires the event the genome (decode) and
        // UndoMonitor listen to.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, geneList, jTable1);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${name}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${size}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${modulus}"));
        columnBinding.setColumnName("Modulus");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${strength}"));
        columnBinding.setColumnName("Strength");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${c}"));
        columnBinding.setColumnName("c");
        columnBinding.setColumnClass(Double.class);
        // The genes have both int getBreakLine()/setBreakLine(int) and boolean
        // isBreakLine()/setBreakLine(boolean). The bean introspection (Java 17) resolves the
        // property "breakLine" to the boolean pair, so the cell shows a check box and a click goes
        // through setBreakLine(boolean), the setter that fires the change event.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${breakLine}"));
        columnBinding.setColumnName("Break line");
        columnBinding.setColumnClass(Boolean.class);
        bindingGroup.addBinding(jTableBinding);

        // Typed numbers are checked by VerifierDouble (positive numbers only); editing does not
        // stop while the text is rejected. The accepted text is converted to double by the
        // binding.
        jTable1.setDefaultEditor(Double.class, createNumberEditor(new VerifierDouble()));

        // The selected gene is handed to the genome, null when no row is selected. That enables
        // the group actions of SimBeFraMView and tells the edit panel which gene to edit. Removing
        // rows also changes the selection, so this keeps the genome's gene in step.
        jTable1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                if (!evt.getValueIsAdjusting()) {
                    updateSelectedFGG();
                }
            }
        });

        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        );

        // bind() installs the binding's table model in jTable1.
        bindingGroup.bind();
    }

    /**
     * Hands the gene of the selected row to the genome, or null when no row is selected.
     */
    private void updateSelectedFGG() {
        FiberGroupGeneInherit gene = null;
        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            // The view index is converted in case the rows are ever sorted or filtered.
            int index = jTable1.convertRowIndexToModel(row);
            if (index < geneList.size()) {
                gene = (FiberGroupGeneInherit) geneList.get(index);
            }
        }
        // Only a real change is handed on; the genome fires its event even for null to null.
        if (gene != app.getSimbeframGenome().getSelectedFGG()) {
            app.getSimbeframGenome().setSelectedFGG(gene);
        }
    }

    /**
     * Creates a cell editor whose text must pass the verifier before editing stops.
     * The verifier also marks the rejected text with a red border.
     */
    private DefaultCellEditor createNumberEditor(final InputVerifier verifier) {
        final JTextField field = new JTextField();
        field.setHorizontalAlignment(JTextField.RIGHT);
        field.setInputVerifier(verifier);
        return new DefaultCellEditor(field) {
            @Override
            public boolean stopCellEditing() {
                return verifier.verify(field) && super.stopCellEditing();
            }
        };
    }

    /**
     * This field is initialised before the constructor body runs, so it is set before
     * initComponents uses it.
     */
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    private ObservableList<FiberGroupGene> geneList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
