package app;

/**
 * The character tables of packed data: hex digits carry four bits each, and six-bit values stand
 * for the characters 0-9, A-Z, a-z, '-' and '_' in that order.
 */
public final class CharCodec {

    private static final byte[] SIX_BIT =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".getBytes();

    private CharCodec() {
    }

    /** The value of a hex digit (either case); 0 for any other character. */
    public static int toNibble(byte c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return 0;
    }

    public static byte sixBitToChar(byte value) {
        return SIX_BIT[value & 0x3f];
    }
}
