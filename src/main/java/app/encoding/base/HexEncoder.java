package app.encoding.base;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes each byte as two lower-case hex digits, with no line breaks.
 */
public class HexEncoder extends CharacterEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    @Override
    public int bytesPerAtom() {
        return 1;
    }

    @Override
    public int bytesPerLine() {
        return 64;
    }

    @Override
    public void encodeLineSuffix(OutputStream aStream) throws IOException {
    }

    @Override
    public void encodeAtom(OutputStream outStream, byte[] data, int offset, int length) throws IOException {
        for (int i = offset; i < offset + length; i++) {
            outStream.write(DIGITS[(data[i] >> 4) & 0xf]);
            outStream.write(DIGITS[data[i] & 0xf]);
        }
    }
}
