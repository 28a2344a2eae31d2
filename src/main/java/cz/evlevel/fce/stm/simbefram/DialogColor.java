/*
 * A dialog that edits one of three stored colours with a JColorChooser, chosen by a
 * case-insensitive key. "target" maps to GraphSettings' input-dps colour, "dps" to its dps colour,
 * and "gadps" to the optimisation settings' ga-dps colour. The keyed constructor loads the current
 * colour into the chooser. Preview writes the chooser's colour back without closing, OK writes it
 * and disposes, and Cancel only disposes, so a colour already applied by Preview stays in place.
 * An unknown key leaves the chooser at its default colour, and none of the buttons store anything.
 */
package cz.evlevel.fce.stm.simbefram;

/**
 * All three colours belong to objects reached through the application singleton, so this dialog
 * holds no colour state of its own beyond the chooser.
 */
public class DialogColor extends javax.swing.JDialog {
    
    /** Reference to instance of SimBeFram application. */
    private final SimBeFraMApp app = SimBeFraMApp.getApplication();
    
    /** Property of color to set for. */
    private String colorProperty;
    
    /** Creates new form DialogColor */
    protected DialogColor(java.awt.Frame parent, boolean modal) {
        // Leaves colorProperty unset.
        super(parent, modal);
        initComponents();
    }
    
    /**
     * colorProperty must be non-null, because equalsIgnoreCase is called on it at once.
     */
    protected DialogColor(java.awt.Frame parent, boolean modal, String colorProperty) {
        super(parent, modal);
        initComponents();
        // The three tests are separate ifs rather than an else-if chain; the keys differ, so at
        // most one matches.
        if(colorProperty.equalsIgnoreCase("target")) {
            colorChooser.setColor(app.getGraphSet().getInputDpsColor());
        }
        if(colorProperty.equalsIgnoreCase("dps")) {
            colorChooser.setColor(app.getGraphSet().getDpsColor());
        }
        if(colorProperty.equalsIgnoreCase("gadps")) {
            colorChooser.setColor(app.getOptimSet().getGaDpsColor());
        }        
        // Stored after the chooser is preloaded; the OK and Preview handlers dispatch on it again
        // to pick the setter.
        this.colorProperty = colorProperty;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        colorChooser = new javax.swing.JColorChooser();
        buttonCancel = new javax.swing.JButton();
        buttonOK = new javax.swing.JButton();
        buttonOK1 = new javax.swing.JButton();

        // Closing the window through its frame behaves like Cancel: the dialog is disposed and
        // nothing more is written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Color");
        setName("Form"); // NOI18N

        colorChooser.setName("colorChooser"); // NOI18N

        buttonCancel.setText("Cancel");
        buttonCancel.setIconTextGap(2);
        buttonCancel.setName("buttonCancel"); // NOI18N
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        buttonOK.setText("OK");
        buttonOK.setIconTextGap(2);
        buttonOK.setName("buttonOK"); // NOI18N
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOKActionPerformed(evt);
            }
        });

        buttonOK1.setText("Preview");
        buttonOK1.setIconTextGap(2);
        buttonOK1.setName("buttonOK1"); // NOI18N
        buttonOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOK1ActionPerformed(evt);
            }
        });

        // The chooser fills the full width. The three buttons sit right-aligned in a row below it,
        // with the stretchable gap pushing the row to the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(colorChooser, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(188, Short.MAX_VALUE)
                .addComponent(buttonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonOK1, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonCancel)
                .addContainerGap())
        );

        // Gives OK, Preview and Cancel one common width, the widest of the three.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {buttonCancel, buttonOK, buttonOK1});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(colorChooser, javax.swing.GroupLayout.PREFERRED_SIZE, 224, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonCancel)
                    .addComponent(buttonOK)
                    .addComponent(buttonOK1))
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred size, with the chooser fixed at 224 px high.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        // Does not restore the colour held before Preview, so a previewed colour survives Cancel.
        this.dispose();
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void buttonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOKActionPerformed
        // Same dispatch as Preview, followed by dispose. Writing through the GraphSettings setters
        // fires its property-change events, so listeners on those settings are told of the new
        // colour.
        if(colorProperty.equalsIgnoreCase("target")) {
            app.getGraphSet().setInputDpsColor(colorChooser.getColor());
        }
        if(colorProperty.equalsIgnoreCase("dps")) {
            app.getGraphSet().setDpsColor(colorChooser.getColor());
        }
        if(colorProperty.equalsIgnoreCase("gadps")) {
            app.getOptimSet().setGaDpsColor(colorChooser.getColor());
        }        
        this.dispose();
    }//GEN-LAST:event_buttonOKActionPerformed

    private void buttonOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOK1ActionPerformed
        // Applies the colour while the dialog stays open. Pressing it repeatedly with the same
        // colour fires no further GraphSettings event, because PropertyChangeSupport drops equal
        // old and new values.
        if(colorProperty.equalsIgnoreCase("target")) {
            app.getGraphSet().setInputDpsColor(colorChooser.getColor());
        }
        if(colorProperty.equalsIgnoreCase("dps")) {
            app.getGraphSet().setDpsColor(colorChooser.getColor());
        }
        if(colorProperty.equalsIgnoreCase("gadps")) {
            app.getOptimSet().setGaDpsColor(colorChooser.getColor());
        }        
    }//GEN-LAST:event_buttonOK1ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the dialog on the event-dispatch thread, as Swing requires, with a throwaway
        // parent frame.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                DialogColor dialog = new DialogColor(new javax.swing.JFrame(), true, "dps");
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Ends the whole JVM when this standalone dialog is closed.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonOK;
    /**
     * This button is labelled "Preview" in initComponents.
     */
    private javax.swing.JButton buttonOK1;
    private javax.swing.JColorChooser colorChooser;
    // End of variables declaration//GEN-END:variables
    
}
