package cz.zalvero.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @description Pomocné funkce pro práci s čísly.
 */

public class NumberUtilities {

	/**
	 * Rounds the mantissa of a double's text to zDigits decimal places and drops trailing zeros,
	 * e.g. "0.30000000000000004" gives "0.3" and "1.5000000000000002E-4" gives "1.5E-4".
	 */
	public static String clearDouble(String zNumber, int zDigits) {
		int e = zNumber.indexOf('E');
		String mantissa = (e < 0)? zNumber: zNumber.substring(0, e);
		String exponent = (e < 0)? "": zNumber.substring(e);
		try {
			mantissa = new BigDecimal(mantissa).setScale(zDigits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		}
		catch(NumberFormatException ex) {return zNumber;} // NaN, Infinity
		return mantissa+exponent;
	}
}
