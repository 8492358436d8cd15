/*
 * Records a short voice clip on the phone and saves it as a custom reminder sound for one device,
 * either as a new entry or by editing an existing one. Intent extras choose the mode, and
 * initViews fills the screen from them. Recording runs through the VoiceRecorder singleton:
 * RecordEvents arriving over EventBus drive the timer, and handleRecordStop turns the result into
 * recordPath, recordDuration, recordReady and hasNewRecording. updateSaveButton reads those flags
 * plus nameChanged, and the save click picks one of three MusicApi uploads. Trials play on the
 * camera (server mp3 or an uploaded preview) or on the phone (VoicePlayer2 for the local file, a
 * MediaPlayer guarded by playerLock for the existing amr). EventBus is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.common.util.TimeFormatUtils;
import app.common.util.VoiceRecorder;
import app.net.api.ApiClient;
import app.smarthome.util.RegexValidator;
import app.log2.Md5Util;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.CustomMusicPreviewResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.SimpleCustomMusicEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.WaterRippleView;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.cloud.api2.MusicApi;
import com.evrerel.universalapp.smarthome.voice.playback.VoicePlayer2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义提醒录音
 */
public class CreateCustomMusicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One logger shared by every instance; it is used for request outcomes and recorder errors.
     */
    private static TagLogger log = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Set once from the intent. It decides the title, the rule in updateSaveButton, which upload
     * the save click sends and which source each trial button plays.
     */
    private boolean editMode; // 是编辑录音还是新建录音
    /**
     * Only the edit intent carries this extra, so it stays null in new mode; the name watcher
     * checks for null before comparing against it.
     */
    private SimpleCustomMusicEntity musicEntity;// 编辑录音带的数据

    private String deviceSn; // 提醒设备编号
    private TextView titleText; // 标题
    private TextView saveButton; // 保存
    private ImageView backButton; // 返回

    private ImageView recordIcon; // 录音图标
    private WaterRippleView rippleView; // 水纹效果
    private TextView recordInfoText; // 录音提示

    private ImageButton cameraTrialButton; // 摄像头试听
    private ImageButton phoneTrialButton; // 手机试听

    private TextView recordTimeText; // 录音时间显示
    private EditText nameEdit; // 录音名称

    /**
     * Filled from the entity in edit mode only; an empty value stops the phone trial click from
     * loading the player.
     */
    private String amrPath = ""; // 编辑录音时原有录音的amr地址，用于手机试听
    /**
     * Created only in edit mode, so every use outside edit-only branches must handle null;
     * onDestroy sets it to null once it is released or handed off.
     */
    private MediaPlayer player; // 手机试听原有录音的播放器
    /**
     * Guards player together with playerLoading, so that onDestroy and the loading worker agree on
     * which of them calls release.
     */
    private final Object playerLock = new Object(); // 播放器加载与释放互斥
    /**
     * True while a worker is inside reset/setDataSource/prepare; onDestroy then skips release and
     * leaves it to that worker's finally block.
     */
    private boolean playerLoading = false; // 后台线程是否正在加载播放器

    private Vibrator vibrator; // 震动反馈
    /**
     * Content type given to the recorded file part in every multipart upload.
     */
    private static final MediaType markdownMediaType = MediaType.parse("text/x-markdown; charset=utf-8"); // 上传文件类型
    /**
     * Null or empty means no local recording exists; startRecording clears it, and
     * handleRecordStop sets it from the recorder's stopRecording result.
     */
    private String recordPath = ""; // 本地录音路径
    /**
     * Whole seconds reported by the recorder just before stopping; sent as "duration" in every
     * upload and compared against 1 to discard short clips.
     */
    private int recordDuration = 0; // 录音时长
    /**
     * Android vibration pattern in milliseconds: no delay, buzz 150, pause 100, buzz 150.
     */
    private long[] vibratePattern = new long[]{0, 150, 100, 150}; // 按不同模式震动设备
    /**
     * Only updated when musicEntity exists, so in new mode it stays false and the empty-name rule
     * is used instead.
     */
    private boolean nameChanged = false; // 用来判断编辑录音时，录音名称相比原始数据是否变化
    /**
     * Set by VoicePlayer2's start callback and cleared on stop; the phone trial click and
     * onDestroy both check it.
     */
    private boolean cameraTrialPlaying = false; // 是否正在播放本地录音
    /**
     * True once a usable clip exists (server copy in edit mode, or a local file of at least one
     * second); new mode needs it to enable saving.
     */
    private boolean recordReady = false; // 是否有录音，包括本地录音文件或amr
    /**
     * Only set in edit mode; selects updateMusic over saveEditedMusic and the local file over the
     * server copy for both trials.
     */
    private boolean hasNewRecording = false; // 编辑录音时是否录制了新录音

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_create_custom_music);
        // Registered before any recording can start, so no RecordEvent is missed; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // These keys must match the ones written by startForNewRecord and startForEditRecord; a
        // missing mode extra defaults to new.
        deviceSn = getIntent().getStringExtra("extra_device_sn");
        editMode = getIntent().getBooleanExtra("is_edit_record", false);
        musicEntity = getIntent().getParcelableExtra("custom_music_entity");
        // Collects every request subscription so onDestroy can dispose those still running.
        disposables = new CompositeDisposable();
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 如果试听人声中，返回或者录音，此时应该予以停止
        if (VoicePlayer2.getInstance(this).isPlaying2()) {
            stopCameraTrial();
        }
        if (VoiceRecorder.getInstance().isRecording()) {
            handleRecordStop(false);
        }
    }

    private void initViews() {
        titleText = findViewById(AppResources.IdRes.tv_title);
        saveButton = findViewById(AppResources.IdRes.tv_right);
        backButton = findViewById(AppResources.IdRes.iv_back);
        recordIcon = findViewById(AppResources.IdRes.iv_record);
        rippleView = findViewById(AppResources.IdRes.wrv_record);
        recordInfoText = findViewById(AppResources.IdRes.tv_record_info);
        cameraTrialButton = findViewById(AppResources.IdRes.ib_trial_camera);
        phoneTrialButton = findViewById(AppResources.IdRes.ib_trial_phone);
        recordTimeText = findViewById(AppResources.IdRes.tv_record_time);
        nameEdit = findViewById(AppResources.IdRes.et_record_name);

        if (editMode) {
            titleText.setText(AppResources.StringRes.hekanhu_edit_record_music);
        } else {
            titleText.setText(AppResources.StringRes.hekanhu_new_record_music);
        }
        saveButton.setText(AppResources.StringRes.hekanhu_common_save);
        // Starts disabled in both modes; only updateSaveButton enables it, after a recording
        // finishes or the name changes.
        saveButton.setEnabled(false);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        cameraTrialButton.setOnClickListener(this);
        phoneTrialButton.setOnClickListener(this);

        // 编辑界面需要初始化录音名称、时长、试听按钮置为可用态、播放器
        if (editMode) {
            // The server already holds a recording for this entry, so edit mode starts in the
            // ready state without recording anything.
            recordReady = true;
            amrPath = musicEntity.getAmr();
            recordTimeText.setVisibility(View.VISIBLE);
            recordTimeText.setText(TimeFormatUtils.formatDuration(musicEntity.getDuration()));
            nameEdit.setText(musicEntity.getName());
            // Puts the cursor after the existing name so typing appends to it.
            nameEdit.setSelection(musicEntity.getName().length());

            // 编辑界面一进来时可以试听，所以试听按钮置为可用态
            updateTrialButtons(true);
            // Shows the re-record prompt, because a recording already exists; this also enables
            // both trial buttons again.
            showReRecordState();
            // The player is built once here and reused for every phone trial of the amr; reset()
            // in playTrialOnPhone clears it between plays.
            player = new MediaPlayer();
            // 设置播放结束监听
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Puts the phone trial icon back to its normal drawable when the amr finishes,
                    // undoing the pressed drawable set on click.
                    phoneTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_phone_nm));
                }
            });
        } else {
            updateTrialButtons(false);
            showReadyToRecord();
            // 初始化录音名称，带时间后缀
            String name = String.format("%s%s", getString(AppResources.StringRes.hekanhu_new_record_music), defaultRecordName());
            nameEdit.setText(name);
            nameEdit.setSelection(name.length());
        }
        // 监听录音名称设置
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 编辑界面需监听名称是否变化，
                // 新建界面需监听名称是否为空
                if (musicEntity != null) {
                    // In edit mode a change counts only if the text differs from the stored name
                    // and is non-empty; clearing the field or typing back the original name both
                    // set it to false.
                    if (!s.toString().equals(musicEntity.getName()) && !TextUtils.isEmpty(s)) {
                        nameChanged = true;
                    } else {
                        nameChanged = false;
                    }
                }
                // Every keystroke recomputes the save button state in both modes.
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 录音完毕后要展示的样式，提示重新录音
     */
    private void showReRecordState() {
        rippleView.stop();
        recordInfoText.setText(getString(AppResources.StringRes.hekanhu_re_record));
        updateTrialButtons(true);
    }

    /**
     * 录音过程的样式
     */
    private void showFinishRecordState() {
        rippleView.start();
        recordInfoText.setText(getString(AppResources.StringRes.hekanhu_click_finish_record));
    }

    /**
     * 未进行录音时要展示的样式，提示开始录音
     */
    private void showReadyToRecord() {
        rippleView.stop();
        recordInfoText.setText(getString(AppResources.StringRes.hekanhu_click_to_record));
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // 录音之前要初始化一些状态
        recordPath = null;
        // Clearing path and duration first means a failed start leaves nothing for
        // discardRecording to delete and nothing for a later save to send.
        recordDuration = 0;
        recordTimeText.setVisibility(View.VISIBLE);
        recordTimeText.setText("00:00");

        String result = VoiceRecorder.getInstance().startRecording();
        // The recorder reports its outcome as a string; only "success" counts as started, and
        // anything else discards state and shows the permission dialog.
        if (!"success".equals(result)) {
            log.error("but record has error");
            discardRecording();
            DialogUtils.createSingleButtonDialog(this,
                    getString(AppResources.StringRes.hekanhu_record_permission),
                    AppResources.StringRes.hekanhu_common_confirm,
                    null).show();
            String logStr;
            // The error text only picks the log message: "start failed." and any result containing
            // "permission" get their own wording.
            if ("start failed.".equals(result)) {
                logStr = "录音异常start failed";
            } else {
                logStr = "录音异常";
                if (result != null && result.contains("permission")) {
                    logStr += "，没有权限";
                }
            }
            log.debug(logStr);
        } else {
            showFinishRecordState();
        }
    }

    /**
     * 试听下壳人声操作处理
     */
    private void startCameraTrial(String url) {
        // Asks the camera service to play the given URL on the device identified by deviceSn; the
        // call runs on the io scheduler and the result arrives on the main thread.
        disposables.add(ApiClient.getInstance().createService(CameraService.class).startPlayingVoice(deviceSn, url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        dismissLoadingDialog();
                        try {
                            // The camera service returns a string code, and only "0" counts as
                            // success; any other code shows the trial error toast.
                            if (result.getCode().equals("0")) {

                                log.debug("trial on camera success ");
                            } else {
                                showToast(getString(AppResources.StringRes.hekanhu_error_trial));
                                log.debug("trial on camera failed");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error(e.toString());
                        dismissLoadingDialog();
                        // Transport failures go to the base activity's shared handler after the
                        // loading dialog is closed.
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 试听本地录音
     */
    private void startRecordPlayback() {
        // Plays the local recording through the VoicePlayer2 singleton; the callbacks keep
        // cameraTrialPlaying in step, which blocks double starts from the phone trial button.
        VoicePlayer2.getInstance(this).playFile(recordPath, true, new VoicePlayer2.PlaybackCallback() {
            @Override
            public void onStart() {
                cameraTrialPlaying = true;
            }

            @Override
            public void onPlaybackStopped(boolean isStartStopping) {
                cameraTrialPlaying = false;
                // When playback stops, the phone trial icon goes back to its normal drawable,
                // whatever ended it.
                phoneTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_phone_nm));
            }
        });
    }

    /**
     * 编辑录音界面在手机上试听已有录音
     * @param url 录音地址
     */
    private void playTrialOnPhone(final String url) {
        // Loading runs on a worker thread so the blocking prepare() does not run on the main
        // thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final MediaPlayer mp;
                // The player is read and playerLoading set under the lock, so onDestroy either has
                // already nulled it (the worker returns) or will see the flag and skip release.
                synchronized (playerLock) {
                    if (player == null) {
                        return;
                    }
                    mp = player;
                    playerLoading = true;
                }
                try {
                    mp.reset();
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp.setDataSource(url);
                    mp.prepare();
                    mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer preparedPlayer) {
                            if (player != null) {
                                mp.start();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // If onDestroy nulled the field while this worker was loading, release falls
                    // to the worker, using its local reference.
                    synchronized (playerLock) {
                        playerLoading = false;
                        if (player == null) {
                            mp.release();
                        }
                    }
                }
            }
        });
        // The loading dialog is closed as soon as the task is queued, not when loading ends, and
        // the phone icon shows the pressed drawable.
        dismissLoadingDialog();
        phoneTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_phone_pre));
    }

    private void stopCameraTrial() {
        // Stops VoicePlayer2 directly and clears the flag here too, without waiting for the stop
        // callback.
        VoicePlayer2.getInstance(this).stopPlayback(false);
        cameraTrialPlaying = false;
        phoneTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_phone_nm));
    }

    /**
     * 生成默认录音名称的时间后缀
     */
    public String defaultRecordName() {
        Date curDate = new Date(System.currentTimeMillis());
        // Pattern yields two-digit month, day, 24-hour hour and minute joined with no separator,
        // always eight digits; the fixed locale keeps the digits ASCII.
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmm", Locale.CHINA);
        return formatter.format(curDate);
    }

    /**
     * 录音时间展示
     */
    public void onRecordProgress(RecordEvent event) {
        // The event value is the elapsed second count shown as the timer.
        int msgNum = event.getMsg();
        String showTime;
        // Seconds are zero-padded to two digits, so 7 shows as "00:07" and 42 as "00:42".
        if (msgNum < 10) {
            showTime = "0" + msgNum;
        } else {
            showTime = "" + msgNum;
        }
        showTime = String.format("00:%s", showTime);
        recordTimeText.setText(showTime);

        // 录到51秒时的震动提示
        if (msgNum == 51) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            vibrator.vibrate(vibratePattern, -1); // 不重复
        }

        // 录够60秒停下来
        if (msgNum == 60) {
            recordTimeText.setTextColor(getResources().getColor(AppResources.ColorRes.hekanhu_cor1));
            recordTimeText.setText("01:00");
            handleRecordStop(true);
            showToast(getString(AppResources.StringRes.hekanhu_audio_out_time));
        }
    }

    /**
     * 归位录音名称等
     */
    private void discardRecording() {
        // Disables both trial buttons, stops local playback and deletes the local file; callers
        // reset recordReady and hasNewRecording themselves.
        updateTrialButtons(false);
        if (VoicePlayer2.getInstance(this).isPlaying2()) {
            stopCameraTrial();
        }
        if (recordPath != null) {
            File file = new File(recordPath);
            if (file.exists()) {
                file.delete();
            }
        }
        recordPath = null;
        recordDuration = 0;
    }

    /**
     * 处理录音停止，
     * 是否提示录音过短
     */
    private void handleRecordStop(boolean isError) {
        log.debug("mother remind stop record voice");
        // Duration is read before stopRecording, which returns the file path; a clip under one
        // second is then thrown away.
        recordDuration = VoiceRecorder.getInstance().getSeconds();
        recordPath = VoiceRecorder.getInstance().stopRecording();

        if (recordDuration < 1) { // 少于1秒的录音将被废弃
            // isError is true for user-driven stops (icon tap, 60-second limit) and false for
            // stops caused by leaving the screen, so only the first kind shows the toast.
            if (isError) { // 是否需要提示错误信息
                showToast(getString(AppResources.StringRes.hekanhu_record_too_short));
            }
            recordReady = false;
            hasNewRecording = false;
            showReadyToRecord();
            discardRecording();
        } else { // 自定义音乐成功录音不为空
            recordReady = true;
            showReRecordState();
            // Only edit mode tracks a new recording separately; new mode relies on recordReady
            // alone.
            if (editMode) {
                hasNewRecording = true;
            }
        }
        // Runs on both branches, so a discarded clip disables saving and a kept one may enable it.
        updateSaveButton();
    }

    /**
     * 更新试听按钮状态
     */
    private void updateTrialButtons(boolean isReady) {
        // Both trial buttons always change together: enabled with normal drawables, or disabled
        // with the dis drawables.
        if (isReady) {
            cameraTrialButton.setEnabled(true);
            cameraTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_camera_nm));

            phoneTrialButton.setEnabled(true);
            phoneTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_phone_nm));
        } else {
            cameraTrialButton.setEnabled(false);
            cameraTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_camera_dis));

            phoneTrialButton.setEnabled(false);
            phoneTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_phone_dis));
        }
    }

    /**
     * 处理返回、保存、录音与试听按钮的点击
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.iv_back) {
            onBackPressed();
        } else if (v.getId() == AppResources.IdRes.tv_right) {
            // The name must pass RegexValidator.isWordWithDash before any save request; on failure
            // a dialog is shown and nothing is sent.
            if (!RegexValidator.isWordWithDash(nameEdit.getText().toString())) {
                DialogUtils.createSingleButtonDialog(this,
                        getString(AppResources.StringRes.hekanhu_regex_error),
                        AppResources.StringRes.hekanhu_common_confirm,
                        null).show();
                return;
            }
            // Edit mode with a new clip uploads the file with updateMusic, edit mode with only a
            // new name sends saveEditedMusic, and new mode always uploads through uploadNewMusic.
            if (editMode) {
                if (hasNewRecording) {
                    updateMusic(recordPath);
                } else {
                    saveEditedMusic();
                }
            } else {
                uploadNewMusic(recordPath);
            }
        } else if (v.getId() == AppResources.IdRes.iv_record) {
            // The record icon toggles: a tap while recording stops and keeps or discards the clip,
            // otherwise a new recording starts.
            if (VoiceRecorder.getInstance().isRecording()) {
                handleRecordStop(true);
            } else {
                // Before re-recording, an existing local file is deleted and the flags are reset
                // so saving stays disabled until the new clip ends; without a file, only running
                // playback is stopped.
                if (recordPath != null && !recordPath.isEmpty()) {
                    discardRecording();
                    recordReady = false;
                    hasNewRecording = false;
                    updateSaveButton();
                } else if (VoicePlayer2.getInstance(this).isPlaying2()) {
                    stopCameraTrial();
                }
                startRecording();
            }
        } else if (v.getId() == AppResources.IdRes.ib_trial_camera) {
            //编辑界面没有录音时试听amr
            if (editMode && !hasNewRecording) {
                startCameraTrial(musicEntity.getMp3());
            } else {
                uploadPreview(recordPath);
            }
        } else if (v.getId() == AppResources.IdRes.ib_trial_phone) {
            phoneTrialButton.setBackground(getResources().getDrawable(AppResources.DrawableRes.hekanhu_remind_trial_phone_pre));
            if (editMode) {
                //编辑界面没有录制自定义音乐时，试听amr
                if (!hasNewRecording) {
                    // The server amr is loaded only when a path exists and the player is idle, so
                    // repeated taps during playback do nothing.
                    if (!amrPath.isEmpty() && !player.isPlaying()) {
                        showLoadingDialog("");
                        playTrialOnPhone(amrPath);
                    }
                } else {
                    // The local clip plays through VoicePlayer2 unless it is already playing; new
                    // mode takes the same path.
                    if (!cameraTrialPlaying) {
                        startRecordPlayback();
                    }
                }
            } else {
                if (!cameraTrialPlaying) {
                    startRecordPlayback();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are disposed first so no callback can touch the screen after it is
        // gone.
        disposables.dispose();
        if (cameraTrialPlaying) {
            stopCameraTrial();
        }
        // The MediaPlayer exists only in edit mode, hence the null check. It is released, or left
        // for a loading worker to release, and set to null so it is not used afterwards.
        synchronized (playerLock) {
            if (player != null) {
                if (!playerLoading) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                }
                player = null;
            }
        }
        // A recording still running at this point is stopped with false, so no toast is shown.
        if (VoiceRecorder.getInstance().isRecording()) {
            handleRecordStop(false);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // In edit mode a disabled save button means nothing changed, so the screen closes without
        // asking; new mode always shows the confirm dialog.
        if (editMode && !saveButton.isEnabled()) {
            finish();
            return;
        }
        DialogUtils.createCommonDialog(
                this,
                getString(AppResources.StringRes.hekanhu_sure_to_abandon_edit),
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming stops any recording and local playback before closing, so
                        // neither keeps running after the screen closes.
                        if (VoiceRecorder.getInstance().isRecording()) {
                            handleRecordStop(false);
                        }
                        if (VoicePlayer2.getInstance(CreateCustomMusicActivity.this).isPlaying2()) {
                            stopCameraTrial();
                        }
                        finish();
                    }
                }).show();
    }

    /**
     * 更新保存自定义音乐按钮状态
     * 新增时，需要录音名称不为空与有效录音两个条件
     * 编辑时，需要有新录音或录音名称已变化
     */
    private void updateSaveButton() {
        // Example: in new mode with a name and a clip of at least one second the button is
        // enabled, and clearing the name disables it; in edit mode either a new clip or a changed
        // non-empty name enables it.
        if (editMode ?
                (hasNewRecording || nameChanged) : ((!nameEdit.getText().toString().isEmpty()) && recordReady)) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * 新增录音进入自定义音乐录音界面
     * @param context Context
     * @param deviceSn 设备编号
     */
    public static void startForNewRecord(Context context, String deviceSn) {
        // Starts new mode; only the device serial and the false mode flag are sent, so musicEntity
        // will be null.
        Intent starter = new Intent(context, CreateCustomMusicActivity.class);
        starter.putExtra("extra_device_sn", deviceSn);
        starter.putExtra("is_edit_record", false);
        context.startActivity(starter);
    }

    /**
     * 编辑录音进入自定义音乐录音界面
     * @param context Context
     * @param deviceSn 设备编号
     * @param entity SimpleCustomMusicEntity
     */
    public static void startForEditRecord(Context context, String deviceSn, SimpleCustomMusicEntity entity) {
        // Starts edit mode; the entity supplies name, duration, amr, mp3 and musicId for this
        // screen.
        Intent starter = new Intent(context, CreateCustomMusicActivity.class);
        starter.putExtra("extra_device_sn", deviceSn);
        starter.putExtra("is_edit_record", true);
        starter.putExtra("custom_music_entity", entity);
        context.startActivity(starter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordEvent event){
        // Events with type 0 are ignored; every other type is treated as a timer tick, and this
        // runs on the main thread, as set in the annotation.
        if (event.getType() == 0) {
            return;
        }
        onRecordProgress(event);
    }

        /**
         * Renames an entry without a new file: JSON with userId, musicId and the new name; code 0
         * closes the screen, and any other code shows a request error toast.
         */
        private void saveEditedMusic () {
            showLoadingDialog("");
            JSONObject param = new JSONObject();
            try {
                // AppConfig.deviceId is sent as the userId in all four requests of this screen.
                param.put("userId", AppConfig.deviceId);
                param.put("musicId", musicEntity.getMusicId());
                param.put("musicName", nameEdit.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            disposables.add(ApiClient.getInstance().createService(MusicApi.class).modifyUserMusic(param.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                        @Override
                        public void onNext(InnerBaseResult basePlusResult) {
                            dismissLoadingDialog();
                            if (basePlusResult.getCode() == 0) {
                                log.debug("modify custom music success");
                                finish();
                            } else {
                                showToast(getString(AppResources.StringRes.hekanhu_request_error));
                                log.debug("modify custom music failed" + basePlusResult.getCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            log.error(e.toString());
                            dismissLoadingDialog();
                            handleRequestError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }

        /**
         * 上传录音以在摄像头上试听
         * @param url 录音文件路径
         */
        private void uploadPreview (String url){
            // Uploads the local clip as a multipart form with a "param" JSON part and a "file"
            // part; code 0 passes the returned mp3 URL to startCameraTrial, which sends the camera
            // request.
            showLoadingDialog("");

            File file = new File(url);
            RequestBody requestFile = RequestBody.create(markdownMediaType, file);
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            JSONObject param = new JSONObject();
            try {
                param.put("musicName", nameEdit.getText().toString());
                param.put("userId", AppConfig.deviceId);
                // If reading the file for its MD5 throws, the catch skips the remaining keys,
                // including duration, and the request is still sent.
                param.put("md5", Md5Util.getFileMd5String(file));
                param.put("duration", recordDuration);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            builder.addFormDataPart("param", param.toString());
            // The full local path is used as the filename of the file part.
            builder.addFormDataPart("file", url, requestFile);

            disposables.add(ApiClient.getInstance().createService(MusicApi.class).previewUserMusic(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<CustomMusicPreviewResult>() {
                        @Override
                        public void onNext(CustomMusicPreviewResult basePlusResult) {
                            dismissLoadingDialog();
                            if (basePlusResult.getCode() == 0) {
                                // The first loading dialog is closed before startCameraTrial runs,
                                // which closes it again on its own result.
                                startCameraTrial(basePlusResult.getData().getMp3());
                            } else if (basePlusResult.getCode() == 705) {
                                showToast(getString(AppResources.StringRes.hekanhu_music_trial_error));
                            } else {
                                showToast(getString(AppResources.StringRes.hekanhu_request_error));
                                log.debug("custom music trial on camera failed" + basePlusResult.getCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            log.error(e.toString());
                            handleRequestError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }

        /**
         * 请上传新录音
         */
        private void uploadNewMusic (String url){
            // Same multipart body as uploadPreview, but it creates a saved entry; code 0 closes
            // the screen, 704 shows the hekanhu_reach_max_music_num toast and 705 shows a
            // save-failed dialog.
            showLoadingDialog("");

            File file = new File(url);
            RequestBody requestFile = RequestBody.create(markdownMediaType, file);
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            JSONObject param = new JSONObject();
            try {
                param.put("musicName", nameEdit.getText().toString());
                param.put("userId", AppConfig.deviceId);
                param.put("md5", Md5Util.getFileMd5String(file));
                param.put("duration", recordDuration);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            builder.addFormDataPart("param", param.toString());
            builder.addFormDataPart("file", url, requestFile);

            disposables.add(ApiClient.getInstance().createService(MusicApi.class).addUserMusic(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                        @Override
                        public void onNext(InnerBaseResult basePlusResult) {
                            dismissLoadingDialog();
                            if (basePlusResult.getCode() == 0) {
                                log.debug("add custom music success");
                                finish();
                            } else if (basePlusResult.getCode() == 704) {
                                showToast(getString(AppResources.StringRes.hekanhu_reach_max_music_num));
                            } else if (basePlusResult.getCode() == 705) {
                                DialogUtils.createSingleButtonDialog(
                                        CreateCustomMusicActivity.this,
                                        getString(AppResources.StringRes.hekanhu_save_remind_failed),
                                        AppResources.StringRes.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                            @Override
                                            public void onClick2() {
                                            }
                                        }
                                ).show();
                            } else {
                                showToast(getString(AppResources.StringRes.hekanhu_request_error));
                                log.debug("add custom music failed" + basePlusResult.getCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            log.error(e.toString());
                            handleRequestError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }

        /**
         * 请上传新录音编辑后的录音
         */
        private void updateMusic (String url){
            // Replaces the file of an existing entry: the same body as uploadNewMusic plus the
            // entity's musicId; code 0 closes the screen and 705 shows the save-failed dialog.
            showLoadingDialog("");

            File file = new File(url);
            RequestBody requestFile = RequestBody.create(markdownMediaType, file);
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            JSONObject param = new JSONObject();
            try {
                param.put("userId", AppConfig.deviceId);
                param.put("musicId", musicEntity.getMusicId());
                param.put("musicName", nameEdit.getText().toString());
                param.put("md5", Md5Util.getFileMd5String(file));
                param.put("duration", recordDuration);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            builder.addFormDataPart("param", param.toString());
            builder.addFormDataPart("file", url, requestFile);

            disposables.add(ApiClient.getInstance().createService(MusicApi.class).updateUserMusicFile(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                        @Override
                        public void onNext(InnerBaseResult basePlusResult) {
                            dismissLoadingDialog();
                            if (basePlusResult.getCode() == 0) {
                                log.debug("modify custom music success");
                                finish();
                            } else if (basePlusResult.getCode() == 705) {
                                DialogUtils.createSingleButtonDialog(
                                        CreateCustomMusicActivity.this,
                                        getString(AppResources.StringRes.hekanhu_save_remind_failed),
                                        AppResources.StringRes.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                            @Override
                                            public void onClick2() {
                                            }
                                        }
                                ).show();
                            } else {
                                showToast(getString(AppResources.StringRes.hekanhu_request_error));
                                log.debug("modify custom music failed" + basePlusResult.getCode());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            log.error(e.toString());
                            handleRequestError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }

    }
