package app.netutil;

import java.security.SecureRandom;

public class StringUtils {
    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Joins the parts' string forms; null parts count as "null", as in string concatenation. */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static String concat(Object... parts) {
        return join(parts);
    }

    /** Turns backslashes into slashes and collapses repeated slashes. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        return path.replace('\\', '/').replaceAll("/{2,}", "/");
    }

    public static String randomString() {
        char[] out = new char[16];
        for (int i = 0; i < out.length; i++) {
            out[i] = RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length()));
        }
        return new String(out);
    }
}
