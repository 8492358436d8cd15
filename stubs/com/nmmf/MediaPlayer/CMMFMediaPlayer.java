// Stand-in for the CMMF media player JNI (camera SDK, not served).
package com.nmmf.MediaPlayer;

public class CMMFMediaPlayer {
    /** No native library is loaded, so there is no version to report. */
    public static String getVersion() {
        return "none";
    }
}
