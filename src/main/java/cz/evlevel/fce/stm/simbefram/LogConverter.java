package cz.evlevel.fce.stm.simbefram;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jdesktop.beansbinding.Converter;

/**
 * Represents log-conversion of numbers.
 */
public class LogConverter extends Converter<String, Integer> {

    //sets how finely the logarithmic scale is divided
    private static final double sensitivity = 5.0;
    //the decimal point that Double.parseDouble reads back, whatever the locale
    private static final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ROOT);

    /**
     * This maps a slider integer back to a value as exp(arg/5), so arg -10 gives e^-2 = 0.1353 and
     * arg 15 gives e^3 = 20.086.
     */
    @Override
    public String convertReverse(Integer arg) {
        //calculates number from Integer
        double a = Math.exp(arg / sensitivity);
        DecimalFormat formatter;

        // Very small values use scientific notation, values below 10 show four decimals, and
        // larger ones show three.
        if (a < 0.001) {
            formatter = new DecimalFormat("0.00E0", symbols);
        } else if (a < 10) {
            formatter = new DecimalFormat("0.0000", symbols);
        } else {
            formatter = new DecimalFormat("00.000", symbols);
        }
        return formatter.format(a);
    }

    @Override
    public Integer convertForward(String arg) {
        double value;
        try {
            // A null or unparsable string becomes 0, and log(0) is negative infinity. Casting that
            // to int gives Integer.MIN_VALUE.
            value = arg == null ? 0 : Double.parseDouble(arg);
        } catch (NumberFormatException ex) {
            //number is not readable
            value = 0;
        }
        // This is the inverse of convertReverse, rounded to the nearest integer, so the rounded
        // text "1.2214" gives 1 again; "20.086" gives 15.
        return (int) Math.rint(Math.log(value) * sensitivity);
    }

    /**
     * This prints the reverse mapping for every second value from -150 up to 98, to check the
     * formatting ranges.
     */
    public static void main(String[] args) {
        LogConverter lc = new LogConverter();
        int val1 = -150;
        int val2 = 100;
        for (int val = val1; val < val2; val = val + 2) {
            System.out.println(val + " ->" + lc.convertReverse(val));
        }
    }
}
