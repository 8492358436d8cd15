// Stand-in for the CMMF media player JNI (camera SDK, not served); the code only names the type.
package com.pelderex.MediaPlayer;

public class CMMFMediaPlayer {
}
