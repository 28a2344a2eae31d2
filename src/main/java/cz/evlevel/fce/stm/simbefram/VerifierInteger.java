/*
 * Accepts a text field only if its whole text parses as an int, showing a red border otherwise and
 * an etched one when it is valid; "12" passes, while "12.5" or an empty field fails.
 */
package cz.evlevel.fce.stm.simbefram;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class VerifierInteger extends InputVerifier {

    @Override
    public boolean verify(JComponent input) {
        JTextComponent tf = (JTextField) input;
        try {
            Integer.parseInt(tf.getText());
        } catch (NumberFormatException e) {
            tf.setBorder(new LineBorder(Color.RED));
            return false;
        }
        tf.setBorder(new EtchedBorder());
        return true;
    }
}
