/*
 * Drives audio recording for the page: operation 1 starts the recorder, and operation 2 stops it
 * and reports whether the recording file had content. The recorded data is handed over through the
 * getAudioFileBase64String JavaScript interface. When microphone or storage access is missing, the
 * start callback is parked as pendingCallbackId and a permission request with code 101 is issued.
 * The host then calls ensureRecordingPermission, which either starts recording for that parked id
 * or fails it. File reads run on background schedulers and replies are sent on the main thread,
 * after which the callback is removed. The recording flag decides whether notifyTimeoutIfRecording
 * pushes a result to the page's recordAudioTimeOut handler.
 */
package app.web.bridge.handler;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import app.speaker.AppResources;
import app.audio.AudioRecorder;
import app.audio2.AudioRecordChecker;
import app.log2.FileUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.index.webview.BaseWebFragment;
import app.webview.bridge.base.BridgeContext;

import com.evrerel.universalapp.util.PermissionUtils;
import com.github.lzyzsd.js.BridgeWebView;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSBridge handler: "recordAudio"
 * Web -> Native:
 * {"operation":1}
 * - params.operation: 1 start, 2 stop
 * Native -> Web (handler callback):
 * - start: {"errcode":0|1}, 0 success, 1 fail
 * - stop: {"errcode":3|4}, 3 no audio, 4 has audio
 * Native -> Web ("recordAudioTimeOut" handler):
 * {"errcode":3|4}, 3 no audio, 4 has audio
 * The audio data is read by the page through getAudioFileBase64String().
 */
public class RecordAudioHandler extends CallbackRegistryHandler {

    private static final TagLogger logger = TagLogger.getLogger(RecordAudioHandler.class.getSimpleName());

    private AudioRecorder recorder;
    /**
     * Start request waiting for a permission result; it is consumed by startRecording(null) or by
     * failPendingRequest.
     */
    private String pendingCallbackId;
    /**
     * Last non-empty recording text, kept until the page reads it once.
     */
    private String audioBase64;
    /**
     * Set by each start reply and cleared by each stop or timeout result; it gates
     * notifyTimeoutIfRecording.
     */
    private boolean recording = false;

    public RecordAudioHandler(BridgeContext bridge) {
        super(bridge);
    }

    @Override
    public String getName2() {
        return "recordAudio";
    }


