// Stand-in for the CMMF relay JNI SDK's MP4 muxer proxy (camera SDK, not served).
package com.nmmf.fullrelayjni;

public final class Mp4MuxProxy {
    private Mp4MuxProxy() {
    }

    /** No native library is loaded, so there is no version to report. */
    public static String AM_mp4mux_Get_Version() {
        return "none";
    }

    /** No native library is loaded, so there is no version to report. */
    public static String AM_mp4mux_proxy_Get_Version() {
        return "none";
    }
}
