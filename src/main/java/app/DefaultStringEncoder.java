package app;

import java.nio.charset.StandardCharsets;

import voice.StringEncoder;

/**
 * Decoded bytes read as UTF-8.
 */
public class DefaultStringEncoder implements StringEncoder {

    @Override
    public String bytes2String(byte[] input, int start, int length) {
        return new String(input, start, Math.max(0, length), StandardCharsets.UTF_8);
    }
}
