/*
 * Common holder for a protocol message: a command byte, a status byte, a payload, and the frames
 * that carry it. Outgoing messages are built from command, status and data and then set their own
 * frames. Incoming messages start from received frames and fill the other fields later, so those
 * fields stay null until then.
 */
package ble.protocol.message;

import android.util.SparseArray;

public abstract class BaseMessage {


    /**
     * Boxed so that null can mean not yet known; MultiFrameMessage.isValid tests for it.
     */
    private Byte command;
    private Byte status;
    private byte[] data;

    private SparseArray<Frame> frames;

    public BaseMessage(byte command, byte status, byte[] data) {
        this.command = command;
        this.status = status;
        setData(data);
    }

    public BaseMessage(SparseArray<Frame> frames) {
        // SparseArray.clone copies the mapping but not the Frame objects, so later puts on the
        // caller's array leave this message unchanged.
        this.frames = frames.clone();
    }


    public void setFrames(SparseArray<Frame> frames) {
        this.frames = frames.clone();
    }

    public void setCommand(Byte command) {
        this.command = command;
    }

    public void setData(byte[] data) {
        // Null becomes an empty array so callers of getData can read its length; a message built
        // from frames has null data until setData runs.
        this.data = data == null ? new byte[0] : data;
    }

    public boolean isValid() {
        return true;
    }

    public Byte getCommand() {
        return command;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public SparseArray<Frame> getFrames() {
        return frames;
    }

    public Byte getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }
}
