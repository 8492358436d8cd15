/*
 * Formats a double to at most the given number of fraction digits, without grouping separators,
 * and then strips trailing zeros from the fraction.
 */
package app.format;

import java.text.NumberFormat;

public class NumberUtils {

    public static String formatDecimal(double num, int dec) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(dec);
        //不使用千位分隔符
        numberFormat.setGroupingUsed(false);
        String strings = numberFormat.format(num);
        // Trailing zeros are trimmed from the right: a fraction of "50" becomes "5", and an
        // all-zero fraction returns the integer part alone with no dot.
        if (strings.contains(".")) {
            String[] split = strings.split("\\.");
            String fstr = split[0];
            String dstr = split[1];
            int i = dstr.length();
            while (i > 0) {
                if (!"0".equals(dstr.substring(i - 1, i))) {
                    String substring = dstr.substring(0, i);
                    return fstr + "." + substring;
                }
                i--;
            }
            return fstr;
        } else {
            return strings;
        }
    }
}
