package core.common.base.util;

/**
 * Month labels of the bills. A bill month arrives as "yyyy-MM" (or "yyyy-MM-dd"); text of any other
 * form is returned as it is.
 */
public final class BillMonthFormatter {

    private BillMonthFormatter() {
    }

    /** "2021-05" gives "2021年5月". */
    public static String formatMonth(String month) {
        String[] parts = split(month);
        return parts == null ? month : parts[0] + "年" + Integer.parseInt(parts[1]) + "月";
    }

    /** "2021-05" gives "5月". */
    public static String formatMonth2(String month) {
        String[] parts = split(month);
        return parts == null ? month : Integer.parseInt(parts[1]) + "月";
    }

    private static String[] split(String month) {
        if (month == null) {
            return null;
        }
        String[] parts = month.split("-");
        return parts.length >= 2 && parts[0].matches("\\d{4}") && parts[1].matches("\\d{1,2}") ? parts : null;
    }
}
