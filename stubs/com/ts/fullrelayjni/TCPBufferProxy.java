// Stand-in for the fullrelay JNI SDK's TCP buffer proxy (camera SDK, not served).
package com.ts.fullrelayjni;

public final class TCPBufferProxy {
    private TCPBufferProxy() {
    }

    /** No native library is loaded, so there is no version to report. */
    public static String AM_Tcp_Buffer_Get_Version() {
        return "none";
    }
}
