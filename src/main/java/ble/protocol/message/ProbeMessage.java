/*
 * A header-only message with command and status 0x00 and no payload, held as one 4-byte ShortFrame
 * at key 0.
 */
package ble.protocol.message;

import android.util.SparseArray;

public class ProbeMessage extends BaseMessage {

    public ProbeMessage() {
        super((byte) 0x00, (byte) 0x00, null);
        SparseArray<Frame> array = new SparseArray<>(1);
        Frame frame = new ShortFrame(getCommand(), getStatus(), null);
        array.put(0, frame);
        setFrames(array);
    }

}
