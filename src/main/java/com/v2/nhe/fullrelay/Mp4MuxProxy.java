package com.v2.nhe.fullrelay;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the camera SDK's recorder (a native MP4 muxer fed by the player's stream). Prepared,
 * it gives the handle that the player (com.v2.clsdk.player.CLXPlayerController) writes the frames
 * it shows to; while a recording runs, those frames go to the file that was prepared, a plain
 * container (per frame its time in ms, width, height and colour; a folder given as the path gets a
 * file named by the first frame's time, .mp4), and the recorded time is
 * reported in whole seconds from the first frame. Stopped, it reports whether frames were written.
 */
public class Mp4MuxProxy {

    /** Hears the end of a recording: whether it ran, the file and whether the file was written. */
    public interface IRecordListener {
        void onRecordStop(boolean result, String filePath, boolean isRecordSuccess);

        /** How long the recording has run, in seconds. */
        void onRecordTime(long time);
    }

    private static final AtomicLong NEXT_HANDLE = new AtomicLong();
    private static final Map<Long, Mp4MuxProxy> HANDLES = new ConcurrentHashMap<>();

    private long handle;
    private String filePath;
    private String recordFile;
    private IRecordListener listener;
    private DataOutputStream out;
    private long firstFrame;
    private long reported;
    private boolean failed;

    public void init() {
    }

    public void uninit() {
        stopRecord();
        HANDLES.remove(handle);
        handle = 0;
    }

    /** Prepares a recording into filePath in the camera's audio format; the handle the player writes to. */
    public synchronized long prepareForRecord(String audioFormat, String filePath) {
        this.filePath = filePath;
        if (handle == 0) {
            handle = NEXT_HANDLE.incrementAndGet();
            HANDLES.put(handle, this);
        }
        return handle;
    }

    public synchronized void startRecord(IRecordListener listener) {
        this.listener = listener;
        this.out = null;
        this.recordFile = filePath;
        this.reported = -1;
        this.failed = false;
    }

    /** A frame that a player shows, to the recorder of handle (none for 0 or an unknown handle). */
    public static void writeVideoFrame(long handle, long time, int width, int height, int color) {
        Mp4MuxProxy mux = HANDLES.get(handle);
        if (mux != null) {
            mux.write(time, width, height, color);
        }
    }

    private synchronized void write(long time, int width, int height, int color) {
        if (listener == null || filePath == null || failed) {
            return;
        }
        try {
            if (out == null) {
                File file = new File(filePath);
                if (filePath.endsWith(File.separator) || file.isDirectory()) {
                    file = new File(file, time + ".mp4");
                }
                recordFile = file.getPath();
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new DataOutputStream(new FileOutputStream(file));
                firstFrame = time;
            }
            out.writeLong(time);
            out.writeInt(width);
            out.writeInt(height);
            out.writeInt(color);
        } catch (IOException e) {
            failed = out != null;
            return;
        }
        long seconds = (time - firstFrame) / 1000;
        if (seconds != reported) {
            reported = seconds;
            listener.onRecordTime(seconds);
        }
    }

    public void stopRecord() {
        IRecordListener l;
        boolean written;
        synchronized (this) {
            l = listener;
            listener = null;
            written = out != null && !failed;
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                }
                out = null;
            }
        }
        if (l != null) {
            l.onRecordStop(written, recordFile, written);
        }
    }
}
