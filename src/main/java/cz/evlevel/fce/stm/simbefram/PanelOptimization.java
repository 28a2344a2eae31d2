/*
 * Builds a docked panel whose widgets are bound with Beans Binding to two shared objects: the
 * application's OptimizationSettings and the probability map reached through the genome.
 * initComponents makes every widget first, then configures and binds three titled sub-panels, each
 * with its own GroupLayout, and stacks them in a content panel inside a scroll pane. All bindings
 * go into one BindingGroup and stay inactive until bind() runs as the last step, so a new binding
 * must be added before that call. The fitness field and colour button only read; the colour is
 * edited through DialogColor.
 */
package cz.evlevel.fce.stm.simbefram;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Panel for the optimization settings: run time, refresh time, autostop and the fitness read-out,
 * the mutation probabilities of the genome's probability map, and the display of the GA curve.
 */
public class PanelOptimization extends javax.swing.JPanel {

    /** Key in the resource map pointing to my icon. */
    static final String ICON = "PanelOptimization.icon";

    /** Key in the resource map pointing to my name. */
    static final String NAME = "PanelOptimization.name";

    /** Creates new form PanelOptimization */
    public PanelOptimization() {
        // All widgets, layouts and bindings are built in this one call, so the panel is complete
        // and already showing current values when the constructor returns.
        initComponents();
    }

    /**
     * Initializes components.
     * Adds action listener and binds values.
     */
    private void initComponents() {

        // Created before any widget so that each binding can be added to it as soon as it is made.
        bindingGroup = new BindingGroup();

        // The settings object is shared with SimBeFraMView's OptimizeTask, which reads the times,
        // autostop and visibility from it and writes the fitness into it.
        optimSet = app.getOptimSet();
        // The probability map is reached through the genome, so the ELProperty paths below
        // simply give no value while the genome has no map (standalone InfoNodePanel).
        genome = app.getSimbeframGenome();

        // Every widget is created here before any is configured, because the bindings and the
        // group layouts below refer to them through these fields.
        scrollPane = new JScrollPane();
        contentPanel = new JPanel();
        timePanel = new JPanel();
        totalTimeLabel = new JLabel();
        totalTimeText = new JTextField();
        totalUnitCombo = new JComboBox();
        refreshTimeLabel = new JLabel();
        refreshTimeText = new JTextField();
        refreshUnitLabel = new JLabel();
        autostopCB = new JCheckBox();
        fitnessLabel = new JLabel();
        fitnessText = new JTextField();
        probabilityPanel = new JPanel();
        sizeLabel = new JLabel();
        sizeText = new JTextField();
        modulusLabel = new JLabel();
        modulusText = new JTextField();
        strengthLabel = new JLabel();
        strengthText = new JTextField();
        cLabel = new JLabel();
        cText = new JTextField();
        breakLineLabel = new JLabel();
        breakLineText = new JTextField();
        divisionLabel = new JLabel();
        divisionText = new JTextField();
        gaDpsPanel = new JPanel();
        pointSizeLabel = new JLabel();
        pointSizeSpinner = new JSpinner();
        colorLabel = new JLabel();
        colorButton = new JButton();
        visibleCB = new JCheckBox();
        drawLineCB = new JCheckBox();

        // A zero minimum and preferred size lets the docking view decide the panel's size.
        setMinimumSize(new java.awt.Dimension(0, 0));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(0, 0));

        // Titles and label texts are looked up by key in the resource map that the application
        // context holds for PanelOptimization, so the wording lives outside the code.
        ResourceMap resourceMap = Application.getInstance(cz.evlevel.fce.stm.simbefram.SimBeFraMApp.class).getContext().getResourceMap(PanelOptimization.class);

