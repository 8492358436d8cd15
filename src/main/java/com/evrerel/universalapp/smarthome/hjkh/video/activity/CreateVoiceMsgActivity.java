/*
 * Screen for creating a new voice reminder for a device, or editing an existing one, with a
 * recorded audio clip, a title and an hour-and-minute reminder time. The launchers pass extras
 * that set edit or create mode. onCreate reads them, fills the views (from the passed
 * ReminderMsgModel when editing), then builds the embedded time picker. Recording runs through the
 * shared VoiceRecorder, whose progress arrives as RecordEvent posts on EventBus. Playback uses
 * VoicePlayer2 for a local recording and a MediaPlayer for the saved remote URL. The flags
 * hasRecording, hasNewRecording, timeChanged and titleModified decide, through refreshSaveState,
 * whether the save view is enabled and which of three RemindApi calls the save click sends.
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
import android.widget.FrameLayout;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.event.RecordEvent;
import com.evrerel.universalapp.smarthome.hjkh.video.widgets.KeyboardHeightWatcher;
import com.evrerel.universalapp.smarthome.voice.playback.VoicePlayer2;
import com.evrerel.universalapp.smarthome.cloud.api2.RemindApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateVoiceMsgActivity extends BaseActivity implements View.OnClickListener {
    private static TagLogger log = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Content type attached to the uploaded audio file part in both multipart requests.
     */
    private static final MediaType markdownType = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Intent extra keys. The list-size key used by startForVoiceMsg is written inline instead of
     * being declared here.
     */
    private static final String EXTRA_IS_EDIT_MODE = "extra_is_edit_voice_msg";
    private static final String EXTRA_REMINDER_MODEL = "extra_is_remind_msg_model";
    private static final String EXTRA_DEVICE_SN = "extra_device_sn";

    /**
     * True when editing an existing reminder. The intent extra defaults to true, so
     * startWithReminder, which never sets the flag, opens in edit mode.
     */
    private boolean editMode;
    private String deviceSn;
    private String originalTitle;
    private String recordPath = "";
    private int recordSeconds = 0;
    /**
     * Starts as the list size passed by startForVoiceMsg. In create mode it is incremented once to
     * number the default title.
     */
    private int newMsgIndex;
    /**
     * Reminder time in epoch millis, rounded to the whole minute. Zero means not yet chosen;
     * setupTimePicker then fills in a default and the edit requests fall back to the model's date.
     */
    private long remindTime = 0;
    private String remindId = "";
    /**
     * True once a clip of at least one second exists. In edit mode it starts true because the
     * saved reminder already has audio.
     */
    private boolean hasRecording = false;
    /**
     * Edit mode only: a replacement clip was recorded. This makes save upload a file, and makes
     * the trial button play the local file instead of voiceUrl.
     */
    private boolean hasNewRecording = false;
    /**
     * Edit mode only: the picked time differs from the saved reminder's time.
     */
    private boolean timeChanged = false;
    /**
     * Edit mode only: the title text differs from originalTitle.
     */
    private boolean titleModified;
    /**
     * Remote audio of the saved reminder, played by the trial button while no new clip exists.
     */
    private String voiceUrl = "";

    private ImageView recordButton;
    private TextView recordInfo;
    private ImageView trialButton;
    private EditText titleInput;
    private TextView recordTime;
    private FrameLayout timeContainer;

    private TimePickerView timePicker;
    private ReminderMsgModel reminderModel;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    /**
     * Vibrator pattern: start at once, buzz 150 ms, pause 100 ms, buzz 150 ms. It is played once
     * because vibrate is called with repeat index -1.
     */
    private long[] pattern = new long[] { 0, 150, 100, 150 };

    /**
     * Opens the screen to edit an existing reminder. No edit flag is added, so onCreate's default
     * of true applies.
     */
    public static void startWithReminder(Context context, ReminderMsgModel aReminderMsgModel, String aDeviceSn) {
        Intent intent = new Intent(context, CreateVoiceMsgActivity.class);
        intent.putExtra(EXTRA_REMINDER_MODEL, aReminderMsgModel);
        intent.putExtra(EXTRA_DEVICE_SN, aDeviceSn);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in create or edit mode. listSize is the current message count, which
     * becomes the number in the default title, for example 3 gives title number 04.
     */
    public static void startForVoiceMsg(Context context, boolean isEdit, String aDeviceSn, int listSize) {
        Intent voiceMsg = new Intent(context, CreateVoiceMsgActivity.class);
        voiceMsg.putExtra(EXTRA_IS_EDIT_MODE, isEdit);
        voiceMsg.putExtra(EXTRA_DEVICE_SN, aDeviceSn);
        voiceMsg.putExtra("voice_msg_list_size", listSize);
        context.startActivity(voiceMsg);
    }

    /**
     * Order matters here: the extras must be read before initViews, which branches on editMode,
     * and initViews must run before setupTimePicker, which needs remindTime and timeContainer
     * already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_create_voice_msg);
        EventBus.getDefault().register(this);
        deviceSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        this.newMsgIndex = getIntent().getIntExtra("voice_msg_list_size", 0);
        editMode = getIntent().getBooleanExtra(EXTRA_IS_EDIT_MODE, true);
        disposables = new CompositeDisposable();
        initViews();
        setupTimePicker();
        setupKeyboardListener();
        // The picker is attached to timeContainer through setDecorView, so showing it here puts it
        // inline on the screen from the start.
        timePicker.show();
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests first means a response arriving after this point no longer
        // calls back into the closed screen.
        disposables.dispose();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaving the screen ends a recording in progress without the too-short tip. It also stops
     * both players and frees the MediaPlayer, so a later trial play creates a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        // A clip shorter than one second is discarded here just as it is on a normal stop.
        stopRecorderIfActive();
        VoicePlayer2 player = VoicePlayer2.getInstance(this);
        if (player.isPlaying2())
        {
            stopAudioPlayback();
        }
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
                trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_en);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The cursor is shown only while the soft keyboard is up. On show it moves to the end of the
     * text.
     */
    private void setupKeyboardListener() {
        KeyboardHeightWatcher.attach(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
                log.debug("keyBoardShow");
                titleInput.setCursorVisible(true);
                titleInput.setSelection(titleInput.getText().length());
            }

            @Override
            public void onKeyboardHidden(int keyboardSize) {
                log.debug("keyBoardHide");
                titleInput.setCursorVisible(false);

            }
        });
    }

    /**
     * Builds a picker that shows only hour and minute columns and records every scroll into
     * remindTime. The select listener and custom layout callback are empty; all state changes come
     * from the change listener.
     */
    private void setupTimePicker() {
        if (remindTime == 0)
        {
            // Default for create mode is ten minutes from now, cut to the minute. For example,
            // 14:03:27 becomes 14:13:27 and then 14:13:00. In edit mode initViews has already set
            // remindTime from the model, so this is skipped.
            remindTime = roundToMinute(System.currentTimeMillis() + 10 * 60 * 1000);
        }
        Calendar selDate = Calendar.getInstance();
        selDate.setTime(new Date(remindTime));
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        });
        timePicker = builder.setLayoutRes(AppResources.LayoutRes.hekanhu_time_pickerview,
                        new CustomListener() {
                            @Override
                            public void customLayout(View v) {

                            }
                        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Each scroll position is stored to the whole minute, so seconds never
                        // enter the request.
                        remindTime = roundToMinute(date.getTime());
                        if (editMode)
                        {
                            // Compares against the saved date as stored. Picking back the original
                            // hour and minute clears the flag only when the saved date also has
                            // zero seconds and millis.
                            timeChanged = remindTime != reminderModel.getDate().getTime();
                        }
                        refreshSaveState();
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(AppResources.ColorRes.hekanhu_divier_color_6))
                .setContentTextSize(15).setLineSpacingMultiplier(2.5f).setDate(selDate)
                .setRangDate(selDate, selDate).setDecorView(timeContainer)
                .setOutSideColor(0)
                .setOutSideCancelable(false).setTextColorCenter(
                        getResources().getColor(AppResources.ColorRes.hekanhu_color_green_2))
                .setTextColorOut(getResources().getColor(AppResources.ColorRes.hekanhu_color_black_1))
                .build();
        // Together with setOutSideCancelable(false), this keeps the embedded picker from being
        // dismissed by the back key or an outside tap.
        timePicker.setKeyBackCancelable(false);
    }

    /**
     * Binds the views and sets the title bar, then fills the form. Edit mode copies the model's
     * time, title, id, voice URL and duration, and readies a MediaPlayer. Create mode writes a
     * numbered default title. Finally it attaches the title watcher.
     */
    private void initViews() {
        initTitleBar(getString(editMode ? AppResources.StringRes.hekanhu_edit_voice_msg : AppResources.StringRes.hekanhu_create_voice_msg));
        // The save view starts disabled. Only refreshSaveState enables it, once the form holds a
        // saveable change.
        expandView.setVisibility(View.VISIBLE);
        expandView.setEnabled(false);
        recordButton = findViewById(AppResources.IdRes.iv_record);
        recordInfo = findViewById(AppResources.IdRes.tv_record_info);
        trialButton = findViewById(AppResources.IdRes.iv_trial);
        titleInput = findViewById(AppResources.IdRes.et_voice_title);
        recordTime = findViewById(AppResources.IdRes.tv_record_time);
        timeContainer = findViewById(AppResources.IdRes.fl_time_container);
        expandView.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        trialButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        // The trial button stays disabled until some audio exists. The edit branch below turns it
        // on because the saved clip can be played.
        setTrialButtonEnabled(false);
        showIdleRecordState();

        if (editMode)
        {
            reminderModel = getIntent().getParcelableExtra(EXTRA_REMINDER_MODEL);
            this.hasRecording = true;
            if (reminderModel != null)
            {
                remindTime = reminderModel.getDate().getTime();
                originalTitle = reminderModel.getText();
                remindId = reminderModel.getId();
                titleInput.setText(reminderModel.getText());
                titleInput.setSelection(reminderModel.getText().length());
                voiceUrl = reminderModel.getVoiceUrl();
            }
            setTrialButtonEnabled(true);
            recordTime.setVisibility(View.VISIBLE);
            recordTime.setText(TimeFormatUtils.formatDuration(reminderModel.getVoiceLength()));
            showRecordedState();
            // The completion listener restores the idle trial icon when remote playback ends.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_en);
                }
            });
        }
        else
        {
            // Title number is list size plus one, zero-padded below 10. For example, size 8 gives
            // 09 and size 11 gives 12.
            newMsgIndex++;
            String defaultTitle = (newMsgIndex < 10) ? (getString(AppResources.StringRes.hekanhu_new_voice_msg) + "0" + newMsgIndex) : (getString(AppResources.StringRes.hekanhu_new_voice_msg) + newMsgIndex);
            titleInput.setText(defaultTitle);
            titleInput.setSelection(defaultTitle.length());
        }

        // The watcher is added after the text has been set above, so filling the form does not
        // count as a user edit.
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank title disables save at once. refreshSaveState then decides the final
                // state, and it also requires a non-blank title where one is needed.
                if (s.toString().trim().length() == 0)
                {
                    expandView.setEnabled(false);
                }
                if (editMode)
                {
                    titleModified = !originalTitle.equals(titleInput.getText().toString());
                }
                refreshSaveState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Stops and frees the remote-URL player. mediaPlayer is left null, so the next playTrialVoice
     * creates a fresh instance.
     */
    private void stopTrialPlayer() {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_en);
    }

    /**
     * Single handler for the save view, trial button, record button and back icon, dispatched by
     * view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.IdRes.tv_expand)
        {
            // Save proceeds only if the title passes RegexValidator.isAlnumChinese. Otherwise a
            // one-button dialog shows the validation message.
            if (RegexValidator.isAlnumChinese(titleInput.getText().toString()))
            {
                if (editMode)
                {
                    // Edit with a new clip re-uploads audio and params. Edit without one sends
                    // params only. Create always uploads the clip at recordPath.
                    if (hasNewRecording)
                    {
                        submitEditedVoiceMsg(recordPath);
                    }
                    else
                    {
                        submitUpdateVoiceMsg();
                    }
                }
                else
                {
                    submitNewVoiceMsg(recordPath);
                }
            }
            else DialogUtils.createSingleButtonDialog(this, getString(AppResources.StringRes.hekanhu_regex_error), AppResources.StringRes.hekanhu_common_confirm, null).show();
        }
        else if (view.getId() == AppResources.IdRes.iv_trial)
        {
            // an unchanged saved message is played from its remote URL
            if (editMode && !hasNewRecording)
            {
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                {
                    stopTrialPlayer();
                }
                else if (!TextUtils.isEmpty(voiceUrl))
                {
                    playTrialVoice(voiceUrl);
                }
            }
            else
            {
                // A new local recording, in either mode, plays through the shared VoicePlayer2. A
                // second tap while it plays stops it.
                VoicePlayer2 player = VoicePlayer2.getInstance(this);
                if (player.isPlaying2())
                {
                    stopAudioPlayback();
                }
                else
                {
                    startTrialPlayback();
                }
            }
        }
        else if (view.getId() == AppResources.IdRes.iv_record)
        {
            // The record button toggles. While recording, a tap stops and keeps the clip if it is
            // long enough. Otherwise any playback is stopped and the previous clip file is deleted
            // before a new recording starts.
            if (VoiceRecorder.getInstance().isRecording())
            {
                handleRecordStop(true);
            }
            else
            {
                VoicePlayer2 player = VoicePlayer2.getInstance(this);
                if (player.isPlaying2())
                {
                    stopAudioPlayback();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying())
                {
                    stopTrialPlayer();
                }
                if (!TextUtils.isEmpty(recordPath))
                {
                    resetRecording();
                }
                startRecording();
            }
        }
        else if (view.getId() == AppResources.IdRes.iv_back)
        {
            onBackPressed();
        }
    }

    /**
     * Plays the saved reminder audio from its URL through mediaPlayer, creating one if onPause or
     * stopTrialPlayer released it.
     */
    private void playTrialVoice(String voiceUrl) {
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
        }
        // reset returns a reused player to the idle state, which setDataSource requires before it
        // accepts a new source.
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try
        {
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_ing);
    }

    /**
     * Stops VoicePlayer2 and restores the enabled trial icon.
     */
    private void stopAudioPlayback() {
        VoicePlayer2.getInstance(CreateVoiceMsgActivity.this).stopPlayback(false);
        trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_en);
    }

    /**
     * Plays the local clip at recordPath. The icon switches back only when the callback reports
     * that playback finished.
     */
    private void startTrialPlayback() {
        trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_ing);
        VoicePlayer2.getInstance(CreateVoiceMsgActivity.this).playFile(recordPath, true, new VoicePlayer2.PlaybackCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onPlaybackStopped(boolean finish) {
                if (finish)
                {
                    trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_en);
                }
            }
        });
    }

    /**
     * Used on pause and when leaving the screen, so a recording never keeps running after the user
     * moves away.
     */
    private void stopRecorderIfActive() {
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        if (recorder.isRecording())
        {
            handleRecordStop(false);
        }
    }

    /**
     * Ends recording and keeps or drops the clip by its length. showTip controls whether a
     * too-short tip is shown, and is false when the stop comes from leaving the screen.
     */
    private void handleRecordStop(boolean showTip) {
        log.debug("mother remind stop record voice");
        // The elapsed seconds are read before stopRecording, which returns the path of the
        // finished file.
        recordSeconds = VoiceRecorder.getInstance().getSeconds();
        recordPath = VoiceRecorder.getInstance().stopRecording();
        // Clips under one second are dropped. The idle look returns and resetRecording deletes the
        // file and clears the path.
        if (recordSeconds < 1)
        {
            if (showTip)
            {
                showToast(getString(AppResources.StringRes.hekanhu_record_too_short));
            }
            hasRecording = false;
            showIdleRecordState();
            resetRecording();
        }
        else
        {
            hasRecording = true;
            showRecordedState();
            // Only edit mode tracks a replacement clip. In create mode hasRecording alone gates
            // save.
            if (editMode)
            {
                hasNewRecording = true;
            }
        }
        refreshSaveState();
    }

    /**
     * Swaps between the enabled and the disabled trial icon, along with the view's enabled state.
     */
    private void setTrialButtonEnabled(boolean enable) {
        if (enable)
        {
            trialButton.setEnabled(true);
            trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_en);
        }
        else
        {
            trialButton.setEnabled(false);
            trialButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_voice_msg_trial_dis);
        }
    }

    /**
     * Creates a reminder with a multipart request. The form part "param" carries JSON fields and
     * the form part "file" carries the recorded clip. On code 0 the screen closes. Other known
     * codes show their own toast and keep the form open for another try.
     */
    private void submitNewVoiceMsg(String aRecordPath) {
        showLoadingDialog("");
        File recorded = new File(aRecordPath);
        JSONObject params = new JSONObject();
        try
        {
            // A JSON or IO failure is only logged. The request is still sent with whatever fields
            // were added before the exception.
            params.put("sourceType", "leaveMessage");
            params.put("platform", "ANDROID");
            params.put("sn", deviceSn);
            params.put("text", titleInput.getText().toString());
            params.put("phone", AppConfig.deviceId);
            params.put("remindTime", String.valueOf(remindTime));
            // MD5 of the same file that is attached below, sent so both travel in one request.
            params.put("md5", Md5Util.getFileMd5String(recorded));
            params.put("repeat", 0);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The file part body reads the clip from disk when the request is written, on the io
        // scheduler.
        RequestBody requestFile = RequestBody.create(markdownType, recorded);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("param", params.toString());
        builder.addFormDataPart("file", aRecordPath, requestFile);
        disposables.add(ApiClient.getInstance().createService(RemindApi.class)
                .createAudioRemind(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        try
                        {
                            // Each listed code maps to its own string-resource toast. Only 0
                            // closes the screen; every other code leaves it open.
                            int errCode = result.getCode();
                            switch (errCode)
                            {
                                case 0:
                                {
                                    log.debug("create voice msg successful");
                                    finish();
                                    break;
                                }
                                case 3000:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_remind_time_too_early));
                                    log.debug("create voice msg" + result.getMsg());
                                    break;
                                }
                                case 3001:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_remind_time_too_near));
                                    log.debug("create voice msg" + result.getMsg());
                                    break;
                                }
                                case 3002:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_voice_msg_time_already_exist));
                                    log.debug("create voice msg" + result.getMsg());
                                    break;
                                }
                                case 3004:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_reach_max_voice_msg_num));
                                    log.debug("create voice msg" + result.getMsg());
                                    break;
                                }
                                case 3005:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_others_voice_msg_already_exist));
                                    break;
                                }
                                default:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_request_error));
                                    log.debug("create voice msg failed");
                                    break;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Network or parse failures hide the loader and go to the shared
                    // handleRequestError.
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
     * Updates an existing reminder's title and time without new audio, using a JSON-string request
     * identified by remindId.
     */
    private void submitUpdateVoiceMsg() {
        showLoadingDialog("");
        JSONObject params = new JSONObject();
        try
        {
            params.put("remindId", remindId);
            params.put("sourceType", "leaveMessage");
            params.put("platform", "ANDROID");
            params.put("sn", deviceSn);
            params.put("phone", AppConfig.deviceId);
            params.put("text", titleInput.getText().toString());
            // Uses the picked time, or the saved date if remindTime is still 0.
            params.put("remindTime", String.valueOf(remindTime == 0 ? reminderModel.getDate().getTime() : remindTime));
            params.put("repeat", 0);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        disposables.add(ApiClient.getInstance().createService(RemindApi.class)
                .modifyAudioRemindParams(params.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        try
                        {
                            // Codes 0 and 3003 break out of the switch and reach finish(), so 3003
                            // shows its toast and still closes the screen. Every other code
                            // returns early and keeps the form open. Code 3004 has no case here
                            // and falls to the generic error toast.
                            int errCode = result.getCode();
                            switch (errCode)
                            {
                                case 0:
                                    log.debug("edit voice msg successful");
                                    break;
                                case 3000:
                                    showToast(getString(AppResources.StringRes.hekanhu_remind_time_too_early));
                                    log.debug("edit voice msg" + result.getMsg());
                                    return;
                                case 3001:
                                    showToast(getString(AppResources.StringRes.hekanhu_remind_time_too_near));
                                    log.debug("edit voice msg" + result.getMsg());
                                    return;
                                case 3002:
                                    showToast(getString(AppResources.StringRes.hekanhu_voice_msg_time_already_exist));
                                    log.debug("edit voice msg" + result.getMsg());
                                    return;
                                case 3003:
                                    showToast(getString(AppResources.StringRes.hekanhu_save_remind_failed));
                                    break;
                                case 3005:
                                    showToast(getString(AppResources.StringRes.hekanhu_others_voice_msg_already_exist));
                                    return;
                                default:
                                    showToast(getString(AppResources.StringRes.hekanhu_request_error));
                                    log.debug("edit voice msg failed");
                                    return;
                            }
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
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
                })
        );
    }

    /**
     * Updates an existing reminder and replaces its audio. It builds the same multipart form as
     * submitNewVoiceMsg but adds remindId and calls modifyAudioRemind.
     */
    private void submitEditedVoiceMsg(String aRecordPath) {
        showLoadingDialog("");
        File recorded = new File(aRecordPath);
        JSONObject params = new JSONObject();
        try
        {
            params.put("remindId", remindId);
            params.put("sourceType", "leaveMessage");
            params.put("platform", "ANDROID");
            params.put("sn", deviceSn);
            params.put("phone", AppConfig.deviceId);
            params.put("repeat", 0);
            params.put("md5", Md5Util.getFileMd5String(recorded));
            params.put("text", titleInput.getText().toString());
            // As in the params-only update, 0 falls back to the saved date.
            params.put("remindTime", String.valueOf(remindTime == 0 ? reminderModel.getDate().getTime() : remindTime));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(markdownType, recorded);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("param", params.toString());
        builder.addFormDataPart("file", aRecordPath, requestFile);
        disposables.add(ApiClient.getInstance().createService(RemindApi.class)
                .modifyAudioRemind(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        dismissLoadingDialog();
                        try
                        {
                            int errCode = result.getCode();
                            // Same result handling as submitUpdateVoiceMsg: 0 and 3003 reach
                            // finish(), and the other codes return early.
                            switch (errCode)
                            {
                                case 0:
                                {
                                    log.debug("edit voice msg successful");
                                    break;
                                }
                                case 3000:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_remind_time_too_early));
                                    log.debug("edit voice msg" + result.getMsg());
                                    return;
                                }
                                case 3001:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_remind_time_too_near));
                                    log.debug("edit voice msg" + result.getMsg());
                                    return;
                                }
                                case 3002:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_voice_msg_time_already_exist));
                                    log.debug("edit voice msg" + result.getMsg());
                                    return;
                                }
                                case 3003:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_save_remind_failed));
                                    break;
                                }
                                case 3005:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_others_voice_msg_already_exist));
                                    return;
                                }
                                default:
                                {
                                    showToast(getString(AppResources.StringRes.hekanhu_request_error));
                                    log.debug("edit voice msg failed");
                                    return;
                                }
                            }
                            finish();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error(e.toString());
                        handleRequestError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Decides whether the save view is enabled. Edit mode needs any one change (a new clip, a new
     * time, or a changed non-blank title). Create mode needs both a clip and a non-blank title.
     * For example, an edit with only the time moved is saveable, while a create with a clip but a
     * title of spaces is not.
     */
    private void refreshSaveState() {
        boolean enable = false;
        if (editMode)
        {
            if (hasNewRecording || timeChanged
                    || (titleModified && !TextUtils.isEmpty(titleInput.getText().toString().trim())))
            {
                enable = true;
            }
        }
        else if (hasRecording && !TextUtils.isEmpty(titleInput.getText().toString().trim()))
        {
            enable = true;
        }
        expandView.setEnabled(enable);
    }

    /**
     * Starts a new recording. It clears any earlier result, resets the counter to 00:00, and
     * disables trial and save until the recording stops.
     */
    private void startRecording() {
        recordPath = null;
        recordSeconds = 0;
        recordTime.setVisibility(View.VISIBLE);
        recordTime.setText("00:00");
        setTrialButtonEnabled(false);
        expandView.setEnabled(false);
        // VoiceRecorder reports the outcome as a string, and only the exact value "success" counts
        // as started.
        String result = VoiceRecorder.getInstance().startRecording();
        // On failure the state is reset and a one-button dialog shows the permission message,
        // whatever the reported reason. The log line separates a start failure from a result that
        // mentions permission.
        if (!"success".equals(result))
        {
            log.error("but record has error");
            resetRecording();
            DialogUtils.createSingleButtonDialog(this, getString(AppResources.StringRes.hekanhu_record_permission), AppResources.StringRes.hekanhu_common_confirm, null).show();
            if ("start failed.".equals(result))
            {
                log.debug("录音异常start failed");
            }
            else
            {
                log.debug("录音异常" + (result != null && result.contains("permission") ? "，没有权限" : ""));
            }
        }
        else
        {
            showRecordingState();
        }
    }

    /**
     * Look after a usable clip exists: record icon, re-record hint and an enabled trial button.
     */
    private void showRecordedState() {
        recordButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_record_voice_msg);
        recordInfo.setText(getString(AppResources.StringRes.hekanhu_re_record));
        setTrialButtonEnabled(true);
    }

    /**
     * Look while recording: stop icon and a hint to tap to finish.
     */
    private void showRecordingState() {
        this.recordButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_stop_record_voice_msg);
        recordInfo.setText(getString(AppResources.StringRes.hekanhu_click_finish_record));
    }

    /**
     * Look with no clip. It does not touch the trial button, which callers disable separately.
     */
    private void showIdleRecordState() {
        this.recordButton.setImageResource(AppResources.DrawableRes.hekanhu_btn_record_voice_msg);
        recordInfo.setText(getString(AppResources.StringRes.hekanhu_click_to_record));
    }

    /**
     * Drops the current clip. The file is deleted only if the path is non-null and the file
     * exists, so calling this twice is harmless.
     */
    private void resetRecording() {
        hasRecording = false;
        setTrialButtonEnabled(false);
        if (recordPath != null)
        {
            File file = new File(recordPath);
            if (file.exists())
            {
                file.delete();
            }
        }
        recordPath = null;
        recordSeconds = 0;
    }

    /**
     * EventBus delivers recorder events on the main thread, so the views can be updated directly.
     * Events whose type is 0 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordEvent recordEvent) {
        if (recordEvent.getType() == 0) return;
        onRecordProgress(recordEvent);
    }

    /**
     * getMsg holds elapsed whole seconds, shown as 00:SS. For example, 7 shows 00:07 and 42 shows
     * 00:42.
     */
    public void onRecordProgress(RecordEvent recordEvent) {
        int progress = recordEvent.getMsg();
        String strTime = "00:";
        if (progress < 10)
        {
            strTime = strTime + "0" + progress;
        }
        else
        {
            strTime = strTime + progress;
        }
        recordTime.setText(strTime);
        // vibrate as a warning shortly before the one-minute limit
        if (progress == 51)
        {
            // The Vibrator service is looked up once, on first use, and kept for later warnings.
            if (vibrator == null)
            {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(pattern, -1);
        }
        // At 60 seconds the counter shows 01:00 in a highlight color and the clip is stopped and
        // kept, since 60 passes the one-second minimum. A time-limit toast follows the stop.
        if (progress == 60)
        {
            recordTime.setTextColor(getResources().getColor(AppResources.ColorRes.hekanhu_cor1));
            recordTime.setText("01:00");
            handleRecordStop(true);
            showToast(getString(AppResources.StringRes.hekanhu_audio_out_time));
        }
    }

    /**
     * In edit mode with no new clip, the same title and the same time, back closes at once. In
     * every other case, including any create, a confirm dialog asks first, and its positive button
     * ends recording and closes.
     */
    @Override
    public void onBackPressed() {
        if (editMode && !hasNewRecording && originalTitle.equals(titleInput.getText().toString()) && !timeChanged)
        {
            stopRecorderIfActive();
            finish();
            return;
        }
        DialogUtils.createCommonDialog(
                this, getString(AppResources.StringRes.hekanhu_sure_to_abandon_edit),
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopRecorderIfActive();
                        finish();
                    }
                }
        ).show();
    }

    /**
     * Clears seconds and millis in the default time zone. For example, 10:07:42.500 becomes
     * 10:07:00.000, so times from the picker and the default compare by minute.
     */
    public static long roundToMinute(long aTimeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(aTimeInMillis);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
