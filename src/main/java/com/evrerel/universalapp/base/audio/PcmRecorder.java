package com.evrerel.universalapp.base.audio;

import android.annotation.SuppressLint;
import android.media.AudioRecord;

/**
 * Records raw PCM from the microphone on a thread of its own and hands each buffer read to the
 * listener.
 */
public class PcmRecorder {

    public interface OnAudioDataListener {
        void onAudioData(byte[] data);
    }

    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;
    private OnAudioDataListener listener;

    public void setOnAudioDataListener(OnAudioDataListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /** False when the recorder cannot be set up (no permission or no microphone). */
    @SuppressLint("MissingPermission")
    public boolean start(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        if (recording) {
            return true;
        }
        final int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (bufferSize <= 0) {
            return false;
        }
        try {
            release();
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                release();
                return false;
            }
            audioRecord.startRecording();
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            release();
            return false;
        }
        recording = true;
        final AudioRecord record = audioRecord;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                while (recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0 && listener != null) {
                        byte[] data = new byte[n];
                        System.arraycopy(buffer, 0, data, 0, n);
                        listener.onAudioData(data);
                    }
                }
            }
        }, "PcmRecorder");
        thread.start();
        return true;
    }

    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
    }

    public void release() {
        stop();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
