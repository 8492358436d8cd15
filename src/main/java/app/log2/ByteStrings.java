package app.log2;

import android.util.Base64;

/**
 * Base64 between bytes and text; flags are android.util.Base64 flags (0 DEFAULT, 2 NO_WRAP).
 */
public final class ByteStrings {

    private ByteStrings() {
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] toBytes(String text, int flags) {
        return decode(text, flags);
    }

    public static String fromBytes(byte[] data, int flags) {
        return encode(data, flags);
    }

    /** The bytes of a Base64 infrared code as the cloud sends it. */
    public static byte[] decrypt(String text, int flags) {
        return decode(text, flags);
    }
}
