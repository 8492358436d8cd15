package voice;

/**
 * Turns decoded bytes into text.
 */
public interface StringEncoder {

    String bytes2String(byte[] input, int start, int length);
}
