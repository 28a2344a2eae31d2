/*
 * Accepts a text field only if its text parses as a double no smaller than min, marking it with a
 * red border on failure and an etched border on success.
 */
package cz.evlevel.fce.stm.simbefram;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class VerifierDouble extends InputVerifier {

    /**
     * Double.MIN_VALUE is the smallest positive double, so by default 0 and negative numbers are
     * rejected.
     */
    private double min = Double.MIN_VALUE;

    public VerifierDouble() {
    }

    public VerifierDouble(double min) {
        this.min = min;
    }

    @Override
    public boolean verify(JComponent input) {
        JTextComponent tf = (JTextField) input;
        try {
            Double.parseDouble(tf.getText());
        } catch (NumberFormatException e) {
            tf.setBorder(new LineBorder(Color.RED));
            return false;
        }
        if (Double.parseDouble(tf.getText()) < min) {
            tf.setBorder(new LineBorder(Color.RED));
            return false;
        }
        tf.setBorder(new EtchedBorder());
        return true;
    }
}
