/*
 * A single frame with a 4-byte header (index 0, a zero byte, command, status) followed by the
 * payload if there is one; a null or empty payload yields just the header.
 */
package ble.protocol.message;

public class ShortFrame extends Frame {

    public ShortFrame(byte cmd, byte status, byte[] payload) {
        super(0, payload);
        int len = (payload == null ? 0 : payload.length) + 4;
        byte[] raw = new byte[len];
        raw[0] = (byte) getIndex();
        raw[1] = 0x00;
        raw[2] = cmd;
        raw[3] = status;
        if (len > 4) {
            System.arraycopy(payload, 0, raw, 4, len - 4);
        }
        setRaw(raw);
    }

}
