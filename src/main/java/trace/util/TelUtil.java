package trace.util;

/**
 * Turns a process name into a file-name part with no digits: each digit 0-9 becomes a-j.
 */
public final class TelUtil {

    private TelUtil() {
    }

    public static String numbersToLetters(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= '0' && c <= '9' ? (char) ('a' + (c - '0')) : c);
        }
        return sb.toString();
    }
}
