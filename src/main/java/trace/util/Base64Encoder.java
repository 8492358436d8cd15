package trace.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * UTF-8 text to Base64 and back, the encoding trace reports are posted and cached in.
 */
public class Base64Encoder {

    private final String text;

    public Base64Encoder(String text) {
        this.text = text;
    }

    public String encodeToString() {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeBase64(String encoded) {
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }
}