    @Override
    public void release() {
        if (null != recorder) {
            recorder.reset();
        }
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        HashMap<String, String> map = new HashMap<>();
        map.put("apiName", "recordAudio");

        if (null == callBackFunction || TextUtils.isEmpty(data)) {
            return;
        }

        // Only a BaseWebFragment host whose canGoForward() is false blocks the call; any other
        // fragment, or none, lets it pass.
        if (null != bridge) {
            Fragment f = bridge.getFragment();
            if (f instanceof BaseWebFragment && !((BaseWebFragment) f).canGoForward()) {
                logger.error("recordAudio : checkSignatureSuccess failed.");
                callBackFunction.onCallBack("authority fail");
                return;
            }
        }

        // A missing or non-integer operation leaves 0, which matches neither branch, so no reply
        // is sent.
        int operation = 0;
        try {
            JSONObject obj = new JSONObject(data);
            operation = obj.getInt("operation");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (operation == 1) {
            // 开始录音：检查麦克风和存储权限，未通过则弹出系统权限申请
            boolean microphoneAvailable = AudioRecordChecker.isMicrophoneAvailable();
            boolean storageGranted = PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (microphoneAvailable && storageGranted) {
                startRecording(callBackFunction);
            } else {
                // 记录本次 start 的 callback，待权限回调时统一发送结果
                pendingCallbackId = registerCallback(callBackFunction);
                // If no fragment can request permissions, the callback stays parked until
                // ensureRecordingPermission or failPendingRequest answers it.
                if (null == bridge) {
                    return;
                }
                Fragment fragment = bridge.getFragment();
                if (null == fragment) {
                    return;
                }
                // The permission array is chosen by what is missing: both, only the microphone, or
                // only storage.
                if (!microphoneAvailable) {
                    if (!storageGranted) {
                        fragment.requestPermissions(BaseWebFragment.AUDIO_STORAGE_PERMISSIONS, 101);
                    } else {
                        fragment.requestPermissions(BaseWebFragment.RECORD_AUDIO_PERMISSIONS, 101);
                    }
                } else if (!storageGranted) {
                    fragment.requestPermissions(BaseWebFragment.STORAGE_PERMISSIONS, 101);
                }
            }
        } else if (operation == 2) {
            // 停止录音：在新线程停止录音，再读取录音文件回包前端
            if (null != recorder) {
                recorder.cancelTimer();
                Observable.just("")
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String ignored) throws Exception {
                                // Stopping runs on a new thread; the callback is registered only
                                // after the stop, and the file is read in sendAudioBase64 on the
                                // io scheduler.
                                recorder.stop();
                                String id = registerCallback(callBackFunction);
                                sendAudioBase64(id);
                                return "";
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String ignored) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // If stopping throws, the callback is registered under a fresh id
                                // and answered with errcode 3.
                                respondRecordResult(null, registerCallback(callBackFunction));
                            }
                        });
            }
        }
    }

    @JavascriptInterface
    public String getAudioFileBase64String() {
        // Called from page JavaScript. The value is cleared on each read, so a second read returns
        // an empty string, and before any result has been stored it returns null.
        String text = audioBase64;
        // 一次性消费录音结果
        audioBase64 = "";
        return text;
    }

    /**
     * 启动录音并发送结果；callback 为 null 时复用 pendingCallbackId。
     */
    private void startRecording(CallBackFunction callBackFunction) {
        // Returns silently when there is neither a new callback nor a parked one to answer.
        if (null == callBackFunction && TextUtils.isEmpty(pendingCallbackId)) {
            return;
        }
        String callbackId;
        if (callBackFunction == null) {
            callbackId = pendingCallbackId;
            pendingCallbackId = null;
        } else {
            callbackId = registerCallback(callBackFunction);
        }
        if (null == recorder) {
            recorder = new AudioRecorder();
        }
        boolean success = false;
        if (recorder.start()) {
            // A stop is scheduled with 60 right after a successful start; the reply is errcode 0
            // on success and 1 when start() returns false.
            recorder.scheduleStop(60);
            success = true;
        }
        respondRecordStatus(success, callbackId);
    }

    private void respondRecordStatus(boolean success, String callback) {
        // recording is updated even when there is no callback to answer.
        recording = success;

        if (TextUtils.isEmpty(callback)) {
            return;
        }

        CallBackFunction callBackFunction = getCallback(callback);
        if (callBackFunction == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("errcode", success ? 0 : 1);
            callBackFunction.onCallBack(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(null);
        }

        removeCallback(callback);
    }

    private void respondRecordResult(String base64, String callback) {
        recording = false;

        if (TextUtils.isEmpty(callback)) {
            return;
        }

        CallBackFunction callBackFunction = getCallback(callback);
        if (callBackFunction == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            // Non-empty data is stored for getAudioFileBase64String and reported as errcode 4;
            // empty or null data gives errcode 3.
            if (!TextUtils.isEmpty(base64)) {
                json.put("errcode", 4);
                audioBase64 = base64;
            } else {
                json.put("errcode", 3);
            }

            callBackFunction.onCallBack(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackFunction.onCallBack(null);
        }

        removeCallback(callback);

        if (null != recorder) {
            // The recorder is reset after each stop result, whatever the outcome.
            recorder.reset();
        }
    }

    private void sendTimeoutToWeb(String base64) {
        // 把录音结果推送给前端的 recordAudioTimeOut 处理函数
        recording = false;

        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(base64)) {
                json.put("errcode", 4);
                audioBase64 = base64;
            } else {
                json.put("errcode", 3);
            }

            // The push goes to the page's recordAudioTimeOut handler and its response is ignored;
            // the recording file is deleted afterwards, while the data remains in audioBase64.
            BridgeWebView webView = bridge == null ? null : bridge.getWebView();
            if (webView != null) {
                webView.callHandler("recordAudioTimeOut", json.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String response) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != recorder) {
            recorder.deleteRecordingFile();
        }
    }

    /**
     * Returns an empty string, not null, when there is no recorder, no path or no file, which the
     * reply methods report as errcode 3.
     */
    private String encodeAudioFileBase64() {
        if (null == recorder) {
            return "";
        }

        String filePath = recorder.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }

        return FileUtil.readFileText(file);
    }

    /**
     * 权限就绪则立即录音，否则回复失败并提示。
     */
    public void ensureRecordingPermission(Context context) {
        boolean microphoneAvailable = AudioRecordChecker.isMicrophoneAvailable();
        boolean storageGranted = PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (microphoneAvailable && storageGranted) {
            startRecordingNow();
        } else {
            failPendingRequest();
            // Microphone available means storage was missing, giving fail2; microphone missing
            // with storage granted gives fail; both missing gives fail3.
            int resId = microphoneAvailable
                    ? AppResources.StringRes.common_record_audio_fail2
                    : (storageGranted ? AppResources.StringRes.common_record_audio_fail : AppResources.StringRes.common_record_audio_fail3);
            ToastUtil.showDefaultToastRes(context, resId);
        }
    }

    /**
     * Reads on io and replies on the main thread; a read failure still answers, with errcode 3.
     */
    public void sendAudioBase64(final String callbackId) {
        // 在 io 线程读取录音文件，读取完再回到主线程回包
        Observable
                .just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String ignored) throws Exception {
                        return encodeAudioFileBase64();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        respondRecordResult(data, callbackId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        respondRecordResult(null, callbackId);
                    }
                });
    }

    /**
     * Does nothing unless a start succeeded and no result has been sent since.
     */
    public void notifyTimeoutIfRecording() {
        if (!recording) {
            return;
        }
        Observable
                .just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String ignored) throws Exception {
                        return encodeAudioFileBase64();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        sendTimeoutToWeb(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        sendTimeoutToWeb(null);
                    }
                });
    }

    public void failPendingRequest() {
        if (TextUtils.isEmpty(pendingCallbackId)) {
            return;
        }
        // Replies errcode 1 to the parked start and clears it so it cannot be answered twice.
        respondRecordStatus(false, pendingCallbackId);
        pendingCallbackId = null;
    }

    /** 立即录音，并把结果发到 pendingCallbackId。 */
    public void startRecordingNow() {
        startRecording(null);
    }
}
