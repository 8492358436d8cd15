/*
 * A message rebuilt from received frames; MultiFrameMessage reassembles its header and data.
 */
package ble.protocol.message;

import android.util.SparseArray;

public class IncomingMessage extends MultiFrameMessage {

    public IncomingMessage(SparseArray<Frame> array) {
        super(array);
    }

}
