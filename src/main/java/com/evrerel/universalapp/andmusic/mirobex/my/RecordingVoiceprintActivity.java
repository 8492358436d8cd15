/*
 * Drives a voiceprint enrolment screen as a small state machine kept in recordStep (3 = name/phone
 * form, 0 = hold-to-record, 1 = sample accepted, 2 = sample rejected) and recordIndex (which of
 * the three samples, 0 to 2). The form is validated first, optionally checking the phone's
 * operator on the server, and then the user records three samples in turn. Each sample is captured
 * by AudioRecorder, encoded as Base64 and posted with the voiceAccountId returned by the previous
 * upload, so samples are chained to one account. After the third success, name and phone are
 * posted and the screen closes.
 */
package com.evrerel.universalapp.andmusic.mirobex.my;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import core.common.base.R;
import app.music.event.SeekEvent;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.soundbox.view.FadeGradientView;
import app.log2.ToastUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.MobilePhoneBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.UserVoiceprintBean;
import com.evrerel.universalapp.andmusic.mirobex.audio.AudioRecorder;
import com.evrerel.universalapp.andmusic.mirobex.my.view.ProgressView;
import com.evrerel.universalapp.andmusic.mirobex.weight.SpeakTextView;
import com.evrerel.universalapp.util.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Every UI change for a step goes through updateStepUi, which resets the shared widgets before
 * applying the state for the current recordStep and recordIndex.
 */
public class RecordingVoiceprintActivity extends MiroBexBaseMusicActivity {
    private RelativeLayout containerLayout, loadingLayout, startLayout;
    private View circleView;
    private TextView titleView, stateTitle, stateDescription, actionButton, pulseTextView, progressBackground;
    /**
     * Shown only while a sample is being recorded, animated over the same 3000 ms as the automatic
     * stop.
     */
    private ProgressView progressView;
    //语音管理类
    private AudioRecorder voiceprintHelper;
    // 动画
    private AnimationSet pulseAnimation;
    /**
     * Hold-to-talk control: pressing starts a recording and releasing ends it, but only in step 0.
     */
    private SpeakTextView speakView;
    private ImageView stateIcon, closeButton;
    /**
     * True between the start of a capture and its stop; the fade-out callback and onSpeakEnd check
     * it so a finished or auto-stopped capture is not handled twice.
     */
    private boolean isRecording = false;
    /**
     * Shown while the name field is empty; the text watcher toggles it together with
     * actionButton's clickable state.
     */
    private TextView tip2Text, unclickButton;
    // 创建一个Handler对象
    private Handler handler = new Handler();
    //第一步提示
    private LinearLayout stepOneLayout;
    //第二步提示
    private LinearLayout stepTwoLayout;
    //第三步提示
    private LinearLayout writeLayout;
    private EditText nameInput;
    private EditText phoneInput;
    /**
     * Starts at 3 in initViews; set to 1 or 2 by the upload callbacks and back to 0 by the action
     * button.
     */
    private int recordStep = 0;
    /**
     * Sent as the upload "index"; the value 2 marks the last of the three samples.
     */
    private int recordIndex = 0;//录音次数
    /**
     * Null until the first successful upload, then replaced by the id returned from each later
     * upload.
     */
    private String voiceAccountId;//声纹id

