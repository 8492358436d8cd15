package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.base.R;
import app.net.api.CameraBtnUtils;
import app.shared.base.ui.decoration.ColorDividerDecoration;
import app.smarthome.util.ViewAnimUtil;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant$RecordStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuSpeedAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.player.CLXPlayerControllerInterface;

import java.util.Timer;

public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener, CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnShortCutClickListener,
        SdTimelineView.OnTimelineListener, YuntaiControlButton.OnPtzLongPressListener, CameraBtnAdapter.OnCameraBtnClickListener {
    /**
     * Static, so its value is shared by every instance of this activity.
     */
    private static boolean autoSoundDefault = true;
    private long cutBeginTime;
    private long cutEndTime;
    private CameraPlayControlAdapter controlAdapter;
    private View cutPanel;
    private View cutLoadingView;
    private ImageView cutBeginImage;
    private TextView cutTimeText;
    private CameraBtnsModel cameraBtnsModel;
    private ImageView rotateImage;
    private Dialog popupDialog;
    private TextView cutHintText;
    private ImageView cutBeginBox;
    private TextView labelText;
    private ImageView cutEndBox;
    private TextView beginTimeText;
    private PopupWindow popupWindow;
    private TextView endTimeText;
    private ImageView audioRecordImage;
    private SpacingItemDecoration spacingDecoration;
    private ImageView cutterImage;
    private MatRaw2Mp4Proxy mp4Proxy;
    private int currentIndex;
    private float startX;
    private ImageView playIcon;
    private Dialog downloadDialog;
    private long lastClickTime;
    private int viewHeight;
    private SdTimelineView timelineView;
    private View contentView;
    private TextView cutDurationText;
    private SpeakCheckBox speakCheckBox;
    private String deviceId;
    private RelativeLayout cutterLayout;
    private RelativeLayout cutBeginLayout;
    private RelativeLayout cutEndLayout;
    private PlaybackPresenter playerController;
    private CameraPtzShortCutAdapter ptzShortCutAdapter;
    private View ptzPanel;
    private TextView beginTimeHint;
    private TextView nameText;
    private TextView ptzShortCutText;
    private TextView endTimeHint;
    private ImageView backButton;
    private ImageView backIcon;
    private TextView cutTitleText;
    private RelativeLayout overlayLayout;
    private RelativeLayout muteLayout;
    private CoordinatorLayout coordinatorLayout;
    private ImageView fullScreenImage;
    private ProgressBar downloadProgressBar;
    private long recordStartTime;
    private TextView statusText;
    private CameraBtnAdapter btnAdapter;
    private boolean muted = false;
    private boolean recording = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private boolean ptzPanelShown = false;
    private Timer timer = null;
    private boolean pendingFlag = false;
    private boolean cutMode = false;
    /**
     * Fixed at three entries.
     */
    private long[] nearRecord = new long[3];
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
    private boolean playing = false;
    private boolean paused = false;
    /**
     * Starts as true before any download dialog exists. The dialog sets it true again on each
     * show.
     */
    private boolean downloading = true;
    private boolean autoPlay = true;
    private String pendingText = "";
    private boolean finishOnBack = false;
    private boolean cutModeOn = false;
    private int pendingQuality = 0;
    private boolean stopped = false;
    private long selectedTime = 0L;

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            int i2 = parent.getAdapter().getItemCount();
            // Only the last item gets no trailing gap. Every other item gets spacing on its right,
            // e.g. 3 items at 10px gives gaps after items 0 and 1 only.
            if (parent.getChildAdapterPosition(view) == i2 - 1) {
                rect.set(0, 0, 0, 0);
            } else {
                rect.set(0, 0, spacing, 0);
            }
        }
    }

    private void enterCutMode() {
        // Any missing cut view makes this a silent no-op. No state changes unless every checked
        // view exists.
        if (cutDurationText == null || cutBeginBox == null || cutEndBox == null) {
            return;
        }
        if (cutBeginLayout == null) {
            return;
        }
        if (cutEndLayout == null) {
            return;
        }
        if (cutterLayout == null) {
            return;
        }
        if (cutHintText == null) {
            return;
        }
        if (beginTimeHint == null) {
            return;
        }
        if (endTimeHint == null) {
            return;
        }
        if (beginTimeText == null) {
            return;
        }
        if (endTimeText == null) {
            return;
        }
        if (cutPanel == null) {
            return;
        }
        if (cutLoadingView == null) {
            return;
        }
        if (overlayLayout == null) {
            return;
        }
        if (backButton == null) {
            return;
        }
        if (fullScreenImage == null) {
            return;
        }
        // Each entry starts a fresh selection. Begin and end are cleared to 0 and playback
        // controls stay disabled until the panel is left.
        cutMode = true;
        cutBeginTime = 0L;
        cutEndTime = 0L;
        cutDurationText.setVisibility(View.GONE);
        if (controlAdapter != null) {
            controlAdapter.setEnabled(false);
            controlAdapter.notifyDataSetChanged();
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.setVisibility(View.GONE);
        }
        autoPlay = true;
        cutTitleText.setText(R.string.hardware_hemu_video_cut);
        fullScreenImage.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.INVISIBLE);
        if (timelineView != null) {
            timelineView.zoomAtCenter(94.0);
        }
        // The TRUE/FALSE tags record which of the two boxes is being set. The begin box always
        // starts as the current one.
        cutBeginBox.setTag(Boolean.TRUE);
        beginTimeHint.setText(R.string.hardware_hemu_video_set_begin_time);
        beginTimeHint.setVisibility(View.VISIBLE);
        // Begin side gets 1.08 and end side 1.0, each with a zero argument, plus the border and
        // tag below, so only the begin box is marked as current.
        ViewCompat.animate(cutBeginLayout).scaleX(1.08f).scaleY(1.08f).setDuration(0L).start();
        ViewCompat.animate(cutBeginBox).scaleX(1.08f).scaleY(1.08f).setDuration(0L).start();
        cutBeginLayout.setBackgroundResource(R.drawable.pic_border);
        cutBeginBox.setBackgroundColor(getResources().getColor(R.color.hardware_cut_time_bg));
        beginTimeText.setVisibility(View.GONE);
        // Times are reset to "00:00:00" while hidden, so a stale value is never shown when they
        // reappear.
        beginTimeText.setText("00:00:00");
        endTimeHint.setText(R.string.hardware_hemu_video_set_end_time);
        endTimeHint.setVisibility(View.VISIBLE);
        ViewCompat.animate(cutEndLayout).scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        ViewCompat.animate(cutEndBox).scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        cutEndBox.setBackgroundColor(getResources().getColor(R.color.hardware_cut_time_bg));
        cutEndLayout.setBackgroundResource(R.color.transparent);
        cutEndBox.setImageDrawable(null);
        cutEndBox.setTag(Boolean.FALSE);
        endTimeText.setVisibility(View.GONE);
        endTimeText.setText("00:00:00");
        cutHintText.setText(R.string.hardware_hemu_video_cut_set_begin_time);
        // Cutting is enabled only while the mute layout is hidden. Audio recording is disabled for
        // as long as the cut panel is open.
        ViewAnimUtil.setViewEnabled(cutterLayout, !(muteLayout.getVisibility() == View.VISIBLE));
        ViewAnimUtil.setViewEnabled(audioRecordImage, false);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.enter_down_to_up);
        cutPanel.setVisibility(View.VISIBLE);
        cutPanel.startAnimation(animation);
        cutLoadingView.setVisibility(View.GONE);
    }

    public static ImageView getRotateView(CameraPlayActivity cam) {
        return cam.rotateImage;
    }

    private void checkCutSupport() {
        CameraInfo info = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        // Cutting needs a known camera that is not privately shared. An unknown id and a shared
        // device both get the same toast.
        if (info == null || info.isPrivateShare()) {
            ToastUtil.showShortToastRes(R.string.hardware_hemu_share_device_not_support_this);
        } else {
            enterCutMode();
        }
    }

    /**
     * Used by the speed listener below to refresh the control row after a speed change.
     */
    public static CameraPlayControlAdapter getPlayControlAdapter(CameraPlayActivity cam) {
        return cam.controlAdapter;
    }

    public static void refreshPtzMenu(CameraPlayActivity cam) {
        cam.refreshBottomButtons();
    }

    private void showDownloadDialog() {
        // A dialog must not be shown on a finishing activity. Its window token would no longer be
        // valid.
        if (isFinishing()) {
            return;
        }
        // The dialog and progress bar are created anew on each call, so progress always restarts
        // at 0.
        downloading = true;
        downloadDialog = new Dialog(this, R.style.shareDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.hardware_sd_cut_video_download_dlg, null);
        downloadProgressBar = (ProgressBar) view.findViewById(R.id.pb_cutVideo_download_loading);
        downloadProgressBar.setProgress(0);
        view.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ThreadManager.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Confirming the cancel closes the cut dialog, turns
                                        // speaking off and stops the MP4 conversion.
                                        showCancelCutDialog(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getCutDialog(CameraPlayActivity.this).dismiss();
                                                setSpeakEnabled(CameraPlayActivity.this, false);
                                                getMp4Proxy(CameraPlayActivity.this).stop();
                                            }
                                        });
                                    }
                                });
                    }
                });
        Window dialogWindow = downloadDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setContentView(view);
            dialogWindow.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
            // Touches outside and back presses cannot close the dialog. The cancel button is the
            // only way out.
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
        }
        downloadDialog.show();
    }

    public static CameraPtzShortCutAdapter getPtzShortCutAdapter(CameraPlayActivity cam) {
        return cam.ptzShortCutAdapter;
    }

    public static void hideCutPanel(CameraPlayActivity cam) {
        cam.dismissTimePicker();
    }

    public static void setFullScreenFlag(CameraPlayActivity cam, boolean fullScreen) {
        cam.applyFullscreen(fullScreen);
    }

    private void toggleStopRecording() {
        // While recording, the user must confirm first. The player is reset only from the
        // confirmation callback.
        if (playerController.getRecordStatus() == HeMuConstant$RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPlayIcon(CameraPlayActivity.this).setImageResource(R.drawable.hardware_icon_stop_white);
                            resetPlayer(CameraPlayActivity.this);
                            refreshPtzMenu(CameraPlayActivity.this);
                        }
                    }, false, getResources().getString(R.string.hardware_is_recoing_warning1));
        } else {
            playIcon.setImageResource(R.drawable.hardware_icon_stop_white);
            resumeLivePlayer();
            refreshBottomButtons();
        }
    }

    private void showMoreDialog() {
        popupDialog = new Dialog(this, R.style.dialog_noframe);
        popupDialog.setContentView(R.layout.hardware_sd_more_dialog);
        popupDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = popupDialog.getWindow().getAttributes();
        // The width is the full screen width in pixels, so the sheet spans the screen at the
        // bottom.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        popupDialog.getWindow().setAttributes(lp);
        RecyclerView rvMore = (RecyclerView) popupDialog.findViewById(R.id.rv_more);
        TextView tv = (TextView) popupDialog.findViewById(R.id.tv_more_cancel);
        setupBottomButtons(rvMore);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopDialog(CameraPlayActivity.this).dismiss();
            }
        });
        popupDialog.show();
    }

    public static TextView getCutTimeText(CameraPlayActivity cam) {
        return cam.cutTimeText;
    }

    public static long getRecordStartTime(CameraPlayActivity cam) {
        return cam.recordStartTime;
    }

    public static SpeakCheckBox getSpeakCheckBox(CameraPlayActivity cam) {
        return cam.speakCheckBox;
    }

    private void initFullScreen(boolean fullScreen) {
        logger.info("<initFullScreen> isFull? " + fullScreen);
        // Only the orientation is requested here. Full-screen on maps to landscape, off to
        // portrait.
        int orientation = fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);
    }

    private void showPtzPanel() {
        if (ptzPanel == null)
            return;
        // Repeated calls do nothing while the panel is shown. Shortcuts are reloaded only when it
        // opens.
        if (ptzPanelShown)
            return;
        loadLocalPtzShortCuts(ptzShortCutAdapter, ptzShortCutText);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.enter_down_to_up);
        ptzPanel.setVisibility(View.VISIBLE);
        ptzPanel.startAnimation(animation);
        ptzPanelShown = true;
    }

    public static boolean isCutModeOn(CameraPlayActivity cam) {
        return cam.cutModeOn;
    }

    private void onMoreClick() {
        // While recording, the more dialog is not opened. Confirming the warning stops the
        // recording instead.
        if (playerController.getRecordStatus() == HeMuConstant$RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmStopRecording(CameraPlayActivity.this);
                        }
                    }, true, getResources().getString(R.string.hardware_is_recoing_warning));
        } else {
            showMoreDialog();
        }
    }

    public static PopupWindow getPopupWindow(CameraPlayActivity cam) {
        return cam.popupWindow;
    }

    /**
     * Returns its argument, so the call can be used inside an expression.
     */
    public static boolean setPendingFlag(CameraPlayActivity cam, boolean pending) {
        cam.pendingFlag = pending;
        return pending;
    }

    private void updateButtons(boolean enabled) {
        CameraInfo info = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        // Rotate is updated only for a camera that is found, and never for a privately shared one.
        // PTZ ignores sharing.
        if (info != null) {
            boolean canRotate = enabled && !playerController.isPlayingSegment() && playerController.isSpeedAvailable() && !info.isPrivateShare();
            cameraBtnsModel = CameraBtnUtils.setBtnEnabled(cameraBtnsModel, "rotate", canRotate);
        }
        boolean canPtz = enabled && !playerController.isPlayingSegment() && playerController.isSpeedAvailable();
        cameraBtnsModel = CameraBtnUtils.setBtnEnabled(cameraBtnsModel, "ptz", canPtz);
        // The adapter gets the button list only after both rotate and PTZ states are applied.
        btnAdapter.setBottomBtns(cameraBtnsModel.getBottomBtns());
        // && binds tighter than ||, so playing a segment enables the cutter even when enabled is
        // false. Otherwise both enabled and speed availability are needed.
        ViewAnimUtil.setViewEnabled(cutterImage, enabled && playerController.isSpeedAvailable() || playerController.isPlayingSegment() ? true : false);
        refreshPanelState(enabled);
    }

    private void showSpeedDialog() {
        final Dialog dialog = new Dialog(this, R.style.shareDialogTheme) {
            @Override
            public void show() {
                // In landscape the window is not focusable while it is added. This keeps it from
                // taking focus before the immersive flags are applied. Focus is allowed again
                // right after.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    getImmersiveHelper(CameraPlayActivity.this).applyImmersive(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    getImmersiveHelper(CameraPlayActivity.this).applyImmersive(getWindow().getDecorView());
                }
            }
        };
        View view = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // 初始化RecyclerView
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ColorDividerDecoration dividerDecoration = new ColorDividerDecoration(this, 1, DisplayUtil.dpToPx(this, 0.5f), R.color.hardware_lincor2, 1);
        recyclerView.addItemDecoration(dividerDecoration);
        HeMuSpeedAdapter adapter = new HeMuSpeedAdapter(this, new HeMuSpeedAdapter.OnSpeedSelectListener() {
                    @Override
                    public void onSpeedSelected(SpeedModel model) {
                        getPlaybackPresenter(CameraPlayActivity.this).applySpeedLevel(model);
                        getPlayControlAdapter(CameraPlayActivity.this).notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }, playerController.isStreaming());
        adapter.setSpeeds(SpeedModel.getDefaultSpeedList());
        // The highlighted row is the presenter's current speed value, used as an index into the
        // default list.
        adapter.setSelectedIndex(playerController.getSpeed());
        recyclerView.setAdapter(adapter);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(playerController.isStreaming() ? Gravity.RIGHT | Gravity.BOTTOM : Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // When not streaming: a full-width bottom sheet sized to its content. When streaming: full
        // height at the bottom right, keeping the default width.
        if (!playerController.isStreaming()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
        dialogWindow.setWindowAnimations(playerController.isStreaming() ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        dialog.show();
    }

    public static ImageView getCutBeginImage(CameraPlayActivity cam) {
        return cam.cutBeginImage;
    }

    public static boolean isPtzShown(CameraPlayActivity cam) {
        return cam.isPtzShowing();
    }

    public static void refreshCutPanel(CameraPlayActivity cam) {
        cam.resetCutPanel();
    }

    private void onCatEyeClick() {
        // The progress indicator shows, with no text, only when the cat-eye start is actually
        // issued. Otherwise only a toast appears.
        if (playerController.hasRecording()) {
            showProgress("");
            playerController.startCatEye();
        } else {
            ToastUtil.showShortToast(this, getResources().getString(R.string.hardware_cateye_unsuport));
        }
    }

}
