/*
 * Singleton that plays a local audio file on the voice-call stream and, when counting is on, posts
 * the elapsed seconds once a second on EventBus. playFile checks the path and then either stops
 * the current file, which works as a toggle for the same path, or starts play; play registers the
 * proximity sensor, prepares a MediaPlayer and reports onStart on the main thread. Completion or
 * stopPlayback releases the player, tells the listener, stops the counting thread and unregisters
 * the sensor. resetState then puts audio back on the earpiece at full call volume. The fields
 * playing, filePath, player and listener are shared by these steps; play is synchronized, but
 * stopPlayback is not.
 */
package com.evrerel.universalapp.smarthome.voice.playback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;

import app.log2.ActivityStack;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频播放类
 */
public class VoicePlayer2 implements SensorEventListener {

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile VoicePlayer2 instance = null;
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private Context context;
    private AudioManager audioManager;
    private MediaPlayer player;
    private boolean loopEnabled = false;
    private boolean playing;
    private String filePath;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private PlaybackCallback listener;
    /**
     * Seconds counted by the loop thread; play resets it to 0.
     */
    private int elapsedSeconds = 0;
    private PlaybackLoopThread loopThread;

    /**
     * resetState is called last so that audioManager and wakeLock are set before any play or
     * sensor callback uses them.
     */
    private VoicePlayer2(Context context) {
        if (context == null) {
            context = ActivityStack.getInstance().currentActivity();
        }
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        resetState();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static VoicePlayer2 getInstance(Context context) {
        if (instance == null) {
            synchronized (VoicePlayer2.class) {
                if (instance == null) {
                    instance = new VoicePlayer2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Plays through the voice-call stream, so sound comes from the earpiece until a proximity
     * reading turns on the speaker. playing is set before the data source, so any failure below is
     * undone by releasing the player, unregistering the sensor and resetState.
     */
    private synchronized void play(String filePath, PlaybackCallback listener) {
        // The old player is stopped before listener is replaced, so the previous listener, not the
        // new one, gets onPlaybackStopped(false).
        if (player != null) {
            stopPlayback(false);
        }
        // 注册距离传感器事件
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);

        this.listener = listener;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        try {
            playing = true;
            elapsedSeconds = 0;
            this.filePath = filePath;
            player.setDataSource(filePath);
            player.prepare();
            // Natural end of the file goes through stopPlayback(true), which reports the playback
            // as valid.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    logger.debug(VoicePlayer2.this.filePath + " play complete");
                    stopPlayback(true);
                }
            });
            player.start();
            // Reads the listener field when it runs on the main thread, not the argument passed
            // in.
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    VoicePlayer2.this.listener.onStart();
                }
            });

            // loopEnabled comes from the loop argument of the latest playFile call.
            if (loopEnabled) {
                loopThread = new PlaybackLoopThread() {
                    @Override
                    public void tick() {
                        // Example: a 3.5 s file posts counts 1, 2 and 3 at each full second.
                        // Completion then clears playing, and the wake-up at 4 s breaks out
                        // without posting a 4.
                        while (playing && player != null) {
                            try {
                                if (player.isPlaying()) {
                                    // sleep is static, so it pauses the loop thread running tick,
                                    // not the player.
                                    loopThread.sleep(1000);
                                    if (!playing) {
                                        break;
                                    }
                                    elapsedSeconds++;
                                    EventBus.getDefault().post(new RecordEvent(0, elapsedSeconds));
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }
                };
                loopThread.start();
            }
            logger.debug(filePath + " begin to play");
        } catch (Exception e) {
            if (player != null) {
                player.release();
                player = null;
            }
            sensorManager.unregisterListener(this);
            resetState();
            logger.error(e.toString());
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    listener.onPlaybackStopped(false);
                }
            });
        }
    }

    /**
     * Called from the constructor, after every stop and on a failed play. It turns the speaker
     * off, sets the call stream to its maximum volume with no UI flags, and replaces wakeLock with
     * a fresh screen-bright lock.
     */
    private void resetState() {
        playing = false;
        filePath = "";
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume, 0);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "voiceplayer:MyPower");
    }

    public boolean isPlaying2() {
        return this.playing;
    }

    /**
     * 播放文件
     *
     * @param filePath 全路径
     * @param loop     播放过程中是否需要计数
     */
    public void playFile(final String filePath, boolean loop, final PlaybackCallback listener) {
        // A missing or empty path returns quietly with no callback, so the listener hears nothing.
        if (TextUtils.isEmpty(filePath) || !(new File(filePath)).exists()) {
            logger.debug("filePath is " + filePath + " not exits");
            return;
        }

        // Set before the stop and restart so it applies to the playback that follows.
        this.loopEnabled = loop;

        if (this.playing) {
            // Example: playFile("a") while "a" plays only stops it. playFile("b") while "a" plays
            // stops "a" and then plays "b" on the calling thread.
            boolean samePath = this.filePath.equals(filePath);
            stopPlayback(false);
            if (samePath) {
                return;
            }
            play(filePath, listener);
        } else {
            // When idle, play runs on a worker thread, because prepare blocks until the file is
            // ready.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    play(filePath, listener);
                }
            });
        }
    }

    /**
     * valid is true when reached from completion and false for a manual stop or a replaced file.
     * With no player there is no callback, but resetState still runs.
     */
    public void stopPlayback(boolean valid) {
        logger.debug(filePath + " stop play");
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            // Called on whatever thread invoked stopPlayback, not posted to the main thread.
            listener.onPlaybackStopped(valid);

            if (loopThread != null) {
                loopThread.requestStop();
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
                try {
                    // Releasing a wake lock that is not held throws, so any exception here is
                    // swallowed.
                    wakeLock.release();
                } catch (Exception ignored) {
                }
            }
        }

        resetState();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Any proximity reading, near or far, switches output to the speaker; the reading is only
     * logged.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] its = sensorEvent.values;
        if (its != null && sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY && proximitySensor != null) {
            logger.debug("sensorEvent.values:" + its[0] + "  MaximumRange:" + proximitySensor.getMaximumRange());
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(true);
                if (wakeLock.isHeld()) {

                } else {
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                    logger.debug(" sensor uncovered");
                }
            }
        }
    }

    /**
     * onStart always arrives on the main thread. onPlaybackStopped arrives there only on a failed
     * play, and otherwise on the stopping thread.
     */
    public interface PlaybackCallback {
        void onStart();
        void onPlaybackStopped(boolean valid);
    }

    /**
     * run calls tick repeatedly until requestStop. The flag is volatile so a stop requested from
     * another thread is seen.
     */
    public abstract class PlaybackLoopThread extends Thread {
        private volatile boolean stopRequested = false;

        public void requestStop() {
            stopRequested = true;
        }

        public abstract void tick();

        @Override
        public void run() {
            while (!stopRequested) {
                tick();
            }
        }
    }

}
