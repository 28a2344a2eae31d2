/*
 * Builds a Swing form that edits the application's shared graph settings object through Beans
 * Binding, so the form has no save step: each control writes straight into that object and shows
 * its current values. initComponents creates every control, registers READ_WRITE bindings in one
 * BindingGroup, lays the controls out with nested GroupLayouts, and only then activates all
 * bindings with a single bind call. The upper part holds four numeric settings and an auto-adjust
 * checkbox. Each numeric setting is a text field bound to the settings object plus a slider bound
 * to that text field through a converter. The checkbox's negated state enables or disables those
 * eight controls. The lower part holds two matching groups of point size, colour, line and
 * visibility controls, one for data points and one for input data points, and each colour button
 * opens a modal DialogColor.
 */
package cz.evlevel.fce.stm.simbefram;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Panel for changing graph settings.
 *
 */
public class PanelGraphSettings extends javax.swing.JPanel {

	/** Key in the resource map pointing to my icon. */
	static final String ICON = "PanelGraphSettings.icon";

	/** Key in the resource map pointing to my name. */
	static final String NAME = "PanelGraphSettings.name";

    /** Creates new form PanelGraphSettings */
    public PanelGraphSettings() {
        // All construction happens in initComponents; the instance field app is set by its
        // initializer before this body runs, so the colour button handlers can already use it.
        initComponents();
    }

    /**
     * Inicializes components.
     * Adds action listener and binds values.
     */
    private void initComponents() {

        // Every binding created below is added to this group and stays inactive until
        // bindingGroup.bind() at the end of the method, so controls keep their default states
        // while they are built and laid out.
        bindingGroup = new BindingGroup();

        // The settings object must be fetched before any binding is created, because it is the
        // source of every binding that stores a value; all controls of this panel edit this one
        // shared instance.
        graphSet = SimBeFraMApp.getApplication().getGraphSet();

        // One LogConverter instance serves the distance, maxX and ratioY sliders, and the
        // PointsConverter serves only the max points slider; both sit between a text field and a
        // slider, never between the settings object and a control.
        logConverter = new LogConverter();
        pointsConverter = new PointsConverter();
        strPanel = new JPanel();
        jPanel4 = new JPanel();
        jPanel1 = new JPanel();
        pointSizeLabel = new JLabel();
        drawLineCB = new JCheckBox();
        colorButton = new JButton();
        jLabel1 = new JLabel();
        jSpinner1 = new JSpinner();
        drawLineCB1 = new JCheckBox();
        jPanel2 = new JPanel();
        pointSizeLabel1 = new JLabel();
        drawLineCB2 = new JCheckBox();
        colorButton1 = new JButton();
        jLabel2 = new JLabel();
        jSpinner2 = new JSpinner();
        drawLineCB3 = new JCheckBox();
        jPanel3 = new JPanel();
        strDistanceLabel2 = new JLabel();
        strRatioYText = new JTextField();
        strMaxPointsLabel = new JLabel();
        strMaxXText = new JTextField();
        strMaxPointsText = new JTextField();
        strMaxPointsSlider = new JSlider();
        strRatioYSlider = new JSlider();
        strDistanceText = new JTextField();
        strDistanceLabel = new JLabel();
        strMaxXLabel = new JLabel();
        strMaxXSlider = new JSlider();
        strDistanceSlider = new JSlider();
        strRatioYLabel = new JLabel();
        strMaxXLabel2 = new JLabel();
        jCheckBox1 = new JCheckBox();

        // Minimum and preferred size are fixed at 0 by 0, so this panel's size is decided by its
        // container rather than by the size its layout would compute from the controls.
        setMinimumSize(new java.awt.Dimension(0, 0));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(0, 0));

        strPanel.setName("strPanel");

        jPanel4.setName("jPanel4");

