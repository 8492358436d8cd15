/*
 * Computes MD5 digests of UTF-8 strings and renders bytes as lowercase hex, two characters per
 * byte.
 */
package app.netutil;

import app.fileutil.LogUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class HashUtils {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String byteToHex(byte b) {
        // Shifts negative bytes into 0..255. For example, byte -1 becomes 255, which splits into
        // nibbles 15 and 15 and gives "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int highNibble = n / 16;
        int lowNibble = n % 16;
        return HEX_DIGITS[highNibble] + HEX_DIGITS[lowNibble];
    }

    public static String toHex(byte[] bytes) {

        if (bytes == null) {
            return "";
        }

        // Output is twice the input length, e.g. a 16-byte digest gives 32 characters.
        StringBuilder result = new StringBuilder();
        for (byte aByte : bytes) {
            result.append(byteToHex(aByte));
        }

        return result.toString();
    }

    public static byte[] md5Bytes(String string) {
        byte[] tmp = null;
        try {
            byte[] bytes = StringUtils.nullToEmpty(string).getBytes(Charset.forName("UTF-8"));
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            tmp = messageDigest.digest(bytes);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }

        return tmp;
    }

    public static String md5Hex(String string) {

        byte[] tmp = md5Bytes(string);
        // A null digest maps to "", which is also what toHex returns for null input.
        if (tmp == null) {
            return "";
        }

        return toHex(tmp);
    }
}
