/*
 * Watches the music stream volume and reports it to one VolumeChangeListener. It registers a
 * broadcast receiver for the system volume-change action, and the receiver reads the current
 * STREAM_MUSIC volume from AudioManager rather than from the broadcast. Callers set a listener and
 * call register, then call unregister, which also clears the listener. The receiver holds the
 * observer only weakly.
 */
package com.zenritor.community.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * 系统音量监听器
 */
public class VolumeChangeObserver {



    /**
     * 系统音量改变的广播
     */
    private static final String volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * 音量变化的广播extra的key
     */
    private static final String streamTypeExtra = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private Context context;

    private VolumeBroadcastReceiver receiver;

    private VolumeChangeListener listener;

    private AudioManager audioManager;

    private boolean registered = false;


    public VolumeChangeObserver(Context context) {
        this.context = context;
        // Takes the AudioManager from the application context but keeps the given context for
        // registering the receiver.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取当前系统音量
     */
    public int getCurrentVolume() {
        // Returns -1 without an AudioManager; the receiver skips negative values.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    /**
     * 获取系统最大音量
     */
    public int getMaxVolume() {
        // Returns 15 when no AudioManager is available.
        return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    /**
     * 系统音量监听接口
     */
    public interface VolumeChangeListener {

        /**
         * 当系统音量改变时的回调函数
         */
        public void onVolumeChanged(int volume);

    }

    public void register() {

        // Each call builds and stores a new receiver, and unregister removes only the stored one,
        // so pair each register with one unregister.
        receiver = new VolumeBroadcastReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(volumeChangedAction);

        context.registerReceiver(receiver, filter);

        registered = true;
    }

    public void unregister() {

        // Does nothing unless registered; if unregistering throws, the exception is printed and
        // the listener and flag stay as they were.
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                listener = null;
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public VolumeChangeListener getListener() {
        return listener;
    }

    public void setListener(VolumeChangeListener listener) {
        this.listener = listener;
    }


    public static class VolumeBroadcastReceiver extends BroadcastReceiver {

        /**
         * Held weakly so the registered receiver does not keep the observer alive.
         */
        private WeakReference<VolumeChangeObserver> observerRef;

        public VolumeBroadcastReceiver(VolumeChangeObserver observer) {
            observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!volumeChangedAction.equals(intent.getAction())) {
                return;
            }
            // A broadcast with no stream extra reads as -1 and is dropped along with every
            // non-music stream.
            int streamType = intent.getIntExtra(streamTypeExtra, -1);
            if (streamType != AudioManager.STREAM_MUSIC) {
                return;
            }
            VolumeChangeObserver observer = observerRef.get();
            if (observer != null) {
                VolumeChangeListener listener = observer.getListener();
                if (listener != null) {
                    int volume = observer.getCurrentVolume();
                    if (volume >= 0) {
                        listener.onVolumeChanged(volume);
                    }
                }
            }
        }
    }
}
