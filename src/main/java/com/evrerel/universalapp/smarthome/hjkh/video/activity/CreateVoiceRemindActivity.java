package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.shared.core.R;
import app.config3.AppConfig;
import app.net.api.ApiClient;
import app.common.util.TimeFormatUtils;
import app.common.util.VoiceRecorder;
import app.log2.ThreadUtil;
import app.log2.TagLogger;
import app.smarthome.util.ThreadHelper;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.RemindTrialResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;
import com.evrerel.universalapp.smarthome.hjkh.video.common.view.WaterRippleView;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.voice.playback.VoicePlayer2;
import com.evrerel.universalapp.smarthome.cloud.api2.RemindApi;
import com.evrerel.universalapp.smarthome.view.dialog.DateTimePickerDialogs;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateVoiceRemindActivity extends BaseActivity {
    /**
     * Media type attached to every uploaded recording part.
     */
    private static final MediaType markdownType = MediaType.parse("text/x-markdown; charset=utf-8");
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private TextView titleView;
    private TextView rightView;
    private ImageView backView;
    private ImageView recordView;
    private WaterRippleView rippleView;
    private TextView recordInfoView;
    private ImageButton cameraTrialButton;
    private ImageButton phoneTrialButton;
    private TextView remindTimeView;
    private SwitchButton repeatSwitch;
    private TextView recordTimeView;

    private CompositeDisposable mCompositeDisposable;

    /**
     * 是否为编辑提醒
     */
    private boolean editMode;
    /**
     * 提醒对象
     */
    private ReminderMsgModel reminderModel;
    /**
     * 设备SN
     */
    private String deviceSn;
    /**
     * 是否重复的初始值
     */
    private boolean repeatEnabled = false;
    /**
     * 是否开启了新的录音
     */
    private boolean hasNewRecord = false;
    /**
     * 提醒时间是否有变动
     */
    private boolean timeChanged = false;
    /**
     * 录音地址
     */
    private String voiceUrl = "";
    /**
     * 播放原有录音
     */
    private MediaPlayer mediaPlayer;
    /**
     * 录音本地路径
     */
    private String recordPath = "";
    /**
     * 提醒日期
     */
    private long remindTime = 0;
    /**
     * 修改时，记录id
     */
    private String remindId = "";
    /**
     * 是否播放试听音频
     */
    private boolean phoneTrialPlaying = false;
    /**
     * 录音是否完毕且有效
     */
    private boolean recordValid = false;
    /**
     * 录音了多长时间
     */
    private int recordDuration = 0;
    /**
     * 震动提示音
     */
    private Vibrator vibrator;
    /**
     * Standard Vibrator pattern: wait 0 ms, vibrate 150 ms, pause 100 ms, vibrate 150 ms. That is
     * two short buzzes, 400 ms in all.
     */
    private long[] pattern = {0, 150, 100, 150};

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_create_voice_remind);
        EventBus.getDefault().register(this);
        deviceSn = getIntent().getStringExtra("extra_device_sn");
        // The flag defaults to true when the extra is absent. launchWithModel passes only the
        // model and the SN, so a screen opened that way runs in edit mode.
        editMode = getIntent().getBooleanExtra("extra_is_edit_remind", true);
        mCompositeDisposable = new CompositeDisposable();
        titleView = findViewById(R.id.tv_title);
        rightView = findViewById(R.id.tv_right);
        backView = findViewById(R.id.iv_back);
        recordView = findViewById(R.id.iv_record);
        rippleView = findViewById(R.id.wrv_record);
        recordInfoView = findViewById(R.id.tv_record_info);
        cameraTrialButton = findViewById(R.id.ib_trial_camera);
        phoneTrialButton = findViewById(R.id.ib_trial_phone);
        remindTimeView = findViewById(R.id.tv_remind_time);
        repeatSwitch = findViewById(R.id.switch_repeat);
        ProgressBar mProgressBar = findViewById(R.id.progress_bar);
        recordTimeView = findViewById(R.id.tv_record_time);

        titleView.setText(R.string.hekanhu_create_remind);
        rightView.setText(R.string.hekanhu_common_save);
        // Saving stays disabled until updateSaveEnabled finds something to save.
        rightView.setEnabled(false);
        setTrialButtonsEnabled(false);
        showIdleRecordUi();
        if (editMode) {
            reminderModel = getIntent().getParcelableExtra("extra_is_remind_msg_model");
            // In edit mode the stored voice counts as a valid recording, so the trial buttons
            // start enabled without recording anything.
            recordValid = true;
            if (reminderModel != null) {
                repeatEnabled = reminderModel.isRepeat();
                voiceUrl = reminderModel.getVoiceUrl();
                remindTime = reminderModel.getDate().getTime();
                remindTimeView.setText(TimeFormatUtils.formatDateTimeChinese(reminderModel.getDate()));
                remindId = reminderModel.getId();
            }
            setTrialButtonsEnabled(true);
            recordTimeView.setVisibility(View.VISIBLE);
            recordTimeView.setText(TimeFormatUtils.formatDuration(reminderModel.getVoiceLength()));
            titleView.setText(getString(R.string.hekanhu_edit_remind));
            showRecordingUi();
            mediaPlayer = new MediaPlayer();
            // Returns the phone trial button to its normal look when the stored audio finishes.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    phoneTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
                }
            });
        }
        // This sets the stored repeat value without firing events, and it runs before the change
        // listener below is attached. Loading the initial state therefore never counts as an edit.
        repeatSwitch.setCheckedNoEvent(repeatEnabled);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save routing. An edit with a fresh recording goes to updateRemind as a multipart
                // upload. An edit without one goes to modifyRemind, which sends parameters only.
                // Create mode always uploads recordPath through createRemind.
                if (editMode) {
                    if (hasNewRecord) {
                        updateRemind(recordPath);
                    } else {
                        modifyRemind();
                    }
                } else {
                    createRemind(recordPath);
                }
            }
        });
        phoneTrialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed background is applied on every tap, even when playback is already
                // running and nothing new starts.
                phoneTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_pre));
                if (editMode) {
                    if (!hasNewRecord) {
                        // 原有链接的播放
                        if (!voiceUrl.isEmpty()) {
                            // A tap while the stored audio is already playing does not restart it.
                            if (!mediaPlayer.isPlaying()) {
                                playAudio(voiceUrl);
                            }
                        }
                    } else if (!phoneTrialPlaying) {
                        playRecordTrial();
                    }
                } else {
                    if (!phoneTrialPlaying) {
                        playRecordTrial();
                    }
                }
            }
        });
        cameraTrialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode with no new recording, the camera plays the stored mp3 URL
                // directly. Otherwise the local file must first be uploaded by requestPreviewTrial
                // to get a URL the camera can fetch.
                if (editMode && !hasNewRecord) { // 编辑Mode
                    requestYooCamTrial(reminderModel.getMp3Url());
                } else { // 创建Mode || 修改有了新录音
                    requestPreviewTrial(recordPath);
                }
            }
        });
        cameraTrialButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only swaps the pressed and normal background. Returning false on every event
                // lets the click listener still fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cameraTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_pre));
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    cameraTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_nm));
                    return false;
                } else {
                    return false;
                }
            }
        });
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VoiceRecorder.getInstance().isRecording()) {
                    /**
                     * 结束录音
                     */
                    stopRecording(true);
                } else {
                    /**
                     * 开始录音
                     * 先重置已有录音
                     */
                    if (recordPath != null && !recordPath.isEmpty()) {
                        resetRecording();
                    } else {
                        // Without a previous file there is nothing to delete, but phone playback
                        // is still stopped so it does not overlap the recorder.
                        if (VoicePlayer2.getInstance(CreateVoiceRemindActivity.this).isPlaying2()) {
                            stopPhoneTrial();
                        }
                    }
                    startRecording();
                }
            }
        });
        remindTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time when no time has been chosen yet; otherwise
                // it opens at the chosen time.
                long defTime = remindTime == 0 ? System.currentTimeMillis() : remindTime;
                DateTimePickerDialogs.showDateTimeDialog(CreateVoiceRemindActivity.this,
                        defTime,
                        "time",
                        getString(R.string.hekanhu_common_cancel),
                        getString(R.string.hekanhu_common_confirm),
                        null,
                        new DateTimePickerDialogs.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(long time) {
                                remindTime = time;
                                String timeStr = TimeFormatUtils.formatDateTimeChinese(new Date(time));
                                remindTimeView.setText(timeStr);
                                if (editMode) {
                                    // This compares against the stored date, not the previous
                                    // pick. Choosing the original time again clears timeChanged.
                                    timeChanged = remindTime != reminderModel.getDate().getTime();
                                }
                                updateSaveEnabled();
                            }
                        }).show();
            }
        });
        repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSaveEnabled();
            }
        });
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveEnabled() {
        boolean enabled;
        if (editMode) {
            // 是否改过录音或时间或重复设置
            enabled = hasNewRecord || timeChanged || !(repeatSwitch.isChecked() == reminderModel.isRepeat());
        } else {
            // 是否选中日期
            enabled = !remindTimeView.getText().toString().isEmpty();
            // 是否新录音成功
            enabled = enabled && recordValid;
        }
        rightView.setEnabled(enabled);
    }

    private void resetRecording() {
        setTrialButtonsEnabled(false);
        if (VoicePlayer2.getInstance(CreateVoiceRemindActivity.this).isPlaying2()) {
            stopPhoneTrial();
        }
        if (recordPath != null) {
            File file = new File(recordPath);
            if (file.exists()) {
                file.delete();
            }
        }
        // recordPath becomes null here, not empty, so callers check for null before isEmpty().
        recordPath = null;
        recordDuration = 0;
    }

    private void startRecording() {
        recordPath = null;
        recordDuration = 0;
        recordTimeView.setVisibility(View.VISIBLE);
        recordTimeView.setText("00:00");
        String result = VoiceRecorder.getInstance().startRecording();
        // The recorder reports its outcome as a string, and only "success" means recording
        // started. Any other value resets state and shows the permission dialog. The last two
        // strings only decide what gets logged.
        if (!"success".equals(result)) {
            logger.error("but record has error");
            resetRecording();
            DialogUtils.createSingleButtonDialog(CreateVoiceRemindActivity.this,
                    getString(R.string.hekanhu_record_permission),
                    R.string.hekanhu_common_confirm,
                    null).show();
            if ("start failed.".equals(result)) {
                logger.debug("录音异常start failed");
            } else {
                logger.debug("录音异常" + (result != null && result.contains("permission") ? "，没有权限" : ""));
            }
        } else {
            showFinishRecordUi();
        }
    }

    private void stopPhoneTrial() {
        VoicePlayer2.getInstance(CreateVoiceRemindActivity.this).stopPlayback(false);
        phoneTrialPlaying = false;
        phoneTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordEvent event) {
        // Events of type 0 carry no progress. Other types carry the elapsed whole seconds in
        // getMsg().
        if (event.getType() == 0) {
            return;
        }
        updateRecordTime(event);
    }

    public void updateRecordTime(RecordEvent event) {
        int time = event.getMsg();
        // Seconds are zero-padded under 10, so 7 gives "00:07" and 42 gives "00:42". This format
        // only covers 0–59; at 60 the text is replaced with "01:00" below.
        recordTimeView.setText(String.format("00:%s", time < 10 ? "0" + time : time));
        // At 51 seconds the phone vibrates as a warning that the 60-second limit is near.
        if (time == 51) {
            // 录音接近 60 秒上限时震动提示
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            // Repeat index -1 plays the pattern once.
            vibrator.vibrate(pattern, -1);
        }
        // At 60 seconds recording is forced to stop with the too-short toast enabled. The time
        // text turns to the warning colour.
        if (time == 60) { // 结束
            recordTimeView.setTextColor(getResources().getColor(R.color.hekanhu_cor1));
            recordTimeView.setText("01:00");
            stopRecording(true);
            showToast(getString(R.string.hekanhu_audio_out_time));
        }
    }

    private void showIdleRecordUi() {
        rippleView.stop();
        recordInfoView.setText(getString(R.string.hekanhu_click_to_record));
    }

    /**
     * Shown once a usable recording exists: the ripple stops, the hint offers re-recording, and
     * both trial buttons are enabled.
     */
    private void showRecordingUi() {
        rippleView.stop();
        recordInfoView.setText(getString(R.string.hekanhu_re_record));
        setTrialButtonsEnabled(true);
    }

    /**
     * Shown while the recorder is running: the ripple animates and the hint tells the user to tap
     * again to finish.
     */
    private void showFinishRecordUi() {
        rippleView.start();
        recordInfoView.setText(getString(R.string.hekanhu_click_finish_record));
    }

    private void setTrialButtonsEnabled(boolean enabled) {
        if (enabled) {
            phoneTrialButton.setEnabled(true);
            phoneTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
            cameraTrialButton.setEnabled(true);
            cameraTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_nm));
        } else {
            cameraTrialButton.setEnabled(false);
            phoneTrialButton.setEnabled(false);
            phoneTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_dis));
            cameraTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_camera_dis));
        }
    }

    @Override
    public void onBackPressed() {
        DialogUtils.createCommonDialog(CreateVoiceRemindActivity.this,
                getString(R.string.hekanhu_sure_to_abandon_edit),
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only after the user confirms abandoning. A running recording is
                        // stopped silently before the screen closes.
                        if (VoiceRecorder.getInstance().isRecording()) {
                            stopRecording(false);
                        }
                        if (VoicePlayer2.getInstance(CreateVoiceRemindActivity.this).isPlaying2()) {
                            stopPhoneTrial();
                        }
                        finish();
                    }
                }).show();
    }

    private void stopRecording(boolean showTooShortToast) {
        logger.debug("mother remind stop record voice");
        recordDuration = VoiceRecorder.getInstance().getSeconds();
        recordPath = VoiceRecorder.getInstance().stopRecording();
        // A recording shorter than one second is discarded. resetRecording deletes the file and
        // nulls recordPath, so the trial buttons stay disabled.
        if (recordDuration < 1) { // 停录了，但是录音太短
            if (showTooShortToast) showToast(getString(R.string.hekanhu_record_too_short));
            recordValid = false;
            showIdleRecordUi();
            resetRecording();
        } else {
            recordValid = true;
            showRecordingUi();
            // hasNewRecord is only tracked in edit mode. Create mode relies on recordValid alone.
            if (editMode) {
                hasNewRecord = true;
            }
        }
        // Refreshed after every stop, whether the recording was kept or discarded.
        updateSaveEnabled();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground stops playback and any running recording. The recording is
        // stopped without the too-short toast.
        if (VoicePlayer2.getInstance(this).isPlaying2()) {
            stopPhoneTrial();
        }
        if (VoiceRecorder.getInstance().isRecording()) {
            stopRecording(false);
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are disposed before the rest of teardown, so no request callback runs
        // on the destroyed screen.
        mCompositeDisposable.dispose();
        super.onDestroy();
        if (phoneTrialPlaying) {
            stopPhoneTrial();
        }
        // The player only exists in edit mode. It is stopped if playing and then released.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (VoiceRecorder.getInstance().isRecording()) {
            stopRecording(false);
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    // 创建提醒
    private void createRemind(String recordPath) {
        showLoadingDialog("");

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("sourceType", "voice");
            paramsJson.put("platform", "ANDROID");
            paramsJson.put("sn", deviceSn);
            paramsJson.put("phone", AppConfig.deviceId);
            // The time is sent as a string of epoch milliseconds, and repeat is sent as 1 or 0.
            paramsJson.put("remindTime", String.valueOf(remindTime));
            paramsJson.put("repeat", repeatSwitch.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        File file = new File(recordPath);
        RequestBody fileBody = RequestBody.create(markdownType, file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("param", paramsJson.toString());
        // The local path doubles as the part's filename. The body is the recording file sent with
        // the markdown media type.
        builder.addFormDataPart("file", recordPath, fileBody);

        mCompositeDisposable.add(ApiClient.getInstance()
                .createService(RemindApi.class)
                .createCameraRemindUpload(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        try {
                            if (result.getCode() == 0) {
                                logger.debug("创建语音提醒成功");
                                finish();
                            } else {
                                // Codes 3000–3002 report problems with the chosen time. The screen
                                // stays open so the user can pick another time and retry.
                                switch (result.getCode()) {
                                    case 3000:
                                        showToast(getString(R.string.hekanhu_remind_time_too_early));
                                        logger.debug("创建提醒" + result.getMsg());
                                        break;
                                    case 3001:
                                        showToast(getString(R.string.hekanhu_remind_time_too_near));
                                        logger.debug("创建提醒" + result.getMsg());
                                        break;
                                    case 3002:
                                        showToast(getString(R.string.hekanhu_remind_time_already_exist));
                                        logger.debug("创建提醒" + result.getMsg());
                                        break;
                                    default:
                                        showToast(getString(R.string.hekanhu_request_error));
                                        logger.debug("创建语音提醒失败");
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        logger.error(e.toString());
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    // 修改提醒（有录音改动）
    private void updateRemind(String recordPath) {
        showLoadingDialog("");

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("remindId", remindId);
            paramsJson.put("sourceType", "voice");
            paramsJson.put("platform", "ANDROID");
            paramsJson.put("sn", deviceSn);
            paramsJson.put("phone", AppConfig.deviceId);
            // Before the user picks a time, remindTime is 0, so the stored reminder date is sent
            // unchanged.
            paramsJson.put("remindTime", String.valueOf(remindTime == 0 ? reminderModel.getDate().getTime() : remindTime));
            paramsJson.put("repeat", repeatSwitch.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        File file = new File(recordPath);
        RequestBody fileBody = RequestBody.create(markdownType, file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("param", paramsJson.toString());
        builder.addFormDataPart("file", recordPath, fileBody);

        mCompositeDisposable.add(ApiClient.getInstance()
                .createService(RemindApi.class)
                .modifyCameraRemindUpload(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        try {
                            if (result.getCode() == 0) {
                                logger.debug("修改语音提醒成功");
                            } else {
                                switch (result.getCode()) {
                                    case 3000:
                                        showToast(getString(R.string.hekanhu_remind_time_too_early));
                                        logger.debug("修改提醒" + result.getMsg());
                                        return;
                                    case 3001:
                                        showToast(getString(R.string.hekanhu_remind_time_too_near));
                                        logger.debug("修改提醒" + result.getMsg());
                                        return;
                                    case 3002:
                                        showToast(getString(R.string.hekanhu_remind_time_already_exist));
                                        logger.debug("修改提醒" + result.getMsg());
                                        return;
                                    case 3003:
                                        showToast(getString(R.string.hekanhu_save_remind_failed));
                                        break;
                                    default:
                                        showToast(getString(R.string.hekanhu_request_error));
                                        logger.debug("修改语音提醒失败");
                                        return;
                                }
                            }
                            // Codes 3000, 3001, 3002 and any unlisted code return early and keep
                            // the screen open. Code 0 reaches this finish, and so does 3003 after
                            // its toast, because its case uses break instead of return.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        handleRequestError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    // 只修改参数（无录音改动）
    private void modifyRemind() {
        showLoadingDialog("");

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("remindId", remindId);
            paramsJson.put("sourceType", "voice");
            paramsJson.put("platform", "ANDROID");
            paramsJson.put("sn", deviceSn);
            paramsJson.put("phone", AppConfig.deviceId);
            paramsJson.put("remindTime", String.valueOf(remindTime == 0 ? reminderModel.getDate().getTime() : remindTime));
            paramsJson.put("repeat", repeatSwitch.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mCompositeDisposable.add(ApiClient.getInstance()
                .createService(RemindApi.class)
                .modifyCameraRemindParams(paramsJson.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        try {
                            if (result.getCode() == 0) {
                                logger.debug("修改语音提醒成功");
                            } else {
                                switch (result.getCode()) {
                                    case 3000:
                                        showToast(getString(R.string.hekanhu_remind_time_too_early));
                                        logger.debug("修改提醒" + result.getMsg());
                                        return;
                                    case 3001:
                                        showToast(getString(R.string.hekanhu_remind_time_too_near));
                                        logger.debug("修改提醒" + result.getMsg());
                                        return;
                                    case 3002:
                                        showToast(getString(R.string.hekanhu_remind_time_already_exist));
                                        logger.debug("修改提醒" + result.getMsg());
                                        return;
                                    case 3003:
                                        showToast(getString(R.string.hekanhu_save_remind_failed));
                                        break;
                                    default:
                                        showToast(getString(R.string.hekanhu_request_error));
                                        logger.debug("修改语音提醒失败");
                                        return;
                                }
                            }
                            // Same exit rule as updateRemind: code 0 and code 3003 finish the
                            // screen, and every other code returns first and leaves it open.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    // 摄像头播放
    private void requestYooCamTrial(String url) {
        mCompositeDisposable.add(ApiClient.getInstance()
                .createService(CameraService.class)
                .startPlayingVoice(deviceSn, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult response) {
                        dismissLoadingDialog();
                        try {
                            // This API returns its code as a string, unlike the numeric codes of
                            // the remind APIs.
                            if (response.getCode().equals("0")) {
                                logger.debug("摄像头试听响应成功");
                            } else {
                                showToast(getString(R.string.hekanhu_error_trial));
                                logger.debug("摄像头试听响应失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    // 上传录音并在摄像头试听
    private void requestPreviewTrial(String recordUrl) {
        showLoadingDialog("");
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("sourceType", "voice");
            paramsJson.put("platform", "ANDROID");
            paramsJson.put("sn", deviceSn);
            paramsJson.put("phone", AppConfig.deviceId);
            paramsJson.put("previewType", "camera");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        File file = new File(recordUrl);
        //创建requestBody
        RequestBody fileBody = RequestBody.create(markdownType, file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("param", paramsJson.toString());
        builder.addFormDataPart("file", recordUrl, fileBody);

        mCompositeDisposable.add(ApiClient.getInstance()
                .createService(RemindApi.class)
                .previewCameraRemindUpload(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RemindTrialResult>() {
                    @Override
                    public void onNext(RemindTrialResult response) {
                        try {
                            // The preview upload answers with an mp3 URL, and that URL is handed
                            // to requestYooCamTrial. The loading indicator stays up and is hidden
                            // by that second request's callbacks. Only the failure branches here
                            // hide it themselves.
                            if (response.getCode() == 0) {
                                String url = response.getRemind().getVoice().getMp3();
                                requestYooCamTrial(url);
                                logger.debug("试听响应成功");
                            } else {
                                showToast(getString(R.string.hekanhu_error_trial));
                                logger.debug("试听响应失败");
                                dismissLoadingDialog();
                            }
                        } catch (Exception e) {
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        dismissLoadingDialog();
                        handleRequestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    // 手机播放原有录音
    private void playAudio(String url) {
        // MediaPlayer.prepare() blocks while the remote source loads, so preparation runs on a
        // worker thread. The button state is updated on the main thread.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                phoneTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_pre));
            }
        });
    }

    // 手机播放试听录音
    private void playRecordTrial() {
        // phoneTrialPlaying is set from the player's own start and finish callbacks. The click
        // handler checks it to avoid starting a second playback.
        VoicePlayer2.getInstance(this).startPlaying(recordPath, true, new VoicePlayer2.PlayListener() {
            @Override
            public void onFinish(boolean result) {
                phoneTrialPlaying = false;
                phoneTrialButton.setBackground(getResources().getDrawable(R.drawable.hekanhu_remind_trial_phone_nm));
            }

            @Override
            public void onStart() {
                phoneTrialPlaying = true;
            }
        });
    }

    /**
     * 推出其他页面时使用
     *
     * @param context
     * @param reminderMsgModel 模型
     */
    public static void launchWithModel(Context context, ReminderMsgModel reminderMsgModel, String deviceSn) {
        // Sets no edit flag, so the screen opens in edit mode with this model.
        Intent intent = new Intent(context, CreateVoiceRemindActivity.class);
        intent.putExtra("extra_is_remind_msg_model", reminderMsgModel);
        intent.putExtra("extra_device_sn", deviceSn);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param isEdit  是否为编辑提醒
     * @param deviceSn 设备Sn
     */
    public static void launchWithEditFlag(Context context, boolean isEdit, String deviceSn) {
        // Sends no reminder model. With isEdit false, all fields start empty and saving goes
        // through createRemind.
        Intent intent = new Intent(context, CreateVoiceRemindActivity.class);
        intent.putExtra("extra_is_edit_remind", isEdit);
        intent.putExtra("extra_device_sn", deviceSn);
        context.startActivity(intent);
    }
}
