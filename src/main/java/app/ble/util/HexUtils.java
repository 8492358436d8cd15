/*
 * Formats a byte array as two hex digits per byte, optionally separating the pairs with spaces.
 */
package app.ble.util;

public class HexUtils {

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, false);
    }

    public static String toHexString(byte[] bytes, boolean upperCase) {
        // Null or empty input yields null, not an empty string.
        if (bytes == null || bytes.length < 1)
            return null;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps a negative byte positive, so -1 becomes 255 and prints as ff
            // rather than a sign-extended value.
            String tempStr = Integer.toHexString(bytes[i] & 0xFF);
            if (tempStr.length() == 1) {
                tempStr = "0" + tempStr;
            }
            builder.append(tempStr);
            // The upperCase flag only adds a space after each pair and the digits stay lowercase,
            // so {0x0A, 0xFF} gives 0a ff; the trim below removes the trailing space.
            if (upperCase){
                builder.append(" ");
            }
        }

        return builder.toString().trim();
    }
}