    /**
     * Layout inflation must come before initViews, which looks up every view by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_voiceprint);
        initViews();
    }

    /**
     * Binds views and wires the listeners, then shows the form step with recordIndex 0.
     */
    private void initViews() {
        initToolBarWithTitle();
        loadingLayout = (RelativeLayout) findViewById(R.id.voiceprint_loading);
        pulseTextView = (TextView) findViewById(R.id.recording_voiceprint_button_animationSet);
        unclickButton = (TextView) findViewById(R.id.recording_voiceprint_button_unclick);
        progressBackground = (TextView) findViewById(R.id.progressview_background);
        startLayout = (RelativeLayout) findViewById(R.id.kaishi_layout);
        progressView = (ProgressView) findViewById(R.id.progressview);
        containerLayout = (RelativeLayout) findViewById(R.id.layout);
        RelativeLayout topRl = (RelativeLayout) findViewById(R.id.recording_voiceprint_top_rl);
        titleView = (TextView) findViewById(R.id.recording_voiceprint_title);
        stepOneLayout = (LinearLayout) findViewById(R.id.recording_voiceprint_layout1);
        TextView tip1Text = (TextView) findViewById(R.id.recording_voiceprint_tip1);
        tip2Text = (TextView) findViewById(R.id.recording_voiceprint_tip2);
        stepTwoLayout = (LinearLayout) findViewById(R.id.recording_voiceprint_layout2);
        stateIcon = (ImageView) findViewById(R.id.recording_voiceprint_state_1);
        stateTitle = (TextView) findViewById(R.id.recording_voiceprint_state_2);
        stateDescription = (TextView) findViewById(R.id.recording_voiceprint_state_3);
        actionButton = (TextView) findViewById(R.id.recording_voiceprint_button);
        speakView = (SpeakTextView) findViewById(R.id.recording_voiceprint_speak);
        closeButton = (ImageView) findViewById(R.id.text_close);
        writeLayout = (LinearLayout) findViewById(R.id.recording_voiceprint_write_layout);
        nameInput = (EditText) findViewById(R.id.recording_voiceprint_write_name);
        phoneInput = (EditText) findViewById(R.id.recording_voiceprint_write_phone);

        // 创建一个LinearLayoutManager对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置为竖向排布

        // The screen opens on the form, not on recording; recording starts only after the form
        // passes validation.
        recordStep = 3;
        recordIndex = 0;
        // The name field is empty at start, so the placeholder is shown until the text watcher
        // sees a name.
        unclickButton.setVisibility(View.VISIBLE);
        updateStepUi(recordStep, recordIndex);
        // 监听姓名输入框文本变化
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the field's full text rather than the changed range, so any edit that
                // leaves it empty re-disables the button.
                if (!StringUtils.isEmpty(nameInput.getText().toString())) {
                    unclickButton.setVisibility(View.GONE);
                    actionButton.setClickable(true);
                } else {
                    unclickButton.setVisibility(View.VISIBLE);
                    actionButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // One button serves every step; the branch taken depends only on recordStep and
        // recordIndex.
        actionButton.setOnClickListener(view -> {
            // After a successful first or second sample, advance to the next index and return to
            // recording; e.g. step 1 with index 1 becomes step 0 with index 2.
            if (recordStep == 1 && recordIndex != 2) {//录制成功下一步,录制3次后点击提交
                recordStep = 0;
                recordIndex++;
                updateStepUi(recordStep, recordIndex);
            } else if (recordStep == 2) {//失败后重新录制
                recordStep = 0;
                updateStepUi(recordStep, recordIndex);
            } else if (recordStep == 1 && recordIndex == 2) {
                updateNameAndPhone();
            } else if (recordStep == 3) {
                String name = nameInput.getText().toString();
                String phone = phoneInput.getText().toString();
                // Name must be non-empty, pass StringUtils.isChinese and be at most 6 characters;
                // otherwise only the toast is shown and the step does not change.
                if (!StringUtils.isEmpty(name) && StringUtils.isChinese(name) && name.length() <= 6) {
                    // An empty phone is allowed and skips the operator lookup, going straight to
                    // the first recording.
                    if (StringUtils.isEmpty(phone)) {
                        recordStep = 0;
                        recordIndex = 0;
                        updateStepUi(recordStep, recordIndex);
                    } else {
                        // Only the length is checked locally; a phone of exactly 11 characters
                        // goes to the server lookup, which decides whether recording may start.
                        if (phone.length() == 11){
                            checkMobileOperator();
                        }else{
                            ToastUtil.toast("请输入11位手机号码");
                        }
                    }
                } else {
                    ToastUtil.toast("昵称仅支持6字及以内中文");
                }
            }
        });

        // Recording starts on press and may end on release or on the 3-second timer, whichever
        // comes first.
        speakView.setOnSpeakTouchListener(new SpeakTextView.SpeakTouchListener() {
            @Override
            public void onSpeakStart() {
                // With RECORD_AUDIO already granted, recording starts at once; otherwise it starts
                // from the permission callback.
                if (PermissionUtils.hasPermissions(RecordingVoiceprintActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    isRecording = true;
                    startVoiceRecording();
                } else {
                    PermissionUtils.requestPermissions(RecordingVoiceprintActivity.this, new PermissionUtils.GrantedCallback() {
                        @Override
                        public void grantedState(List<String> permissions, boolean allGranted) {
                            // The permission result may arrive after the screen has begun closing;
                            // starting a recorder then is skipped.
                            if (isFinishing()) {
                                return;
                            }
                            if (allGranted) {
                                isRecording = true;
                                startVoiceRecording();
                            } else {
                                ToastUtil.toast("请打开录音权限!");
                            }
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                }

            }

            @Override
            public void onSpeakEnd() {
                // Releases outside step 0, or after the timer already stopped the capture, are
                // ignored so finishRecording runs only once per capture.
                if (recordStep == 0 && isRecording) {
                    // Cancels the pending auto-stop so it cannot call finishRecording a second
                    // time for this capture.
                    handler.removeCallbacks(stopRecordingRunnable);
                    isRecording = false;
                    finishRecording();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing posts the same SeekEvent as a successful submit before finishing.
                new SeekEvent().post2();
                finish();
            }
        });

    }

    /**
     * Stops the infinite pulse animation started by startPulseAnimation.
     */
    private void initActionBar() {
        pulseTextView.clearAnimation();
    }


    /**
     * Assigned anew by each startVoiceRecording so onSpeakEnd can remove the pending auto-stop.
     */
    private Runnable stopRecordingRunnable;
    /**
     * Kept so finishRecording can cancel the fade if capture ends before the 500 ms fade
     * completes.
     */
    private ObjectAnimator fadeOutAnimator;

    /**
     * Starts the pulse, a fresh AudioRecorder and the fade-out of startLayout, then schedules an
     * automatic stop 3000 ms later.
     */
    private void startVoiceRecording() {
        startPulseAnimation();
        //语音管理类
        voiceprintHelper = new AudioRecorder(this);
        // The fade must be started before recording; its end callback reveals the progress bar
        // only if recording is still under way.
        fadeOutStartLayout();
        voiceprintHelper.startRecording();
        Drawable drawable = getResources().getDrawable(R.drawable.voiceprint_button_icon);
        speakView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        speakView.setCompoundDrawablePadding(5);
        speakView.setText("松手结束");

        // 3秒后自动结束录制
        stopRecordingRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing the flag first makes the release handler and the fade-end callback skip
                // their work for this capture.
                isRecording = false;
                finishRecording();
            }
        };
        // Caps each sample at 3 seconds, matching the progress bar's 3000 ms duration.
        handler.postDelayed(stopRecordingRunnable, 3000);

    }

    /**
     * Stops capture, restores the start layout and shows the loading overlay, then uploads the
     * sample one second later.
     */
    private void finishRecording() {
        initActionBar();
        voiceprintHelper.stopRecording();
        // Undoes the 40 sp size set when the fade finished, back to 17 sp.
        tip2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        loadingLayout.setVisibility(View.VISIBLE);
        // Cancelling the animator still fires its end listener, but isRecording is already false
        // there, so the progress bar is not shown.
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        // The fade may have been cancelled part-way, so the layout is set back to fully opaque.
        startLayout.setAlpha(1);
        // 调用声纹录制接口
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read one second after stopRecording; the Base64 of the finished sample is then
                // sent with the current index.
                String base64 = voiceprintHelper.getRecordingBase64();
                Logger2.logError(base64);
                // voiceAccountId is null for the first upload, which the upload method turns into
                // an empty string.
                uploadVoiceSample(voiceAccountId, String.valueOf(recordIndex), base64);
            }
        }, 1000);
    }


    //显示渐变环形
    private void showCircleView() {
        // 获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
         // Screen size is passed to FadeGradientView when it is first built and is not used when
         // the view is reused.
         metrics = getApplicationContext().getResources().getDisplayMetrics();
         int screenWidth = metrics.widthPixels;
         int screenHeight = metrics.heightPixels;
        // A single gradient view is reused; it is removed and added again so it ends up as the
        // last child of containerLayout.
        if (circleView != null) {
            // 渐变环形显示
            circleView.setVisibility(View.VISIBLE);
            containerLayout.removeView(circleView);
        }else{
            circleView = new FadeGradientView(this, screenWidth,screenHeight);
        }
        containerLayout.addView(circleView);
        //随后隐藏
        hideCircleView();
    }
    //gradually hide the view
    private void hideCircleView() {
        // Slides the view 1000 px downward over 1000 ms, after which it is hidden.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 1000); // 从当前位置移动到下方的位置
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding at the end keeps the view from reappearing at its original position once
                // the animation is over.
                circleView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        circleView.startAnimation(translateAnimation);
    }

    private void fadeOutStartLayout() {
        // Fades the start layout from opaque to transparent in 500 ms.
        fadeOutAnimator = ObjectAnimator.ofFloat(startLayout, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If capture ended within the 500 ms fade, the recording-only UI is not shown.
                if (!isRecording) {
                    return;
                }
                // Enlarges the tip text to 40 sp and starts the progress animation over 3000 ms,
                // the same length as the auto-stop timer.
                tip2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                progressBackground.setVisibility(View.VISIBLE);
                // 显示进度条
                progressView.setVisibility(View.VISIBLE);
                progressView.setColor(getResources().getColor(R.color.health_blue));
                progressView.setRadius(3);
                progressView.setProgress(300);
                progressView.setDuration(3000);
                progressView.startAnimation();

            }
        });
        fadeOutAnimator.start();
    }

    /**
     * Kept in pulseAnimation; initActionBar later clears it from the same view.
     */
    private void startPulseAnimation() {
        // 创建一个动画集合
        pulseAnimation = createPulseAnimation();
        pulseTextView.startAnimation(pulseAnimation);
    }

    /**
     * Builds a repeating pulse that grows 1 to 1.36 times wide and 1 to 2.2 times tall around the
     * centre while fading from 1 to 0.1 alpha.
     */
    private AnimationSet createPulseAnimation() {
        AnimationSet animationSet = new AnimationSet(true);

        // 创建扩散动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.36f, 1f, 2.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Both animations use 1200 ms and repeat forever, so they stay in step until cleared.
        scaleAnimation.setDuration(1200);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // 创建渐退动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        // 将扩散和渐退动画添加到动画集合中
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }

    /**
     * Parameters shadow the fields; callers always pass the fields' current values.
     */
    private void updateStepUi(int recordStep, int recordIndex) {
        // Common defaults first; each case then hides or shows what its step needs.
        closeButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        speakView.setVisibility(View.GONE);

        // Index 0, 1 and 2 map to titles 1/3, 2/3 and 3/3 in steps 0 to 2.
        switch (recordStep) {
            case 0:
                actionButton.setVisibility(View.GONE);
                speakView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                progressBackground.setVisibility(View.GONE);
                stepOneLayout.setVisibility(View.VISIBLE);
                stepTwoLayout.setVisibility(View.GONE);
                writeLayout.setVisibility(View.GONE);

                Drawable recordDrawable = getResources().getDrawable(R.drawable.voiceprint_button_icon);
                speakView.setCompoundDrawablesWithIntrinsicBounds(recordDrawable, null, null, null);
                speakView.setCompoundDrawablePadding(5);
                speakView.setText("按住说话");
                // Any index outside 0 to 2 leaves the title as it was.
                if (recordIndex == 0) {
                    titleView.setText("录制声纹1/3");
                } else if (recordIndex == 1) {
                    titleView.setText("录制声纹2/3");
                } else if (recordIndex == 2) {
                    titleView.setText("录制声纹3/3");
                }
                break;
            case 1://录制成功
                showCircleView();
                stateIcon.setImageResource(R.drawable.network_success);
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                writeLayout.setVisibility(View.GONE);
                actionButton.setCompoundDrawables(null, null, null, null);
                actionButton.setText("下一步");
                // The first two successes invite the next sample; the third hides the title and
                // relabels the button as done.
                if (recordIndex == 0) {
                    titleView.setText("录制声纹1/3");
                    stateTitle.setText("第一次录制成功");
                    stateDescription.setText("点击“下一步”，开始第二次录制");
                } else if (recordIndex == 1) {
                    titleView.setText("录制声纹2/3");
                    stateTitle.setText("第二次录制成功");
                    stateDescription.setText("点击“下一步”，开始第三次录制");
                } else if (recordIndex == 2) {
                    titleView.setVisibility(View.GONE);
                    stateTitle.setText("声纹添加成功");
                    stateDescription.setText("");
                    actionButton.setCompoundDrawables(null, null, null, null);
                    actionButton.setText("完成");
                }
                break;
            case 2:
                // The failure view shows the retry button and the microphone and quiet-room hint;
                // recordIndex is kept so the same sample is recorded again.
                showCircleView();
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.voiceprint_error);
                writeLayout.setVisibility(View.GONE);
                actionButton.setCompoundDrawables(null, null, null, null);
                actionButton.setText("重新录制");
                stateDescription.setText("请确保已开启手机麦克风，并在安静环境下，\n按照页面提示，在3s内说出指定内容。");
                if (recordIndex == 0) {
                    titleView.setText("录制声纹1/3");
                    stateTitle.setText("抱歉，第一次录制失败");
                } else if (recordIndex == 1) {
                    titleView.setText("录制声纹2/3");
                    stateTitle.setText("抱歉，第二次录制失败");
                } else if (recordIndex == 2) {
                    titleView.setText("录制声纹3/3");
                    stateTitle.setText("抱歉，第三次录制失败");
                }
                break;
            // Form step; actionButton keeps the visibility set above and its clickable state
            // follows the name field.
            case 3:
                stepOneLayout.setVisibility(View.GONE);
                stepTwoLayout.setVisibility(View.GONE);
                writeLayout.setVisibility(View.VISIBLE);
                actionButton.setText("下一步");
                titleView.setText("填写声纹信息");
                break;
            default:

                break;
        }

    }

    /**
     * 调用声纹录制接口
     */
    private void uploadVoiceSample(String voiceAccountId, String index, String voice) {
        // Posts one sample; the callbacks move the screen to step 1 on success or step 2 on
        // failure, both on the main thread.
        HashMap<String, String> params = new HashMap<>();
        // 如果是第一次调用指令为空，指令含义为：voiceAccountId为空和有值表示新增和修改，后续调用请置为voiceAccountId的值 index为0-2 表示开始录制三段声纹 isEnd 为true表示录制声纹结束
        if (StringUtils.isEmpty(voiceAccountId)) {
            voiceAccountId = "";
        }
        // An empty id asks the server to create an account; a non-empty one adds to the existing
        // account.
        params.put("voiceAccountId", voiceAccountId);
        params.put("index", index);
        params.put("lang", "zh");
        params.put("codec", "pcm");
        params.put("voice", voice);
        String end = "false";
        // The index is recordIndex as text, so "2" marks the last sample and sets isEnd to true.
        if (Integer.valueOf(index) == 2){
            end = "true";
        }
        params.put("isEnd", end);
        // The result is observed on the main thread because the callbacks update views directly.
        AndMusicHttpCallFactory.creater().doPost("appservice/voiceprint/addUserVoice", params, UserVoiceprintBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<UserVoiceprintBean>>() {

                    @Override
                    public void onSuccess(AndMusicHttpResult<UserVoiceprintBean> data, String msg) {
                        loadingLayout.setVisibility(View.GONE);
                        // The returned id is stored after the UI update and sent with the next
                        // sample to keep all three on one account.
                        String id = data.getData().getVoiceAccountId();
                        recordStep = 1;
                        updateStepUi(recordStep, recordIndex);
                        RecordingVoiceprintActivity.this.voiceAccountId = id;
                        Logger2.logError(data.toString());
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // On failure the stored id is not changed, so a retry reuses the id from
                        // the last successful upload.
                        loadingLayout.setVisibility(View.GONE);
                        Logger2.logError(msg);
                        recordStep = 2;
                        updateStepUi(recordStep, recordIndex);
                    }
                });
    }


    /**
     * 修改姓名和手机号
     */
    private void updateNameAndPhone() {
        // Reads the form fields again at submit time, after all three samples have been accepted.
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        // An empty phone is sent as an empty mobile value.
        if (!StringUtils.isEmpty(phone)) {
            params.put("mobile", phone);
        }else{
            params.put("mobile", "");
        }
        // Links the name and phone to the account built from the three uploaded samples.
        params.put("voiceAccountId", voiceAccountId);
        AndMusicHttpCallFactory.creater().doPost("appservice/voiceprint/updateNameAndPhone", params, AndMusicHttpResult.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult>() {

                    @Override
                    public void onSuccess(AndMusicHttpResult data, String msg) {
                        // Success posts a SeekEvent and closes the screen, the same way the close
                        // button does.
                        new SeekEvent().post2();
                        finish();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Logger2.logError(msg);
                        ToastUtil.toast(msg);
                    }
                });
    }

    /**
     * 启动页面
     *
     * @param context
     */
    public static void start(Context context) {
        // Needs only a Context; no extras are passed and the screen always opens on the form step.
        Intent intent = new Intent();
        intent.setClass(context, RecordingVoiceprintActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取运营商
     */
    private void checkMobileOperator(){
        // Runs only after the form has validated the name and confirmed the phone has 11
        // characters.
        String phone = phoneInput.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Asks the server which operator the phone belongs to before recording may begin.
        AndMusicHttpCallFactory.creater().doPost("appservice/system/queryInfoByPhone", params, MobilePhoneBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MobilePhoneBean>>() {

                    @Override
                    public void onSuccess(AndMusicHttpResult<MobilePhoneBean> data, String msg) {
                        String operatorValue = data.getData().getOperatorValue();
                        // Recording starts only for one exact operator value; any other value
                        // leaves the form in place.
                        if ("中国移动".equals(operatorValue)) {
                            recordStep = 0;
                            recordIndex = 0;
                            updateStepUi(recordStep, recordIndex);
                        }else{
                            // The user stays on the form and may change the phone or clear it to
                            // skip this check.
                            ToastUtil.toast("仅支持中国移动号码");
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Lookup failures only show the server message; the step does not change.
                        Logger2.logError(msg);
                        ToastUtil.toast(msg);
                    }
                });
    }

}
