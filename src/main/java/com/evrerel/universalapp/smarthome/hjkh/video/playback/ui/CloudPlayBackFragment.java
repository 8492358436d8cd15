/*
 * Plays a single device's cloud-recorded video for one calendar day and lets the user move through
 * it on a time ruler. The ruler position is kept as seconds since the day's start
 * (startTimeStamp). That position is matched against the recorded segments the
 * CloudPlaybackPresenter supplies, and a stream URL built from the matching segment is handed to
 * the video view. Player progress messages advance the ruler, while ruler scrolls, the
 * previous/next-day buttons and a calendar dialog replace the position or the day and reload the
 * day's ranges. The fragment also takes screenshots, records clips with a running time counter,
 * changes playback rate and mute, toggles landscape fullscreen controls and reports timing
 * statistics. The presenter calls back through the PlaybackView methods, and both sides read
 * currentTimePosition and startTimeStamp.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.playback.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.SessionHolder;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.config3.AppConfig;
import app.ui.fragment2.BaseNavFragment;
import app.net.api.CloudPkgHelper;
import app.net.api.DeviceManager;
import app.net.api.FlagStore;
import app.reminder.calendar.CalendarDialogManager;
import app.alarm.presenter.CloudPlaybackPresenter;
import app.common.util.UiUtils;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.MediaDirectories;
import app.smarthome.util.PreferenceStore;
import app.smarthome.util.TimeUtils;
import app.smarthome.util.UrlHelper;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.ImageShowActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.NativeVideoActivitySD;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.PlayBackActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.EventType;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.utils.ViewHolder;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TimeRuleView;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TipsLayout;
import com.evrerel.universalapp.smarthome.alarmlock.view.PlaybackView;
import com.evrerel.universalapp.smarthome.view.RoundImageView;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.eventcallback.BaseEventCallback;
import com.galsania.avlib.event.eventcallback.EventCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import compat.annotation.NullableArg;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Is at once the presenter's PlaybackView, the ruler's time listeners, the player's view and event
 * listener, and the click handler for every button. Nearly all state lives in fields shared by
 * these callbacks, so a change in one path, such as currentTimePosition, is seen by all of them.
 */
