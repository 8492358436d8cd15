/*
 * A single-frame message with command 0x00 and status 0x01 whose data sits in one ShortFrame at
 * key 0; the no-argument form uses a two-byte zero payload.
 */
package ble.protocol.message;

import android.util.SparseArray;

public class DataMessage extends BaseMessage {

    public DataMessage(){
        this(new byte[]{0x00,0x00});
    }
    public DataMessage(byte[] data) {
        super((byte) 0x00, (byte) 0x01, data);
        SparseArray<Frame> array = new SparseArray<>(1);
        // data is passed on as given, so a null argument leaves the frame with a null payload and
        // a 4-byte raw, while getData returns an empty array.
        Frame frame = new ShortFrame(getCommand(), getStatus(), data);
        array.put(0,frame);
        setFrames(array);
    }
}
