package com.v2.nhe.fullrelay;

/**
 * Stand-in for the camera SDK's recorder (a native MP4 muxer fed by the player's stream). No
 * camera stream comes here, so nothing is recorded: preparing gives no recorder handle (0) and a
 * recording that is stopped ends without a file.
 */
public class Mp4MuxProxy {

    /** Hears the end of a recording: whether it ran, the file and whether the file was written. */
    public interface IRecordListener {
        void onRecordStop(boolean result, String filePath, boolean isRecordSuccess);

        /** How long the recording has run. */
        void onRecordTime(long time);
    }

    private String filePath;
    private IRecordListener listener;

    public void init() {
    }

    public void uninit() {
        stopRecord();
    }

    /** Prepares a recording into filePath in the camera's audio format; the handle the player writes to. */
    public long prepareForRecord(String audioFormat, String filePath) {
        this.filePath = filePath;
        return 0;
    }

    public void startRecord(IRecordListener listener) {
        this.listener = listener;
    }

    public void stopRecord() {
        IRecordListener l = listener;
        listener = null;
        if (l != null) {
            l.onRecordStop(false, filePath, false);
        }
    }
}
