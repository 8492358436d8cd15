/*
 * Plays one alarm clip from a camera or lock in a 16:9 area, with play/pause, seeking, fullscreen
 * on rotation, saving to the gallery and deleting the alarm record. onCreate reads the alarm,
 * title and device from the intent, builds the views, resolves the URLs and device serial, then
 * registers listeners and starts an RTMP replay. Progress events from VideoPlayView then drive the
 * seek bar and time labels. The click handler, pauseVideo, playVideo and stopPlayback share the
 * isPaused and isStopped flags, so one button can pause, resume or restart. Network calls go into
 * disposables, which loadAlarmData creates and onDestroy disposes.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.speaker.AppResources;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.config3.AppConfig;
import app.smarthome.event.ConnectionEvent;
import app.net.api.ApiClient;
import app.net.api.DeviceManager;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.GalleryHelper;
import app.smarthome.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.util.CommonUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AlarmVideoPlayActivity extends BaseActivity implements View.OnClickListener {
    private static TagLogger log = TagLogger.getLogger("com.evrerel.hgcc.jty");

    private RelativeLayout titleLayout;
    private FrameLayout halfScreenPanel;
    private ImageView fullscreenBackButton;
    private ImageView pauseButton;
    private TextView playingTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private VideoPlayView videoPlayView;
    private ImageView fullscreenButton;
    private ImageView saveButton;
    private ImageView deleteButton;
    private ImageView shareButton;
    private ProgressBar loadingBar;
    private View videoContainer;
    private ImageView seekbarFullscreenButton;
    private ImageView previewImage;
    private TextView expandButton;
    /**
     * startTime is taken in onCreate just before playback begins; loadEndTime is the first
     * onHideLoading moment, and loadingTime is the gap between them in milliseconds.
     */
    private long startTime, loadEndTime;
    private int loadingTime;
    /**
     * isPaused is set only when pauseVideo actually paused a playing view, and while it is set
     * playVideo resumes instead of restarting; isStopped is set by stopPlayback and cleared by
     * playVideo.
     */
    private boolean isPaused = false;
    private boolean isStopped = false;
    private String videoUrl = "";
    private String imageUrl = "";
    private String videoTitle;
    private String alarmId;
    /**
     * 设备序列号
     */
    private String deviceSn;
    private BindedDeviceModel deviceModel;
    /**
     * Zero means the seek bar range is not set yet; the first progress event fills it, capped at
     * 10000, and it is never changed afterwards.
     */
    private int maxDuration = 0;
    /**
     * Guards the load-time statistic so it is reported at most once per activity instance.
     */
    private boolean isLoadingFinished = false;
    private AlarmAndLockModel alarmModel;

    /**
     * 停止播放并重置进度
     */
    private void stopPlayback() {
        // Clearing isPaused makes the next playVideo open a fresh stream from position 0 instead
        // of resuming the old one.
        isPaused = false;
        isStopped = true;
        showPlayIcon();
        loadingBar.setVisibility(View.GONE);
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        playingTimeView.setText(TimeUtils.formatDuration(0));

        // Also reached from onDestroy, where the view is stopped before the activity goes away.
        if (videoPlayView != null) {
            videoPlayView.playVideoStop();
        }
    }

    /**
     * 切换为暂停图标
     */
    public void hideSoftInput() {
        // playVideo calls this first, so the button shows the pause icon while playing;
        // showPlayIcon sets it back.
        pauseButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_alarm_video_pause));
    }

    private void deleteAlarm() {
        // alarmModel must be non-null here, which the delete click branch checks. The request runs
        // on the io scheduler, and the result is handled on the main thread because it touches the
        // UI.
        this.disposables.add(ApiClient
                .getInstance().createService(AlarmApi.class)
                .deleteAlarm(AppConfig.deviceId, alarmModel.getDeviceSn(), alarmModel.getAlarmId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult deleteAlarmResult) {
                        // Only code 0 counts as success; any other code leaves the screen open
                        // with no message.
                        if (deleteAlarmResult.getCode() == 0) {
                            log.debug(deleteAlarmResult.getMsg());
                            // The event is posted before finish() so EventBus subscribers can
                            // refresh their lists once this screen closes.
                            EventBus.getDefault().post(new ConnectionEvent());
                            finish();
                            ToastUtil.showShortMessage("删除成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error("failed to delete alarm message");
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    private void exitImmersiveMode() {
        // Keeps the layout flags but drops FULLSCREEN and HIDE_NAVIGATION, so the status and
        // navigation bars show again when back in portrait.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void initViews() {
        initTitleBar(videoTitle);

        titleLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_title);
        halfScreenPanel = (FrameLayout) findViewById(AppResources.IdRes.rl_half_screen_panel);
        fullscreenBackButton = (ImageView) findViewById(AppResources.IdRes.iv_fullscreen_back);
        pauseButton = (ImageView) findViewById(AppResources.IdRes.iv_pause);
        playingTimeView = (TextView) findViewById(AppResources.IdRes.tv_playing_time);
        totalTimeView = (TextView) findViewById(AppResources.IdRes.tv_total_time);

        seekBar = (SeekBar) findViewById(AppResources.IdRes.video_seek_bar);

        videoPlayView = (VideoPlayView) findViewById(AppResources.IdRes.view_video_play);
        fullscreenButton = (ImageView) findViewById(AppResources.IdRes.iv_fullscreen);
        saveButton = (ImageView) findViewById(AppResources.IdRes.iv_save);

        deleteButton = (ImageView) findViewById(AppResources.IdRes.iv_delete);
        shareButton = (ImageView) findViewById(AppResources.IdRes.iv_share);
        loadingBar = (ProgressBar) findViewById(AppResources.IdRes.loading);
        videoContainer = findViewById(AppResources.IdRes.fl_video_container);
        seekbarFullscreenButton = (ImageView) findViewById(AppResources.IdRes.iv_seekbar_fullscreen);
        RelativeLayout rl_video_view = findViewById(AppResources.IdRes.rl_video_view);
        previewImage = findViewById(AppResources.IdRes.iv_preview);
        expandButton = findViewById(AppResources.IdRes.tv_expand);

        // deviceModel is dereferenced without a null check, so the intent_device_model extra is
        // required. Locks hide the "more" entry, cameras show it, and any other type keeps the
        // layout's default.
        if (deviceModel.getMacType().equals(MacType.LOCK)) {
            expandButton.setVisibility(View.GONE);
        } else if (deviceModel.getMacType().equals(MacType.CAMERA)) {
            expandButton.setText(getString(AppResources.StringRes.hekanhu_show_more));
            expandButton.setVisibility(View.VISIBLE);
        }

        playingTimeView.setText(TimeUtils.formatDuration(0));

        pauseButton.setOnClickListener(this);
        fullscreenBackButton.setOnClickListener(this);
        seekbarFullscreenButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
    }

    /**
     * 读取告警视频信息并加载预览图
     */
    private void loadAlarmData() {
        // The serial comes from the alarm first and falls back to the bound device's id when the
        // alarm has none or is absent.
        deviceSn = alarmModel != null ? alarmModel.getDeviceSn() : null;
        if (TextUtils.isEmpty(deviceSn) && deviceModel != null) {
            deviceSn = deviceModel.getDeviceId();
        }

        if (alarmModel != null) {
            alarmId = alarmModel.getAlarmId();
            videoUrl = alarmModel.getVideoUrl();
            imageUrl = alarmModel.getImageUrl();
        } else {
            // launch puts neither of these extras, so a launch intent with a null alarm yields
            // null for both URLs.
            videoUrl = getIntent().getStringExtra("intent_alarm_video_url");
            imageUrl = getIntent().getStringExtra("intent_alarm_img_url");
        }

        // This must run before deleteAlarm adds to disposables and before onDestroy disposes it.
        disposables = new CompositeDisposable();

        // The preview stays visible until the first progress event hides it.
        if (!TextUtils.isEmpty(imageUrl)) {
            previewImage.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .load(this.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(previewImage);
        }
    }

    private void setListeners() {
        videoPlayView.setOnVideoPlayViewListener(new OnVideoViewListener() {
            @Override
            public void onVideoMessage(EventMessage event) {
                log.debug("videoPlayView:object" + event.getObject() + "  code:" + event.getMessageCode());

                switch (event.getMessageCode()) {
                    // Code 330 carries a PlaybackProgress; 12293 is only logged and every other
                    // code is ignored.
                    case 330:
                        PlaybackProgress progress = (PlaybackProgress) event.getObject();
                        long playTime = progress.getPlayTime();
                        long durationTime = progress.getDuration();

                        // The duration is capped, e.g. a reported 15000 becomes 10000, so the bar
                        // and the stop check never go past that value.
                        if (durationTime > 10000) {
                            durationTime = 10000;
                        }

                        loadingBar.setVisibility(View.GONE);
                        previewImage.setVisibility(View.GONE);
                        pauseButton.setEnabled(true);
                        seekBar.setEnabled(true);
                        // Only the first event sets the range; e.g. a capped 10000 sets the bar
                        // max to 10000 and the total label to formatDuration(10).
                        if (maxDuration == 0) {
                            maxDuration = (int) durationTime;
                            log.debug("AlarmVideoPlay 初始化播放进度条");
                            seekBar.setMax((int) durationTime);
                            totalTimeView.setText(String.valueOf(TimeUtils.formatDuration((int) durationTime / 1000)));
                        }
                        // A zero play time leaves the label and bar as they are, so the bar does
                        // not jump back to 0 on such events.
                        if (playTime == 0) {
                            log.debug("AlarmVideoPlay playTime is 0");
                        } else {
                            log.debug("AlarmVideoPlay playTime:" + playTime);
                            playingTimeView.setText(TimeUtils.formatDuration((int) playTime / 1000));
                            seekBar.setProgress((int) playTime);
                            // With maxDuration 10000, a play time of 10000 or more stops playback,
                            // even when the stream's real length is longer.
                            if (maxDuration > 0 && playTime >= maxDuration) {
                                log.debug("AlarmVideoPlay 播放时间超过视频长度");
                                stopPlayback();
                            }
                        }

                        break;
                    case 12293:
                        log.debug("AlarmVideoPlay play over");
                        break;
                }
            }

            @Override
            public void onLoading() {
                log.debug("videoPlayView:onLoading");
                // The controls stay disabled while loading, and the next 330 progress event
                // enables them again.
                loadingBar.setVisibility(View.VISIBLE);
                pauseButton.setEnabled(false);
                seekBar.setEnabled(false);
            }

            @Override
            public void onHideLoading() {
                log.debug("videoPlayView:onHideLoading");

                if (!isLoadingFinished) {
                    loadEndTime = System.currentTimeMillis();
                    // A load time is reported only when the clock moved forward since startTime.
                    if (loadEndTime > startTime) {
                        loadingTime = (int) (loadEndTime - startTime);
                        AppStatistics.reportEvent("alarm_video_loadingtime", AppConfig.deviceId, loadingTime);
                    }
                    isLoadingFinished = true;
                }
            }

            @Override
            public void onPlayComplete() {
                log.debug("videoPlayView:onPlayComplete");
                stopPlayback();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                log.debug("SeekBar:" + seekBar.getProgress());
                if (videoPlayView != null) {
                    // Integer division turns the bar position into whole units for the player,
                    // e.g. 4600 becomes 4.
                    videoPlayView.changePlayPosition(seekBar.getProgress() / 1000);
                }
            }
        });

        // Playback starts only after both listeners are registered, so the first loading and
        // progress events are handled.
        playVideo();
    }

    private void pauseVideo() {
        // Pausing is skipped when nothing is playing, so isPaused stays false and the next play
        // restarts the stream; the loading bar is hidden in either case.
        if (videoPlayView != null && videoPlayView.isPlaying()) {
            videoPlayView.playVideoPause();
            isPaused = true;
            showPlayIcon();
        }
        loadingBar.setVisibility(View.GONE);
    }

    private void playVideo() {
        hideSoftInput();

        isStopped = false;
        if (isPaused) {
            isPaused = false;
            videoPlayView.playVideoContinue();
        } else {
            // Any current stream is stopped before a new one is opened on the same view.
            videoPlayView.playVideoStop();

            log.debug("videoUrl:" + videoUrl + " /deviceId:" + CommonUtil.getDeviceId5(this)
                    + Constant.DEVICE_ID_DECODE_SUFFIX + " /macId:" + deviceSn);

            // A replay stream is opened from position 0 with the alarm device's serial and this
            // phone's id plus a suffix. The company value is passed only when DeviceManager marks
            // the serial as encrypted, and an empty string is passed otherwise.
            videoPlayView.playVideoByRTMP(videoUrl, 0, MediaControl.PlayType.REPLAY_TYPE, "", deviceSn,
                    CommonUtil.getDeviceId5(this) + Constant.DEVICE_ID_DECODE_SUFFIX,
                    DeviceManager.getInstance().isEncrypted(deviceSn) ? UserInfo2.getInstance().getCompany() : "");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is reached after the fullscreen buttons request an orientation; landscape shows
        // only the video and a back button over it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterImmersiveMode();

            titleLayout.setVisibility(View.GONE);
            halfScreenPanel.setVisibility(View.GONE);
            fullscreenBackButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space, so the seek bar row does not
            // shift.
            seekbarFullscreenButton.setVisibility(View.INVISIBLE);

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            // NO_LIMITS lets the window draw under the system bars while in landscape; the
            // portrait branch clears it again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            exitImmersiveMode();

            titleLayout.setVisibility(View.VISIBLE);
            halfScreenPanel.setVisibility(View.VISIBLE);
            fullscreenBackButton.setVisibility(View.GONE);
            seekbarFullscreenButton.setVisibility(View.VISIBLE);

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The video box is recomputed for the new screen size after each orientation change.
        adjustVideoSize();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.iv_pause) {
            // Pauses only when playing; after a pause it resumes, and after a stop it restarts
            // from the beginning because stopPlayback cleared isPaused.
            if (!isPaused && !isStopped) {
                pauseVideo();
            } else {
                playVideo();
            }
        } else if (v.getId() == AppResources.IdRes.iv_back) {
            finish();
        } else if (v.getId() == AppResources.IdRes.iv_fullscreen_back) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v.getId() == AppResources.IdRes.iv_seekbar_fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (v.getId() == AppResources.IdRes.iv_delete) {
            if (alarmModel != null) {
                // This local deviceModel hides the field and is looked up by deviceSn; when the
                // lookup returns null or alarmModel is null, no dialog is shown.
                BindedDeviceModel deviceModel = DeviceManager.getInstance().getDeviceById(deviceSn);
                // Shared devices get a one-button notice and cannot delete; own devices get a
                // confirm dialog whose confirm button calls deleteAlarm.
                if (deviceModel != null) {
                    (deviceModel.isSharedDevice()
                            ? DialogUtils.createSingleButtonDialog(this, getString(AppResources.StringRes.hekanhu_is_denied_to_delete_selected_video),
                                AppResources.StringRes.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                    @Override
                                    public void onClick2() {

                                    }
                                })
                            : DialogUtils.createCommonDialog(this, getString(AppResources.StringRes.hekanhu_confirm_delete_this_msg), getString(AppResources.StringRes.hekanhu_common_cancel),
                                getString(AppResources.StringRes.hekanhu_common_confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteAlarm();
                                    }
                                })).show();
                }
            }
        } else if (v.getId() == AppResources.IdRes.iv_save) {
            // alarmId is passed along with the video URL, and it stays unset when there is no
            // alarm model.
            GalleryHelper.saveVideoFromUrl(this, this.videoUrl, alarmId);
        } else if (v.getId() == AppResources.IdRes.iv_share) {

        } else if (v.getId() == AppResources.IdRes.tv_expand) {
            AppStatistics.reportEvent("info_page_more_clicks", AppConfig.deviceId, 0);
            // alarmModel is dereferenced here, so this branch needs the alarm extra; the player
            // page opens at the alarm's time for the same device.
            PlayBackActivity.startFromAlarm(this, deviceModel, alarmModel.getAlarmTime());
        }
    }

    private void adjustVideoSize() {
        // Posted to the container so it runs on the UI thread after pending work, such as the
        // layout for a new orientation.
        videoContainer.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = metrics.heightPixels;
                int maxWidth = metrics.widthPixels;
                // The side that is too long for 16:9 is shrunk. Portrait 1080x2340: 9720 < 37440,
                // so the height becomes 9720/16 = 607 and the width stays 1080. Landscape
                // 2340x1080: 21060 > 17280, so the width becomes 17280/9 = 1920 and the height
                // stays 1080.
                int widthWithScale = maxWidth * 9;
                int heightWithScale = maxHeight * 16;

                if (widthWithScale > heightWithScale) {
                    maxWidth = heightWithScale / 9;
                } else {
                    maxHeight = widthWithScale / 16;
                }

                // The cast needs videoContainer's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
                params.height = maxHeight;
                params.width = maxWidth;
                videoContainer.setLayoutParams(params);
            }
        });
    }

    private void showPlayIcon() {
        pauseButton.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.hekanhu_alarm_video_play));
    }

    /**
     * Only the alarm, title and device extras are set; onCreate reads them back under the same
     * keys.
     */
    public static void launch(Context context, AlarmAndLockModel alarmEntity, String videoTitle,
                              BindedDeviceModel deviceModel) {
        Intent intent = new Intent(context, AlarmVideoPlayActivity.class);
        intent.putExtra("intent_alarm_entity", alarmEntity);
        intent.putExtra("intent_video_title", videoTitle);
        intent.putExtra("intent_device_model", deviceModel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_alarm_video_play);
        // The alarm may be null, and loadAlarmData then falls back to the URL extras.
        alarmModel = getIntent().getParcelableExtra("intent_alarm_entity");
        videoTitle = getIntent().getStringExtra("intent_video_title");
        deviceModel = getIntent().getParcelableExtra("intent_device_model");

        // Order matters: initViews finds the views that loadAlarmData uses for the preview, and
        // loadAlarmData sets the URL and serial that setListeners needs to start playback.
        initViews();
        loadAlarmData();

        // The timer starts just before setListeners starts playback, so the reported load time
        // covers stream start-up.
        startTime = System.currentTimeMillis();
        setListeners();
        adjustVideoSize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the video, and coming back needs a tap on the play button to
        // resume.
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped first, then pending network calls are disposed so their callbacks no
        // longer touch this finished activity.
        stopPlayback();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private void enterImmersiveMode() {
        // IMMERSIVE_STICKY hides both bars and lets a swipe show them only for a short time
        // without ending fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
