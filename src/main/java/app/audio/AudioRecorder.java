/*
 * Records microphone audio into a WAV file under the app's external cache directory. start() tears
 * down any earlier recorder and file, picks a new uuid-named path, opens a WavWriter and then
 * starts a PcmRecorder with this object as its listener, so every PCM chunk it delivers is
 * appended to the file. stop() or releaseRecorder() closes the writer, which patches the header
 * sizes, and the file stays at getFilePath() until deleteRecordingFile() or reset().
 * scheduleStop() arms a one-shot timer that stops recording and posts an event, and cancelTimer()
 * disarms it.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.text.TextUtils;

import app.bridge.model.CodeItem;
import app.log2.FileUtil;
import app.log2.StorageDirs;
import app.model2.Size;
import app.session2.AppSession;

import com.evrerel.universalapp.base.audio.PcmRecorder;
import com.evrerel.universalapp.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AudioRecorder implements PcmRecorder.OnAudioDataListener {

    private PcmRecorder recorder;
    private WavWriter wavWriter;
    private String filePath;
    private Disposable timer;

    @Override
    public void onAudioData(byte[] data) {
        // Chunks that arrive while no writer is open, such as after stop() or releaseRecorder(),
        // are dropped.
        if (null != wavWriter) {
            wavWriter.writeData(data, 0, data.length);
        }
    }

    private void createFilePath() {
        String filePathStr = StorageDirs.getExternalCacheDirectory(AppSession.getInstance().getContext()).getAbsolutePath();
        // Ensures a trailing separator so the file name becomes a child of the cache directory,
        // for example ".../cache" becomes ".../cache/" followed by the uuid and ".wav".
        if (!filePathStr.endsWith("/")) {
            filePathStr = filePathStr + "/";
        }
        FileUtil.createParentDirs(filePathStr);
        filePath = filePathStr + CommonUtil.generateUuid() + ".wav";
    }


    public void deleteRecordingFile() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        // Clearing the path makes later getFilePath() calls return an empty string and makes
        // repeated deletes return early.
        filePath = "";
    }

    public void scheduleStop(int timeOutSeconds) {
        // The Disposable is kept in timer so cancelTimer() can cancel it; observeOn delivers the
        // stop callback on the main thread.
        timer = Observable.just("").delay(timeOutSeconds, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // If recording was already stopped by hand, recorder is null and the timer does
                // nothing and posts no event.
                if (recorder != null && recorder.isRecording()) {
                    stop();
                    EventBus.getDefault().post(new CodeItem(1));
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from the timer are swallowed.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    public String getFilePath() {
        return filePath;
    }

    public void reset() {
        deleteRecordingFile();
        releaseRecorder();
    }

    public void releaseRecorder() {
        if (null != recorder) {
            recorder.release();
            recorder = null;
        }

        if (null != wavWriter) {
            try {
                wavWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            wavWriter = null;
        }

    }


    public boolean start() {
        // Releasing before deleting closes the previous writer before its file is removed.
        releaseRecorder();
        deleteRecordingFile();
        createFilePath();

        EventBus.getDefault().post(new Size(6, 103));

        recorder = new PcmRecorder();

        wavWriter = new WavWriter();

        try {
            // These values must match the recorder arguments below: 16000 Hz, 1 channel and 16
            // bits against 16000, CHANNEL_IN_MONO and ENCODING_PCM_16BIT; if one side changes
            // alone, the header mislabels the PCM data.
            wavWriter.open(filePath, 16000, 1, 16);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The listener is attached before start so the first buffers reach the writer.
        recorder.setOnAudioDataListener(this);
        return recorder.start(MediaRecorder.AudioSource.MIC,
                16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // recorder is cleared even if stop throws, so the timer check and later calls see no
            // recorder.
            recorder = null;
        }

        try {
            if (wavWriter != null) {
                wavWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike reset(), the file is kept so the caller can read it through getFilePath().
        wavWriter = null;
    }


    public void cancelTimer() {
        // timer is only cleared when it was still active; a timer that already fired stays
        // referenced but disposed.
        if (null != timer && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
    }
}
