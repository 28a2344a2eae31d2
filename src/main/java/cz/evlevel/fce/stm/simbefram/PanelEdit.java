package cz.evlevel.fce.stm.simbefram;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Panel for editing the selected fiber group gene.
 *
 */
public class PanelEdit extends javax.swing.JPanel {

	/** Key in the resource map pointing to my icon. */
	static final String ICON = "PanelEdit.icon";

	/** Key in the resource map pointing to my name. */
	static final String NAME = "PanelEdit.name";

    /** Creates new form PanelEdit */
    public PanelEdit() {
        initComponents();
    }

    /**
     * Inicializes components.
     * Binds the fields to the selected gene of the genome.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // The genome object is never replaced, only its selectedFGG changes. Every binding below
        // goes through the path ${selectedFGG.x}, so the bindings follow the gene table's
        // selection and listen to the property change events of the selected gene, which come
        // from table edits and from undo and redo as well.
        genome = app.getSimbeframGenome();

        scrollPane = new JScrollPane();
        contentPanel = new JPanel();
        nameLabel = new JLabel();
        nameText = new JTextField();
        sizeLabel = new JLabel();
        sizeText = new JTextField();
        sizeUnitLabel = new JLabel();
        modulusLabel = new JLabel();
        modulusText = new JTextField();
        modulusUnitLabel = new JLabel();
        strengthLabel = new JLabel();
        strengthText = new JTextField();
        strengthUnitLabel = new JLabel();
        cLabel = new JLabel();
        cText = new JTextField();
        cUnitLabel = new JLabel();
        breakLineCB = new JCheckBox();

        setMinimumSize(new java.awt.Dimension(0, 0));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(0, 0));

        nameLabel.setText("Name");
        nameLabel.setName("nameLabel");

        nameText.setBorder(BorderFactory.createEtchedBorder());
        nameText.setName("nameText");

        // The text fields write through the setters of FiberGroupGeneInherit. Every write decodes
        // the genome again and records one undo entry, so the text is written only on Enter or
        // when the field loses focus, not on every keystroke.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, genome, ELProperty.create("${selectedFGG.name}"), nameText, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        // Without a selected gene the field is emptied instead of keeping the last gene's value.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // All inputs are enabled only while a gene is selected. The same binding repeats for
        // every field below.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, genome, ELProperty.create("${selectedFGG != null}"), nameText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        sizeLabel.setText("Size");
        sizeLabel.setName("sizeLabel");

        sizeText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        sizeText.setBorder(BorderFactory.createEtchedBorder());
        // The relative size is coded from 0 to 2, and a zero size makes a column of zero height.
        sizeText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierDouble());
        sizeText.setName("sizeText");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, genome, ELProperty.create("${selectedFGG.size}"), sizeText, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, genome, ELProperty.create("${selectedFGG != null}"), sizeText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        sizeUnitLabel.setText("-");
        sizeUnitLabel.setName("sizeUnitLabel");

        modulusLabel.setText("Modulus");
        modulusLabel.setName("modulusLabel");

        modulusText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        modulusText.setBorder(BorderFactory.createEtchedBorder());
        modulusText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierDouble());
        modulusText.setName("modulusText");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, genome, ELProperty.create("${selectedFGG.modulus}"), modulusText, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, genome, ELProperty.create("${selectedFGG != null}"), modulusText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        modulusUnitLabel.setText("Pa");
        modulusUnitLabel.setName("modulusUnitLabel");

        strengthLabel.setText("Strength");
        strengthLabel.setName("strengthLabel");

        strengthText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        strengthText.setBorder(BorderFactory.createEtchedBorder());
        strengthText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierDouble());
        strengthText.setName("strengthText");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, genome, ELProperty.create("${selectedFGG.strength}"), strengthText, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, genome, ELProperty.create("${selectedFGG != null}"), strengthText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        strengthUnitLabel.setText("Pa");
        strengthUnitLabel.setName("strengthUnitLabel");

        cLabel.setText("c");
        cLabel.setName("cLabel");

        cText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        cText.setBorder(BorderFactory.createEtchedBorder());
        // The softening coefficient is coded from 1 to 10000.
        cText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierDouble(1.0));
        cText.setName("cText");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, genome, ELProperty.create("${selectedFGG.c}"), cText, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, genome, ELProperty.create("${selectedFGG != null}"), cText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        cUnitLabel.setText("-");
        cUnitLabel.setName("cUnitLabel");

        breakLineCB.setText("Break line");
        breakLineCB.setIconTextGap(10);
        breakLineCB.setName("breakLineCB");

        // The gene has both int getBreakLine()/setBreakLine(int) and boolean
        // isBreakLine()/setBreakLine(boolean). The bean introspector of Java 9 and later prefers
        // the "is" getter, so "breakLine" is a boolean property written through
        // setBreakLine(boolean), the overload that fires the change event. setBreakLine(int)
        // fires nothing and would bypass decoding and undo.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, genome, ELProperty.create("${selectedFGG.breakLine}"), breakLineCB, BeanProperty.create("selected"));
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, genome, ELProperty.create("${selectedFGG != null}"), breakLineCB, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        contentPanel.setName("contentPanel");
        GroupLayout layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameLabel)
                            .addComponent(sizeLabel)
                            .addComponent(modulusLabel)
                            .addComponent(strengthLabel)
                            .addComponent(cLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameText, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                            .addComponent(sizeText, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                            .addComponent(modulusText, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                            .addComponent(strengthText, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                            .addComponent(cText, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        // The name has no unit, so its row leaves this column empty.
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(sizeUnitLabel)
                            .addComponent(modulusUnitLabel)
                            .addComponent(strengthUnitLabel)
                            .addComponent(cUnitLabel)))
                    .addComponent(breakLineCB))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sizeLabel)
                    .addComponent(sizeText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sizeUnitLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(modulusLabel)
                    .addComponent(modulusText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(modulusUnitLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(strengthLabel)
                    .addComponent(strengthText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(strengthUnitLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cLabel)
                    .addComponent(cText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cUnitLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(breakLineCB)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The docked view is often smaller than the content, so the content sits in a scroll pane.
        scrollPane.setBorder(null);
        scrollPane.setName("scrollPane");
        scrollPane.setViewportView(contentPanel);

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);

        // Every binding added above becomes active only here, and binding copies the values of
        // the selected gene, if any, into the widgets.
        bindingGroup.bind();
    }

    /**
     * This field is initialised before the constructor body runs, so it is set before
     * initComponents reads the genome from it.
     */
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    private javax.swing.JCheckBox breakLineCB;
    private javax.swing.JLabel cLabel;
    private javax.swing.JTextField cText;
    private javax.swing.JLabel cUnitLabel;
    private javax.swing.JPanel contentPanel;
    private cz.evlevel.fce.stm.simbefram.SimBeFraMGenomeInherit genome;
    private javax.swing.JLabel modulusLabel;
    private javax.swing.JTextField modulusText;
    private javax.swing.JLabel modulusUnitLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameText;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JLabel sizeLabel;
    private javax.swing.JTextField sizeText;
    private javax.swing.JLabel sizeUnitLabel;
    private javax.swing.JLabel strengthLabel;
    private javax.swing.JTextField strengthText;
    private javax.swing.JLabel strengthUnitLabel;
    /** This group holds every binding of the panel. */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
