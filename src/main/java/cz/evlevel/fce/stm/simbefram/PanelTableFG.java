package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.FiberGroup;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Read-only table of the fiber groups decoded from the genome into the model.
 */
public class PanelTableFG extends javax.swing.JPanel {

    /** Key in the resource map pointing to my icon. */
    static final String ICON = "PanelTable.icon";

    /** Key in the resource map pointing to my name. */
    static final String NAME = "PanelTableFG.name";

    /** Creates new form PanelTableFG */
    public PanelTableFG() {
        initComponents();
    }

    /**
     * Inicializes components.
     * Binds the table to the fiber group list of the model.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The model and its observable list stay the same; every decode clears the list and adds
        // new groups, and the table follows those list changes. The groups themselves fire no
        // events, which is fine because they are never changed after being added.
        fiberGroupList = app.getSimbeframGenome().getModel().getFiberGroupList();

        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

        // A zero minimum and preferred size lets the docking view decide the panel's size.
        setMinimumSize(new java.awt.Dimension(0, 0));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(0, 0));

        jScrollPane1.setName("jScrollPane1");

        jTable1.setName("jTable1");

        // READ only: the groups are results of decode, so no cell is editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, fiberGroupList, jTable1);
        jTableBinding.setEditable(false);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${name}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        // The bean properties of getRTop() and the like keep both capitals: RTop, not rTop.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${RTop}"));
        columnBinding.setColumnName("RTop");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${RBottom}"));
        columnBinding.setColumnName("RBottom");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${CLeft}"));
        columnBinding.setColumnName("CLeft");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${CRight}"));
        columnBinding.setColumnName("CRight");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${characteristicLength}"));
        columnBinding.setColumnName("Characteristic length");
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
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${fiberCount}"));
        columnBinding.setColumnName("Fiber count");
        columnBinding.setColumnClass(Integer.class);
        bindingGroup.addBinding(jTableBinding);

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

        bindingGroup.bind();
    }

    /**
     * This field is initialised before the constructor body runs, so it is set before
     * initComponents uses it.
     */
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    private ObservableList<FiberGroup> fiberGroupList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
