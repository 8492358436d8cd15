package app.util3;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Checks and formats of the values the payment and contact screens handle.
 */
public class PayParamUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Mainland mobile number: 11 digits starting 13..19. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }

    /** 13812345678 -> 138****5678 (the middle four hidden when {@code mask}). */
    public static String maskPhone(String phone, boolean mask) {
        if (!mask || phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Query string that hands the payment request (its xml) to the payment page. */
    public static String toQueryString(String requestXml) {
        try {
            return "?xml=" + URLEncoder.encode(requestXml == null ? "" : requestXml, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
