package com.v3.clsdk.protocol;

import com.v3.clsdk.CLXPTZType;
import com.v3.clsdk.model.CLXMsgParam;

/**
 * What the command and stream sessions to a camera share: sending a request message, formatting
 * the SD card, and reading or moving the pan-tilt head.
 */
public interface CLSession {

    int sendMessage(CLXMsgParam params, IXmppRequest request);

    int formatSDCard(String peerId);

    int[] getPtzPosition(String peerId);

    /** Moves the head of camera peerId as type says, by level or to position; 0 on success. */
    int setPtzPosition(String peerId, CLXPTZType type, int level, int[] position);

    /** The same move with the type under its other SDK package's name. */
    default int setPtzPosition(String peerId, com.bradevio.clsdk.CLXPTZType type, int level, int[] position) {
        return setPtzPosition(peerId, type == null ? null : CLXPTZType.valueOf(type.name()), level, position);
    }
}
