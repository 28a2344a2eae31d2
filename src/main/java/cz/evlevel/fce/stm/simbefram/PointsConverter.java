package cz.evlevel.fce.stm.simbefram;

import org.jdesktop.beansbinding.Converter;

/**
 * Converts the Max points text to the slider: one slider step is 100 points, and -1 (no limit)
 * stays -1.
 */
public class PointsConverter extends Converter<String, Integer> {

    private static final int STEP = 100;

    @Override
    public Integer convertForward(String arg) {
        double value;
        try {
            value = arg == null ? 0 : Double.parseDouble(arg);
        } catch (NumberFormatException ex) {
            //number is not readable
            value = 0;
        }
        return value == -1 ? -1 : (int) Math.round(value / STEP);
    }

    @Override
    public String convertReverse(Integer arg) {
        return String.valueOf(arg == -1 ? -1 : arg * STEP);
    }
}