public class CloudPlayBackFragment extends BaseNavFragment implements View.OnClickListener, TimeRuleView.OnTimeChangedListener, TimeRuleView.OnTimeSetListener,
        BaseEventCallback.OnEventListener, OnVideoViewListener, PlaybackView {

    public static final String TAG = CloudPlayBackFragment.class.getName();

    /**
     * Root view kept across onCreateView calls, so the layout is inflated only once per fragment
     * instance and reused when the view is recreated.
     */
    private View view;
    private ViewHolder viewHolder;

    private ImageButton ibScreenShot;
    private ImageButton ibScreenShotFullscreen;
    private ImageButton ibFullScreen;
    private RelativeLayout rlLayout;
    private VideoPlayView videoPlayView;
    private ImageButton ibPlay;
    private ImageButton ibRecord;
    private ImageButton ibRecordFullscreen;
    private ImageButton ibMute;
    private ImageButton ibVoiceFullscreen;
    private ImageButton ibPlayRate;
    private ImageButton ibPlayRateFullscreen;
    private TimeRuleView timeRuleView;
    private TipsLayout tipsLayout;
    private TextView tv_select_date;
    private ImageView ivVideoSpeed;
    private ImageView ivFullscreenBack;
    private ImageView ivPreviousDay;
    private ImageView ivNextDay;
    private String deviceId;
    private ImageView ivPreview, ivPlay;
    private FrameLayout viewRulerBg;
    private TextView tvNetworkError;
    private FrameLayout flVideoLoading;
    private ImageView ivVideoLoading;
    private RotateAnimation rotateAnimation;
    private RelativeLayout rlAlbumPreview;
    private PreferenceStore spHelper;
    private RoundImageView ivAlbumPreview;
    private ImageView ivAlbumPlay;
    private RelativeLayout rlFullscreenTop;
    private LinearLayout llFullScreenVertBtn;
    private LinearLayout llNoVideo;
    /**
     * Start of the selected day in epoch seconds. It is multiplied by 1000 wherever a Date or a
     * millisecond day list is involved, and it moves in steps of 86400 when changing days.
     */
    private long startTimeStamp;
    private Handler handler;
    /**
     * Single reusable task, created in initData, that shows event-type icons one second after the
     * ruler settles inside a recording.
     */
    private ShowTipsTask showTipsTask;
    /**
     * True while the fullscreen overlay (top bar, ruler container, vertical buttons) is visible.
     * Landscape taps flip it through hideFullscreenButton/showFullscreenButton.
     */
    private boolean isRulerShow;
    /**
     * Starts as true in initData, so new streams begin silent until the user toggles the voice
     * button.
     */
    private boolean isMute;
    /**
     * Seeded from FlagStore in initData, then overwritten by ConnectEvent. Most play paths do
     * nothing while it is false.
     */
    private boolean isNetworkEnable;
    /**
     * Set only by the alarm newInstance overload. It is cleared on the first play attempt in
     * handlePlayVideo and on any date change, so only the first playback after opening behaves
     * differently.
     */
    private boolean isFromAlarmVideo;
    private CloudPlaybackPresenter cloudVideoPlayPresenter;
    /**
     * Written by the presenter through setCalendarInitStatus, possibly from another thread, hence
     * volatile. While true, the day arrows and the calendar dialog are blocked.
     */
    private volatile boolean isInitCalendarData = false;
    /**
     * Formats the selected day for the date label using the device's default locale and time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * One-shot flag. It is set when a new playback is requested and cleared by the first
     * onHideLoading or progress message, so controls are enabled once per start and the
     * loading-time statistic is reported once.
     */
    private boolean needRefreshButtonStatus = true;
    /**
     * Ruler position in seconds from the day's start, so within 0..86400. It is shared with the
     * presenter through getCurrentTimePosition and setTimeRulerCurrentTime.
     */
    private int currentTimePosition;
    private boolean isToday;
    private boolean isPlayingVideo;
    /**
     * Last accepted stream timestamp in seconds. Zero means there is no baseline yet;
     * playCloudVideo resets it for every new stream.
     */
    private long lastPlayTime;
    /**
     * Number of seconds in one day (86400).
     */
    private static final long MAX_SECOND = 24 * 60 * 60;
    /**
     * Set when onPause pauses a running stream, so a later onPlayComplete outside any recording
     * does not show the no-video panel.
     */
    private boolean isVideoPaused;

    /**
     * Frame grabbed when recording starts and later used as the album thumbnail for the saved
     * clip.
     */
    private Bitmap videoCoverBitmap;

    /**
     * Recording limits, in one-second ticks of the record timer: recording stops on its own past
     * 300 ticks, and clips under 11 ticks are discarded.
     */
    private static final int MAX_RECORD_TIME = 300;
    private static final int MIN_RECORD_TIME = 11;
    /**
     * Ten minutes in seconds. The default start position is this far before now.
     */
    private static final int TEN_MINUTE = 600;
    /**
     * Seconds subtracted from an alarm's position so playback starts a little before the alarm
     * moment.
     */
    private static final int ALARM_TIME_OFFSET = 5;
    private TextView tvRecordTime;
    /**
     * Subscription of the per-second record timer, disposed in stopShowRecordTime.
     */
    private Disposable recordDispose;
    /**
     * Seconds counted by the record timer. It is zeroed by stopShowRecordTime, so any code that
     * needs the final value must read it before calling stopRecordVideo.
     */
    private int recordTime = 0;
    private boolean isRecording = false;
    private String videoRecordPath;
    private PopupWindow popupWindow;
    private View playView;
    /**
     * Rate index 0..3 mapping to 2.0x, 1.5x, 1.0x and 0.5x. It is persisted under
     * "key_play_multiple", and the rate equals (20 - index * 5) / 10.
     */
    private int currentPlayIndex;
    private View viewRulerContainer;
    private View viewNormalPanel;
    private View viewSelectDate;
    private TextView tvZoomScale,tvName;
    /**
     * Zoom factor of the video view rounded to one decimal. Any value other than 1.0 makes
     * screenshots render the view instead of asking the player for a frame.
     */
    private float currentZoomScale = 1.0f;

    /**
     * Stream URL prepared when handlePlayVideo only shows the play button instead of starting
     * playback.
     */
    private String currentPlayingUrl;
    private boolean isVideoTimeOut;

    /**
     * Rate indexes in descending speed order. The rate formula in updateRateUi depends on this
     * order.
     */
    private static final int PLAY_INDEX_2_0 = 0, PLAY_INDEX_1_5 = 1, PLAY_INDEX_1_0 = 2, PLAY_INDEX_0_5 = 3;
    private static TagLogger Logger = TagLogger.getLogger(
            "com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Each start/end/duration group below times one statistic in milliseconds. A start of 0 means
     * "not started", and a duration is reported only when end > start > 0.
     */
    private long cloudPageStart;
    private long cloudPageEnd;
    private int cloudPageDuration;
    private long fullScreenStart;
    private long fullScreenEnd;
    private int fullScreenDuration;
    private long cloudPlayStart;
    private long cloudPlayEnd;
    private int cloudPlayDuration;
    private long cloudPlayStartLoading;
    private long cloudPlayFinishLoading;
    private int cloudPlayLoadingDuration;
    private long cloudStartLoadingData;
    private long cloudFinishLoadingData;
    private int cloudLoadingDataDuration;

    /**
     * 媒体文件存储[图片]
     */
    public List<MediaBean> picMedias = new ArrayList<>();
    /**
     * Holds only the most recent recorded clip, replaced by stopRecordVideo and opened by the
     * album preview. picMedias plays the same role for the latest screenshot.
     */
    public List<MediaBean> videoMedias = new ArrayList<>();
    /**
     * Path of the latest screenshot. screenShot sets it before the player reports back, so
     * onEventMessage can find the file.
     */
    private String imageScreenPath;
    /**
     * Handed to PlayBackActivity in initData. In landscape, each screen touch restarts the
     * five-second auto-hide of the fullscreen controls.
     */
    public PlayBackActivity.ScreenTouchListener onScreenTouchListener;

    /**
     * Argument keys written here are read back in initData. This overload opens on today near the
     * current time.
     */
    public static CloudPlayBackFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        CloudPlayBackFragment fragment = new CloudPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * alarmTimeStamp is in milliseconds, since initData divides it by 1000 before subtracting the
     * day start in seconds.
     */
    public static CloudPlayBackFragment newInstance(String deviceId, long alarmTimeStamp) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putBoolean("isFromAlarmVideo", true);
        args.putLong("alarmTimeStamp", alarmTimeStamp);
        CloudPlayBackFragment fragment = new CloudPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order here matters: initView must bind the views that initData touches, the presenter
     * must exist before initData calls it, and the ruler is positioned only after initData has
     * computed currentTimePosition.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            viewHolder = ViewHolder.get(getContext(), AppResources.LayoutRes.hekanhu_fragment_cloud_playback);
            view = viewHolder.getView();
        }
        // Detaches the cached root from its previous container, because a View with a parent
        // cannot be returned and attached again.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        initView();
        cloudVideoPlayPresenter = new CloudPlaybackPresenter(this);
        initData();
        timeRuleView.setCurrentTime(currentTimePosition, false);
        // 设置为不在录制视频的状态
        timeRuleView.setRecordingVideo(false);
        initScrollListener();
        timeRuleView.setOnActionListener(new TimeRuleView.OnActionListener() {
            @Override
            public void onActionDown() {

            }

            @Override
            public void onScaleBegin() {
                // A pinch on the ruler hides the direction icon shown while dragging.
                ivVideoSpeed.setVisibility(View.INVISIBLE);
            }
        });

        return view;
    }

    /**
     * Registration is guarded because onViewCreated can run again for the same instance, and
     * registering twice would throw. The data-loading clock started here is read once in
     * setTimeRulerData.
     */
    @Override
    public void onViewCreated(View view, @NullableArg Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cloudStartLoadingData = System.currentTimeMillis();

    }

    /**
     * Reads arguments, restores the saved rate (default index 2, which is 1.0x) and picks the
     * starting day and second. It then asks the presenter for the day's ranges, calendar marks and
     * cover image, and finally checks for an expired cloud plan.
     */
    private void initData() {
        deviceId = getArguments().getString("deviceId");
        isFromAlarmVideo = getArguments().getBoolean("isFromAlarmVideo");
        isNetworkEnable = FlagStore.getInstance().isEnabled();
        spHelper = new PreferenceStore(getActivity(),"sp_name_app");
        currentPlayIndex = (Integer) spHelper.getValue("key_play_multiple", 2);
        cloudVideoPlayPresenter.updateRate(currentPlayIndex);
        // Restarts the auto-hide timer on each touch only in landscape and only while the fragment
        // is attached, so touches keep the fullscreen controls up.
        onScreenTouchListener = new PlayBackActivity.ScreenTouchListener() {
            @Override
            public void onScreenTouch() {
                if (isAdded()) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        handler.removeCallbacks(hideFullScreenButtonTask);
                        handler.postDelayed(hideFullScreenButtonTask,5000L);
                    }
                }
            }
        };
        ((PlayBackActivity) getActivity()).setScreenTouchListener(onScreenTouchListener);
        isMute = true;
        isVideoPaused = false;
        handler = new Handler();
        showTipsTask = new ShowTipsTask();
        isRulerShow = true;
        lastPlayTime = 0;
        // Alarm entry: the day start comes from the alarm time. Example: an alarm 36030 s after
        // its day's start gives position 36030, minus 5 gives 36025. Positions under 5 stay
        // unchanged so they never go negative.
        if (isFromAlarmVideo) {
            long alarmTimeStamp = getArguments().getLong("alarmTimeStamp");
            startTimeStamp = cloudVideoPlayPresenter.getDayStartTime(alarmTimeStamp);
            currentTimePosition = (int) ((alarmTimeStamp / 1000) - startTimeStamp);
            if (currentTimePosition >= ALARM_TIME_OFFSET) {
                currentTimePosition = currentTimePosition - ALARM_TIME_OFFSET;
            }
            // If the alarm falls on today, the ruler's end is capped at now (seconds since today's
            // midnight). Otherwise the next-day arrow is enabled, because later days exist.
            if (startTimeStamp >= cloudVideoPlayPresenter.getTimestampAtHour(0)) {
                timeRuleView.setToday(true);
                timeRuleView.setEndTimeofToday((int) (System.currentTimeMillis() / 1000 - cloudVideoPlayPresenter.getTimestampAtHour(0)));
            } else {
                ivNextDay.setEnabled(true);
            }
        } else {
            // Normal entry: position is ten minutes before now. Example: at 09:00:00 it is 32400 -
            // 600 = 31800 and the ruler end is 32400. At 00:04:00, -360 becomes 240 after adding
            // 600 back, and the end becomes 840.
            startTimeStamp = cloudVideoPlayPresenter.getTimestampAtHour(0);
            currentTimePosition = (int) (System.currentTimeMillis() / 1000 - startTimeStamp - TEN_MINUTE);
            if (currentTimePosition < 0) {
                currentTimePosition = currentTimePosition + TEN_MINUTE;
            }
            isToday = true;
            timeRuleView.setToday(true);
            timeRuleView.setEndTimeofToday(currentTimePosition + TEN_MINUTE);
            // The cover is requested by absolute epoch second (day start plus offset).
            cloudVideoPlayPresenter.loadVideoCover(deviceId, String.valueOf(startTimeStamp + currentTimePosition));
        }
        Date date = new Date(startTimeStamp * 1000);
        viewHolder.setText(AppResources.IdRes.tv_select_date, simpleDateFormat.format(date));
        // Both requests are asynchronous. Their results come back through setTimeRulerData, the
        // day-button setters and setCalendarInitStatus.
        cloudVideoPlayPresenter.loadPlaybackRange(deviceId, startTimeStamp);
        cloudVideoPlayPresenter.initCalendar(deviceId, startTimeStamp);
        // Device name is shown only if the device manager knows this id.
        if (DeviceManager.getInstance().getDeviceById(deviceId) != null) {
            tvName.setText(DeviceManager.getInstance().getDeviceById(deviceId).getDeviceName());
        }
        checkCloudOverDate();

    }

    /**
     * Builds the rate-choice popup. Each of the four entries sets the matching icon on ibPlay,
     * stores the index, applies it through the presenter and closes the popup. showPopupWindow
     * does nothing until this has created popupWindow.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow(getActivity());
        playView = getLayoutInflater().inflate(AppResources.LayoutRes.hekanhu_pop_play_multiple, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(2);
        }
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        TextView tvPlay2Rate = playView.findViewById(AppResources.IdRes.tv_pop_play_2_0);
        TextView tvPlay15Rate = playView.findViewById(AppResources.IdRes.tv_pop_play_1_5);
        TextView tvPlay1Rate = playView.findViewById(AppResources.IdRes.tv_pop_play_1_0);
        TextView tvPlay05Rate = playView.findViewById(AppResources.IdRes.tv_pop_play_0_5);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == AppResources.IdRes.tv_pop_play_2_0) {
                    ibPlay.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_2_0_x);
                    currentPlayIndex = PLAY_INDEX_2_0;
                    cloudVideoPlayPresenter.setPlaybackRate(currentPlayIndex);
                    dismissPopupWindow();
                } else if (id == AppResources.IdRes.tv_pop_play_1_5) {
                    ibPlay.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_1_5_x);
                    currentPlayIndex = PLAY_INDEX_1_5;
                    cloudVideoPlayPresenter.setPlaybackRate(currentPlayIndex);
                    dismissPopupWindow();
                } else if (id == AppResources.IdRes.tv_pop_play_1_0) {
                    ibPlay.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_1_0_x);
                    currentPlayIndex = PLAY_INDEX_1_0;
                    cloudVideoPlayPresenter.setPlaybackRate(currentPlayIndex);
                    dismissPopupWindow();
                } else if (id == AppResources.IdRes.tv_pop_play_0_5) {
                    ibPlay.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_0_5_x);
                    currentPlayIndex = PLAY_INDEX_0_5;
                    cloudVideoPlayPresenter.setPlaybackRate(currentPlayIndex);
                    dismissPopupWindow();
                }
                // Runs after every click, so the preference always holds the current index, even
                // for a click whose id matched no branch.
                spHelper.putValue("key_play_multiple", currentPlayIndex);

            }
        };
        tvPlay15Rate.setOnClickListener(clickListener);
        tvPlay1Rate.setOnClickListener(clickListener);
        tvPlay2Rate.setOnClickListener(clickListener);
        tvPlay05Rate.setOnClickListener(clickListener);
        popupWindow.setContentView(playView);
        // Measuring with unspecified specs gives the content a measured height before it is shown,
        // which showPopupWindow needs to place it above the anchor.
        popupWindow.getContentView().measure(0, 0);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shared runnable, so removeCallbacks can cancel a pending auto-hide before another is posted.
     */
    private Runnable hideFullScreenButtonTask = new Runnable() {
        @Override
        public void run() {
            hideFullscreenButton();
        }
    };

    /**
     * Turns ruler scroll-stops into playback. Each stop records the position, stops the current
     * stream and shows the spinner when online. A stop whose moveTime exceeds 300 plays at once;
     * shorter stops pass through a 300 ms debounce, so a quick run of small stops plays only the
     * last position.
     */
    private void initScrollListener() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                timeRuleView.setOnScrollStopListener(new TimeRuleView.OnScrollStopListener() {
                    @Override
                    public void onScrollStop(int currentTime, long moveTime) {
                        Logger.debug("timeRuleView:onScrollStop/currentTime:" + currentTime + "/moveTime:" + moveTime);
                        currentTimePosition = currentTime;
                        needRefreshButtonStatus = true;
                        ivVideoSpeed.setVisibility(View.INVISIBLE);
                        tipsLayout.setVisibility(View.INVISIBLE);
                        Logger.debug("cloudPlayBack:play stop");
                        // The old stream is stopped and its play time reported before any new URL
                        // is requested, so play-time statistics cover only the abandoned stream.
                        videoPlayView.playVideoStop();
                        cloudPlayTimeDot();
                        if (isNetworkEnable) {
                            showVideoLoading();
                        }
                        if (moveTime > 300) {
                            Logger.debug("cloudPlayBack: scroll play");
                            handlePlayVideo(currentTime, false, cloudVideoPlayPresenter.getVideoTimeParts());
                        } else {
                            e.onNext(currentTime);
                        }

                    }
                });
            }
        }).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer value) {
                // Debounced stops arrive here on the main thread and read the video segments
                // current at that moment, not at scroll time.
                handlePlayVideo(value, false, cloudVideoPlayPresenter.getVideoTimeParts());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Binds every view through the view holder or the root, and wires all buttons to onClick. It
     * also builds the spinner animation and starts the video container at a 16:9 size.
     */
    private void initView() {
        videoPlayView = (VideoPlayView) viewHolder.getView(AppResources.IdRes.view_video_play);
        viewRulerContainer = viewHolder.getView(AppResources.IdRes.view_ruler_container);
        viewNormalPanel = viewHolder.getView(AppResources.IdRes.ll_normal_panel);
        viewSelectDate = viewHolder.getView(AppResources.IdRes.ll_select_date);
        timeRuleView = (TimeRuleView) viewHolder.getView(AppResources.IdRes.TimeRuleView);
        tipsLayout = (TipsLayout) viewHolder.getView(AppResources.IdRes.TipsLayout);
        ibFullScreen = (ImageButton) viewHolder.getView(AppResources.IdRes.ib_full_screen);
        ibMute = (ImageButton) viewHolder.getView(AppResources.IdRes.ib_voice);
        ibScreenShot = (ImageButton) viewHolder.getView(AppResources.IdRes.ib_screen_shot);
        ibPlay = (ImageButton) view.findViewById(AppResources.IdRes.ib_play_multiple);
        ivFullscreenBack = (ImageView) viewHolder.getView(AppResources.IdRes.iv_fullscreen_back);
        rlLayout = (RelativeLayout) viewHolder.getView(AppResources.IdRes.rl_layout);
        ivPreview = (ImageView) viewHolder.getView(AppResources.IdRes.iv_preview);
        ivPlay = (ImageView) viewHolder.getView(AppResources.IdRes.iv_video_play);
        ivPreviousDay = (ImageView) viewHolder.getView(AppResources.IdRes.iv_previous);
        ivNextDay = (ImageView) viewHolder.getView(AppResources.IdRes.iv_next);
        rlFullscreenTop = (RelativeLayout) viewHolder.getView(AppResources.IdRes.rl_fullscreen_top);
        llNoVideo = (LinearLayout) viewHolder.getView(AppResources.IdRes.ll_no_video);
        viewRulerBg = (FrameLayout) viewHolder.getView(AppResources.IdRes.view_ruler_bg);
        tvNetworkError = (TextView) view.findViewById(AppResources.IdRes.tv_network_error);
        tv_select_date = (TextView) view.findViewById(AppResources.IdRes.tv_select_date);
        flVideoLoading = (FrameLayout) view.findViewById(AppResources.IdRes.fl_video_loading);
        ivVideoLoading = (ImageView) view.findViewById(AppResources.IdRes.iv_video_loading);
        tvRecordTime = (TextView) view.findViewById(AppResources.IdRes.tv_record_time);
        ibRecord = (ImageButton) view.findViewById(AppResources.IdRes.ib_record);
        rlAlbumPreview = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_album_preview);
        ivAlbumPreview = (RoundImageView) view.findViewById(AppResources.IdRes.iv_album_preview);
        ivAlbumPlay = (ImageView) view.findViewById(AppResources.IdRes.iv_album_play);
        ivVideoSpeed = (ImageView) view.findViewById(AppResources.IdRes.iv_video_speed);
        ibVoiceFullscreen = (ImageButton) view.findViewById(AppResources.IdRes.ib_voice_fullscreen);
        ibScreenShotFullscreen = view.findViewById(AppResources.IdRes.ib_screen_shot_fullscreen);
        tvName = view.findViewById(AppResources.IdRes.tv_name);
        ibRecordFullscreen = (ImageButton) view.findViewById(AppResources.IdRes.ib_record_fullscreen);
        ibPlayRate = view.findViewById(AppResources.IdRes.ib_play_rate);
        ibPlayRateFullscreen = view.findViewById(AppResources.IdRes.ib_play_rate_fullscreen);
        llFullScreenVertBtn = view.findViewById(AppResources.IdRes.ll_fullscreen_vertical_button);
        tvZoomScale = view.findViewById(AppResources.IdRes.tv_zoom_scale);
        //加载中旋转动画
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);//设置动画持续时间
        rotateAnimation.setRepeatCount(-1);//设置重复次数
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        ibRecordFullscreen.setVisibility(View.VISIBLE);
        // Day arrows start disabled, and only the presenter's callbacks or the alarm branch of
        // initData enable them.
        ivNextDay.setEnabled(false);
        ivPreviousDay.setEnabled(false);
        tipsLayout.setVisibility(View.INVISIBLE);
        timeRuleView.setOnTimeChangedListener(this);
        timeRuleView.setOnTimeSetListener(this);
        ivPreviousDay.setOnClickListener(this);
        ivNextDay.setOnClickListener(this);
        ibScreenShot.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        ibFullScreen.setOnClickListener(this);
        ivFullscreenBack.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ibMute.setOnClickListener(this);
        videoPlayView.setOnVideoPlayViewListener(this);
        ivPreview.setOnClickListener(this);
        tv_select_date.setOnClickListener(this);
        ibRecord.setOnClickListener(this);
        rlAlbumPreview.setOnClickListener(this);
        ibVoiceFullscreen.setOnClickListener(this);
        ibScreenShotFullscreen.setOnClickListener(this);
        ibRecordFullscreen.setOnClickListener(this);
        ibPlayRateFullscreen.setOnClickListener(this);
        ibPlayRate.setOnClickListener(this);
        // A tap on the video toggles the overlay controls only in landscape. In portrait the
        // controls are always laid out.
        videoPlayView.setOnVideoPlayViewClick(new VideoPlayView.OnVideoPlayViewClick() {
            @Override
            public void onViewClick() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (isRulerShow) {
                        hideFullscreenButton();
                    } else {
                        showFullscreenButton();
                    }
                }
            }

            @Override
            public void onCustomTouchEvent(MotionEvent motionEvent) {

            }
        });

        videoPlayView.setOnZoomChangeListener(new VideoPlayView.OnZoomChangeListener() {
            @Override
            public void onZoomChange(float scaleVal) {
                // The ".0" pattern with US symbols always yields a dot decimal that Float can
                // parse. Example: 1.96 becomes "2.0", shown as "2.0 X", while 1.04 becomes "1.0"
                // and hides the label.
                DecimalFormat format = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
                currentZoomScale = Float.valueOf(format.format(scaleVal));
                String zoomStr = String.format("%s X",currentZoomScale);
                tvZoomScale.setText(zoomStr);
                if ("1.0 X".equals(zoomStr)) {
                    tvZoomScale.setVisibility(View.GONE);
                } else {
                    tvZoomScale.setVisibility(View.VISIBLE);
                }
            }
        });
        resizeVideoView();
    }

    /**
     * 隐藏全屏按钮
     */
    private void hideFullscreenButton() {
        // Hides every landscape overlay element and records that state for the tap toggles.
        rlFullscreenTop.setVisibility(View.GONE);
        viewRulerContainer.setVisibility(View.GONE);
        llFullScreenVertBtn.setVisibility(View.GONE);
        isRulerShow = false;
    }

    /**
     * 显示全屏按钮
     */
    private void showFullscreenButton() {
        // Shows the overlay and schedules it to hide again after five seconds unless touches
        // reschedule it.
        rlFullscreenTop.setVisibility(View.VISIBLE);
        //没有视频也要显示时间刻度
        viewRulerContainer.setVisibility(View.VISIBLE);
        isRulerShow = true;
        llFullScreenVertBtn.setVisibility(View.VISIBLE);
        handler.postDelayed(hideFullScreenButtonTask, 5000);
    }

    /**
     * Landscape: starts the fullscreen timer, hides the portrait panels and the activity title,
     * and sets the fullscreen and no-limits window flags before showing the overlay. Portrait:
     * cancels the auto-hide, reports the fullscreen duration and reverses each of these steps.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenStart = System.currentTimeMillis();
            if (isAdded()) {
                ((PlayBackActivity)getActivity()).setTitleVisible(false);
                viewNormalPanel.setVisibility(View.GONE);
                viewSelectDate.setVisibility(View.GONE);
                WindowManager.LayoutParams mParams = getActivity().getWindow().getAttributes();
                mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(mParams);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                showFullscreenButton();
            }
        } else {
            handler.removeCallbacks(hideFullScreenButtonTask);
            //全屏结束埋点
            fullScreenEnd = System.currentTimeMillis();
            // Reports only when a landscape start was seen first, so the first portrait
            // configuration does not send a bogus duration.
            if (fullScreenEnd > fullScreenStart && fullScreenStart > 0) {
                fullScreenDuration = (int) (fullScreenEnd - fullScreenStart);
                AppStatistics.reportEvent("icloud_fullscreen_time", AppConfig.deviceId, fullScreenDuration);
            }
            if (isAdded()) {
                ((PlayBackActivity)getActivity()).setTitleVisible(true);
                viewNormalPanel.setVisibility(View.VISIBLE);
                viewSelectDate.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams mParams = getActivity().getWindow().getAttributes();
                mParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(mParams);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                hideFullscreenButton();
            }
        }
        // Both orientations need the ruler re-anchored and the video resized, because the screen
        // dimensions swap.
        adjustRulerViewForOrientation(getResources().getConfiguration().orientation);
        if (isAdded()) {
            resizeVideoView();
        }
    }

    /**
     * 调整横竖屏的时间刻度显示位置
     */
    private void adjustRulerViewForOrientation(int orientation) {
        DisplayMetrics screenMetrics = new DisplayMetrics();
        if (getActivity() == null || getActivity().getWindowManager() == null) {
            return;
        }
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        int currentMin = screenMetrics.heightPixels;
        int currentMax = screenMetrics.widthPixels;
        if (9 * currentMax > 16 * currentMin) {
            currentMax = 16 * currentMin / 9;
        }

        // In landscape the ruler floats at the bottom over the video, so its background is hidden
        // and the rules that tie it between the panels are dropped.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams timeRulerContainerParam = (RelativeLayout.LayoutParams) viewRulerContainer.getLayoutParams();
            timeRulerContainerParam.removeRule(RelativeLayout.ABOVE);
            timeRulerContainerParam.removeRule(RelativeLayout.BELOW);
            timeRulerContainerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            timeRulerContainerParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            //适配全面屏
            timeRulerContainerParam.width = currentMax;
            viewRulerContainer.setLayoutParams(timeRulerContainerParam);
            timeRuleView.requestLayout();
            timeRuleView.invalidate();
            viewRulerBg.setVisibility(View.GONE);

        } else {
            // In portrait the ruler sits between the control panel and the date bar with its
            // background visible.
            RelativeLayout.LayoutParams timeRulerContainerParam = (RelativeLayout.LayoutParams) viewRulerContainer.getLayoutParams();
            timeRulerContainerParam.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            timeRulerContainerParam.addRule(RelativeLayout.BELOW, AppResources.IdRes.ll_normal_panel);
            timeRulerContainerParam.addRule(RelativeLayout.ABOVE, AppResources.IdRes.ll_select_date);
            timeRulerContainerParam.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            //适配全面屏
            timeRulerContainerParam.width = currentMax;
            viewRulerContainer.setLayoutParams(timeRulerContainerParam);
            timeRuleView.requestLayout();
            timeRuleView.invalidate();
            viewRulerBg.setVisibility(View.VISIBLE);
        }
        viewRulerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 根据屏幕尺寸，来调整视频view大小
     */
    private void resizeVideoView() {
        rlLayout.post(new Runnable() {
            @Override
            public void run() {
                int currentMin, currentMax;
                DisplayMetrics screenMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
                currentMin = screenMetrics.heightPixels;
                currentMax = screenMetrics.widthPixels;
                if (9 * currentMax > 16 * currentMin) {
                    currentMax = 16 * currentMin / 9;
                } else {
                    currentMin = 9 * currentMax / 16;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLayout.getLayoutParams();
                layoutParams.height = currentMin;
                layoutParams.width = currentMax;
                rlLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * In landscape, back only returns to portrait and resets zoom, and the orientation change then
     * runs the portrait branch of onConfigurationChanged. In portrait it finishes the activity.
     */
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (videoPlayView != null) {
                videoPlayView.resetZoomState();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Day arrows do nothing offline or while calendar data is loading. If getLeftEnableDay
        // finds no marked earlier day, startTimeStamp is unchanged and changeDate reloads the same
        // day.
        if (i == AppResources.IdRes.iv_previous) { // 向前一天
            if (!isNetworkEnable) {
                return;
            }
            if (!isInitCalendarData) {
                getLeftEnableDay();
                changeDate();
            }
        } else if (i == AppResources.IdRes.iv_next) {// 向后一天
            if (!isNetworkEnable) {
                return;
            }
            if (!isInitCalendarData) {
                getRightEnableDay();
                changeDate();
            }
        } else if (i == AppResources.IdRes.ib_full_screen) {
            //每次点全屏，重置zoom
            if (videoPlayView != null) {
                videoPlayView.resetZoomState();
            }
            if (isAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (i == AppResources.IdRes.iv_fullscreen_back) {
            if (videoPlayView != null) {
                videoPlayView.resetZoomState();
            }
            if (isAdded()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (i == AppResources.IdRes.ib_screen_shot || i == AppResources.IdRes.ib_screen_shot_fullscreen) {
            //截屏
            AppStatistics.reportEvent("icloud_photo_clicks", AppConfig.deviceId, 0);
            // When zoomed, the view's drawn frame is saved through its matrix so the image matches
            // what is on screen. At 1.0 the player writes the frame itself and reports the result
            // in onEventMessage.
            if (currentZoomScale != 1.0f) {
                screenShotFromView();
            } else {
                screenShot();
            }
        } else if (i == AppResources.IdRes.iv_video_play) {
            if (!isNetworkEnable) {
                return;
            }
            // Re-arms the one-shot button refresh so the controls come back when the restarted
            // stream starts showing frames.
            needRefreshButtonStatus = true;
            showVideoLoading();
            isVideoPaused = false;
            //把数据流的url请求出来播放
            handlePlayVideo(currentTimePosition, false, cloudVideoPlayPresenter.getVideoTimeParts());
        } else if (i == AppResources.IdRes.ib_voice || i == AppResources.IdRes.ib_voice_fullscreen) { //控制播放视频时是否有声音
            // The true flag keeps the voice icon in its enabled style, since the user can only
            // click it while controls are enabled.
            muteChange(!isMute, true);
        } else if (i == AppResources.IdRes.ib_play_multiple) {
            showPopupWindow(ibPlay);
        } else if (i == AppResources.IdRes.iv_preview) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isRulerShow) {
                    hideFullscreenButton();
                } else {
                    showFullscreenButton();
                }
            }
        } else if (i == AppResources.IdRes.tv_select_date) {
            showCalendar();
        } else if (i == AppResources.IdRes.ib_record || i == AppResources.IdRes.ib_record_fullscreen) {
            // The icons switch before the record call. Starting waits for the storage permission
            // callback, while stopping is immediate.
            if (isRecording) {
                ibRecord.setImageResource(AppResources.DrawableRes.hekanhu_icon_record);
                ibRecordFullscreen.setImageResource(AppResources.DrawableRes.hekanhu_fullscreen_record);
                stopRecordVideo();
            } else {
                ibRecord.setImageResource(AppResources.DrawableRes.hekanhu_icon_record_pre);
                ibRecordFullscreen.setImageResource(AppResources.DrawableRes.hekanhu_fullscreen_record_pre);
                startRecordVideo();
            }
        } else if (i == AppResources.IdRes.rl_album_preview) {
            // The play overlay on the thumbnail marks a video as the latest capture, so the
            // preview opens the clip list; otherwise it opens the screenshot list.
            if(ivAlbumPlay.getVisibility() == View.VISIBLE){
                NativeVideoActivitySD.launchPreview(getContext(), (ArrayList) videoMedias, deviceId);
            }else {
                ImageShowActivity.launchPreview(getContext(), (ArrayList) picMedias, deviceId);
            }
            ((PlayBackActivity) getActivity()).hideSoftInput();
        }else if (i == AppResources.IdRes.ib_play_rate || i == AppResources.IdRes.ib_play_rate_fullscreen) {
            // The presenter applies the next rate and reports back through updateRateUi, which
            // updates the icons and the saved index.
            cloudVideoPlayPresenter.applyPlaybackRate();
        }

    }

    /**
     * After the storage permission is granted, creates a millisecond-named .mp4 in the device's
     * video folder and tells the player to record to it (flag 1 here, 0 in stopRecordVideo). It
     * then starts the timer and grabs the current frame as the cover. A denied permission only
     * shows a toast.
     */
    private void startRecordVideo() {
        PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.GrantedCallback() {
            @Override
            public void grantedState(List<String> grantedList, boolean isAllGranted) {
                if (isAllGranted) {
                    MediaDirectories.getInstance().init(
                            "videodemo", getContext());
                    File video = new File(MediaDirectories.getInstance().getVideoDirOf(
                            deviceId, getContext()), System.currentTimeMillis() + ".mp4");
                    videoRecordPath = video.getAbsolutePath();
                    MediaControl.getInstance().playRecordVideoOnOff(videoPlayView.getPlayerId(), 1, videoRecordPath);
                    isRecording = true;
                    startShowRecordTime();
                    timeRuleView.setRecordingVideo(true);
                    videoCoverBitmap = videoPlayView.getBitmap();
                } else {
                    showToast(getString(AppResources.StringRes.hekanhu_camera_open_failed2));
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Ticks every second starting immediately, on the main thread. Each tick shows recordTime and
     * then increments it. Once a tick sees more than 300, the timeout flag is set and recording
     * stops, about 301 seconds after the start.
     */
    private void startShowRecordTime() {
        tvRecordTime.setVisibility(View.VISIBLE);
        recordDispose = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (recordTime > MAX_RECORD_TIME) {
                            isVideoTimeOut = true;
                            stopRecordVideo();
                        } else {
                            tvRecordTime.setText(TimeUtils.formatMinutesAsTime(recordTime));
                            recordTime++;
                        }
                    }
                });
    }

    /**
     * Clears the counter before the timeout toast so the next recording starts at zero. The
     * timeout flag is consumed here, so the too-long message appears once.
     */
    private void stopShowRecordTime() {
        tvRecordTime.setVisibility(View.GONE);
        recordTime = 0;
        if (isVideoTimeOut) {
            ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_record_video_too_long));
            isVideoTimeOut = false;
        }
        if (recordDispose != null) {
            recordDispose.dispose();
        }
    }

    /**
     * Stops the player's recording, then keeps or discards the clip. recordTime is compared before
     * stopShowRecordTime zeroes it: a clip of 10 ticks or fewer has its file deleted with a
     * too-short toast, while longer clips are registered with the activity, published as the
     * single video entry and shown as a thumbnail.
     */
    private void stopRecordVideo() {
        //停止录像
        long result = MediaControl.getInstance().playRecordVideoOnOff(videoPlayView.getPlayerId(), 0, videoRecordPath);
        Logger.debug("record video result:" + result);
        isRecording = false;
        //结束录制状态
        timeRuleView.setRecordingVideo(false);
        if (recordTime < MIN_RECORD_TIME) {
            if (videoRecordPath != null) {
                File videoFile = new File(videoRecordPath);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            }
            stopShowRecordTime();
            ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_record_video_too_short));
        } else {
            stopShowRecordTime();
            AppStatistics.reportEvent("icloud_video_save", AppConfig.deviceId, 0);
            //保存录制视频到Activity里存储
            ((PlayBackActivity)getActivity()).scanMediaFile(new File(videoRecordPath));
            // The list is replaced instead of appended, so the preview always opens just the
            // newest clip.
            videoMedias.clear();
            videoMedias.add(new MediaBean(0, 1, videoRecordPath, 0L, "", 0, 0));
            if (isAdded()) {
                ((PlayBackActivity)getActivity()).onRecordResult(videoMedias);
                rlAlbumPreview.setVisibility(View.VISIBLE);
                ivAlbumPlay.setVisibility(View.VISIBLE);
                if (videoCoverBitmap != null) {
                    ivAlbumPreview.setImageBitmap(videoCoverBitmap);
                }
            }
        }
    }

    /**
     * 显示弹窗
     */
    private void showPopupWindow(View anchorView) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getContentView().getMeasuredHeight() - (int) (UiUtils.dpToPx(10f, getActivity())));
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 关闭弹窗
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 截取当前视频的一帧
     */
    private void screenShot() {
        if (!videoPlayView.isPlaying()) {
            ToastUtil.showShortMessage(
                    getString(AppResources.StringRes.hekanhu_screenshot_failed));
            Logger.debug("Video is not playing，screenshot failed");
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Logger.error("No SD card, screenshot failed");
            ToastUtil.showShortMessage(
                    getString(AppResources.StringRes.hekanhu_screenshot_failed));
        } else {
            PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> grantedList, boolean isAllGranted) {
                    if (isAllGranted) {
                        MediaDirectories.getInstance().init(
                                "videodemo", getContext());
                        File image = new File(MediaDirectories.getInstance().getImageDirOf(
                                deviceId, getContext()), System.currentTimeMillis() + ".jpg");
                        imageScreenPath = image.getAbsolutePath();
                        MediaControl.getInstance().playScreenshot(image.getAbsolutePath(), videoPlayView.getPlayerId());
                    } else {
                        showToast(getString(AppResources.StringRes.hekanhu_camera_open_failed2));
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    }

    /**
     * Path used while zoomed: renders the visible frame and saves it synchronously, without any
     * player event.
     */
    private void screenShotFromView() {
        if (videoPlayView == null) {
            return;
        }
        Bitmap bitmap = getBitmap();
        saveBitmap(bitmap);
    }

    /**
     * Draws the view's current frame through its zoom/pan matrix into a new bitmap of the same
     * size, so the result crops to the zoomed region as it appears on screen.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = videoPlayView.getBitmap();
        Bitmap returnedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        //获取当前画布
        Canvas canvas = new Canvas(returnedBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, videoPlayView.getCurrentMatrix(), paint);
        return returnedBitmap;
    }

    /**
     * Stops the stream and releases the presenter before unhooking both event sources, so no
     * player or bus callback reaches a torn-down fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("cloudPlayBack:play stop");
        videoPlayView.playVideoStop();
        cloudVideoPlayPresenter.release();
        EventCallBack.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置截图预览数据
     */
    private void setPreviewMediaBean(String screenShotPath) {
        picMedias.clear();
        picMedias.add(new MediaBean(0, 0, screenShotPath, 0L));
    }

    /**
     * The branch the code logs as a successful screenshot registers the file with the activity,
     * publishes it and shows the thumbnail, provided the fragment is attached and the file exists.
     * The other handled code shows a failure toast. Any exception is only printed.
     */
    @Override
    public void onEventMessage(EventMessage eventMessage) {
        int status = eventMessage.getMessageCode();
        if (status == 4117) {
            Logger.debug("Screenshot successfully");
            try {
                if (isAdded()) {
                    if (!TextUtils.isEmpty(imageScreenPath) && new File(imageScreenPath).exists()) {
                        ((PlayBackActivity) getActivity()).scanMediaFile(new File(imageScreenPath));
                        setPreviewMediaBean(imageScreenPath);
                        ((PlayBackActivity) getActivity()).onScreenshotResult(picMedias);
                    }
                    rlAlbumPreview.setVisibility(View.VISIBLE);
                    ivAlbumPreview.setImageURI(Uri.parse(imageScreenPath));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 4118) {
            Logger.debug("Screenshot failed");
            ToastUtil.showShortMessage(
                    getString(AppResources.StringRes.hekanhu_screenshot_failed));
        }
    }

    @Override
    public void onLoading() {

    }

    /**
     * The first hide-loading after a new play request enables the controls, starts the play-time
     * clock and reports the time since cloudPlayStartLoading was set in handlePlayVideo. Later
     * hides do nothing because the flag is cleared.
     */
    @Override
    public void onHideLoading() {
        Logger.debug("cloud playback onHideloading");
        if (needRefreshButtonStatus) {
            refreshButtonStatus(true);
            needRefreshButtonStatus = false;
            cloudPlayStart = System.currentTimeMillis();
            cloudPlayFinishLoading = System.currentTimeMillis();
            if (cloudPlayFinishLoading > cloudPlayStartLoading && cloudPlayStartLoading > 0) {
                cloudPlayLoadingDuration = (int) (cloudPlayFinishLoading - cloudPlayStartLoading);
                AppStatistics.reportEvent("Playback_cloud_play_loadingtime", AppConfig.deviceId, cloudPlayLoadingDuration);
            }
        }
    }

    /**
     * When a stream ends, reports its play time. If the ruler still sits inside any segment, it
     * offers the play button; otherwise it shows "no video" unless offline or the end came from a
     * pause. An active recording is stopped here too.
     */
    @Override
    public void onPlayComplete() {
        Logger.debug("cloud playback finish");
        cloudPlayTimeDot();
        if (checkCurrentTimeHasVideo()) {// 当前时间点有视频
            if (isNetworkEnable) {
                ivPlay.setVisibility(View.VISIBLE);
            }
            refreshButtonStatus(false);
        } else {
            if (isNetworkEnable && !isVideoPaused) {
                showNoVideo();
                refreshButtonStatus(false);
            }
        }
        if (isRecording) {
            //播放完毕时，停止录像
            stopRecordVideo();
        }
    }

    /**
     * Uses the presenter's full segment list, not the video-only list the play paths use, with
     * inclusive bounds. An empty list gives false.
     */
    private boolean checkCurrentTimeHasVideo() {
        List<TimePart> timeParts = cloudVideoPlayPresenter.getTimeParts();
        long currentTime = currentTimePosition;
        for (TimePart part : timeParts) {
            long startTime = part.getStartTime();
            long endTime = part.getEndTime();
            if (startTime <= currentTime && currentTime <= endTime) {
                Logger.debug("currentTime:" + currentTimePosition + "/startTime:" + startTime + "/endTime:" + endTime);
                return true;
            }
        }
        return false;
    }


    /**
     * Reports page time, then stops an active recording. recordTime is saved first because
     * stopRecordVideo zeroes it, and the interrupt toast needs the real length. A playing stream
     * is paused and isVideoPaused set before the player listener is removed; onResume adds it
     * back.
     */
    @Override
    public void onPause() {
        cloudPageEnd = System.currentTimeMillis();
        if (cloudPageEnd > cloudPageStart && cloudPageStart > 0) {
            cloudPageDuration = (int) (cloudPageEnd - cloudPageStart);
            AppStatistics.reportEvent("icloud_page_time", AppConfig.deviceId, cloudPageDuration);
        }

        Logger.debug("cloudPlayBack: on pause");
        if (isRecording) {
            // stopRecordVideo() 会把 recordTime 清零，先记下录制时长
            int recordedTime = recordTime;
            stopRecordVideo();
            if (recordedTime > MIN_RECORD_TIME) {
                ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_video_record_interrupt));
            }
        }
        if (videoPlayView.isPlaying()) {
            Logger.debug("cloudPlayBack: play video pause");
            isVideoPaused = true;
            videoPlayView.playVideoPause();
            cloudPlayTimeDot();
            if (isNetworkEnable) {
                ivPlay.setVisibility(View.VISIBLE);
            }
            refreshButtonStatus(false);
        }
        EventCallBack.getInstance().removeListener(this);
        super.onPause();
    }

    /**
     * 播放器统计
     */
    private void cloudPlayTimeDot() {
        cloudPlayEnd = System.currentTimeMillis();
        if (cloudPlayEnd > cloudPlayStart && cloudPlayStart > 0) {
            cloudPlayDuration = (int) (cloudPlayEnd - cloudPlayStart);
            if (cloudPlayDuration > 0) {
                AppStatistics.reportEvent("icloud_play_time", AppConfig.deviceId, cloudPlayDuration);
            }
        }
    }

    /**
     * Pairs with onPause: re-adds the player event listener and restarts the page timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventCallBack.getInstance().addCallbackListener(this);
        cloudPageStart = System.currentTimeMillis();
    }

    /**
     * Status 1 switches the fragment to its offline state: it stops playback and recording with
     * the same saved-length check as onPause, and shows the placeholder and network error. Status
     * 2 restores the flag and re-runs playback at the current position with needShowPlayImg set,
     * so a normal session gets a play button instead of auto-play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveConnect(ConnectEvent event) {
        Logger.debug("video init receive connect event:" + event.getStatus());
        if (event.getStatus() == 1) {
            isNetworkEnable = false;
            if (videoPlayView.isPlaying()) {
                Logger.debug("cloudPlayBack:play stop");
                videoPlayView.playVideoStop();
                cloudPlayTimeDot();
            }
            if (isRecording) {
                // stopRecordVideo() 会把 recordTime 清零，先记下录制时长
                int recordedTime = recordTime;
                stopRecordVideo();
                if (recordedTime > MIN_RECORD_TIME) {
                    ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_video_record_interrupt));
                }
            }
            ivPreview.setVisibility(View.VISIBLE);
            ivPreview.setImageResource(AppResources.DrawableRes.hekanhu_pic_playback_placeholder);
            llNoVideo.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            hideVideoLoading();
            tvNetworkError.setVisibility(View.VISIBLE);
            refreshButtonStatus(false);
        } else if (event.getStatus() == 2) {
            isNetworkEnable = true;
            tvNetworkError.setVisibility(View.GONE);
            timeRuleView.setCurrentTime(currentTimePosition, true);
            handlePlayVideo(currentTimePosition, true, cloudVideoPlayPresenter.getVideoTimeParts());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called while the ruler is dragged. The first change picks the direction icon, and every
     * change hides the play button and spinner and updates the time tip.
     */
    @Override
    public void onTimeChanged(int newTime, boolean isFirst, boolean isForward) {
        if (isFirst) {
            ivVideoSpeed.setImageResource(isForward ? AppResources.DrawableRes.hekanhu_pic_playback_reverse : AppResources.DrawableRes.hekanhu_pic_playback_speed);
            ivVideoSpeed.setVisibility(View.VISIBLE);
        }
        ivPlay.setVisibility(View.GONE);
        hideVideoLoading();
        //显示该时间点是否有视频
        showTips(newTime, false);
    }

    /**
     * A position set programmatically updates the tips without the time text.
     */
    @Override
    public void onTimeSet(int currentTime, boolean isToast) {
        showTips(currentTime, true);
    }

    /**
     * Advances the ruler by whole-second steps of the stream's own clock. Example: a baseline of
     * 1000 and progress of 1001 move the position +1. A jump to 1015 (more than 10) is dropped and
     * the baseline stays 1000. Zero or backward steps only move the baseline. A progress of 0
     * returns after the controls refresh.
     */
    @Override
    public void onVideoMessage(EventMessage eventMessage) {
        Logger.debug("onVideoMessage:" + eventMessage.getMessageCode());
        if (eventMessage.getMessageCode().intValue() == 330) {
            //获取播放流的时间戳（秒）
            long currentPlaybackTime = ((PlaybackProgress) eventMessage.getObject()).getPlayTime() / 1000;
            //当获取到播放流的数据的时候，刷新按钮状态
            if (needRefreshButtonStatus) {
                refreshButtonStatus(true);
                //把标识复位
                needRefreshButtonStatus = false;
            }
            if (currentPlaybackTime == 0) {
                return;
            }
            if (lastPlayTime == 0) {
                lastPlayTime = currentPlaybackTime;
            }
            Logger.debug("cloud playback playTime:" + currentPlaybackTime);
            int time = (int) (currentPlaybackTime - lastPlayTime);
            if (time > 10) { //说明可能出现了回放进度异常的情况，将可以丢弃
                Logger.debug("cloud playback playTime:云回放进度超过10秒，进度异常丢弃");
                return;
            }
            if (lastPlayTime != 0 && time > 0) {
                currentTimePosition = currentTimePosition + time;
                timeRuleView.setCurrentTime(currentTimePosition, false);
            }
            lastPlayTime = currentPlaybackTime;
        }
    }

    @Override
    public void showRequestError() {
        ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_request_error));
    }

    /**
     * Request errors are handled by the hosting BaseActivity.
     */
    @Override
    public void showToastError(Throwable e) {
        ((BaseActivity) getActivity()).handleRequestError(e);
    }


    /**
     * The presenter decides from the calendar data whether a later day can be reached.
     */
    @Override
    public void setNextDayEnableStatus(boolean isEnable) {
        ivNextDay.setEnabled(isEnable);
    }


    @Override
    public void setPreviousDayEnableStatus(boolean isEnable) {
        ivPreviousDay.setEnabled(isEnable);

    }

    /**
     * Always passes the list to the ruler. The first non-empty list also reports how long the data
     * took since onViewCreated, and hasAddEvent makes this a one-time report.
     */
    @Override
    public void setTimeRulerData(List<TimePart> timePartList) {
        timeRuleView.setTimePartList(timePartList);
        if (timePartList != null && timePartList.size() > 0 && !hasAddEvent) {
            cloudFinishLoadingData = System.currentTimeMillis();
            hasAddEvent = true;
            if (cloudFinishLoadingData > cloudStartLoadingData && cloudStartLoadingData > 0) {
                cloudLoadingDataDuration = (int) (cloudFinishLoadingData - cloudStartLoadingData);
                if (cloudLoadingDataDuration > 0) {
                    AppStatistics.reportEvent("Playback_cloud_progressbar_loadingtime", AppConfig.deviceId, cloudLoadingDataDuration);
                }
            }
        }
    }

    private boolean hasAddEvent = false;

    /**
     * Needs device info with a cloud start time. Status "1" with effect "1" shows the no-data
     * notice only within ten minutes of the cloud start and not for an offline device (example:
     * started 5 minutes ago shows it, 12 minutes returns). Effect "2" shows the not-yet-effective
     * notice. Any other combination shows nothing.
     */
    @Override
    public void showNoDataDialog() {
        DeviceSimpleInfoEntity deviceInfo = ((PlayBackActivity)getActivity()).getDeviceInfoEntity();
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getCloud_start_time())) {
            Dialog dialog;
            if (deviceInfo.getCloud_status().equals("1") && deviceInfo.getCloud_effect().equals("1")) {
                long createTime = Long.parseLong(deviceInfo.getCloud_start_time()) * 1000;
                long currentTime = System.currentTimeMillis();
                if (currentTime - createTime >= 10 * 60 * 1000) {
                    return;
                }
                BindedDeviceModel device = DeviceManager.getInstance().getDeviceById(deviceId);
                if (device != null && device.getStatus() == DeviceStatus.offline) {
                    return;
                }
                dialog = DialogUtils.createDialog(getContext(), getString(AppResources.StringRes.hekanhu_no_cloud_data_tip), getString(AppResources.StringRes.hekanhu_no_cloud_data_content), "", "确定", 0, 0, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else if (deviceInfo.getCloud_status().equals("1") && deviceInfo.getCloud_effect().equals("2")) {
                dialog = DialogUtils.createDialog(getContext(), getString(AppResources.StringRes.hekanhu_no_cloud_data_tip), getString(AppResources.StringRes.hekanhu_service_is_ordered_but_not_take_effect), "", "确定", 0, 0, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                return;
            }
            dialog.show();
        }
    }


    /**
     * 判断套餐时间
     */
    private void checkCloudOverDate() {
        DeviceSimpleInfoEntity deviceInfo = ((PlayBackActivity)getActivity()).getDeviceInfoEntity();
        if (deviceInfo == null) {
            return;
        }
        String leftButtonText = "续订套餐";
        BindedDeviceModel device = DeviceManager.getInstance().getDeviceById(deviceId);
        if (device != null && device.isSharedDevice()) {
            leftButtonText = "";
        }
        if (deviceInfo.getCloud_status().equals("2")) {
            String content = "";
            if ("".equals(leftButtonText)) {//分享设备
                content = getString(AppResources.StringRes.hekanhu_cloud_over_data_content_share);
            } else {
                content = getString(AppResources.StringRes.hekanhu_cloud_over_data_content);
            }
            Dialog dialog = DialogUtils.createDialog(getContext(), getString(AppResources.StringRes.hekanhu_cloud_over_data),
                    content, "确定", leftButtonText, 0, 0, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToH5Pay();
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void showLoadingView(String text) {
        showLoading(text);
    }

    @Override
    public void hideLoadingView() {
        hideVideoLoading();
    }

    /**
     * Asks for a purchase page URL. Result code 0 opens it in the in-app web view, while any other
     * code or an error falls back to CloudPkgHelper.openCloudStorage.
     */
    private void jumpToH5Pay() {
        CloudPkgHelper
                .fetchCloudPkgUrl(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudPkgUrl>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CloudPkgUrl cloudPkgUrl) {
                Logger.debug("getCloudPkgUrl:" + cloudPkgUrl);
                if (cloudPkgUrl.getCode() == 0) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "开通云存储");
                    intent.putExtra("url", cloudPkgUrl.getUrl());
                    startActivity(intent);
                } else {
                    CloudPkgHelper.openCloudStorage(getActivity(), deviceId);
                    Logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {

                CloudPkgHelper.openCloudStorage(getActivity(), deviceId);
                Logger.error("getCloudPkgUrl fail:" + e);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the cloud-storage page URL from Constant with the device parameters added and opens
     * it directly in the web view.
     */
    private void jumpToH5PayOri() {
        String openCloudUrl = Constant.getOpenCloudUrl();
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", "开通云存储");
        intent.putExtra("url", UrlHelper.appendDeviceParams(getContext(), openCloudUrl, deviceId, "0"));
        startActivity(intent);
    }

    /**
     * While true, the day arrows and the calendar dialog refuse to act.
     */
    @Override
    public void setCalendarInitStatus(boolean status) {
        isInitCalendarData = status;
    }


    /**
     * Shows the placeholder cover and the no-video panel, and hides the play button, since nothing
     * can be played here.
     */
    @Override
    public void showNoVideo() {
        ivPreview.setImageResource(AppResources.DrawableRes.hekanhu_pic_playback_placeholder);
        ivPreview.setVisibility(View.VISIBLE);
        Logger.debug("cloudPlayback bg show no video");
        llNoVideo.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
    }

    /**
     * Keeps the field and the ruler in step when the presenter moves the position.
     */
    @Override
    public void setTimeRulerCurrentTime(int currentTimePosition, boolean needSmooth) {
        this.currentTimePosition = currentTimePosition;
        timeRuleView.setCurrentTime(currentTimePosition, needSmooth);
    }

    @Override
    public int getCurrentTimePosition() {
        return currentTimePosition;
    }

    @Override
    public boolean getIsToday() {
        return isToday;
    }

    /**
     * 显示选择时间的提示
     */
    public void showTips(int newTime, boolean isVideoSet) { //是否拉动或手动设置导致的显示变化
        currentTimePosition = newTime;
        int secondInDay = newTime;
        Iterator<TimePart> timePartIterator;
        boolean isVideo = false;
        timePartIterator = cloudVideoPlayPresenter.getVideoTimeParts().iterator();
        while (timePartIterator.hasNext()) {// 云服务判断是否有数据显示提示和加载框
            // 在录像段中
            TimePart part = timePartIterator.next();
            int startTime = part.getStartTime();
            int endTime = part.getEndTime();
            if (startTime <= secondInDay && secondInDay <= endTime) {
                isVideo = true;
                if (!isVideoSet) {  // 时间条变化和时间被设置显示的区别
                    tipsLayout.showTime(TimeRuleView.formatTimeHHmmss(secondInDay));
                }
            }
        }
        if (isVideo) {  //new time has video
            handler.removeCallbacks(showTipsTask);
            showTipsTask.setDate(newTime);
            handler.postDelayed(showTipsTask, 1 * 1000);
            llNoVideo.setVisibility(View.GONE);
        } else {   //new time hasn't video
            handler.removeCallbacks(showTipsTask);
            if (!isVideoSet) {
                tipsLayout.showTime(TimeRuleView.formatTimeHHmmss(secondInDay));
            }
        }
    }

    /**
     * Hides both the thumbnail and its video overlay.
     */
    public void hideScreenShotPreview() {
        rlAlbumPreview.setVisibility(View.GONE);
        ivAlbumPlay.setVisibility(View.GONE);
    }

    /**
     * Loads the cover with the placeholder for both loading and failure. It becomes visible only
     * when nothing is playing, so a late cover does not hide a live stream.
     */
    @Override
    public void displayVideoCover(String imgUrl) {
        Glide.with(getContext()).load(imgUrl).placeholder(AppResources.DrawableRes.hekanhu_pic_playback_placeholder)
                .error(AppResources.DrawableRes.hekanhu_pic_playback_placeholder).into(ivPreview);
        if (!videoPlayView.isPlaying()) {
            ivPreview.setVisibility(View.VISIBLE);
        }
        Logger.debug("cloudPlayback bg show display cover");
    }

    /**
     * Disables the controls first, then takes the first segment containing the second (inclusive).
     * Only a VIDEO segment plays: with needShowPlayImg outside alarm mode the URL is prepared and
     * the play button shown; otherwise, when online, the stream starts. A non-video match stops
     * the search with nothing played. No match while online stops playback and shows "no video".
     */
    @Override
    public void handlePlayVideo(int newDate, boolean needShowPlayImg, List<TimePart> playDatas) {
        // 刷新音视频状态和界面
        Logger.debug("handlePlayVideo");
        refreshButtonStatus(false);
        boolean isVideo = false;
        for (TimePart part : playDatas) {
            // 在录像段中
            if (part.getStartTime() <= newDate && newDate <= part.getEndTime()) {
                isVideo = true;
                // 是不是视频
                if (part.getEventType() == EventType.VIDEO) {
                    if (needShowPlayImg && !isFromAlarmVideo) {
                        currentPlayingUrl = cloudVideoPlayPresenter.buildPlaylistUrl(newDate, part, deviceId, startTimeStamp); //提前取好播放的地址
                        ivPlay.setVisibility(View.VISIBLE);
                    } else if (isNetworkEnable) {
                        Logger.debug("cloudPlayBack:play start");
                        // Alarm entry shows the spinner here, because initData did not. The flag
                        // is cleared so later plays follow the normal rules.
                        if (isFromAlarmVideo) {
                            showVideoLoading();
                            isFromAlarmVideo = false;
                        }
                        // Start of the loading-time measurement that the first onHideLoading
                        // reports.
                        cloudPlayStartLoading = System.currentTimeMillis();
                        String videoUrl = cloudVideoPlayPresenter.buildPlaylistUrl(newDate, part, deviceId, startTimeStamp);
                        playCloudVideo(videoUrl);
                        // Applies the current mute state to the new stream with the dimmed icon,
                        // matching the controls that stay disabled until loading ends.
                        muteChange(isMute, false);
                    }
                }
                break;
            }
        }
        //不在录像段中时，显示无视频
        if ((!isVideo && isNetworkEnable) || (!isVideo && isFromAlarmVideo && isNetworkEnable)) {
            Logger.debug("cloudPlayBack:play stop");
            // Leaving alarm mode here too means a first alarm position outside every recording
            // does not keep the alarm behaviour for later plays.
            isFromAlarmVideo = false;
            //向view底层发送取消准备和视频播放的命令
            if (videoPlayView.isPlaying()) {
                videoPlayView.playVideoStop();
                cloudPlayTimeDot();
            }
            hideVideoLoading();
            showNoVideo();
        }
    }

    /**
     * Reports the playback event and clears lastPlayTime, so the new stream's first progress
     * message becomes the baseline. It then plays as a replay stream. The session token is passed
     * only when the device manager marks the device as encrypted; otherwise an empty string is
     * passed.
     */
    public void playCloudVideo(String cloudRules) {
        Logger.debug("cloudBack videoUrl:" + cloudRules);
        // 录像文件播放
        cloudVideoPlayPresenter.reportPlaybackEvent(AppConfig.deviceId, deviceId);
        lastPlayTime = 0;
        videoPlayView.playVideoByRTMP(cloudRules, 0, MediaControl.PlayType.REPLAY_TYPE, "", deviceId, CommonUtil.getDeviceId5(getContext()) + Constant.DEVICE_ID_DECODE_SUFFIX, DeviceManager.getInstance().isEncrypted(deviceId) ? SessionHolder.getInstance().getToken() : "");
    }

    /**
     * Enabling turns on all capture, fullscreen and voice controls, hides the spinner and the
     * cover, and refreshes the mute icon. The record button is left alone while recording so it
     * keeps its recording icon. Disabling dims these controls. Both paths end by updating the rate
     * icons.
     */
    public void refreshButtonStatus(boolean needEnable) {
        isPlayingVideo = needEnable;
        if (needEnable) {
            ibScreenShot.setEnabled(true);
            ibScreenShot.setImageResource(AppResources.DrawableRes.hekanhu_icon_snap_shot);
            ibFullScreen.setEnabled(true);
            ibFullScreen.setImageResource(AppResources.DrawableRes.hekanhu_icon_full_screen);
            ibMute.setEnabled(true);
            ibScreenShotFullscreen.setEnabled(true);
            ibRecordFullscreen.setEnabled(true);
            ibVoiceFullscreen.setEnabled(true);
            if (!isRecording) {
                ibRecord.setEnabled(true);
                ibRecord.setImageResource(AppResources.DrawableRes.hekanhu_icon_record);
            }
            if (isMute) {
                ibMute.setImageResource(AppResources.DrawableRes.hekanhu_icon_mute);
            } else {
                ibMute.setImageResource(AppResources.DrawableRes.hekanhu_icon_not_mute);
            }
            hideVideoLoading();
            ivPreview.setVisibility(View.GONE);
            Logger.debug("cloudPlayback bg hide");
        } else {
            ibScreenShot.setEnabled(false);
            ibScreenShot.setImageResource(AppResources.DrawableRes.hekanhu_icon_snap_shot_dis);
            ibFullScreen.setEnabled(false);
            ibFullScreen.setImageResource(AppResources.DrawableRes.hekanhu_icon_full_screen_dis);
            ibRecord.setEnabled(false);
            ibRecord.setImageResource(AppResources.DrawableRes.hekanhu_icon_record_dis);
            ibMute.setEnabled(false);
            ibScreenShotFullscreen.setEnabled(false);
            ibRecordFullscreen.setEnabled(false);
            ibVoiceFullscreen.setEnabled(false);
            if (isMute) {
                ibMute.setImageResource(AppResources.DrawableRes.hekanhu_icon_mute_dis);
            } else {
                ibMute.setImageResource(AppResources.DrawableRes.hekanhu_icon_not_mute_dis);
            }
        }
        rateIndexDisplay(needEnable);
    }

    /**
     * Enabled state sets both rate icons. Disabled state dims only the portrait one, leaving the
     * fullscreen icon as it was. An index outside 0..3 changes no icon.
     */
    private void rateIndexDisplay(boolean enabled) {
        ibPlayRate.setEnabled(enabled);
        if (enabled) {
            switch (currentPlayIndex) {
                case PLAY_INDEX_2_0:
                    ibPlayRate.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_2_0_x);
                    ibPlayRateFullscreen.setImageResource(AppResources.DrawableRes.hekanhu_fullscreen_speed_2_0);
                    break;
                case PLAY_INDEX_1_5:
                    ibPlayRate.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_1_5_x);
                    ibPlayRateFullscreen.setImageResource(AppResources.DrawableRes.hekanhu_fullscreen_speed_1_5);
                    break;
                case PLAY_INDEX_1_0:
                    ibPlayRate.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_1_0_x);
                    ibPlayRateFullscreen.setImageResource(AppResources.DrawableRes.hekanhu_fullscreen_speed_1_0);
                    break;
                case PLAY_INDEX_0_5:
                    ibPlayRate.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_0_5_x);
                    ibPlayRateFullscreen.setImageResource(AppResources.DrawableRes.hekanhu_fullscreen_speed_0_5);
                    break;
                default:
                    break;
            }
        } else {
            switch (currentPlayIndex) {
                case PLAY_INDEX_2_0:
                    ibPlayRate.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_2_0_x_dis);
                    break;
                case PLAY_INDEX_1_5:
                    ibPlayRate.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_1_5_x_dis);
                    break;
                case PLAY_INDEX_1_0:
                    ibPlayRate.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_1_0_x_dis);
                    break;
                case PLAY_INDEX_0_5:
                    ibPlayRate.setImageResource(AppResources.DrawableRes.hekanhu_ic_play_0_5_x_dis);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stores and persists the index from the presenter. Example: index 1 shows (20 - 5) / 10 =
     * 1.5, and index 3 shows 0.5.
     */
    @Override
    public void updateRateUi(int currentPlayIndex) {
        this.currentPlayIndex = currentPlayIndex;
        spHelper.putValue("key_play_multiple", currentPlayIndex);
        rateIndexDisplay(isPlayingVideo);
        ToastUtil.showShortMessage("当前速率为：" + (20 - currentPlayIndex * 5) / 10f);
    }

    /**
     * Sets the player's mute and the state field. needClickable picks the normal or dimmed
     * portrait icon, while the fullscreen icon always uses its normal image.
     */
    public void muteChange(boolean mute, boolean needClickable) {
        if (mute) {
            videoPlayView.setMute(true);
            ibMute.setImageResource(needClickable ? AppResources.DrawableRes.hekanhu_icon_mute : AppResources.DrawableRes.hekanhu_icon_mute_dis);
            ibVoiceFullscreen.setImageResource(AppResources.DrawableRes.hekanhu_fullscreen_mute);
            isMute = true;
        } else {
            videoPlayView.setMute(false);
            ibMute.setImageResource(needClickable ? AppResources.DrawableRes.hekanhu_icon_not_mute : AppResources.DrawableRes.hekanhu_icon_not_mute_dis);
            ibVoiceFullscreen.setImageResource(AppResources.DrawableRes.hekanhu_fullscreen_not_mute);
            isMute = false;
        }
    }

    /**
     * Acts only when the overlay is GONE, so repeated calls do not restart the spin, and it hides
     * the play button so both never show together.
     */
    public void showVideoLoading() {
        //当前不显示则显示
        if (flVideoLoading.getVisibility() == View.GONE) {
            ivPlay.setVisibility(View.GONE);
            flVideoLoading.setVisibility(View.VISIBLE);
            ivVideoLoading.setAnimation(rotateAnimation);
        }

    }

    /**
     * Clears the animation as well as hiding it, so the infinite rotation does not keep running.
     */
    public void hideVideoLoading() {
        ivVideoLoading.clearAnimation();
        flVideoLoading.setVisibility(View.GONE);
    }

    /**
     * Opens the calendar with the presenter's marked days once calendar data is ready. Only the
     * onDayNotMarkClick callback changes the day, setting startTimeStamp from the picked calendar
     * in seconds. The month arrows ask the presenter for that month's marks.
     */
    private void showCalendar() {
        if (isInitCalendarData) {
            ToastUtil.showShortMessage("正在初始化日历，请稍候");
            return;
        }

        CalendarDialogManager.getInstance().createDialog(getContext()).applyEnabledDays(cloudVideoPlayPresenter.getMarkDays()).showDialog(new CalendarView.CalendarSelectListener() {
            @Override
            public void onDayClick(Calendar calendar) {
                Logger.debug("mark day click");
            }

            @Override
            public void onDayNotMarkClick(Calendar calendar) {
                Logger.debug("no mark day click");
                CalendarDialogManager.getInstance().dismissDialog();
                startTimeStamp = calendar.getTimeInMillis() / 1000;
                changeDate();
            }

            @Override
            public void onLeftButtonClick(Calendar calendar) {
                cloudVideoPlayPresenter.loadMarkDaysForMonth(calendar, deviceId);
            }

            @Override
            public void onRightButtonClick(Calendar calendar) {
                cloudVideoPlayPresenter.loadMarkDaysForMonth(calendar, deviceId);
            }
        });
    }

    /**
     * Looks forward day by day, up to one less than the number of enabled days, for the first day
     * whose midnight in milliseconds is in markDays. Example: with (start + 2*86400)*1000 marked
     * but not +1 day, it moves two days. If nothing matches, startTimeStamp is unchanged.
     */
    private void getRightEnableDay() {
        List<Long> allDays = cloudVideoPlayPresenter.getEnableDays();
        List<Long> markDays = cloudVideoPlayPresenter.getMarkDays();
        for (int i = 1; i < allDays.size(); i++) {
            if (markDays.contains((startTimeStamp + i * 86400L) * 1000)) {
                startTimeStamp = startTimeStamp + i * 86400L;
                break;
            }
        }
    }

    /**
     * Same search as getRightEnableDay, stepping backward from the current day.
     */
    private void getLeftEnableDay() {
        List<Long> allDays = cloudVideoPlayPresenter.getEnableDays();
        List<Long> markDays = cloudVideoPlayPresenter.getMarkDays();
        for (int i = 1; i < allDays.size(); i++) {
            if (markDays.contains((startTimeStamp - i * 86400L) * 1000)) {
                startTimeStamp = startTimeStamp - i * 86400L;
                break;
            }
        }
    }


    /**
     * Leaves alarm mode, drops the presenter's pending requests and stops the stream before
     * reloading. currentTimePosition is kept, so the new day's cover and playback start at the
     * same time of day.
     */
    private void changeDate() {
        isFromAlarmVideo = false;
        isToday = false;
        cloudVideoPlayPresenter.resetDisposables();
        Logger.debug("cloudPlayBack:play stop");
        videoPlayView.playVideoStop();
        cloudPlayTimeDot();
        updateUIAfterChangeDate();
        cloudVideoPlayPresenter.loadPlaybackRange(deviceId, startTimeStamp);
        cloudVideoPlayPresenter.loadVideoCover(deviceId, String.valueOf(startTimeStamp + currentTimePosition));
    }

    /**
     * Reads the last enabled day, so that list must be non-empty. If it equals today's midnight,
     * the ruler runs up to now and both arrows are disabled. A past day disables only the previous
     * arrow when it is the earliest marked day, and then loads more marks. Otherwise the day is
     * treated as today.
     */
    private void updateUIAfterChangeDate() {
        isToday = false;
        List<Long> allDays = cloudVideoPlayPresenter.getEnableDays();
        List<Long> markDays = cloudVideoPlayPresenter.getMarkDays();
        if (allDays.get(allDays.size() - 1) / 1000 == cloudVideoPlayPresenter.getTimestampAtHour(0)) {
            ivNextDay.setEnabled(false);
            ivPreviousDay.setEnabled(false);
            //设置时间条到当前点，参数是当前秒
            timeRuleView.setToday(true);
            timeRuleView.setEndTimeofToday((int) (System.currentTimeMillis() / 1000 - startTimeStamp));
            isToday = true;
        } else if (startTimeStamp < cloudVideoPlayPresenter.getTimestampAtHour(0)) {
            if (startTimeStamp == markDays.get(0) / 1000) {
                ivPreviousDay.setEnabled(false);
                ivNextDay.setEnabled(true);
                timeRuleView.setToday(false);
                timeRuleView.setEndTimeofToday(currentTimePosition);
                cloudVideoPlayPresenter.loadMoreMarkDays(deviceId, startTimeStamp);
            } else {
                ivPreviousDay.setEnabled(true);
                ivNextDay.setEnabled(true);
                timeRuleView.setToday(false);
                timeRuleView.setEndTimeofToday(currentTimePosition);
            }
        } else {
            ivNextDay.setEnabled(false);
            ivPreviousDay.setEnabled(true);
            //设置时间条到当前点，参数是当前秒
            timeRuleView.setToday(true);
            timeRuleView.setEndTimeofToday((int) (System.currentTimeMillis() / 1000 - startTimeStamp));
            isToday = true;
        }
        // Resets the date label and the video area to the placeholder, with no spinner, play
        // button or tips, until the new day's data arrives.
        Date date = new Date(startTimeStamp * 1000);
        viewHolder.setText(AppResources.IdRes.tv_select_date, simpleDateFormat.format(date));
        hideVideoLoading();
        ivPlay.setVisibility(View.GONE);
        ivPreview.setImageResource(AppResources.DrawableRes.hekanhu_pic_playback_placeholder);
        ivPreview.setVisibility(View.VISIBLE);
        Logger.debug("cloudPlayback bg show date change");
        tipsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the bitmap to a millisecond-named file in the device's image folder, deleting a
     * same-named file first. The stream is closed in finally even if compression fails. It then
     * follows the same register-and-preview steps as a player-made screenshot. An IOException
     * shows the failure toast.
     */
    public void saveBitmap(Bitmap bitmap) {
        MediaDirectories.getInstance().init(
                "videodemo", getContext());
        File image = new File(MediaDirectories.getInstance().getImageDirOf(
                deviceId, getContext()), System.currentTimeMillis() + ".jpg");
        if (image.exists()) {
            image.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(image);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            imageScreenPath = image.getAbsolutePath();
            if (isAdded()) {
                if (!TextUtils.isEmpty(imageScreenPath) && new File(imageScreenPath).exists()) {
                    ((PlayBackActivity) getActivity()).scanMediaFile(new File(imageScreenPath));
                    setPreviewMediaBean(imageScreenPath);
                    ((PlayBackActivity) getActivity()).onScreenshotResult(picMedias);
                }

                rlAlbumPreview.setVisibility(View.VISIBLE);
                ivAlbumPreview.setImageURI(Uri.parse(imageScreenPath));
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_screenshot_failed));
        }
    }

    /**
     * Collects the event types of every video segment that contains newTime. ALARM, VOICE and CRY
     * segments add an icon, and other types are skipped. If any icons were collected they are
     * shown; otherwise the tips layout is hidden. It runs on the main handler one second after
     * showTips.
     */
    public class ShowTipsTask implements Runnable {
        private int newTime; // 要检查的时间点（秒）

        private ShowTipsTask() {
        }

        @Override
        public void run() {
            List<TipsLayout.ShowType> showTypeList = new ArrayList<>();
            Iterator<TimePart> timePartIterator;
            timePartIterator = cloudVideoPlayPresenter.getVideoTimeParts().iterator();
            while (timePartIterator.hasNext()) {// 判断是否有数据显示提示和加载框
                // 在录像段中
                TimePart part = timePartIterator.next();
                int startTime = part.getStartTime();
                int endTime = part.getEndTime();

                if (startTime <= newTime && newTime <= endTime) {
                    TipsLayout.ShowType showType = null;
                    if (part.getEventType() == EventType.ALARM) {
                        showType = TipsLayout.ShowType.ALARM;
                    } else if (part.getEventType() == EventType.VOICE) {
                        showType = TipsLayout.ShowType.VOICE;
                    } else if (part.getEventType() == EventType.CRY) {
                        showType = TipsLayout.ShowType.CRY;
                    }
                    if (showType == null) {
                        continue;
                    }
                    showTypeList.add(showType);
                }
            }
            if (showTypeList.size() > 0) {
                tipsLayout.showLogo(showTypeList);
            } else {
                tipsLayout.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Must be called before each post, since the single task instance is reused for every
         * position.
         */
        public void setDate(int newTime) {
            this.newTime = newTime;
        }
    }


}
