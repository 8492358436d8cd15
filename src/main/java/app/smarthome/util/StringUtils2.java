package app.smarthome.util;

/**
 * Phone-number texts.
 */
public class StringUtils2 {

    /** An 11-digit number as "xxx xxxx xxxx"; anything else as it is ("" for null). */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
