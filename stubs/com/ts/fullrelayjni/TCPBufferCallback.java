// Stand-in for the fullrelay JNI SDK's TCP buffer callback (camera SDK, not served).
package com.ts.fullrelayjni;

public interface TCPBufferCallback {
    void HandleTCPBufferCB(int result, String info);

    void HandleTCPBufferCBCommon(String msg);

    void HandleTCPBufferCBInternal(int code, String result);

    void HandleTCPBufferCBType(int type, int code, String msg, byte[] data);

    void HandleTCPBufferCBUserData(int cmd, long result);
}
