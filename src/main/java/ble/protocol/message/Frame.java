/*
 * Base of all frames, holding a frame index, a payload and the raw bytes on the wire. The
 * index-and-payload constructor serves frames built for sending, while the raw constructor leaves
 * index and payload for the subclass to parse.
 */
package ble.protocol.message;

public abstract class Frame {

    private byte[] raw;
    private int index;
    private byte[] payload;

    public Frame(int index, byte[] payload) {
        this.index = index;
        this.payload = payload;
    }

    public Frame(byte[] raw) {
        this.raw = raw;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void setRaw(byte[] raw) {
        this.raw = raw;
    }

    public byte[] getRaw() {
        // A null raw is replaced once by an empty array, so callers never get null.
        if (raw == null) {
            raw = new byte[0];
        }
        return raw;
    }

    public int getIndex() {
        return index;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

}
