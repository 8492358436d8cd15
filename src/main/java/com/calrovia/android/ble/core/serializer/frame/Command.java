/*
 * Base for one frame of an outgoing or incoming packet; it adds a write-completion flag, which the
 * transceiver checks before sending the next frame, and a parse hook that subclasses implement.
 */
package com.calrovia.android.ble.core.serializer.frame;

public abstract class Command<T extends Command> extends Frame {


    private boolean writeDone;

    public boolean isWriteDone() {
        return writeDone;
    }

    public void setWriteDone(boolean writeDone) {
        this.writeDone = writeDone;
    }

    public abstract T fromBytes(byte[] data, int deviceMtu);

    /**
     * For packets of more than one frame, four bytes are dropped from the length and that many
     * leading bytes are copied. Example: `dataLength` 40 with 3 frames copies 36 bytes; a payload
     * shorter than the result makes `arraycopy` throw.
     */
    public static byte[] trimPayload(int dataLength, int frameSize, byte[] payload){
        int pureDataLength = dataLength;
        if (frameSize > 1) {
            pureDataLength -= 4;
        }
        byte[] result = new byte[pureDataLength];
        System.arraycopy(payload, 0, result, 0, result.length);
        return result;
    }

}
