package app.smarthome.util;

import java.nio.charset.StandardCharsets;

/**
 * The stored form of a preference key: the MD5 hex of the key.
 */
public class KeyEncoder {

    public static String encode(String key) {
        return Md5Util.digestHex(key.getBytes(StandardCharsets.UTF_8));
    }
}
