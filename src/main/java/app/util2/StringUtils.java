package app.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.smarthome.util.StringUtils2;
import app.util3.PayParamUtil;

/**
 * String checks used by the music screens.
 */
public class StringUtils {

    protected StringUtils() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** 13812345678 -> 138****5678. */
    public static String maskPhone(String phone) {
        return PayParamUtil.maskPhone(phone, true);
    }

    /** 13812345678 -> 138 1234 5678. */
    public static String formatPhone(String phone) {
        return StringUtils2.formatPhoneNumber(phone);
    }

    /** True when every character is a Chinese one (and there is at least one). */
    public static boolean isChinese(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /** True when the yyyyMMdd... end time is missing or lies before today. */
    public static boolean isExpired(String endTime) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return endTime == null || endTime.length() < 8 || endTime.substring(0, 8).compareTo(today) < 0;
    }
}
