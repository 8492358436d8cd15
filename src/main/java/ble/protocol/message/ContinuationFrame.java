/*
 * A frame after the first in a multi-frame message: byte 0 holds the frame index and every later
 * byte is payload. It is either parsed from received bytes or handed ready-built by
 * MultiFrameMessage.
 */
package ble.protocol.message;

public class ContinuationFrame extends Frame {

    public ContinuationFrame(int index, byte[] payload, byte[] raw) {
        super(index, payload);
        setRaw(raw);
    }

    public ContinuationFrame(byte[] raw) {
        super(raw);
        // raw must hold at least one byte. The index byte is sign-extended, so an index above 127
        // reads back negative.
        setIndex(raw[0]);
        byte[] payload = new byte[raw.length - 1];
        System.arraycopy(raw, 1, payload, 0, raw.length - 1);
        setPayload(payload);
    }
}