        // Texts come from two sources, this class's framework resource map and the application
        // ResourceBundle loaded below; the two point groups read the same keys from different
        // sources, drawLineCB and drawLineCB1 from the resource map, drawLineCB2 and drawLineCB3
        // from the bundle.
        ResourceMap resourceMap = Application.getInstance(cz.evlevel.fce.stm.simbefram.SimBeFraMApp.class).getContext().getResourceMap(PanelGraphSettings.class);
        jPanel1.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("dps.Name"))); // NOI18N
        jPanel1.setName("jPanel1");

        // The bundle is loaded by its base name from the resources package; a key missing from it
        // makes getString throw MissingResourceException, which aborts construction of the panel.
        ResourceBundle bundle = ResourceBundle.getBundle("cz/evlevel/fce/stm/simbefram/resources/SimBeFraMApp");
        pointSizeLabel.setText(bundle.getString("GraphSet.pointSize")); // NOI18N
        pointSizeLabel.setName("pointSizeLabel"); // NOI18N

        drawLineCB.setText(resourceMap.getString("GraphSet.drawLine")); // NOI18N
        drawLineCB.setIconTextGap(10);
        drawLineCB.setName("drawLineCB"); // NOI18N

        // READ_WRITE keeps both directions in sync: at bind time the checkbox takes dpsDrawLine
        // from graphSet, and each later click writes the new selected state back. The variable
        // binding is reused for every binding below; the group keeps each one, so reassigning it
        // loses nothing.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${dpsDrawLine}"), drawLineCB, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        // Minimum, preferred and maximum sizes are all 20 by 20, so the button shows as a small
        // square swatch instead of a text button.
        colorButton.setMaximumSize(new java.awt.Dimension(20, 20));
        colorButton.setMinimumSize(new java.awt.Dimension(20, 20));
        colorButton.setName("colorButton"); // NOI18N
        colorButton.setPreferredSize(new java.awt.Dimension(20, 20));

        // The button's background mirrors dpsColor in both directions, so any change of that
        // property on graphSet repaints the swatch and the button always shows the current colour.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${dpsColor}"), colorButton, BeanProperty.create("background"));
        bindingGroup.addBinding(binding);
        // The anonymous listener only forwards the event to colorButtonActionPerformed, where the
        // dialog is opened.
        colorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colorButtonActionPerformed(evt);
            }
        });

        jLabel1.setText(bundle.getString("GraphSet.color")); // NOI18N
        jLabel1.setName("jLabel1");

        // SpinnerNumberModel(1, 0, 5, 1) starts at 1, allows 0 through 5 and steps by 1; the start
        // value lasts only until bind() replaces it with dpsPointSize from graphSet.
        jSpinner1.setModel(new javax.swing.SpinnerNumberModel(1, 0, 5, 1));
        // VerifierInteger is attached as the spinner's InputVerifier, which Swing consults before
        // letting focus leave the spinner.
        jSpinner1.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierInteger());
        jSpinner1.setName("jSpinner1");

        // Each accepted spinner value is written straight into dpsPointSize; for example clicking
        // the up arrow at 2 stores 3, and at 5 the model's maximum stops further steps.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${dpsPointSize}"), jSpinner1, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        drawLineCB1.setText(resourceMap.getString("GraphSet.visible")); // NOI18N
        drawLineCB1.setIconTextGap(10);
        drawLineCB1.setName("drawLineCB1"); // NOI18N

        // drawLineCB1 is bound to dpsVisible, not to a line setting, so it toggles that property
        // on graphSet.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${dpsVisible}"), drawLineCB1, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        // Horizontally the two checkboxes span the whole row, while the labels form one column and
        // the spinner and colour button a second; that second group is created with resizable
        // false, so the button and the spinner end up with one shared width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(drawLineCB, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pointSizeLabel)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(colorButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSpinner1, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)))
                    .addComponent(drawLineCB1, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the rows run point size, colour, draw line, visible; the point size row
        // aligns on text baseline, and this layout holds the colour button at a fixed 19 pixel
        // height regardless of the 20 set on the button.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pointSizeLabel)
                    .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(colorButton, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(drawLineCB)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(drawLineCB1))
        );

        // The input data point group repeats the data point group control for control, but every
        // binding below targets an inputDps property instead of a dps one.
        jPanel2.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("inputDps.name"))); // NOI18N
        jPanel2.setName("jPanel2");

        pointSizeLabel1.setText(bundle.getString("GraphSet.pointSize")); // NOI18N
        pointSizeLabel1.setName("pointSizeLabel1"); // NOI18N

        drawLineCB2.setText(bundle.getString("GraphSet.drawLine")); // NOI18N
        drawLineCB2.setIconTextGap(10);
        drawLineCB2.setName("drawLineCB2");

        // Same two-way checkbox binding as drawLineCB, here on inputDpsDrawLine.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${inputDpsDrawLine}"), drawLineCB2, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        colorButton1.setMaximumSize(new java.awt.Dimension(20, 20));
        colorButton1.setMinimumSize(new java.awt.Dimension(20, 20));
        colorButton1.setName("colorButton1");
        colorButton1.setPreferredSize(new java.awt.Dimension(20, 20));

        // As with colorButton, this swatch's background follows inputDpsColor on graphSet in both
        // directions.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${inputDpsColor}"), colorButton1, BeanProperty.create("background"));
        bindingGroup.addBinding(binding);
        // Forwards to colorButton1ActionPerformed, which opens the colour dialog for the input
        // group.
        colorButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                colorButton1ActionPerformed(evt);
            }
        });

        jLabel2.setText(bundle.getString("GraphSet.color")); // NOI18N
        jLabel2.setName("jLabel2");

        // Same 0 to 5 range and start value 1 as jSpinner1; the start value is overwritten by
        // inputDpsPointSize when the group is bound.
        jSpinner2.setModel(new javax.swing.SpinnerNumberModel(1, 0, 5, 1));
        jSpinner2.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierInteger());
        jSpinner2.setName("jSpinner2");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${inputDpsPointSize}"), jSpinner2, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        drawLineCB3.setText(bundle.getString("GraphSet.visible")); // NOI18N
        drawLineCB3.setIconTextGap(10);
        drawLineCB3.setName("drawLineCB3"); // NOI18N

        // drawLineCB3 is bound to inputDpsVisible, mirroring drawLineCB1 in the other group.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${inputDpsVisible}"), drawLineCB3, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        // Same arrangement as jPanel1, so the two groups line up row for row when placed side by
        // side.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(drawLineCB2, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pointSizeLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(colorButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSpinner2, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)))
                    .addComponent(drawLineCB3, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pointSizeLabel1)
                    .addComponent(jSpinner2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(colorButton1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(drawLineCB2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(drawLineCB3))
        );

        // jPanel4 places the data point group to the left of the input group; both take
        // Short.MAX_VALUE as maximum width, so any extra width is shared between them.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically both groups stretch to the full height, with a container gap below them.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel3.setName("jPanel3");

        strDistanceLabel2.setText(bundle.getString("GraphSet.distanceUnit")); // NOI18N
        strDistanceLabel2.setName("strDistanceLabel2"); // NOI18N

        strRatioYText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        strRatioYText.setBorder(BorderFactory.createEtchedBorder());
        strRatioYText.setName("strRatioYText"); // NOI18N

        // ratioY on graphSet is shown as text here; the ratioY slider is not bound to graphSet at
        // all but to this text, so this field is the only link between slider and settings.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${ratioY}"), strRatioYText, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // Enabled is the negation of the auto-adjust checkbox: while jCheckBox1 is selected
        // ${!selected} is false and the field is greyed out, and once it is cleared the field is
        // editable again. The same pattern repeats for every numeric text field and slider below.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jCheckBox1, ELProperty.create("${!selected}"), strRatioYText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        strMaxPointsLabel.setText(resourceMap.getString("GraphSet.maxPoints")); // NOI18N
        strMaxPointsLabel.setName("strMaxPointsLabel"); // NOI18N

        strMaxXText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        strMaxXText.setBorder(BorderFactory.createEtchedBorder());
        strMaxXText.setName("strMaxXText"); // NOI18N

        // maxX takes the same path as ratioY: settings object to text field, text field to slider.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${maxX}"), strMaxXText, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jCheckBox1, ELProperty.create("${!selected}"), strMaxXText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        strMaxPointsText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        strMaxPointsText.setBorder(BorderFactory.createEtchedBorder());
        strMaxPointsText.setName("strMaxPointsText"); // NOI18N

        // maxPoints follows the same text-to-settings path, with its slider hanging off this
        // field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${maxPoints}"), strMaxPointsText, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jCheckBox1, ELProperty.create("${!selected}"), strMaxPointsText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        // The slider covers the integers -1 through 36; what each position means as text is
        // decided entirely by PointsConverter, not by the slider.
        strMaxPointsSlider.setMaximum(36);
        strMaxPointsSlider.setMinimum(-1);
        strMaxPointsSlider.setSnapToTicks(true);
        strMaxPointsSlider.setName("strMaxPointsSlider"); // NOI18N

        // The source is the text field and the target the slider, so the converter's forward
        // direction turns text into a slider integer and its reverse turns a slider position back
        // into text. Dragging the slider therefore rewrites the text, which the maxPoints binding
        // then stores: slider, converter, text field, graphSet.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, strMaxPointsText, ELProperty.create("${text}"), strMaxPointsSlider, BeanProperty.create("value"));
        binding.setConverter(pointsConverter);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jCheckBox1, ELProperty.create("${!selected}"), strMaxPointsSlider, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        // The slider covers the integers -102 through 0, translated to and from ratioY text by the
        // shared LogConverter.
        strRatioYSlider.setMaximum(0);
        strRatioYSlider.setMinimum(-102);
        strRatioYSlider.setSnapToTicks(true);
        strRatioYSlider.setName("strRatioYSlider"); // NOI18N

        // Same chain as the max points slider, using LogConverter: moving this slider rewrites
        // strRatioYText, which in turn stores ratioY.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, strRatioYText, ELProperty.create("${text}"), strRatioYSlider, BeanProperty.create("value"));
        binding.setConverter(logConverter);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jCheckBox1, ELProperty.create("${!selected}"), strRatioYSlider, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        strDistanceText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        strDistanceText.setBorder(BorderFactory.createEtchedBorder());
        strDistanceText.setName("strDistanceText"); // NOI18N

        // distance reaches the text field the same way as the other numeric settings.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${distance}"), strDistanceText, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jCheckBox1, ELProperty.create("${!selected}"), strDistanceText, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        strDistanceLabel.setText(resourceMap.getString("GraphSet.distance")); // NOI18N
        strDistanceLabel.setName("strDistanceLabel"); // NOI18N

        strMaxXLabel.setText(resourceMap.getString("GraphSet.maxX")); // NOI18N
        strMaxXLabel.setName("strMaxXLabel"); // NOI18N

        // The maxX slider runs from -92 to 22, a different range from the distance and ratioY
        // sliders although all three share one LogConverter; the converter only sees the integer,
        // so this range alone limits which texts the slider can produce.
        strMaxXSlider.setMaximum(22);
        strMaxXSlider.setMinimum(-92);
        strMaxXSlider.setSnapToTicks(true);
        strMaxXSlider.setName("strMaxXSlider"); // NOI18N

        // Moving this slider rewrites strMaxXText through LogConverter, and that text is what
        // reaches maxX.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, strMaxXText, ELProperty.create("${text}"), strMaxXSlider, BeanProperty.create("value"));
        binding.setConverter(logConverter);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jCheckBox1, ELProperty.create("${!selected}"), strMaxXSlider, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        // The distance slider uses the same -102 to 0 range as the ratioY slider.
        strDistanceSlider.setMaximum(0);
        strDistanceSlider.setMinimum(-102);
        strDistanceSlider.setSnapToTicks(true);
        strDistanceSlider.setName("strDistanceSlider"); // NOI18N

        // Same chain again: slider position to text through LogConverter, text to distance on
        // graphSet.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, strDistanceText, ELProperty.create("${text}"), strDistanceSlider, BeanProperty.create("value"));
        binding.setConverter(logConverter);
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, jCheckBox1, ELProperty.create("${!selected}"), strDistanceSlider, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        strRatioYLabel.setText(resourceMap.getString("GraphSet.ratioY")); // NOI18N
        strRatioYLabel.setName("strRatioYLabel"); // NOI18N

        strMaxXLabel2.setText(resourceMap.getString("GraphSet.maxXunit")); // NOI18N
        strMaxXLabel2.setName("strMaxXLabel2"); // NOI18N

        // This checkbox switches automatic adjustment; its selected state drives every enabled
        // binding created above.
        jCheckBox1.setText(resourceMap.getString("GraphSet.autoadjust")); // NOI18N
        jCheckBox1.setName("jCheckBox1"); // NOI18N

        // The autoAdjust binding is added after the enabled bindings that read this checkbox;
        // those bindings track later changes of selected, so the value set here at bind time still
        // reaches all eight controls.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, graphSet, ELProperty.create("${autoAdjust}"), jCheckBox1, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        // Horizontally the columns run labels, then text fields with unit labels beside distance
        // and maxX, then sliders; the auto-adjust checkbox sits under all of them in the outer
        // column.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(strMaxPointsLabel)
                            .addComponent(strDistanceLabel)
                            .addComponent(strRatioYLabel)
                            .addComponent(strMaxXLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(strDistanceText, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(strMaxXText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                                    .addComponent(strRatioYText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(strDistanceLabel2)
                                    .addComponent(strMaxXLabel2)))
                            .addComponent(strMaxPointsText, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(strDistanceSlider, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                            .addComponent(strMaxXSlider, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                            .addComponent(strRatioYSlider, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                            .addComponent(strMaxPointsSlider, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)))
                    .addComponent(jCheckBox1))
                .addContainerGap())
        );

        // linkSize forces the max points, maxX and ratioY text fields to one width;
        // strDistanceText is left out and is instead held at a 51 pixel preferred width in the
        // group above.
        jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {strMaxPointsText, strMaxXText, strRatioYText});

        // Vertically each row is a parallel group of its slider, 24 pixels tall for distance, maxX
        // and ratioY, and a sequence of its label row, a 12 pixel gap and the next row nested
        // inside; that nesting is why the group ends in a long run of closing brackets. The
        // checkbox follows the last row.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(strDistanceSlider, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(strDistanceLabel)
                            .addComponent(strDistanceText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(strDistanceLabel2))
                        .addGap(12, 12, 12)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(strMaxXSlider, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(strMaxXLabel)
                                    .addComponent(strMaxXText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(strMaxXLabel2))
                                .addGap(12, 12, 12)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(strRatioYSlider, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(strRatioYLabel)
                                            .addComponent(strRatioYText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGap(12, 12, 12)
                                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(strMaxPointsSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(strMaxPointsLabel)
                                                .addComponent(strMaxPointsText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // strPanel stacks the numeric settings above the two point groups and fixes their heights
        // at 150 and 125 pixels; the trailing container gap takes any spare height.
        GroupLayout strPanelLayout = new GroupLayout(strPanel);
        strPanel.setLayout(strPanelLayout);
        strPanelLayout.setHorizontalGroup(
            strPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(strPanelLayout.createSequentialGroup()
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        strPanelLayout.setVerticalGroup(
            strPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(strPanelLayout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The panel itself holds only strPanel, stretched to the full width and kept at its
        // preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(strPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(strPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        // Activation copies every graphSet value into its control and then each text into its
        // slider through the converters, because each slider binding was added after its text
        // field's binding; from then on both sides of every binding stay in sync. It comes last so
        // that every binding exists before any is active.
        bindingGroup.bind();
    }

    /**
     * Handles clicks on the color button for data points.
     * Invokes {@link DialogColor}.
     * @param evt 
     */
    private void colorButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens a modal DialogColor owned by the main view's frame and passes "dps", the prefix of
        // the properties this group binds; setVisible blocks until the dialog closes. Any colour
        // stored into dpsColor meanwhile reaches the swatch through its background binding.
        DialogColor dc = new DialogColor(app.getMainView().getFrame(), true, "dps");
        dc.setVisible(true);
    }

    /**
     * Handles clicks on the color button for input data points.
     * Invokes {@link DialogColor}.
     * @param evt 
     */
    private void colorButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Same as for the data point group, but passes "target" and uses app.getMainFrame() as
        // owner.
        DialogColor dc = new DialogColor(app.getMainFrame(), true, "target");
        // Centres the dialog over the main frame before it is shown; the other handler does not
        // position its dialog.
        dc.setLocationRelativeTo(app.getMainFrame());
        dc.setVisible(true);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }

    /**
     * Resolved in the field initializer, which runs before the constructor body, so both colour
     * handlers can use it; graphSet is taken from the same application object.
     */
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    /**
     * Swatch for dpsColor; colorButton1 is the one for inputDpsColor.
     */
    private javax.swing.JButton colorButton;
    private javax.swing.JButton colorButton1;
    private javax.swing.JCheckBox drawLineCB;
    private javax.swing.JCheckBox drawLineCB1;
    private javax.swing.JCheckBox drawLineCB2;
    private javax.swing.JCheckBox drawLineCB3;
    /**
     * The shared settings object; every value-carrying binding in this panel reads and writes its
     * properties, and it is fetched once in initComponents.
     */
    private cz.evlevel.fce.stm.simbefram.GraphSettings graphSet;
    /**
     * Auto-adjust checkbox bound to autoAdjust; its negated state enables the four numeric text
     * fields and their sliders.
     */
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * Titled group for the dps properties; jPanel2 holds the inputDps ones, jPanel4 puts both side
     * by side, and jPanel3 holds the numeric settings.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSpinner jSpinner1;
    private javax.swing.JSpinner jSpinner2;
    /**
     * Shared by the distance, maxX and ratioY slider bindings.
     */
    private cz.evlevel.fce.stm.simbefram.LogConverter logConverter;
    private javax.swing.JLabel pointSizeLabel;
    private javax.swing.JLabel pointSizeLabel1;
    /**
     * Used only by the max points slider binding.
     */
    private cz.evlevel.fce.stm.simbefram.PointsConverter pointsConverter;
    private javax.swing.JLabel strDistanceLabel;
    private javax.swing.JLabel strDistanceLabel2;
    private javax.swing.JSlider strDistanceSlider;
    private javax.swing.JTextField strDistanceText;
    private javax.swing.JLabel strMaxPointsLabel;
    private javax.swing.JSlider strMaxPointsSlider;
    private javax.swing.JTextField strMaxPointsText;
    private javax.swing.JLabel strMaxXLabel;
    private javax.swing.JLabel strMaxXLabel2;
    private javax.swing.JSlider strMaxXSlider;
    private javax.swing.JTextField strMaxXText;
    /**
     * Outer container stacking jPanel3 above jPanel4; it is the only direct child of this panel.
     */
    private javax.swing.JPanel strPanel;
    private javax.swing.JLabel strRatioYLabel;
    private javax.swing.JSlider strRatioYSlider;
    private javax.swing.JTextField strRatioYText;
    /**
     * Holds every binding of the panel; keeping it in a field keeps them reachable, so a single
     * unbind call on it would detach them all at once.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
