/*
 * Builds a fixed-size dialog with the application title on top, then four caption/value rows, then
 * a Close button. Captions and the title come from the application's resource map for this class.
 * The values come from SimBeFraM's static getters. The Close button takes its action from the
 * context's action map, which binds it to closeAboutBox. Pressing it, pressing the default-button
 * key or closing the window disposes the dialog.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.SimBeFraM;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.jdesktop.application.Action;
import org.jdesktop.application.ResourceMap;

/**
 * Dialog with the application's title, version, authors and contacts.
 */
public class SimBeFraMAboutBox extends javax.swing.JDialog {

    public SimBeFraMAboutBox(java.awt.Frame parent) {
        super(parent);
        initComponents();
        // Must come after initComponents, because closeButton is created there; until then the
        // field is null.
        getRootPane().setDefaultButton(closeButton);
    }

    @Action
    public void closeAboutBox() {
        dispose();
    }

    private void initComponents() {
        // Both maps are fetched through SimBeFraMApp.getApplication(), so the dialog can only be
        // built while that application instance exists.
        ResourceMap resourceMap = SimBeFraMApp.getApplication().getContext().getResourceMap(SimBeFraMAboutBox.class);
        javax.swing.ActionMap actionMap = SimBeFraMApp.getApplication().getContext().getActionMap(SimBeFraMAboutBox.class, this);

        JLabel appTitleLabel = new JLabel(resourceMap.getString("Application.title"));
        // Keeps the label's current style, adds bold and enlarges the size by 4 points. For
        // example, a 12-point plain font becomes 16-point bold.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | java.awt.Font.BOLD, appTitleLabel.getFont().getSize() + 4));
        JLabel versionLabel = new JLabel(resourceMap.getString("versionLabel.text"));
        JLabel authorLabel = new JLabel(resourceMap.getString("authorLabel.text"));
        JLabel emailLabel = new JLabel(resourceMap.getString("emailLabel.text"));
        JLabel wwwLabel = new JLabel(resourceMap.getString("wwwLabel.text"));
        // Only the captions are resources; the values are read from SimBeFraM each time the dialog
        // is built.
        JLabel versionValue = new JLabel(SimBeFraM.getVersion());
        JLabel authorValue = new JLabel(SimBeFraM.getAuthor());
        JLabel emailValue = new JLabel(SimBeFraM.getEmail());
        JLabel wwwValue = new JLabel(SimBeFraM.getWww());
        closeButton = new JButton();
        // setAction also gives the button its text from the action, so no text is set here.
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N

        // Closing by the window frame disposes the dialog, the same end as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(resourceMap.getString("title"));
        setName("aboutBox"); // NOI18N
        setResizable(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontal layout: the title on its own line, captions and values as two left-aligned
        // columns so all values start at one x, and Close aligned to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(appTitleLabel)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(versionLabel)
                    .addComponent(authorLabel)
                    .addComponent(emailLabel)
                    .addComponent(wwwLabel))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(versionValue)
                    .addComponent(authorValue)
                    .addComponent(emailValue)
                    .addComponent(wwwValue)))
            .addComponent(closeButton, GroupLayout.Alignment.TRAILING)
        );
        // Vertical layout: title, then one baseline-aligned row per caption/value pair, then
        // Close, with gaps created automatically.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(appTitleLabel)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(versionLabel)
                .addComponent(versionValue))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(authorLabel)
                .addComponent(authorValue))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(emailLabel)
                .addComponent(emailValue))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(wwwLabel)
                .addComponent(wwwValue))
            .addComponent(closeButton)
        );

        // Sizes the dialog to the layout's preferred size. Because the dialog is not resizable,
        // this stays its size.
        pack();
    }

    /**
     * Created in initComponents and read by the constructor to become the root pane's default
     * button.
     */
    private JButton closeButton;
}
