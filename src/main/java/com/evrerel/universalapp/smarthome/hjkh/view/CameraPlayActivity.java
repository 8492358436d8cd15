package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.IconLoader;
import app.ui.widget.ImmersiveHelper;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.util.CommonUtil;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.player.CLXPlayerControllerInterface;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Playback screen for one camera. It is its own listener for clicks, touches, gestures, PTZ
 * shortcuts, the SdTimelineView timeline, YuntaiControlButton long presses and bottom buttons.
 */
public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener,
        CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.OnBtnClickListener {
    /**
     * Static, so the flag is shared by every instance of this activity and outlives any single one
     * within the process.
     */
    private static boolean firstEnter = true;
    private TextView statusText;
    private Dialog snapshotDialog;
    private ImageView cutBeginImage;
    private TextView statusText2;
    private GestureDetectorCompat gestureDetector;
    private LinearLayout offlineLayout;
    private LottieAnimationView loadingAnimation;
    private int cameraIndex;
    private long cutEndTime;
    private long fullscreenStartTime;
    private RecyclerView controlRecycler;
    private long cutBeginTime;
    private long fullscreenEndTime;
    private CameraPlayControlAdapter controlAdapter;
    private long selectedTime;
    private long backTime;
    private Disposable hideDisposable;
    private View ptzPanel;
    private long cutEndTime2;
    private RelativeLayout timelineLayout;
    private View centerView;
    private int currentPlayIndex;
    private RelativeLayout btnPanel;
    private ImageView beginFrameView;
    private int itemSpacing;
    private TextView beginTimeView;
    private int itemOffset;
    private TextView audioWaveText;
    private ImageView cutIcon;
    private int itemEdgeOffset;
    private TextView labelText;
    private TextView endTimeView;
    private CameraBtnsModel btnsModel;
    private ImageView deviceIcon;
    private ImageView cutButton;
    private Dialog moreDialog;
    private ImageView cloudIcon;
    private TextView cutHintText;
    private Uri videoUri;
    private ImageView rightArrowIcon;
    private ImageView beginBox;
    private String recordPath;
    private TextView titleText;
    private ImageView endBox;
    private long playbackTime;
    private TextView beginTimeText;
    private String recordName;
    private PopupWindow timePickerPopup;
    private TextView endValueView;
    private VerticalDateView dateView;
    private ImageView snapshotIcon;
    private ImageView fullscreenIcon;
    private SpacingItemDecoration spacingItemDecoration;
    private ImageView fullscreenIcon2;
    private MatRaw2Mp4Proxy mp4Proxy;
    private Disposable refreshDisposable;
    private int noticeIconRes;
    private float touchDownX;
    private ImageView muteIcon;
    private float touchDownY;
    private ImageView muteIcon2;
    private Dialog cutDialog;
    private String currentDeviceId;
    private long recordStartTime;
    private TextView durationText;
    private int videoHeight;
    private SdTimelineView timelineView;
    private ControlModel controlModel;
    private FrameLayout bufferingContainer;
    private View bottomPanel;
    private TextView choiceTimeView;
    private TextView endTimeView2;
    private ImmersiveHelper captureHelper;
    private View rootView;
    private boolean isSeeking;
    private TextView cutDurationText;
    private SpeakCheckBox speakCheckBox;
    private String currentMediaId;
    private RelativeLayout beginContainer;
    private RecyclerView btnList;
    private RelativeLayout beginContainer2;
    private FrameLayout playContainer;
    private PopupWindow ptzPopupWindow;
    private RelativeLayout cutPanelLayout;
    private PlaybackPresenter playerController;
    private CameraPtzShortCutAdapter ptzShortcutAdapter;
    private LottieAnimationView loadingAnimation2;
    private Disposable clockSubscription;
    private View controlLayout2;
    private TextView beginHintText;
    private TextView promptText;
    private TextView modeLabel;
    private TextView endTimeTipText;
    private ImageView backIcon;
    private ImageView backIcon2;
    private ImageView shareIcon;
    private TextView anchorText;
    private int fullscreenDuration;
    private RelativeLayout controlLayout;
    private TimerTask hideTask;
    private TextView alarmText;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomLayout2;
    private ImageView batteryIcon;
    private TextView switchText;
    private RelativeLayout beginLayout;
    private TextView batteryText;
    private ImageView recordIcon;
    private ProgressBar loadingBar;
    private RelativeLayout bottomPanel2;
    private DeviceUpdateInfo deviceUpdateInfo;
    private CoordinatorLayout coordinatorLayout;
    private ImageView switchIcon;
    private TextView beginTimeView2;
    private ImageView dismissIcon;
    private View controlPanel;
    private ProgressBar progressBar;
    private View maskView;
    private long lastClickTime;
    private RecyclerView bottomBtnList;
    private TextView durationText2;
    private Dialog loadingDialog;
    private CameraBtnAdapter btnAdapter;
    private boolean isLive = false;
    private boolean hasSoundOn = false;
    private boolean hasPendingIntent = false;
    private boolean isFullScreen = false;
    public boolean isLandscape = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private boolean isCutMode = false;
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();
    private boolean isCapturing = false;
    private boolean finishOnBack = false;
    private boolean initialized = false;
    private Timer hideTimer = null;
    private boolean hasPlayed = false;
    private boolean isPtzRunning = false;
    private long[] playbackTimes = new long[3];
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
    private boolean isMuteSet = false;
    private boolean cameraOff = false;
    private boolean isBeginSet = false;
    private boolean exitOnBack = false;
    private boolean isOnline = true;
    private boolean isCutRangeValid = false;
    private boolean isSoundOn = true;
    private String pendingText = "";
    private boolean isMuted = false;
    private boolean firmwareVisible = false;
    private boolean isMuted2 = false;
    private int shortcutHeight = 0;
    private boolean isTalking = false;
    private boolean isRecording = false;
    private long selectedTimeValue = 0L;

    /**
     * @description 电量控件就绪时开始采集
     */
    private void updateCameraView() {
        // Capture starts only once both battery views exist. Until then this call does nothing.
        if (batteryIcon == null || batteryText == null) return;
        playerController.startCapture();
    }

    /**
     * @description 保存加载框
     */
    public static Dialog setLoadingDialog(CameraPlayActivity activity, Dialog dialog) {
        // Setters of this kind return the assigned value so the call can be used inside an
        // expression.
        return activity.loadingDialog = dialog;
    }

    /**
     * @description 获取加载框
     */
    public static Dialog getLoadingDialog(CameraPlayActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * @description 截屏
     */
    public static ImageView getSnapshotIcon(CameraPlayActivity activity) {
        return activity.snapshotIcon;
    }

    public static String formatPlaybackTime(CameraPlayActivity activity, long time) {
        return activity.formatPlaybackTimeText(time);
    }

    /**
     * @description 播放时间
     */
    public static long getSelectedTime(CameraPlayActivity activity) {
        return activity.selectedTimeValue;
    }

    /**
     * @description 区间截图：选中起始时间
     */
    private void showCutBeginMode() {
        // Does nothing unless every cut-panel view exists, so the tags, scales and texts are never
        // half updated.
        if (beginBox == null || endBox == null || beginContainer2 == null || cutPanelLayout == null ||
                beginContainer == null || cutHintText == null || beginHintText == null || endTimeTipText == null)
            return;
        // The tags mark which slider is active. Here begin is true and end is false, and
        // showCutEndMode sets the opposite pair.
        beginBox.setTag(true);
        endBox.setTag(false);
        // 起始滑块放大
        ViewCompat.animate(beginContainer2).scaleX(1.08f).scaleY(1.08f).setDuration(0L).start();
        ViewCompat.animate(beginBox).scaleX(1.08f).scaleY(1.08f).setDuration(100L).start();
        // 结束滑块恢复正常
        ViewCompat.animate(cutPanelLayout).scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        ViewCompat.animate(endBox).scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
        beginContainer2.setBackgroundResource(AppResources.DrawableRes.pic_border);
        cutPanelLayout.setBackgroundResource(AppResources.ColorRes.transparent);
        cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_set_begin_time);
        beginHintText.setText(AppResources.StringRes.hardware_hemu_video_set_begin_time);
        endTimeTipText.setText(AppResources.StringRes.hardware_hemu_video_set_end_time);
    }

    /**
     * @description 猫眼按钮点击
     */
    private void toggleCatEye(int position, CameraBottomBtnModel model) {
        // Cat-eye only works while capturing. Otherwise the user gets a toast and no state
        // changes.
        if (!playerController.isCapturing()) {
            ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_cateye_unsuport));
            return;
        }
        // Read before applyCatEyeState so the branch follows the state from before this click.
        boolean turnOnCateye = !playerController.isSeeking();
        applyCatEyeState(position, true, model);
        if (turnOnCateye) {
            playerController.setRecordingEnabled(false);
        } else {
            playerController.stopCapture();
        }
    }

    /**
     * @description 底部折叠控制栏
     */
    private void collapseBottomPanel() {
        if (!isCutMode) {
            return;
        }
        int index = -1;

        // 找到相册或更多按钮的位置，作为缩放动画的目标
        if (btnsModel == null || btnsModel.getBottomBtns() == null || btnsModel.getBottomBtns().size() == 0) {
            index = -1;
        } else {
            List<CameraBottomBtnModel> btnList2 = btnsModel.getBottomBtns();
            // Every match overwrites index, so the last "album" or "more" button in the list
            // becomes the target, not the first.
            for (int i = 0; i < btnList2.size(); i++) {
                if ("album".equals(btnList2.get(i).getBtnType())) {
                    index = i;
                }
                if ("more".equals(btnList2.get(i).getBtnType())) {
                    index = i;
                }
            }
        }
        // Cleared before any animation starts, so a second call while the panel is still animating
        // returns at the top.
        isCutMode = false;
        //如果正在看直播，不用显示缩放动画
        if (playerController.isStreaming() || index == -1) {
            btnPanel.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_right_to_left);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getPlaybackPanel(CameraPlayActivity.this).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            btnPanel.setAnimation(animation);
            btnPanel.setVisibility(View.GONE);
            return;
        }
        //获取目标view在这个页面的位置
        int[] location = new int[2];
        // The button at index has to be laid out at this moment, because its view holder is used
        // directly to measure the target.
        RecyclerView.ViewHolder viewHolder = bottomBtnList.findViewHolderForAdapterPosition(index);
        viewHolder.itemView.getLocationOnScreen(location);
        //获取目标view的中心位置
        int centerX = (int) (location[0] + viewHolder.itemView.getMeasuredWidth() / 2f);
        int centerY = (int) (location[1] + viewHolder.itemView.getMeasuredHeight() / 2f);

        //获取当前view在这个页面的位置
        int[] location2 = new int[2];
        btnPanel.getLocationOnScreen(location2);
        //当前view的左上角位置
        int centerX2 = location2[0];
        int centerY2 = location2[1];

        //计算缩放动画锚点
        float x = ((centerX - centerX2) * 1f) / btnPanel.getMeasuredWidth();
        float y = ((centerY - centerY2) * 1f) / btnPanel.getMeasuredHeight();

        btnPanel.clearAnimation();
        // Shrinks from full size to nothing in 300 ms toward the target button, so the panel
        // appears to collapse into it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, y);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both panels are hidden only after the shrink finishes, so the animation is not
                // cut off.
                getCutPanelLayout(CameraPlayActivity.this).setVisibility(View.GONE);
                getPlaybackPanel(CameraPlayActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btnPanel.startAnimation(scaleAnimation);
    }

    public static TextView getTimeTipText(CameraPlayActivity activity) {
        return activity.cutDurationText;
    }

    public static DeviceUpdateInfo getUpdateInfo(CameraPlayActivity activity) {
        return activity.deviceUpdateInfo;
    }

    /**
     * @description 更新设备信息
     */
    private void refreshDeviceInfo() {
        // Returns before touching the controller if the control model or any of these views is
        // missing.
        if (controlModel == null || deviceIcon == null || labelText == null || titleText == null ||
                rightArrowIcon == null || cloudIcon == null) {
            return;
        }
        boolean isListInUse = "in_use".equals(playerController.getDeviceId());
        String deviceName = playerController.getName();
        IconLoader.loadTemplateIconWithPlaceholder(deviceIcon, String.valueOf(controlModel.getDeviceTypeId()),
            AppResources.DrawableRes.hardware_icon_cameranotopen);

        // 云存储图标
        boolean isOff = playerController.isPaused();
        // Shown only when the controller reports paused. The drawable depends on whether the
        // device id is "in_use".
        cloudIcon.setVisibility(isOff ? View.VISIBLE : View.GONE);
        cloudIcon.setImageDrawable(getResources().getDrawable(isListInUse ? AppResources.DrawableRes.hardware_icon_cloudstorageopen : AppResources.DrawableRes.hardware_icon_cloudstorageoff));
        labelText.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);
        // The downloading state takes priority over the PTZ state. When neither holds, the title
        // and the arrow are both hidden.
        if (playerController.isDownloading()) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(AppResources.StringRes.hardware_hemu_share_flag));
            rightArrowIcon.setVisibility(View.GONE);
        } else if (playerController.isPtzVisible()) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(playerController.buildTimeText(true));
            rightArrowIcon.setVisibility(View.VISIBLE);
            rightArrowIcon.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.common_icon_nextgreen_nor));
        } else {
            titleText.setVisibility(View.GONE);
            rightArrowIcon.setVisibility(View.GONE);
        }
        // 不支持云台预置位时隐藏快捷按钮
        String notSupport = controlModel.getProperty("notSupportPtzPositonSet");
        if (!TextUtils.isEmpty(notSupport)) {
            // Any non-empty value hides the shortcuts. INVISIBLE rather than GONE keeps their
            // space in the layout.
            findViewById(AppResources.IdRes.ll_shortcut).setVisibility(View.INVISIBLE);
        } else {
            findViewById(AppResources.IdRes.ll_shortcut).setVisibility(View.VISIBLE);
        }

        /**
         * 云台按钮方向：1 时隐藏上下按钮，2 时隐藏左右按钮
         */
        String dir = controlModel.getProperty("ptzDirection");
        if (!TextUtils.isEmpty(dir)) {
            // Only "1" and "2" hide anything, and other values leave the buttons as they are.
            // Nothing in this method makes a hidden direction button visible again.
            if ("1".equals(dir)) {
                findViewById(AppResources.IdRes.iv_ptz_up).setVisibility(View.GONE);
                findViewById(AppResources.IdRes.iv_ptz_down).setVisibility(View.GONE);
            } else if ("2".equals(dir)) {
                findViewById(AppResources.IdRes.iv_ptz_left).setVisibility(View.GONE);
                findViewById(AppResources.IdRes.iv_ptz_right).setVisibility(View.GONE);
            }
        }
    }

    public static boolean isExitOnBack(CameraPlayActivity activity) {
        return activity.exitOnBack;
    }

    /**
     * @description 根据屏幕宽度计算按钮间距
     * @param horizontalNum 横向排列的按钮数
     */
    private void computeItemLayout(int horizontalNum) {
        // 获取手机屏幕宽度
        WindowManager wm = (WindowManager) getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        // Splits the width left after n fixed 45dp buttons into n+1 equal gaps, so horizontalNum
        // must be at least 1 or the integer division throws. Example: 1080px wide, 45dp = 135px, 4
        // buttons gives (1080 - 540) / 5 = 108.
        itemSpacing = (widthPixels - CommonUtil.dpToPx(this, 45.0f) * horizontalNum) / (horizontalNum + 1);
        // This is one equal share of the width minus the button. With the numbers above, 1080 / 4
        // - 135 = 135.
        int itemWidth = widthPixels / horizontalNum - CommonUtil.dpToPx(this, 45.0f);
        int spacing = itemSpacing;
        // The inner assignment sets itemOffset first (135 - 108 = 27), then itemEdgeOffset becomes
        // 108 - 27 = 81. All three fields are overwritten on every call.
        itemEdgeOffset = spacing - (itemOffset = itemWidth - spacing);
    }

    /**
     * @description 加载进度条
     */
    public static ProgressBar getProgressBar(CameraPlayActivity activity) {
        return activity.progressBar;
    }

    public static boolean setSeeking(CameraPlayActivity activity, boolean seeking) {
        return activity.isSeeking = seeking;
    }

    /**
     * @description 关闭日期选择弹窗
     */
    private void dismissTimePicker() {
        if (timePickerPopup != null) {
            logger.info("dismissTimePicker");
            timePickerPopup.dismiss();
            // Both references are dropped so the next picker is built fresh, and a repeated call
            // does nothing.
            timePickerPopup = null;
            dateView = null;
        }
    }

    /**
     * @description 更新控制栏显示
     */
    private void updateControlVisibility() {
        if (controlPanel == null || durationText2 == null) return;
        // Without a control model, the panel is shown only while reconnecting.
        if (controlModel == null) {
            controlPanel.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
            return;
        }
        // For a playing segment, the panel follows reconnecting for "in_use" devices or a visible
        // timeline. Every other case shows the share-user view instead, and both paths return
        // before closeDialog.
        if (playerController.isPlayingSegment()) {
            String deviceId = playerController.getDeviceId();
            if (deviceId.equals("in_use") || playerController.isTimelineVisible()) {
                controlPanel.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
                return;
            }
            showShareUserView();
            return;
        }
        boolean online = playerController.isDeviceOnline();
        // The panel is hidden only when the device is online, speed is available and no reconnect
        // is running. Any other combination shows it.
        boolean hideControlPanel = online && playerController.isSpeedAvailable()
                && !playerController.isReconnecting();
        controlPanel.setVisibility(hideControlPanel ? View.GONE : View.VISIBLE);
        playerController.closeDialog();
    }

    public static boolean isSnapshotting(CameraPlayActivity activity) {
        return activity.firmwareVisible;
    }

    /**
     * @description 重新开始播放
     */
    public static void reloadVideo(CameraPlayActivity activity) {
        activity.restartPlayback();
    }

    public static TextView getDateText(CameraPlayActivity activity) {
        return activity.audioWaveText;
    }

    /**
     * @description 取消定时订阅
     */
    private void disposeLoadTask() {
        if (clockSubscription != null) {
            clockSubscription.dispose();
            // Nulling the field makes repeated calls no-ops.
            clockSubscription = null;
        }
    }

    public static Dialog getCutDialog(CameraPlayActivity activity) {
        return activity.cutDialog;
    }

    /**
     * @description 区间截图：选中结束时间
     */
    private void showCutEndMode() {
        if (beginBox == null || endBox == null || beginContainer2 == null || cutPanelLayout == null ||
                beginContainer == null || cutHintText == null || beginHintText == null || endTimeTipText == null)
            return;
        // Mirror of showCutBeginMode. The tags switch the active slider to the end one.
        beginBox.setTag(false);
        endBox.setTag(true);
        // 结束滑块放大
        ViewCompat.animate(cutPanelLayout).scaleX(1.08f).scaleY(1.08f).setDuration(0L).start();
        ViewCompat.animate(endBox).scaleX(1.08f).scaleY(1.08f).setDuration(100L).start();
        // 起始滑块恢复正常
        ViewCompat.animate(beginContainer2).scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        ViewCompat.animate(beginBox).scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
        cutPanelLayout.setBackgroundResource(AppResources.DrawableRes.pic_border);
        beginContainer2.setBackgroundResource(AppResources.ColorRes.transparent);
        cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_set_end_time);
        beginHintText.setText(AppResources.StringRes.hardware_hemu_video_not_set_end_time);
        endTimeTipText.setText(AppResources.StringRes.hardware_hemu_video_set_end_time_tip);
    }

    public static long setCutBeginTime(CameraPlayActivity activity, long time) {
        return activity.cutBeginTime = time;
    }
    /**
     * Adds the same right-hand gap after every item except the last. The RecyclerView must have an
     * adapter set, since its item count is read on every layout.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //获取最后一个索引
            int last = parent.getAdapter().getItemCount() - 1;
            //最后一项不留间距，其余项右侧留出间距
            if (parent.getChildAdapterPosition(view) == last) {
                // The last item gets no right offset, so the row ends flush. Example: three items
                // with spacing 20 add 40px in total, not 60px.
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }

        }
    }
}
