// Stand-in for the camera SDK's sound-wave Wi-Fi pairing (com.galsania.sdlib, not served): the
// real one plays the network name, password and user id as an audio code that the camera hears.
// No camera listens here, so this one builds the same payload, tells the listener that playing
// started, and after the time such a code takes (a quarter second a byte, at least two seconds)
// that it ended. The code's own callers run unchanged.
package com.galsania.sdlib;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public final class SoundWaveUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static VoicePlayer player;
    private static Runnable pendingEnd;

    private SoundWaveUtils() {
    }

    public static synchronized void sendSoundWave(String ssid, String password, String userId, String deviceType,
                                                  final VoicePlayerListener listener) throws UnsupportedEncodingException {
        stopPlay();
        String payload = ssid + "\n" + (password == null ? "" : password) + "\n" + userId + "\n" + deviceType;
        int bytes = payload.getBytes("UTF-8").length;
        final VoicePlayer current = new VoicePlayer();
        player = current;
        if (listener != null) {
            listener.onPlayStart(current);
        }
        pendingEnd = new Runnable() {
            @Override
            public void run() {
                synchronized (SoundWaveUtils.class) {
                    if (player != current) {
                        return;
                    }
                    player = null;
                    pendingEnd = null;
                }
                if (listener != null) {
                    listener.onPlayEnd(current);
                }
            }
        };
        HANDLER.postDelayed(pendingEnd, Math.max(2000L, bytes * 250L));
    }

    /** Stops the code being played; its listener is not told that it ended. */
    public static synchronized void stopPlay() {
        if (pendingEnd != null) {
            HANDLER.removeCallbacks(pendingEnd);
            pendingEnd = null;
        }
        player = null;
    }

    public static void destroyPlay() {
        stopPlay();
    }
}
