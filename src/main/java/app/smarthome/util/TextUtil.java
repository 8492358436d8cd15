/*
 * Small string helpers: random alphanumeric strings, stripping input down to digits, commas and
 * asterisks, a digits-only check, and int or long parsing that returns -1 instead of throwing.
 */
package app.smarthome.util;

import android.text.TextUtils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理
 */
public class TextUtil {

    static {
        String deviceIdHead = randomString(5) + "-";
    }

    public static String randomString(int length) {
        // The digits appear twice in the 72-character pool, so each position is a digit with
        // probability 20 in 72.
        String randomChars = "0123456789abcdefghijklmnopqrstuvwxyz" + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] chars = randomChars.toCharArray();
        // Lengths below 1 return null, not an empty string.
        if (length < 1) {
            return null;
        }

        // Create a char buffer to put random letters and numbers in.
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            randBuffer[i] = chars[new Random().nextInt(chars.length)];
        }
        return new String(randBuffer);
    }

    public static String filterNumeric(String input) {
        // 清除掉所有特殊字符
        String regEx = "[^0-9,*]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input);
        // For example, " 12a,3*b " becomes "12,3*".
        return m.replaceAll("").trim();
    }

    public static boolean isDigits(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        // The * quantifier also accepts a string with no characters at all.
        return pattern.matcher(str).matches();
    }

    public static int parseIntSafe(String s) {
        if (TextUtils.isEmpty(s)) {
            // -1 is returned for empty or unparsable input and also for the input "-1", so callers
            // cannot tell these cases apart.
            return -1;
        }
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public static long parseLongSafe(String s) {
        if (TextUtils.isEmpty(s)) {
            return -1L;
        }
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }
}
