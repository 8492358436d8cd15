// Stand-in for the fullrelay JNI SDK's audio buffer proxy (camera SDK, not served).
package com.ts.fullrelayjni;

public final class AudioBufferProxy {
    private AudioBufferProxy() {
    }

    /** No native library is loaded, so there is no version to report. */
    public static String AM_Audio_Buffer_Get_Version() {
        return "none";
    }
}
