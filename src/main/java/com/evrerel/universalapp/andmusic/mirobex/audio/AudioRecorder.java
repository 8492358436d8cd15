/*
 * Records 8000 Hz mono 16-bit PCM from the microphone into a raw file in the app's external cache
 * directory and returns it as Base64 text. The constructor sizes the buffer and then builds one
 * AudioRecord, which every recording reuses. startRecording picks the file, raises the flag and
 * starts a thread that writes chunks until stopRecording clears the flag. The thread then stops
 * the recorder and closes the file. getRecordingBase64 reads that file back.
 */
package com.evrerel.universalapp.andmusic.mirobex.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {

    private AudioRecord audioRecord;

    /**
     * The minimum buffer size in bytes for this format, also used as the size of each read chunk;
     * 2 bytes per sample at 8000 Hz gives 16000 bytes per second.
     */
    private Integer bufferSize;

    private File pcmFile;

    /**
     * Volatile so the writer thread sees the false written by stopRecording from another thread.
     */
    private volatile boolean recording;
    public Context context;


    /**
     * initBufferSize must run first, because initAudioRecord unboxes bufferSize and would throw on
     * null.
     */
    public AudioRecorder(Context context) {
        this.context = context;
        initBufferSize();
        initAudioRecord();
    }

    /**
     * 将文件转化为Base64编码
     **/
    public static String readFileAsBase64(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        // The whole file goes into one array sized from its length.
        byte[] bytes = new byte[(int) file.length()];
        in.read(bytes);
        in.close();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    private void initAudioRecord() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    private void initBufferSize() {
        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public String getRecordingBase64() {
        try {
             // Gives "" on any failure, including before the first startRecording, when pcmFile is
             // still null and opening it throws.
             return readFileAsBase64(pcmFile);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void startRecording() {
        // The same name is used each time, so a new recording overwrites the previous one.
        pcmFile = new File(context.getExternalCacheDir().getPath(), "audioRecord.pcm");
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                audioRecord.startRecording();

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(pcmFile);
                    int size = bufferSize;
                    byte[] temp = new byte[size];
                    while (recording) {
                        int read = audioRecord.read(temp, 0, temp.length);
                        if (read > 0) {
                            fileOutputStream.write(temp, 0, read);
                        }
                        // Flushing on every pass keeps the file current while recording continues.
                        fileOutputStream.flush();
                    }
                    Log.e("", "run: 暂停录制");
                    audioRecord.stop();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    audioRecord.stop();
                } catch (IOException e) {
                    e.printStackTrace();
                    audioRecord.stop();
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }
        }).start();
    }//用来停止录音

    /**
     * Only clears the flag; the thread leaves its loop after its current read returns, so the file
     * may still be open when this returns.
     */
    public void stopRecording() {
        recording = false;
    }
}