        // ---- run time, refresh time, autostop, fitness ----
        timePanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("Optimization.time"))); // NOI18N
        timePanel.setName("timePanel");

        totalTimeLabel.setText(resourceMap.getString("Optimization.totalTime")); // NOI18N
        totalTimeLabel.setName("totalTimeLabel");

        // Right alignment and an etched border are given to every text field of this panel,
        // including the six probability fields in the loop below.
        totalTimeText.setHorizontalAlignment(JTextField.RIGHT);
        totalTimeText.setBorder(BorderFactory.createEtchedBorder());
        // Focus can leave the run time field only when VerifierInteger accepts its text.
        totalTimeText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierInteger());
        totalTimeText.setName("totalTimeText");

        // The plain text property, unlike text_ON_ACTION_OR_FOCUS_LOST used in the other panels,
        // pushes each edit of the field into totalTime as it is typed, converted from String to
        // the property's type, and a change of totalTime from elsewhere rewrites the field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, optimSet, ELProperty.create("${totalTime}"), totalTimeText, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // The unit list is fixed, so it is put into the combo box once; only the selection is
        // bound to totalUnit.
        totalUnitCombo.setModel(new DefaultComboBoxModel(optimSet.getUnits()));
        totalUnitCombo.setName("totalUnitCombo");

        // Picking an entry stores that element of getUnits() in totalUnit, and a change of
        // totalUnit in the settings moves the selection to match.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, optimSet, ELProperty.create("${totalUnit}"), totalUnitCombo, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        refreshTimeLabel.setText(resourceMap.getString("Optimization.refreshTime")); // NOI18N
        refreshTimeLabel.setName("refreshTimeLabel");

        refreshTimeText.setHorizontalAlignment(JTextField.RIGHT);
        refreshTimeText.setBorder(BorderFactory.createEtchedBorder());
        // Refresh time is checked by the same integer verifier as the run time.
        refreshTimeText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierInteger());
        refreshTimeText.setName("refreshTimeText");

        // Bound like the run time: each edit is written into refreshTime as it is typed.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, optimSet, ELProperty.create("${refreshTime}"), refreshTimeText, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // refreshTime is always in seconds, whatever the total time unit is.
        refreshUnitLabel.setText(resourceMap.getString("Optimization.refreshUnit")); // NOI18N
        refreshUnitLabel.setName("refreshUnitLabel");

        autostopCB.setText(resourceMap.getString("Optimization.autostop")); // NOI18N
        // The 10 pixel gap between box and text is the same for all three check boxes of this
        // panel.
        autostopCB.setIconTextGap(10);
        autostopCB.setName("autostopCB");

        // Ticking or clearing the box writes autostop at once, and a change of autostop in the
        // settings ticks or clears it.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, optimSet, ELProperty.create("${autostop}"), autostopCB, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        fitnessLabel.setText(resourceMap.getString("Optimization.fitness")); // NOI18N
        fitnessLabel.setName("fitnessLabel");

        // Read-only display: the fitness is written by the running optimization only.
        fitnessText.setEditable(false);
        fitnessText.setHorizontalAlignment(JTextField.RIGHT);
        fitnessText.setBorder(BorderFactory.createEtchedBorder());
        fitnessText.setName("fitnessText");

        // A fitness change fired by optimSet rewrites the text, converted to a String by the
        // binding; nothing flows the other way.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, optimSet, ELProperty.create("${fitness}"), fitnessText, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // The unit combo box sits under the total time field, so the panel stays narrow enough
        // for the docked view.
        GroupLayout timePanelLayout = new GroupLayout(timePanel);
        // Each sub-panel gets its own GroupLayout, built on that container and installed as its
        // layout before the groups are added.
        timePanel.setLayout(timePanelLayout);
        // Horizontally the labels form one column and the inputs another; the combo box shares the
        // input column under the total time, the refresh field shares its row with its unit label,
        // and the autostop box starts at the left edge under both columns.
        timePanelLayout.setHorizontalGroup(
            timePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(timePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(timePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(timePanelLayout.createSequentialGroup()
                        .addGroup(timePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalTimeLabel)
                            .addComponent(refreshTimeLabel)
                            .addComponent(fitnessLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(timePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalTimeText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                            .addComponent(totalUnitCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(timePanelLayout.createSequentialGroup()
                                .addComponent(refreshTimeText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(refreshUnitLabel))
                            .addComponent(fitnessText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)))
                    .addComponent(autostopCB))
                .addContainerGap())
        );
        // Vertically each label sits on the baseline of its field, the combo box has a row of its
        // own, and a wider gap separates it from the refresh row.
        timePanelLayout.setVerticalGroup(
            timePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(timePanelLayout.createSequentialGroup()
                .addGroup(timePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(totalTimeLabel)
                    .addComponent(totalTimeText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalUnitCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(timePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(refreshTimeLabel)
                    .addComponent(refreshTimeText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(refreshUnitLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autostopCB)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fitnessLabel)
                    .addComponent(fitnessText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // ---- mutation probabilities of the genome's probability map ----
        probabilityPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("Optimization.probability"))); // NOI18N
        probabilityPanel.setName("probabilityPanel");

        // The six labels are set one by one here, while their fields are configured together in
        // the loop below.
        sizeLabel.setText(resourceMap.getString("Optimization.size")); // NOI18N
        sizeLabel.setName("sizeLabel");
        modulusLabel.setText(resourceMap.getString("Optimization.modulus")); // NOI18N
        modulusLabel.setName("modulusLabel");
        strengthLabel.setText(resourceMap.getString("Optimization.strength")); // NOI18N
        strengthLabel.setName("strengthLabel");
        cLabel.setText(resourceMap.getString("Optimization.c")); // NOI18N
        cLabel.setName("cLabel");
        breakLineLabel.setText(resourceMap.getString("Optimization.breakLine")); // NOI18N
        breakLineLabel.setName("breakLineLabel");
        divisionLabel.setText(resourceMap.getString("Optimization.division")); // NOI18N
        divisionLabel.setName("divisionLabel");

        // All six fields are bound the same way. A probability may be 0, so the verifiers accept
        // 0 as the minimum. Opening a model writes into the same map through its setters, and
        // the fields follow those property changes.
        JTextField[] probabilityTexts = {sizeText, modulusText, strengthText, cText, breakLineText, divisionText};
        // Each name is both the probability map property its field binds to and, with "Text"
        // appended, the field's component name, so this array must stay in the same order as the
        // field array above.
        String[] probabilityNames = {"size", "modulus", "strength", "c", "breakLine", "division"};
        for (int i = 0; i < probabilityTexts.length; i++) {
            probabilityTexts[i].setHorizontalAlignment(JTextField.RIGHT);
            probabilityTexts[i].setBorder(BorderFactory.createEtchedBorder());
            probabilityTexts[i].setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierDouble(0));
            probabilityTexts[i].setName(probabilityNames[i] + "Text");

            // The path is built per field, for example ${probabilityMap.size} for i = 0 and
            // ${probabilityMap.division} for i = 5; as with the time fields, each edit is written
            // as it is typed.
            binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, genome, ELProperty.create("${probabilityMap." + probabilityNames[i] + "}"), probabilityTexts[i], BeanProperty.create("text"));
            bindingGroup.addBinding(binding);
        }

        GroupLayout probabilityPanelLayout = new GroupLayout(probabilityPanel);
        probabilityPanel.setLayout(probabilityPanelLayout);
        // A label column and an input column; each field prefers 51 pixels but may shrink to its
        // default minimum or stretch to the panel width.
        probabilityPanelLayout.setHorizontalGroup(
            probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(probabilityPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sizeLabel)
                    .addComponent(modulusLabel)
                    .addComponent(strengthLabel)
                    .addComponent(cLabel)
                    .addComponent(breakLineLabel)
                    .addComponent(divisionLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sizeText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                    .addComponent(modulusText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                    .addComponent(strengthText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                    .addComponent(cText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                    .addComponent(breakLineText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                    .addComponent(divisionText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE))
                .addContainerGap())
        );
        // One baseline-aligned row per probability, in the same order as the two arrays above.
        probabilityPanelLayout.setVerticalGroup(
            probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(probabilityPanelLayout.createSequentialGroup()
                .addGroup(probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sizeLabel)
                    .addComponent(sizeText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(modulusLabel)
                    .addComponent(modulusText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(strengthLabel)
                    .addComponent(strengthText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cLabel)
                    .addComponent(cText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(breakLineLabel)
                    .addComponent(breakLineText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(probabilityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(divisionLabel)
                    .addComponent(divisionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // ---- display of the GA curve in the diagram ----
        gaDpsPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("Optimization.gaDps"))); // NOI18N
        gaDpsPanel.setName("gaDpsPanel");

        pointSizeLabel.setText(resourceMap.getString("GraphSet.pointSize")); // NOI18N
        pointSizeLabel.setName("pointSizeLabel");

        // Same 0..5 point-size model as in PanelGraphSettings.
        pointSizeSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 5, 1));
        pointSizeSpinner.setName("pointSizeSpinner");

        // Every spinner step is written into gaDpsSize at once, and a change of gaDpsSize in the
        // settings moves the spinner.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, optimSet, ELProperty.create("${gaDpsSize}"), pointSizeSpinner, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        colorLabel.setText(resourceMap.getString("GraphSet.color")); // NOI18N
        colorLabel.setName("colorLabel");

        // Minimum, preferred and maximum are all 20 by 20 so the button stays a small colour
        // swatch; the vertical layout below fixes its height at 19.
        colorButton.setMaximumSize(new java.awt.Dimension(20, 20));
        colorButton.setMinimumSize(new java.awt.Dimension(20, 20));
        colorButton.setName("colorButton");
        colorButton.setPreferredSize(new java.awt.Dimension(20, 20));

        // The button only shows the colour; it is changed through DialogColor.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, optimSet, ELProperty.create("${gaDpsColor}"), colorButton, BeanProperty.create("background"));
        // When gaDpsColor changes with a property event, the button background follows it.
        bindingGroup.addBinding(binding);
        // The anonymous listener only forwards the click to colorButtonActionPerformed.
        colorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colorButtonActionPerformed(evt);
            }
        });

        visibleCB.setText(resourceMap.getString("GraphSet.visible")); // NOI18N
        visibleCB.setIconTextGap(10);
        visibleCB.setName("visibleCB");

        // Ticking or clearing the box writes gaDpsVisible at once.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, optimSet, ELProperty.create("${gaDpsVisible}"), visibleCB, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        drawLineCB.setText(resourceMap.getString("GraphSet.drawLine")); // NOI18N
        drawLineCB.setIconTextGap(10);
        drawLineCB.setName("drawLineCB");

        // The property really is spelled gaDpsDrawLIne in OptimizationSettings.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, optimSet, ELProperty.create("${gaDpsDrawLIne}"), drawLineCB, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        // Same arrangement as the point panels in PanelGraphSettings.
        GroupLayout gaDpsPanelLayout = new GroupLayout(gaDpsPanel);
        gaDpsPanel.setLayout(gaDpsPanelLayout);
        // The spinner and the colour swatch share a non-resizable column beside their labels, both
        // check boxes start at the left edge, and the flexible trailing gap takes any spare width
        // so the content stays on the left.
        gaDpsPanelLayout.setHorizontalGroup(
            gaDpsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gaDpsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(gaDpsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(drawLineCB)
                    .addGroup(gaDpsPanelLayout.createSequentialGroup()
                        .addGroup(gaDpsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pointSizeLabel)
                            .addComponent(colorLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(gaDpsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(colorButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pointSizeSpinner, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)))
                    .addComponent(visibleCB))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The colour row aligns label and swatch on their bottom edges instead of the text
        // baseline used by the point-size row.
        gaDpsPanelLayout.setVerticalGroup(
            gaDpsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gaDpsPanelLayout.createSequentialGroup()
                .addGroup(gaDpsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pointSizeLabel)
                    .addComponent(pointSizeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(gaDpsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(colorLabel)
                    .addComponent(colorButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(drawLineCB)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(visibleCB)
                .addContainerGap())
        );

        // The three sub-panels are stacked in a content panel and share its width. The docked
        // view is often smaller than the content, so the content sits in a scroll pane.
        contentPanel.setName("contentPanel");
        GroupLayout layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        // All three sub-panels stretch to the full content width, so their titled borders line up.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(timePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(probabilityPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(gaDpsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Each sub-panel keeps its preferred height, stacked directly one under another, and the
        // flexible gap at the bottom takes any extra height so they stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(timePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(probabilityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(gaDpsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // With no border the scroll pane adds no frame of its own inside the docked view.
        scrollPane.setBorder(null);
        scrollPane.setName("scrollPane");
        scrollPane.setViewportView(contentPanel);

        // The CENTER position gives the scroll pane the whole area of this panel.
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);

        // Activates all bindings and copies the current values into the widgets.
        bindingGroup.bind();
    }

    /**
     * Handles clicks on the color button of the GA curve.
     * Invokes {@link DialogColor}.
     * @param evt
     */
    private void colorButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The key "gadps" makes DialogColor edit the colour of the optimization settings.
        DialogColor dc = new DialogColor(app.getMainFrame(), true, "gadps");
        // The dialog is centred over the main frame before it is shown.
        dc.setLocationRelativeTo(app.getMainFrame());
        // Nothing is read back here; the swatch changes only through its binding to gaDpsColor.
        dc.setVisible(true);
    }

    /** Initialised before the constructor body runs, so initComponents can use it. */
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    private javax.swing.JCheckBox autostopCB;
    private javax.swing.JLabel breakLineLabel;
    private javax.swing.JTextField breakLineText;
    private javax.swing.JLabel cLabel;
    private javax.swing.JTextField cText;
    private javax.swing.JButton colorButton;
    private javax.swing.JLabel colorLabel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel divisionLabel;
    private javax.swing.JTextField divisionText;
    private javax.swing.JCheckBox drawLineCB;
    private javax.swing.JLabel fitnessLabel;
    private javax.swing.JTextField fitnessText;
    private javax.swing.JPanel gaDpsPanel;
    /**
     * Holds the application's genome; this panel uses only its probabilityMap path.
     */
    private cz.evlevel.fce.stm.simbefram.SimBeFraMGenomeInherit genome;
    private javax.swing.JLabel modulusLabel;
    private javax.swing.JTextField modulusText;
    /**
     * Source of every binding in the panel except the six probability fields.
     */
    private cz.evlevel.fce.stm.simbefram.OptimizationSettings optimSet;
    private javax.swing.JLabel pointSizeLabel;
    private javax.swing.JSpinner pointSizeSpinner;
    private javax.swing.JPanel probabilityPanel;
    private javax.swing.JLabel refreshTimeLabel;
    private javax.swing.JTextField refreshTimeText;
    private javax.swing.JLabel refreshUnitLabel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JLabel sizeLabel;
    private javax.swing.JTextField sizeText;
    private javax.swing.JLabel strengthLabel;
    private javax.swing.JTextField strengthText;
    private javax.swing.JPanel timePanel;
    private javax.swing.JLabel totalTimeLabel;
    private javax.swing.JTextField totalTimeText;
    private javax.swing.JComboBox totalUnitCombo;
    private javax.swing.JCheckBox visibleCB;
    /** Holds every binding of the panel. */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
