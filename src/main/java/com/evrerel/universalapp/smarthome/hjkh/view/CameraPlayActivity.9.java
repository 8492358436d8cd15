package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.smarthome.util.PreferenceUtils;
import app.smarthome.util.TimeUtil;
import app.smarthome.util.ViewAnimUtil;
import app.user.UserInfo2;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.EventInfo;
import com.v2.nhe.player.CLXPlayerControllerInterface;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

// This file holds one section of the camera playback screen class. The section covers
// timeline scrolling and the cut range, the firmware update prompt, camera message
// handling, and the status and playback state display.
public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener, CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.OnBtnClickListener {


    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());

    /**
     * After the timeline settles, the time and notice labels are hidden after 3,000 ms.
     */
    private static final int DELAY = 1000 * 3;//定时任务延时

    private boolean isFullScreen = false;

    /**
     * 事件colors
     */
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();

    private TextView controlBar;

    private TextView statusText2;

    private LottieAnimationView loadingAnimation2;

    private TextView durationText2;

    private CoordinatorLayout coordinatorLayout;

    private ImageView fullscreenIcon2;

    private ProgressBar loadingBar;

    private TextView fullscreenTextButton;

    private ImageView batteryIcon;

    private RelativeLayout cutPanelLayout;

    private TextView anchorText;

    private boolean isMuteSet = false;

    private boolean isCutMode = false;

    private Timer hideTimer = null;//占时任务

    private TimerTask hideTask;

    private int gridSpaceRight;

    private Disposable clockSubscription;

    private VerticalDateView dateView;

    private CameraPlayControlAdapter controlAdapter;

    /**
     * A one-shot flag that is consumed by the next setStatusFlag call.
     */
    private boolean isCutRangeValid = false;

    private SdTimelineView timelineView;

    private TextView cutDurationText;

    private RelativeLayout controlLayout;

    private RelativeLayout timelineLayout;

    private RelativeLayout beginContainer;

    private RelativeLayout beginContainer2;

    private TextView beginTimeText;

    private TextView cutHintText;

    private boolean isCutMode2 = false;

    private TextView choiceTimeView;

    private View controlPanel;

    private ImageView playIcon;

    private Disposable playDisposable;

    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType =  CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;

    /**
     * Timeline positions are in milliseconds; 0 means the point is not set.
     */
    private long cutBeginTime;
    private long cutEndTime;

    private String deviceId;
    private String deviceId2;

    private PlaybackPresenter playerController;

    private Dialog alarmDialog;

    /**
     * Set when the selected cut span is longer than 10 minutes; while set, auto-play stays off
     * after a settle.
     */
    private boolean isCapturing = false;

    private boolean isAutoPlay = true;

    private String pendingText = "";

    private ImageView cutIcon;

    private int noticeIconRes;

    private ImageView cutBeginImage;

    private int cameraIndex;

    private float startX;

    /**
     * Static, so the value is shared by every instance of this screen for the life of the process.
     */
    private static boolean autoSoundDefault = true;

    private boolean firmwareVisible = false;

    private Dialog moreDialog;
    private DeviceUpdateInfo deviceUpdateInfo;
    private TextView promptText;
    private int videoHeight = 0;

    /**
     * This adds right spacing after every item except the last, so the row has no trailing gap.
     * The parent must have an adapter set.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            int itemPosition = parent.getChildAdapterPosition(view);
            // With an empty adapter, itemCount - 1 is -1, which equals RecyclerView.NO_POSITION,
            // so a detached view also gets no spacing.
            if (itemPosition == itemCount - 1) {
                outRect.set(0, 0, 0, 0);

            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }

    }

    /**
     * The state codes are: 1 scroll start, 2 scroll end, 4 scrolling, 3 settled. Any other value
     * is ignored.
     */
    @Override
    public void onInteraction(final SdTimelineView view, int state, final String region, final boolean isExistenceVideo, final boolean isNotice, final String noticeTime, final EventInfo.EventType type) {
        // Positions are epoch milliseconds. This format drops the year.
        final SimpleDateFormat dateParser = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        switch (state) {
            case 1: // scroll started
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_START:   " + view.getCurrentPosition());
                break;
            case 2: // scroll ended
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_END:    " + view.getCurrentPosition());
                break;
            case 4: // scrolling
                // The two playback states use different label sets: choiceTimeView and
                // cutBeginImage when not streaming, beginTimeText and cutIcon when streaming. The
                // hide task below follows the same split.
                if (!playerController.isStreaming()) {
                    cutBeginImage.setVisibility(View.GONE);
                    choiceTimeView.setText(dateParser.format(view.getCurrentPosition()));
                    choiceTimeView.setVisibility(View.VISIBLE);

                    // Scrolling in cut mode turns auto-play off and disables the begin control
                    // until the position settles.
                    if (isCutMode2) {
                        ViewAnimUtil.setViewEnabled(beginContainer,false);
                        isAutoPlay = false;
                    }

                    // A cut time of 0 means that point has not been set yet, so no range is drawn
                    // until one end is fixed.
                    if (isCutMode2 && isVoiceToggled() && cutBeginTime != 0) {
                        timelineView.setRange(cutBeginTime, view.getCurrentPosition());
                        timelineView.postInvalidate();

                        cutDurationText.setVisibility(View.VISIBLE);

                        // A position before the fixed begin time only shows the error text;
                        // isCapturing keeps its last value.
                        if (view.getCurrentPosition() < cutBeginTime) {
                            cutDurationText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color10));
                            cutDurationText.setText(AppResources.StringRes.hardware_hemu_video_cut_brgin_big_than_end);
                        } else {
                            // The gap is in milliseconds and shown as minutes and seconds; 754,000
                            // ms gives 754 s and "12:34". Minutes wrap at 60, so 3,723 s shows as
                            // "02:03".
                            long time = (view.getCurrentPosition() - cutBeginTime) / 1000;
                            cutDurationText.setTextColor(getResources().getColor(AppResources.ColorRes.white));
                            cutDurationText.setText(String.format("%02d:%02d", time / 60 % 60, time % 60));
                            // The limit is 600,000 ms (10 minutes). Exactly 10 minutes still
                            // counts as valid; only a longer span sets isCapturing, which keeps
                            // auto-play off when the scroll settles.
                            if ((view.getCurrentPosition() - cutBeginTime) > (1000 * 60 * 10)) {
                                cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_longest_time);
                                isCapturing = true;
                            } else {
                                cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_set_end_time);
                                isCapturing = false;
                            }
                        }
                    } else if (isCutMode2 && isCutEndMode() && cutEndTime != 0) {
                        timelineView.setRange(cutEndTime, view.getCurrentPosition());
                        timelineView.postInvalidate();

                        cutDurationText.setVisibility(View.VISIBLE);

                        // This mirrors the begin-time branch. Here the end is fixed and the user
                        // scrolls to a begin time, which may be equal to the end (giving "00:00")
                        // but not after it.
                        if (view.getCurrentPosition() <= cutEndTime) {
                            cutDurationText.setVisibility(View.VISIBLE);

                            long time = (cutEndTime - view.getCurrentPosition()) / 1000;
                            cutDurationText.setTextColor(getResources().getColor(AppResources.ColorRes.white));
                            cutDurationText.setText(String.format("%02d:%02d", time / 60 % 60, time % 60));
                            if ((cutEndTime - view.getCurrentPosition()) > (1000 * 60 * 10)) {
                                cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_longest_time);
                                isCapturing = true;
                            } else {
                                cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_set_begin_time);
                                isCapturing = false;
                            }
                        } else {
                            cutDurationText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color10));
                            cutDurationText.setText(AppResources.StringRes.hardware_hemu_video_cut_brgin_big_than_end);
                        }
                    }
                } else {
                    cutIcon.setVisibility(View.GONE);
                    beginTimeText.setText(dateParser.format(view.getCurrentPosition()));
                    beginTimeText.setVisibility(View.VISIBLE);
                }
                logger.info("timelineView onScrollStateChanged SCROLL_ING:    " + view.getCurrentPosition());
                break;
            case 3: // scroll settled
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE:   " + view.getCurrentPosition());

                logger.info("SCROLL_STATE_COMPLETE:   " + view.getCurrentPosition() + "    isExistenceVideo:  " + isExistenceVideo + "    isNotice:  " + isNotice);

                // This is reset on every settle so a non-notice position gets no leftover prefix.
                // noticeIconRes is not reset, but it is only read inside the isNotice branch.
                pendingText = "";
                if (isNotice) {
                    // type must be non-null whenever isNotice is true, because a switch on a null
                    // enum throws NullPointerException. PIR and PIRMotion share one text, PEOPLE
                    // reuses the walking icon, and all three ring states map to the doorbell
                    // entry.
                    switch (type) {
                        case Sound:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_sound);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_voiceunusual_nor;
                            break;
                        case Motion:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_motion);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_imgunusual_nor;
                            break;
                        case PIR:
                        case PIRMotion:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_pir);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor;
                            break;
                        case PEOPLE:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_people);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor;
                            break;
                        case TK_RING_ANSWERED:
                        case TK_RING_CALLING:
                        case TK_RING_MISSED:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_doorbell);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_doorbellunusual_nor;
                            break;
                        case FORCE_DESTROY:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_force_destroy);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_openunusual_nor;
                            break;
                        default:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_other);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_allunusual_nor;
                            break;
                    }
                    if (playerController.isStreaming()) {
                        cutIcon.setImageResource(noticeIconRes);
                        cutIcon.setVisibility(View.VISIBLE);
                        beginTimeText.setText(pendingText + dateParser.format(view.getCurrentPosition()));
                        beginTimeText.setVisibility(View.VISIBLE);
                    } else {
                        cutBeginImage.setImageResource(noticeIconRes);
                        cutBeginImage.setVisibility(View.VISIBLE);
                        choiceTimeView.setText(pendingText + dateParser.format(view.getCurrentPosition()));
                        choiceTimeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!playerController.isStreaming()) {
                        cutBeginImage.setVisibility(View.GONE);
                    } else {
                        cutIcon.setVisibility(View.GONE);
                    }
                }

                // Cancelling the previous timer means each settle restarts the 3-second countdown,
                // and only the latest hide task runs.
                if (hideTimer != null) {
                    hideTimer.cancel();
                }

                hideTimer = new Timer();

                hideTask = new TimerTask() {
                    @Override
                    public void run() {
                        hideTimer.cancel();
                        // TimerTask runs on the timer's own thread, so view changes are posted to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Streaming state is checked when the task fires, not when it was
                                // scheduled.
                                if (playerController.isStreaming()) {
                                    CameraPlayActivity.getRotateView(CameraPlayActivity.this).setVisibility(View.GONE);
                                    CameraPlayActivity.getCutTimeText(CameraPlayActivity.this).setVisibility(View.GONE);
                                } else {
                                    CameraPlayActivity.getCutBeginImage(CameraPlayActivity.this).setVisibility(View.GONE);
                                    CameraPlayActivity.getStatusText(CameraPlayActivity.this).setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                };

                hideTimer.schedule(hideTask, DELAY);

                // Auto-play comes back only if no fixed point is set yet, or if the settled
                // position is on the valid side of it and within the 10-minute limit. Otherwise it
                // stays off from the scrolling step.
                if (isCutMode2) {
                    if (isCutEndMode()) {
                        if (cutEndTime == 0 || (!isCapturing && view.getCurrentPosition() < cutEndTime)) {
                            isAutoPlay = true;
                        }
                    } else if (isVoiceToggled()) {
                        if (cutBeginTime == 0 || (!isCapturing && view.getCurrentPosition() > cutBeginTime)) {
                            isAutoPlay = true;
                        }
                    }
                }
                // If there is no recording at the settled position, only a toast is shown and
                // playback is not moved.
                if (!isExistenceVideo) {
                    ToastUtil.showShortToastRes(AppResources.StringRes.hardware_hemu_no_content_in_ctrrent_time);
                } else {
                    if (!playerController.isReconnecting()) {
                        setMuted(true);
                    }
                    logger.debug("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE: region:==" + region);
                    playerController.showToast(region);
                    // Playback is requested from the settled position up to the current wall-clock
                    // time.
                    playerController.setTimelineRange(view.getCurrentPosition(), System.currentTimeMillis(),false);
                    playIcon.setImageResource(AppResources.DrawableRes.hardware_icon_stop_white);
                }

                break;
        }

    }

    @Override
    public void onFocusChanged(SdTimelineView view, long item) {
        SimpleDateFormat dateParser = new SimpleDateFormat(getString(AppResources.StringRes.hardware_cateye_play_time_format), Locale.getDefault());
        controlAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteClick(CameraPtzShortCutAdapter adapter, int position, PtzShortCutInfo info) {
        // The adapter row is removed only after the store confirms the removal, which keeps the
        // list and the store in step. The control bar hides once 3 or more shortcuts remain.
        boolean result = DeviceManager.getInstance().getShortcutStore().removeShortcut(this,UserInfo2.getInstance().getAvatar(),info.getId());
        if (result) {
            ToastUtil.showSuccessToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_hemu_ptz_shortcut_remove_succeed, 0);
            adapter.removeItem(position);
            if(controlBar != null){
                controlBar.setVisibility(adapter.getItemCount() >= 3 ? View.GONE : View.VISIBLE);
            }
        } else {
            ToastUtil.showErrorToast(this, AppResources.StringRes.hardware_hemu_ptz_shortcut_remove_failed, 0);
        }
    }

    @Override
    public void showUpdateInfo(final DeviceUpdateInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getUpdateUrl())) {
            if (fullscreenIcon2 != null) {
                fullscreenIcon2.setVisibility(View.VISIBLE);
                firmwareVisible = true;
            }
            deviceUpdateInfo = info;
            final Dialog dialog = new Dialog(this, AppResources.StyleRes.shareDialogTheme);
            View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_sd_update_firmware_dlg, null);
            final CameraInfo cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId2);
            if (info.getUpdateType() == DeviceUpdateInfo.UpdateType.Available) {
                // Optional updates are offered at most once a day
                String promptTime = PreferenceUtils.getPreference(this, deviceId, "");
                // The last prompt time is stored per deviceId as a millisecond string, and it is
                // written before the alert is shown. A non-numeric stored value makes
                // Long.parseLong throw NumberFormatException.
                if (TextUtils.isEmpty(promptTime) || !TimeUtil.isSameDay(Long.parseLong(promptTime), System.currentTimeMillis())) {
                    PreferenceUtils.putPreference(this, deviceId, String.valueOf(System.currentTimeMillis()));
                    showUpdateAlert(coordinatorLayout, info, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cameraInfo != null) {
                                XiaomiDetailActivity.launch(CameraPlayActivity.this, cameraInfo.getSrcId(), "" + CameraPlayActivity.getCameraIndex(CameraPlayActivity.this), CameraPlayActivity.getDeviceId(CameraPlayActivity.this), playerController.getLiveFlag(), CameraPlayActivity.getControlModel(CameraPlayActivity.this), false, 2);
                            }
                        }
                    });
                }
            } else {
                // A forced update hides Cancel and blocks outside touches, so the back key is the
                // only way to cancel. The cancel listener then closes this screen.
                if (info.getUpdateType() == DeviceUpdateInfo.UpdateType.ForceUpdate) {
                    view.findViewById(AppResources.IdRes.tv_cancel).setVisibility(View.GONE);
                }
                view.findViewById(AppResources.IdRes.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                promptText = (TextView) view.findViewById(AppResources.IdRes.tv_prompt);
                // With the live flag set, the power-related prompt is left blank.
                if (playerController.getLiveFlag()) {
                    promptText.setText("");
                } else {
                    promptText.setText(AppResources.StringRes.hardware_hemu_camera_home_update_power_version);
                }
                ((TextView) view.findViewById(AppResources.IdRes.tv_version)).setText(getResources().getString(AppResources.StringRes.hardware_xiaomi_camera_home_update_version, info.getNewServiceVersion()));
                view.findViewById(AppResources.IdRes.tv_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (cameraInfo != null) {
                            XiaomiDetailActivity.launch(CameraPlayActivity.this, cameraInfo.getSrcId(), "" + CameraPlayActivity.getCameraIndex(CameraPlayActivity.this), CameraPlayActivity.getDeviceId(CameraPlayActivity.this), playerController.getLiveFlag(), CameraPlayActivity.getControlModel(CameraPlayActivity.this), false, 2);
                        }
                    }
                });

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp;
                    lp = window.getAttributes();
                    // verticalMargin is a fraction of the screen height, so 0.02 shifts the
                    // centered dialog by 2% of it.
                    lp.verticalMargin = (float) 0.02;
                    window.setAttributes(lp);
                    window.setContentView(view);
                    window.setWindowAnimations(AppResources.StyleRes.Hardware_HeMu_Pop_Port);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            CameraPlayActivity.setPromptView(CameraPlayActivity.this, null);
                            // This reads the field, not the info argument, so the most recent
                            // update info decides whether the screen closes.
                            if (deviceUpdateInfo != null && deviceUpdateInfo.getUpdateType() == DeviceUpdateInfo.UpdateType.ForceUpdate) {
                                finish();
                            }
                        }
                    });
                }
                dialog.show();
            }
        }
    }

    @Override
    public void handleCameraMessage(OnCameraMessageListener.MessageType type, Object arg, Map<String, String> arg2) {
        if (type == OnCameraMessageListener.MessageType.CameraMessage && arg instanceof IXmppRequest) {
            IXmppRequest xmppRequest = (IXmppRequest) arg;
            // Only camera messages that carry an IXmppRequest with request code 1816 are handled.
            // The cast below assumes that code always arrives as an XmppSettingsRequest, otherwise
            // it throws ClassCastException.
            if (xmppRequest.getRequest() == 1816) {
                final XmppSettingsRequest settingsRequest = (XmppSettingsRequest) arg;
                if (playerController.getDateText().equals(settingsRequest.getSrcId())) {
                    // A non-numeric parameter value throws NumberFormatException on the thread
                    // that delivered the message.
                    final int stateValue = Integer.parseInt(String.valueOf(settingsRequest.getParamValue()));
                    DeviceManager.getInstance().getCameraListObservable()
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<List<CameraInfo>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(List<CameraInfo> cameraInfoList) {
                                    playerController.hideControls();
                                    if (stateValue == 1) {
                                        CameraPlayActivity.enableCameraSettings(CameraPlayActivity.this);
                                    } else {
                                        onPlaybackStop();
                                    }
                                    CameraPlayActivity.refreshPtzMenu(CameraPlayActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        }
    }

    @Override
    public void setStatusCode(String uId, int status) {
        ToastUtil.showErrorToastMessage(this, uId, status);
    }

    @Override
    public void setStatusFlag(String uId, boolean status) {
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }
        ToastUtil.showSuccessToast(this, AppResources.StringRes.hardware_sd_cateye_record_video_succeed, 0);
        // This flag suppresses handleVideoResult for a single success and is then cleared. The
        // success toast is shown either way.
        if (isCutRangeValid) {
            isCutRangeValid = false;
        } else {
            handleVideoResult(uId, status);
        }
    }

    @Override
    public void showStatistics(HashMap<String, HashMap<String, Integer>> map) {
        // The maps are merged into a new map, so entries from the new map replace existing ones
        // with the same key, and holders of the old map reference do not see the change. The inner
        // maps are shared, not copied.
        HashMap<String, HashMap<String, Integer>> tempMap = new HashMap<>();
        tempMap.putAll(eventMap);
        tempMap.putAll(map);
        eventMap = tempMap;
        if (dateView != null) {
            dateView.setEventMap(eventMap);
        }
    }

    @Override
    public void setPlaybackState(boolean isPlaying, boolean isLoading, int time) {
        if (statusText2 != null) {
            // statusText2 is the only null check here; timelineLayout and loadingBar are assumed
            // to exist whenever it does.
            timelineLayout.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            // time is in seconds; 125 gives "02:05", and hours are dropped. While loading, a time
            // of 0 picks the waiting-to-record text and any other value the waiting-to-save text.
            statusText2.setText(isLoading ? getResources().getString(time == 0 ? AppResources.StringRes.hardware_hemu_video_watting_recode : AppResources.StringRes.hardware_hemu_video_watting_save) : String.format("%02d:%02d", time / 60 % 60, time % 60));
        }
    }

}
