/*
 * Plays a raw sound resource at half volume on the music stream and optionally vibrates the
 * device. The constructor prepares a MediaPlayer only when the ringer is in normal mode, and
 * playAndVibrate starts that player if it exists and playback is enabled. On a playback error the
 * broken player is released and rebuilt through refreshPlayer. close releases the player and drops
 * the activity. The methods that replace or start the player are synchronized on the instance.
 */
package app.smarthome.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import app.log2.TagLogger;

import java.io.Closeable;

/**
 * 报警播放
 */
public class AlarmPlayer implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {
    private static final String TAG = AlarmPlayer.class.getSimpleName();
    private int rawResId;
    private Activity activity;
    private MediaPlayer player;
    private boolean normalRingerMode;
    private boolean playEnabled = true;

    public AlarmPlayer(Activity mediaAudioActivity, int resId) {
        this.activity = mediaAudioActivity;
        player = null;
        rawResId = resId;
        refreshPlayer();
    }

    /**
     * Builds a prepared player for the raw resource. On any setup failure it logs, releases the
     * half-built player and returns null, so callers must accept a null player.
     */
    private MediaPlayer createPlayer(Context ctx) {
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        try {
            AssetFileDescriptor afd = ctx.getResources().openRawResourceFd(rawResId);
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            finally {
                // Closed in finally so the descriptor is released whether or not setDataSource
                // succeeds.
                afd.close();
            }
            mp.setVolume(0.5f, 0.5f);
            // prepare() is synchronous, so the player can be started as soon as this method
            // returns.
            mp.prepare();
        }
        catch (Exception ex) {
            TagLogger.getLogger(TAG).warnWithThrowable(TAG, ex);
            mp.release();
            return null;
        }
        return mp;
    }

    private synchronized void refreshPlayer() {
        // Re-reads the ringer mode on every call and stores it. A player is created only in normal
        // mode and only when none exists, so repeated calls never stack players.
        if (((normalRingerMode = isNormalRingerMode(activity)) == true) && player == null) {
            // Routes the activity's volume keys to the stream the alarm plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            player = createPlayer(activity);
        }
    }

    private static boolean isNormalRingerMode(Context a) {
        AudioManager manager = (AudioManager) a.getSystemService(
                Context.AUDIO_SERVICE);
        return manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public synchronized void playAndVibrate(boolean playAndExit, long milliseconds) {
        // 仅在普通响铃模式下播放声音
        if (normalRingerMode && null != player && playEnabled) {
            player.start();
        }

        if (playAndExit) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // A duration of 0 falls back to 200 ms. Vibration depends only on playAndExit, not on
            // the ringer mode or playEnabled.
            vibrator.vibrate(milliseconds == 0 ? 200 : milliseconds);
        }
    }

    @Override
    public synchronized void close() {
        // activity is cleared only when a player existed; if none was ever created, the reference
        // is kept.
        if (null != player) {
            player.release();
            player = null;
            activity = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds after each play so the next start() plays from the beginning.
        mp.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled. The broken player is released, and
        // refreshPlayer builds a new one if the ringer is still in normal mode.
        mp.release();
        player = null;
        refreshPlayer();
        return true;
    }
}
