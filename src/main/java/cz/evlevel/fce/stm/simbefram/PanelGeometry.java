package cz.evlevel.fce.stm.simbefram;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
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
 * Panel for changing the beam geometry, with a drawing of the beam.
 *
 */
public class PanelGeometry extends javax.swing.JPanel {

	/** Key in the resource map pointing to my icon. */
	static final String ICON = "PanelGeometry.icon";

	/** Key in the resource map pointing to my name. */
	static final String NAME = "PanelGeometry.name";

    /** Creates new form PanelGeometry */
    public PanelGeometry() {
        initComponents();
    }

    /**
     * Inicializes components.
     * Binds the fields and the beam drawing to the dimensions of the model.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // New and Open change the dimensions of this one model object instead of replacing it, so
        // the bindings below follow them, and undo and redo as well, through its change events.
        model = app.getSimbeframGenome().getModel();

        scrollPane = new JScrollPane();
        contentPanel = new JPanel();
        widthLabel = new JLabel();
        widthText = new JTextField();
        widthUnitLabel = new JLabel();
        heightLabel = new JLabel();
        heightText = new JTextField();
        heightUnitLabel = new JLabel();
        spanLabel = new JLabel();
        spanText = new JTextField();
        spanUnitLabel = new JLabel();
        viewBeam = new ViewBeam();

        setMinimumSize(new java.awt.Dimension(0, 0));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(0, 0));

        widthLabel.setText("Width");
        widthLabel.setName("widthLabel");

        widthText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        widthText.setBorder(BorderFactory.createEtchedBorder());
        // Dimensions must be positive, which the default minimum of VerifierDouble ensures.
        widthText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierDouble());
        widthText.setName("widthText");

        // The setters of SimBeFraMInherit fire the events that decode the genome, record undo and
        // recheck optimization readiness. Each write does all of that, so the text is written only
        // on Enter or when the field loses focus, not on every keystroke.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model, ELProperty.create("${width}"), widthText, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);

        widthUnitLabel.setText("m");
        widthUnitLabel.setName("widthUnitLabel");

        heightLabel.setText("Height");
        heightLabel.setName("heightLabel");

        heightText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        heightText.setBorder(BorderFactory.createEtchedBorder());
        heightText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierDouble());
        heightText.setName("heightText");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model, ELProperty.create("${height}"), heightText, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);

        heightUnitLabel.setText("m");
        heightUnitLabel.setName("heightUnitLabel");

        spanLabel.setText("Span");
        spanLabel.setName("spanLabel");

        spanText.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        spanText.setBorder(BorderFactory.createEtchedBorder());
        spanText.setInputVerifier(new cz.evlevel.fce.stm.simbefram.VerifierDouble());
        spanText.setName("spanText");

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model, ELProperty.create("${span}"), spanText, BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);

        spanUnitLabel.setText("m");
        spanUnitLabel.setName("spanUnitLabel");

        viewBeam.setName("viewBeam");

        // The drawing only reads the dimensions; each of its setters repaints it.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, model, ELProperty.create("${width}"), viewBeam, BeanProperty.create("beamWidth"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, model, ELProperty.create("${height}"), viewBeam, BeanProperty.create("beamHeight"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, model, ELProperty.create("${span}"), viewBeam, BeanProperty.create("beamSpan"));
        bindingGroup.addBinding(binding);

        // The fields sit in a column on the left, and the drawing takes the rest of the panel.
        contentPanel.setName("contentPanel");
        GroupLayout layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(widthLabel)
                    .addComponent(heightLabel)
                    .addComponent(spanLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(widthText, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .addComponent(heightText, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .addComponent(spanText, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(widthUnitLabel)
                    .addComponent(heightUnitLabel)
                    .addComponent(spanUnitLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(viewBeam, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The docked view is only a few rows high, so the rows are packed with small gaps.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(widthLabel)
                            .addComponent(widthText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(widthUnitLabel))
                        .addGap(2, 2, 2)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(heightLabel)
                            .addComponent(heightText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(heightUnitLabel))
                        .addGap(2, 2, 2)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(spanLabel)
                            .addComponent(spanText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(spanUnitLabel)))
                    .addComponent(viewBeam, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE))
                .addGap(4, 4, 4))
        );

        // The docked view is often smaller than the content, so the content sits in a scroll pane.
        scrollPane.setBorder(null);
        scrollPane.setName("scrollPane");
        scrollPane.setViewportView(contentPanel);

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);

        // Every binding added above becomes active only here, and binding copies the current
        // dimensions into the fields and the drawing.
        bindingGroup.bind();
    }

    /**
     * This field is initialised before the constructor body runs, so it is set before
     * initComponents reads the model from it.
     */
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel heightLabel;
    private javax.swing.JTextField heightText;
    private javax.swing.JLabel heightUnitLabel;
    private cz.evlevel.fce.stm.simbefram.SimBeFraMInherit model;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JLabel spanLabel;
    private javax.swing.JTextField spanText;
    private javax.swing.JLabel spanUnitLabel;
    private cz.evlevel.fce.stm.simbefram.ViewBeam viewBeam;
    private javax.swing.JLabel widthLabel;
    private javax.swing.JTextField widthText;
    private javax.swing.JLabel widthUnitLabel;
    /** This group holds every binding of the panel. */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
