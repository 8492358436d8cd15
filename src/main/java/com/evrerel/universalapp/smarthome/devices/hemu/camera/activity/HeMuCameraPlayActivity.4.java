package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.ui.utils.AnimationHelper;
import app.smarthome.util.SpannableUtils;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.service.HeMuFloatingService;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.RippleView;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.SignalView;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.clhttpclient.api.model.ClipStorageResult;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clsdk.CLXDeviceSession;
import com.v2.clsdk.fullrelay.AudioTalker;
import com.v2.clsdk.model.TimelineSectionInfo;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.widget.TimelineView;
import com.v3.clsdk.FullRelayProxy;
import com.v3.clsdk.protocol.CLStreamSession;

import androidx.annotation.IntRange;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

/**
 * 云睿摄像头播放 Activity
 */
public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener, View.OnTouchListener, FullRelayProxy.FullRelayProxyCallback,
        TimelineView.OnScrollListener, ProfileCallback, VerticalDateView.OnTimeSelectListener2,
        OrderCallback, ActionCallback, ClipOperationCallback, HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

    /**
     * Static, so the value is shared by all instances and survives the activity being recreated
     * within the process.
     */
    private static boolean sFirstEnter = true;
    private static boolean sFromBackground;

    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());

    private String cameraId;
    private String deviceName;
    private boolean playbackMode = false;
    private String playStatus = "none";
    private CameraItemInfo cameraInfo;

    private CLXDeviceSession deviceSession;
    private CLStreamSession streamSession;

    /**
     * 回放相关
     */
    private Disposable playbackSubscription;
    private Disposable dateSubscription;

    private boolean fullScreen = false;

    private RelativeLayout bottomLayout;
    private RadioButton fullViewRadio2;
    private RadioButton fourViewRadio;
    private RadioButton ptzRightRadio;
    private RadioButton fisheyeViewRadio;
    private TextView durationView;
    private ImageView snapshotButton;
    private ImageView placeholderImage;
    private RelativeLayout statusLayout;
    private TextView cloudLabelView;

    private View controlPanel;
    private boolean isPlaying = false;
    private PopupWindow modePopup;
    private CheckBox fullscreenCheckBox;
    private View contentView;
    private TextView liveLabel;
    private TimelineView timelineView;

    private PopupWindow modeWindow;
    private PopupWindow timePickerPopup;
    private VerticalDateView dateView2;
    private TextView dateRangeText;

    /**
     * 对讲
     */
    private AudioTalker audioTalker;
    private SignalView signalView;
    private TextView liveLabelText;

    private ImageView loadingIcon;
    private CLXPlayerView playerView;
    private TextView modeText;
    private RelativeLayout controlLayout;
    private TextView nameView;
    private TextView hintView;
    private TextView speedView;
    private RippleView rippleView;

    private TextView modeView;

    private Uri fileUri;

    private GetClipFileList.ClipFileInfo clipFileInfo;
    private ClipStorageResult clipStorageResult;
    private NoticeInfo noticeInfo;

    private boolean flowTipsShown = false;

    private boolean liveLocked = false;

    private PopupWindow ptzShortcutPopup;

    //control PTZ related
    private HashMap<String, HashMap<String, Integer>> ptzParamMap = new HashMap<String, HashMap<String, Integer>>();
    private Timer longPressTimer = null;


    /**
     * 位置调整，使用 post() 在布局完成后再计算位置
     */
    private void positionControls() {
        // Only these fields are checked; the runnable reads the views through the static getters.
        if (liveLabelText == null || rippleView == null || modeText == null) {
            return;
        }

        // post() defers the measurement until after layout, so the visible rect and widths read
        // below are laid-out values rather than zeros.
        liveLabelText.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                getSpeedLabel(HeMuCameraPlayActivity.this).getGlobalVisibleRect(rect);

                // The ripple is a square 246dp view centred on the speed label. It is anchored to
                // the parent bottom, so its bottom margin is the label centre's distance from the
                // screen bottom minus half the size; e.g. at density 3, w=738px, and with cx=540
                // the left margin is 171px.
                int w = DisplayUtil.dpToPx(HeMuCameraPlayActivity.this, 246.0F);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, w);
                int cx = rect.centerX();
                int dx = DisplayUtil.getScreenHeight(HeMuCameraPlayActivity.this) - rect.centerY();
                lp.setMargins(cx - w / 2, 0, 0, dx - w / 2);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                getRippleView(HeMuCameraPlayActivity.this).setLayoutParams(lp);

                // Centres the time text horizontally over the same point, 10dp above
                // container_root.
                int left = rect.centerX() - getTimeText2(HeMuCameraPlayActivity.this).getWidth() / 2;

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(left, 0, 0, DisplayUtil.dpToPx(HeMuCameraPlayActivity.this, 10.0F));
                lp2.addRule(RelativeLayout.ABOVE, AppResources.IdRes.container_root);
                getTimeText2(HeMuCameraPlayActivity.this).setLayoutParams(lp2);

            }
        });
    }

    // 关闭PTZ菜单
    private void dismissPtzPopup() {
        // Works only while isPlaying is set; dismissing clears isPlaying, so a second call does
        // nothing.
        if (!isPlaying)
            return;

        if (ptzShortcutPopup == null)
            return;

        ptzShortcutPopup.dismiss();
        ptzShortcutPopup = null;
        isPlaying = false;
    }


    /**
     * 更新状态栏 UI 显示
     * 根据设备状态、播放模式等更新顶部状态信息
     */
    private void updateStatusView() {
        if (cameraInfo == null)
            return;

        if (durationView == null || snapshotButton == null)
            return;

        boolean isOnline = cameraInfo.isOnline();
        int deviceStatus = cameraInfo.getDeviceStatus();
        statusLayout.setVisibility(View.VISIBLE);
        // A notice takes priority over both playback and live state.
        if (noticeInfo != null) {
            durationView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_camera_noitce_play));
            snapshotButton.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
        } else if (!playbackMode) { // 显示直播状态
            // Live is shown only when the device is online and its status is 1; any other
            // combination shows the shut-down text.
            if (isOnline && deviceStatus == 1) { // 云睿在线并且已开启
                durationView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_live));
                snapshotButton.setImageResource(AppResources.DrawableRes.hardware_icon_shikuang);
            } else { // 休眠
                snapshotButton.setImageResource(AppResources.DrawableRes.hardware_icon_xiumian);
                durationView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_shut_down));
            }
        } else { //  回放状态
            durationView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_playback));
            snapshotButton.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
        }
    }


    /**
     * 构建并返回状态消息的SpannableStringBuilder对象
     * 根据传入的状态字符串和是否应用颜色参数，生成相应的状态消息。
     *
     * @param state      状态字符串，用于确定要显示的消息类型
     * @param applyColor 是否应用颜色
     * @return 返回一个SpannableStringBuilder对象，包含格式化的状态消息
     */
    private SpannableStringBuilder buildStatusMessage(String state, boolean applyColor) {
        // state must be non-null, since a switch on a null String throws NullPointerException. A
        // null cameraInfo or an unlisted state yields an empty text.
        if (cameraInfo != null) {
            String result = null;
            int start = -1;
            // 根据不同的状态字符串，设置不同的消息和可能的颜色范围
            switch (state) {
                // "none" shares the long-expired message.
                case "none":
                case "long_expired":
                    // The highlight starts just after the full-width comma. If the string has no
                    // such comma, indexOf returns -1 and start becomes 0.
                    result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_long_expired);
                    // 计算目标字符串起始位置，索引定位到逗号后面
                    start = result.indexOf("，") + 1;
                    return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                case "not_associated":
                    result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_to_bind);
                    start = result.indexOf("，") + 1;
                    return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                case "not_effective":
                    int recordCount = HeMuCameraController.getInstance2().getRecordCount(cameraInfo.getMac());
                    // With no records the message has no comma split, so -1 is passed as the
                    // start.
                    if (recordCount == 0) {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_to_effective_2);
                        start = -1;
                    } else {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_to_effective_1, recordCount);
                        start = result.indexOf("，") + 1;
                    }
                    return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                case "shot_expired":
                    int cloudCount = HeMuCameraController.getInstance2().getCloudCount(cameraInfo.getMac());
                    if (cloudCount == 0) {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_short_expired_1);
                        // 计算目标字符串起始位置，索引定位到逗号后面
                        start = result.indexOf("，") + 1;
                    } else {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_short_expired_2, cloudCount);
                        // 计算目标字符串起始位置
                        start = result.indexOf("，") + 1;
                    }
                    return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                case "in_use":
                    int deviceCount = HeMuCameraController.getInstance2().getDeviceCount(cameraInfo.getMac());
                    // Three cases on the device count: -1, 0, and any other value, which also
                    // reads the slot count for the message.
                    if (deviceCount == -1) {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_no_expired_3);
                        start = result.indexOf("，") + 1;
                        return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                    } else if (deviceCount == 0) {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_no_expired_1);
                        return applyColor ? SpannableUtils.applyColorFrom(result, -1, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                    } else {
                        int slot = HeMuCameraController.getInstance2().getDeviceSlots(this.cameraInfo.getMac());
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_no_expired_2, slot);
                        start = result.indexOf("，") + 1;
                        return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                    }
            }


        }
        // cameraInfo为null或状态未知时返回空文本
        return SpannableUtils.applyColorFrom("", -1, getResources().getColor(AppResources.ColorRes.text_color1));
    }


    /**
     * 停止悬浮窗服务
     */
    private void stopFloatService() {
        logger.e("stopFloatService");
        // stopService on a service that is not running returns false and does nothing else.
        Intent serviceIntent = new Intent(this, HeMuFloatingService.class);
        stopService(serviceIntent);

    }

    /**
     * 根据设备的在线状态和播放模式更新播放器、占位图和控制面板的显示隐藏状态
     */
    private void updatePlaybackControls() {
        if (cameraInfo == null || playerView == null || placeholderImage == null || controlPanel == null)
            return;

        boolean deviceOnline = cameraInfo.isOnline();
        boolean deviceEnabled = cameraInfo.getDeviceStatus() == 1;
        boolean canPlay = deviceOnline && deviceEnabled;

        // In every branch below, showing flow tips hides the player and shows the placeholder,
        // with the control panel shown only if the branch's condition holds; without flow tips the
        // control panel is hidden and the condition picks either the player or the placeholder.
        if (playbackMode) { // 回放模式
            if (!cameraInfo.isPrivateShare()) {
                // Outside private share, playback needs playStatus "in_use".
                boolean hasDevice = "in_use".equals(playStatus);
                if (flowTipsShown) {
                    controlPanel.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
                    placeholderImage.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                } else {
                    controlPanel.setVisibility(View.GONE);
                    playerView.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
                    placeholderImage.setVisibility(hasDevice ? View.GONE : View.VISIBLE);
                }
            } else { // 私有分享的回放
                // For a private share, playback needs the share to allow playback.
                boolean shouldShowControlPanel = cameraInfo.isPlaybackEnableShared();
                if (flowTipsShown) {
                    controlPanel.setVisibility(shouldShowControlPanel ? View.VISIBLE : View.GONE);
                    playerView.setVisibility(View.GONE);
                    placeholderImage.setVisibility(View.VISIBLE);
                } else {
                    controlPanel.setVisibility(View.GONE);
                    playerView.setVisibility(shouldShowControlPanel ? View.VISIBLE : View.GONE);
                    placeholderImage.setVisibility(shouldShowControlPanel ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            if (flowTipsShown) {//实时
                // Live needs the device online and its status equal to 1.
                controlPanel.setVisibility(canPlay ? View.VISIBLE : View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
            } else {
                controlPanel.setVisibility(View.GONE);
                playerView.setVisibility(canPlay ? View.VISIBLE : View.GONE);
                placeholderImage.setVisibility(canPlay ? View.GONE : View.VISIBLE);
            }


        }
    }

    /**
     * 获取时间轴 VIEW
     *
     * @param callback 播放Activity
     * @return TimelineView 时间轴视图实例
     */
    public static TimelineView getTimelineView(HeMuCameraPlayActivity callback) {
        return callback.timelineView;
    }

    public static void refreshDisplay(HeMuCameraPlayActivity handler) {
        handler.dismissModePopup();
    }

    /**
     * 根据摄像头信息更新私有分享标签的显示
     */
    private void updatePrivateShareText() {
        if (cameraInfo != null && cloudLabelView != null) {
            cloudLabelView.setVisibility(cameraInfo.isPrivateShare() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Splits the last `type` days before now into windows of `days` days, newest first, queries
     * each window and joins the results in that same order. days must be at least 1; zero makes
     * the division below throw ArithmeticException.
     */
    private Observable<List<TimelineSectionInfo>> buildTimePeriodsObservable(@IntRange(from = 1, to = 7) int days, int type, final String deviceId) {
        final List<TimePeriod> timePeriods = new ArrayList<>();
        long nowMillis = System.currentTimeMillis();

        // 每段时间的天数 1 - 7 天
        int step = days;

        // 计算完整时间段数量
        int completeGroups = type / step;

        // With days=3 and type=7 this gives 2 full windows, now-3d..now and now-6d..now-3d, and
        // the remainder window below covers the rest.
        for (int i = 0; i < completeGroups; i++) {
            TimePeriod timePeriod = new TimePeriod();
            // The (long) cast makes the multiplication run in long, so large day counts do not
            // overflow int first.
            timePeriod.setStartTime(nowMillis -
                    (long) (i + 1) * step * TimePeriod.TIME_PERIOD_DAY);
            timePeriod.setEndTime(nowMillis -
                    (long) i * step * TimePeriod.TIME_PERIOD_DAY);
            timePeriod.setLoaded(false);
            timePeriods.add(timePeriod);
        }

        // 计算剩余天数
        int remainingDays = type % step;

        // 剩余天数组成最后一段
        if (remainingDays != 0) {
            // Continuing the example, 7 % 3 = 1 leaves a last window now-7d..now-6d. When type
            // divides evenly, no remainder window is added.
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setStartTime(nowMillis -
                    (long) type * TimePeriod.TIME_PERIOD_DAY);
            timePeriod.setEndTime(nowMillis -
                    (long) completeGroups * step * TimePeriod.TIME_PERIOD_DAY);
            timePeriod.setLoaded(false);
            timePeriods.add(timePeriod);
        }

        List<Observable<List<TimelineSectionInfo>>> observables = new ArrayList<>();
        for (TimePeriod timePeriod : timePeriods) {
            // The end time is passed before the start time.
            Observable<List<TimelineSectionInfo>> periodObservable = queryTimelineSections(
                    timePeriod.getEndTime(), timePeriod.getStartTime(), deviceId
            );
            observables.add(periodObservable);
        }

        // zip emits once, after every window query has emitted, and fails if any of them fails.
        // When type is 0 the list is empty and zip completes without emitting anything.
        return Observable.zip(observables, new Function<Object[], List<TimelineSectionInfo>>() {
            @Override
            public List<TimelineSectionInfo> apply(Object[] objects) throws Exception {
                List<TimelineSectionInfo> result = new ArrayList<>();
                for (Object obj : objects) {
                    List<TimelineSectionInfo> timelineList = (List<TimelineSectionInfo>) obj;
                    result.addAll(timelineList);
                }
                return result;
            }
        });
    }


    /**
     * 关闭右侧弹窗
     */
    private void dismissRightPopup() {
        if (modeWindow != null) {
            modeWindow.dismiss();
            modeWindow = null;
        }
    }

    /**
     * 获取4G信号强度，并根据信号强度设置信号等级
     */
    private void loadSignalStrength() {
        // The 4G strength is read on a new thread and applied on the main thread; bindToLifecycle
        // drops the result once the activity's lifecycle ends.
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return getDeviceSession(HeMuCameraPlayActivity.this).getCmdSession().get4GSignalStrength(getCameraItemInfo(HeMuCameraPlayActivity.this).getSrcId());
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long strength) throws Exception {
                        // 信号强度 高 4
                        if (strength >= 75) {
                            // Levels: 75 and above is 4, 50 to 74 is 3, 26 to 49 is 2, 1 to 25 is
                            // 1, negative is 0. A value of exactly 0 matches no branch and leaves
                            // the level unchanged.
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(4);
                        }
                        // 信号强度 中 3
                        if (strength >= 50 && strength < 75) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(3);
                        }
                        // 信号强度 中 2
                        if (strength > 25 && strength < 50) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(2);
                        }
                        // 信号强度 低 1
                        if (strength > 0 && strength <= 25) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(1);
                        }
                        // 无信号
                        if (strength < 0) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(0);
                        }
                    }
                });
        // The signal view is shown at once, before the strength has arrived.
        signalView.setVisibility(View.VISIBLE);
    }


    /**
     * 更新云睿播放时间
     *
     * @param activity 云睿播放Activity
     * @param offset   时间偏移量
     */
    public static void seekToTime(HeMuCameraPlayActivity activity, long offset) {
        activity.updatePlayTime(offset);
    }


    /**
     * 释放尚未释放的刷新订阅
     */
    private void disposeRefresh() {
        // The field is nulled only when the subscription was still live; an already disposed one
        // stays referenced.
        if (dateSubscription != null && !dateSubscription.isDisposed()) {
            dateSubscription.dispose();
            dateSubscription = null;
        }
    }


    /**
     * 根据回放标志位显示或隐藏时间轴
     */
    private void updateTimelineView() {
        if (cameraInfo != null && contentView != null && timelineView != null) {
            // Slide animations run only in full screen; otherwise the timeline just changes
            // visibility.
            if (playbackMode) {
                //回放模式则展示时间轴
                if (fullScreen) {
                    AnimationHelper.startViewAnimation(contentView, AppResources.AnimRes.enter_down_to_up);
                }
                contentView.setVisibility(View.VISIBLE);
                liveLabel.setVisibility(View.GONE);

                // The timeline accepts scrolling under the same conditions that make the player
                // visible in updatePlaybackControls.
                boolean state = false;
                if (!cameraInfo.isPrivateShare()) {
                    if ("in_use".equals(playStatus) && !flowTipsShown) {
                        state = true;
                    } else {
                        state = false;
                    }
                } else { // 私有分享回放
                    if (cameraInfo.isPlaybackEnableShared() && !flowTipsShown) {
                        state = true;
                    } else {
                        state = false;
                    }
                }

                timelineView.setEnabled(state);
                timelineView.setDays(cameraInfo.getServiceDays());
                timelineView.setTimeZone(cameraInfo.getTimeZone(this));
                timelineView.setOnScrollListener(this);
            } else {
                //否则隐藏时间轴
                if (fullScreen) {
                    AnimationHelper.startViewAnimation(contentView, AppResources.AnimRes.exit_up_to_down);
                }
                contentView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置底部可见性
     *
     * @param visible 是否可见
     */
    public static void setBottomVisible(HeMuCameraPlayActivity handler, boolean visible) {
        handler.applyBottomVisible(visible);
    }


    /**
     * 获取云睿播放Popup
     *
     * @param callback 播放Activity
     * @return PopupWindow Popup窗口实例
     */
    public static PopupWindow getPtzPopup(HeMuCameraPlayActivity callback) {
        return callback.modePopup;
    }

    /**
     * 标题显示更新
     */
    private void updateNameText() {
        if (cameraInfo != null && hintView != null) {
            String cameraName = cameraInfo.getName();
            // 检查cameraName是否为空
            if (!TextUtils.isEmpty(cameraName)) {
                // An empty name leaves the previous title in place.
                hintView.setText(cameraName);
            }
        }
    }

    private void showBottomLayout() {
        // 展示快捷按钮
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            // These three views are not null-checked and must exist whenever bottomLayout does;
            // they stay disabled while the bottom layout is shown.
            modeView.setEnabled(false);
            liveLabelText.setEnabled(false);
            nameView.setEnabled(false);
            Animation slideInAnimation = AnimationUtils.loadAnimation(this, AppResources.AnimRes.enter_down_to_up);
            bottomLayout.startAnimation(slideInAnimation);
        }
    }


    /**
     * 关闭时间选择器底部弹窗
     */
    private void dismissTimePicker() {
        if (timePickerPopup != null) {
            logger.e("dismissTimePicker");
            timePickerPopup.dismiss();
            timePickerPopup = null;
            // dateView2 is cleared together with its popup so the old view is not used after
            // dismissal.
            dateView2 = null;
        }
    }


    /**
     * Returns the value just stored, so the call can be chained.
     */
    public static ClipStorageResult setClipStorageResult(HeMuCameraPlayActivity c, ClipStorageResult result) {
        c.clipStorageResult = result;
        return c.clipStorageResult;
    }

    /**
     * 将秒数格式化为 [时:]分:秒
     */
    private String formatDuration(long duration) {
        String formattedTime;
        // 使用DecimalFormat来确保时间始终以两位数显示
        DecimalFormat df = new DecimalFormat("00");

        // Hours are not zero-padded: 125 gives "02:05" and 3725 gives "1:02:05". The (int) cast
        // binds to duration before the % and / run.
        if (duration < 3600) {
            // 小于一小时，只显示分钟和秒，每个占两位
            formattedTime = df.format((int) duration % 3600 / 60) + ":" + df.format(duration % 60);
        } else {
            // 大于等于一小时，显示小时、分钟和秒

            formattedTime = (int) duration / 3600 + ":" + df.format((int) duration % 3600 / 60) + ":" + df.format(duration % 60);
        }

        return formattedTime;
    }


    /**
     * 释放回放订阅
     */
    private void disposeSignal() {
        if (playbackSubscription != null) {
            playbackSubscription.dispose();
            playbackSubscription = null;
        }
    }


    /**
     * 设置云存储文件信息
     *
     * @param handler      播放Activity
     * @param clipFileInfo 云存储文件信息
     * @return 返回传入的ClipFileInfo对象
     */
    public static GetClipFileList.ClipFileInfo setClipFileInfo(HeMuCameraPlayActivity handler, GetClipFileList.ClipFileInfo clipFileInfo) {
        handler.clipFileInfo = clipFileInfo;
        return handler.clipFileInfo;
    }

    /**
     * 获取摄像机ID
     *
     * @param obj HeMuCameraPlayActivity类的实例
     * @return 摄像机的ID
     */
    public static String getCameraId(HeMuCameraPlayActivity obj) {
        return obj.cameraId;
    }


    public static NoticeInfo getNoticeInfo(HeMuCameraPlayActivity c) {
        return c.noticeInfo;
    }

    /**
     * Returns speedView.
     */
    public static TextView getTimeText(HeMuCameraPlayActivity c) {
        return c.speedView;
    }
}
