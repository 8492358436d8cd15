package com.evrerel.universalapp.smarthome.hjkh.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.smarthome.util.ViewAnimUtil;
import app.net.api.GridSpacingDecoration;
import app.ui.widget.KeyboardUtils;
import app.log2.DensityUtils;
import app.log2.DisplayUtil;
import app.log2.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CameraPlayActivity extends ZBaseActivity
        implements CameraPlayerView, View.OnClickListener, GestureDetector.OnGestureListener,
        View.OnTouchListener, CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.ItemClickListener {

    /**
     * This is static, so the value is shared by every instance of this activity in the process.
     */
    private static boolean autoSoundDefault = true;
    private Dialog dialog;
    /**
     * 实时状态切换
     */
    private ImageView modeStatusIcon;
    private RecyclerView controlRecycler;
    private long cutEndTime;
    private CameraPlayControlAdapter controlAdapter;
    private View contentLayout;
    private int gridSpaceLeft;
    private int gridSpaceTop;
    private TextView audioWaveText;
    private int gridSpaceRight;
    private TextView beginTimeText;
    private CameraBtnsModel btnsModel;
    private ImageView backButton;
    private TextView durationText;
    private Uri videoUri;
    private ImageView beginBox;
    private ImageView endBox;
    private TextView endTimeView2;
    private SpacingItemDecoration spacingDecoration;
    /**
     * 视频音量开关按钮
     */
    private ImageView volumeIcon;
    /**
     * 通话按钮
     */
    private ImageView callButton;
    private ImageView playIcon;
    private int cameraIndex;
    /**
     * 控制摄像头
     */
    private ControlModel controlModel;
    private SpeakCheckBox speakCheckBox;
    private PopupWindow ptzPopupWindow;
    private RelativeLayout bottomLayout;
    private PlaybackPresenter playerController;
    private CameraPtzShortCutAdapter ptzShortcutAdapter;
    private LottieAnimationView loadingAnimation;
    private TextView anchorName;
    private ImageView liveOrPlayBackImg;
    private TextView modeLabel;
    private RelativeLayout stateLayout;
    private TextView controlText;
    private RelativeLayout controlLayout;
    private RelativeLayout cutPanelLayout;
    /**
     * 电池图标
     */
    private ImageView batteryIcon;
    private TextView videoTypeText;
    private RelativeLayout bottomLayout2;
    /**
     * 电池数值
     */
    private TextView batteryText;
    private ProgressBar loadingBar;
    private RelativeLayout controlLayout2;
    private DeviceUpdateInfo deviceUpdateInfo;
    private CoordinatorLayout coordinatorLayout;
    private TextView chatStateText;
    private CameraBtnAdapter btnAdapter;
    private boolean isInitialized = false;
    private boolean isMuteSet = false;
    private long[] playbackTimes = new long[3];
    private boolean isMuted = false;
    private boolean hasPlayed = false;

    /**
     * 除最后一项外，每项右侧留出间距
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            final int itemCount = parent.getAdapter().getItemCount();
            final int itemPosition = parent.getChildAdapterPosition(view);

            // Only the last adapter position gets no offset. With 3 items and a 26dp spacing,
            // items 0 and 1 get a right gap and item 2 gets none.
            if (itemPosition == (itemCount - 1)) {
                outRect.set(0, 0, 0, 0);
            } else {
                // The spacing is applied as raw pixels; the caller converts from dp before
                // constructing the decoration.
                outRect.set(0, 0, spacing, 0);
            }
        }
    }

    private void setupBottomButtons(RecyclerView rv) {
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        CameraBtnAdapter adapter = new CameraBtnAdapter(this, btnsModel.getMoreBtns(), false);
        // Must run before the decoration is built, since it fills gridSpaceLeft, gridSpaceTop and
        // gridSpaceRight for the 5-column grid.
        computeItemLayout(5);
        rv.addItemDecoration(new GridSpacingDecoration(gridSpaceLeft, gridSpaceTop, gridSpaceRight));
        rv.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    public static boolean isPlaybackActivity(CameraPlayActivity _this) {
        // Reports the isMuteSet flag.
        return _this.isMuteSet;
    }

    private boolean isVoiceToggled() {
        // True only when both tags are set, beginBox's tag is false and endBox's tag is true. The
        // tags must be Boolean, or the cast throws ClassCastException.
        return beginBox.getTag() != null && endBox.getTag() != null && (!((boolean) beginBox.getTag()) && ((boolean) endBox.getTag()));
    }

    @SuppressLint("WrongConstant")
    private void showAddShortcutPopup(PtzShotCutEntrance in) {
        // One popup instance is reused; its content view is inflated again and replaced on each
        // call.
        if (ptzPopupWindow == null) {
            ptzPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View root = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_hemu_realplay_ptz_shortcut_pop_win, null);
        EditText et_name = (EditText) root.findViewById(AppResources.IdRes.et_name);
        TextView tv_ok = (TextView) root.findViewById(AppResources.IdRes.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString();
                // Guards the case where the field was never edited. The text watcher only disables
                // the button after a change.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showErrorToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_name_tips, Toast.LENGTH_SHORT);
                    return;
                }
                // A result above 0 counts as success. Only then is the list reloaded, the keyboard
                // hidden and the popup closed; on failure the popup stays open for a retry.
                long shortcut = getPlayerController(CameraPlayActivity.this).addShortcut(in.getBitmap(), name, in.getPtzPositionInfo());
                if (shortcut > 0L) {
                    refreshPtzShortCuts(CameraPlayActivity.this, getPtzShortCutAdapter(CameraPlayActivity.this), getBeginTimeText(CameraPlayActivity.this));
                    ToastUtil.showSuccessToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_add_succeed, Toast.LENGTH_SHORT);
                    KeyboardUtils.hideViewKeyboard(et_name, CameraPlayActivity.this);
                    dismissShortcutPopup(CameraPlayActivity.this);
                } else {
                    ToastUtil.showErrorToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_add_failed, Toast.LENGTH_SHORT);
                }
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isTextEmpty = TextUtils.isEmpty(s);
                tv_ok.setEnabled(!isTextEmpty);
                tv_ok.setTextColor(
                        getResources().getColor(isTextEmpty ? AppResources.ColorRes.hardware_cor8 : AppResources.ColorRes.text_color1));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes send, done and Enter-down so they skip the default IME handling. None
                // of them saves the shortcut; only the OK button does.
                return actionId == EditorInfo.IME_ACTION_SEND ||
                       actionId == EditorInfo.IME_ACTION_DONE ||
                       (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN);
            }
        });

        root.findViewById(AppResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideViewKeyboard(et_name, CameraPlayActivity.this);
                dismissShortcutPopup(CameraPlayActivity.this);
            }
        });
        ImageView iv_preview = (ImageView) root.findViewById(AppResources.IdRes.iv_shortcut_preview);
        // The preview is loaded from a JPEG copy at quality 75, while addShortcut receives the
        // original bitmap.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        in.getBitmap().compress(Bitmap.CompressFormat.JPEG, 75, byteStream);
        byte[] bytes = byteStream.toByteArray();
        Glide.with(this).load(bytes).centerCrop().into(iv_preview);
        ptzPopupWindow.setContentView(root);
        // Hides the keyboard however the popup is closed, including outside touches and the back
        // key.
        ptzPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KeyboardUtils.hideActivityKeyboard(CameraPlayActivity.this);
            }
        });
        ptzPopupWindow.setFocusable(true);
        ptzPopupWindow.setTouchable(true);
        ptzPopupWindow.setAnimationStyle(AppResources.StyleRes.Hardware_HeMu_PtzShortShotPopAnim);
        // A non-null background lets the popup close on outside touch and on back.
        ptzPopupWindow.setBackgroundDrawable(new ColorDrawable());
        ptzPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the line above, so the popup runs with ADJUST_RESIZE.
        ptzPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ptzPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The keyboard is requested only once the popup window has focus. Requesting it at show
        // time would not bring it up.
        ptzPopupWindow.getContentView().getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtils.showKeyboard(et_name, CameraPlayActivity.this);
                    // The listener removes itself after the first focus gain, so later focus
                    // returns do not reopen the keyboard.
                    getPtzPopupWindow(CameraPlayActivity.this).getContentView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                }
            }
        });
    }

    public static ImageView getPlayIcon(CameraPlayActivity _this) {
        return _this.playIcon;
    }

    public static long getPlayStartTime(CameraPlayActivity _this) {
        // Returns cutEndTime.
        return _this.cutEndTime;
    }

    public static void openAddShortcutPopup(CameraPlayActivity _this, PtzShotCutEntrance in) {
        _this.showAddShortcutPopup(in);
    }

    private void setupLandscapeLayout() {
        int ll_play = AppResources.IdRes.ll_play;
        View llPlayerLayout = findViewById(ll_play);
        RelativeLayout.LayoutParams llPlayerLayoutParams = (RelativeLayout.LayoutParams) llPlayerLayout.getLayoutParams();
        llPlayerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(AppResources.IdRes.rv_bottom_btns).setVisibility(View.GONE);
        if (playerController.isPlayingSegment()) {
            // This bottom margin applies only while a segment plays. The portrait setup resets it
            // to zero.
            llPlayerLayoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(this, 64.0F));
        }
        llPlayerLayout.setLayoutParams(llPlayerLayoutParams);

        int rl_play = AppResources.IdRes.rl_play;
        View playerLayout = findViewById(rl_play);
        ViewGroup.LayoutParams rlPlayerLayoutParams = playerLayout.getLayoutParams();
        rlPlayerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerLayout.setLayoutParams(rlPlayerLayoutParams);
        int rl_status = AppResources.IdRes.rl_status;
        View statusBar = findViewById(rl_status);
        ViewGroup.LayoutParams statusBarLayoutParams = statusBar.getLayoutParams();
        statusBarLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        statusBar.setLayoutParams(statusBarLayoutParams);

        findViewById(AppResources.IdRes.rl_title).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.rl_bottom).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.rl_ptz_panel).setVisibility(View.GONE);
        // Reads the capture state before stopCapture below turns it off, so the landscape voice
        // panel shows only if capture was running at the switch.
        findViewById(AppResources.IdRes.land_voice_include_view).setVisibility(playerController.isCapturing() ? View.VISIBLE : View.GONE);
        findViewById(AppResources.IdRes.layout_video_time).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_rl_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(AppResources.IdRes.land_tv_title)).setText(playerController.getName());
        controlLayout.setVisibility(View.GONE);
        findViewById(AppResources.IdRes.rl_media_control).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_rl_bottom).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.land_iv_back).setOnClickListener(this);

        // The volume icon is rebound to the landscape view before the mute state is applied, so
        // the state lands on the visible icon.
        volumeIcon = (ImageView) findViewById(AppResources.IdRes.land_iv_volume);
        if (playerController.isPlayingSegment() && playerController.isLoading()) {
            updateMuteState(true);
        } else {
            updateMuteState(playerController.isReady());
        }
        // Reads the current play or pause image before the field is pointed at the landscape view,
        // so that image carries over; swapping these two lines would copy the portrait view onto
        // itself.
        Drawable drawable_land = playIcon.getDrawable();
        playIcon = (ImageView) findViewById(AppResources.IdRes.land_iv_play);
        playIcon.setImageDrawable(drawable_land);
        updatePlayButton(false);
        RecyclerView land_controlRecycler = (RecyclerView) findViewById(AppResources.IdRes.land_rv_control);
        List<String> cameraList = playerController.getFileNames();
        land_controlRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The decoration is created and added once, because this layout can be set up on every
        // rotation and each addItemDecoration call stacks more offset on the same list.
        if (spacingDecoration == null) {
            int spacing = DisplayUtil.dpToPx(this, 26.0F);
            spacingDecoration = new SpacingItemDecoration(spacing);
            land_controlRecycler.addItemDecoration(spacingDecoration);
        }
        controlAdapter = new CameraPlayControlAdapter(this, this, playerController);
        controlAdapter.setItems(cameraList);
        land_controlRecycler.setAdapter(controlAdapter);
        // The battery views are rebound before updateCameraView, which presumably fills them.
        batteryIcon = (ImageView) findViewById(AppResources.IdRes.land_batteryView);
        batteryText = (TextView) findViewById(AppResources.IdRes.land_tv_battery);
        updateCameraView();
        // The battery is shown only for an online device whose control type is not 27; control
        // visibility is refreshed only in that case.
        boolean isDeviceOnline = playerController.isDeviceOnline() && (27 != controlModel.getControlType());
        batteryIcon.setVisibility(isDeviceOnline ? View.VISIBLE : View.GONE);
        if (isDeviceOnline) {
            updateControlVisibility();
        }
        modeLabel = (TextView) findViewById(AppResources.IdRes.land_tv_mode_status);
        stateLayout = (RelativeLayout) findViewById(AppResources.IdRes.land_rv_state);
        modeStatusIcon = (ImageView) findViewById(AppResources.IdRes.land_iv_mode_status);
        if (playerController.isPlayingSegment()) {
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_playback));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
        } else {
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_live));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_shikuang);
        }

        if (playerController.isDownloading()) {
            findViewById(AppResources.IdRes.land_tv_shared).setVisibility(View.VISIBLE);
        }
        playerController.stopCapture();

        callButton = (ImageView) findViewById(AppResources.IdRes.land_iv_voice);
        speakCheckBox = (SpeakCheckBox) findViewById(AppResources.IdRes.land_speakingCheckBox);
        initVoiceControls();
        audioWaveText = (TextView) findViewById(AppResources.IdRes.land_tv_voice_tip);

        findViewById(AppResources.IdRes.tv_voice_tip).setVisibility(View.GONE);
        // The call button starts disabled; updateTalkState may enable it again depending on
        // whether playback has started.
        ViewAnimUtil.setViewEnabled(callButton, false);
        updateTalkState(hasPlayed);

        // Control type 29 aligns the landscape control list to the right edge.
        if (29 == controlModel.getControlType()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) land_controlRecycler.getLayoutParams();
            /** 控制RecycleView显示在右边 */
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            land_controlRecycler.setLayoutParams(params);
        }
        hidePtzPanel();
        if (playerController.isPlayingSegment()) {
            int rl_timeline = AppResources.IdRes.rl_timeline;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(rl_timeline).getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A value of 0 clears the BELOW anchor, so during playback the timeline sits only at
            // the parent's bottom.
            params.addRule(RelativeLayout.BELOW, 0);
            findViewById(rl_timeline).setLayoutParams(params);
        }
        refreshLayoutState();
    }

    private void selectTalkButton(boolean isVoice) {
        // Does nothing when there are no bottom buttons.
        if (btnsModel.getBottomBtns() == null || btnsModel.getBottomBtns().size() <= 0) {
            return;
        }
        int pos = -1;
        CameraBottomBtnModel model = null;
        for (int i = 0; i < btnsModel.getBottomBtns().size(); i++) {
            model = btnsModel.getBottomBtns().get(i);
            // Matches the first button whose type is "talk_single" or "talk_dowble", spelled
            // exactly as the button model spells it. model is passed on only when a match was
            // found.
            if (model != null && ("talk_single".equals(model.getBtnType())
                                  || "talk_dowble".equals(model.getBtnType()))) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            setTalkButtonState(pos, isVoice, model);
        }
    }

    private void refreshBottomButtons() {
        // Clears the current buttons before setting the new list.
        clearBottomButtons();
        btnAdapter.setData(btnsModel.getBottomBtns());
    }

    public static void refreshPtzShortCuts(CameraPlayActivity _this, CameraPtzShortCutAdapter data, TextView ptz_tips_tx) {
        _this.loadLocalPtzShortCuts(data, ptz_tips_tx);
    }

    public static CoordinatorLayout getCoordinatorLayout(CameraPlayActivity _this) {
        return _this.coordinatorLayout;
    }

    public static long[] getPlaybackTimes(CameraPlayActivity _this) {
        // Returns the array itself, so callers read and write the activity's own three slots.
        return _this.playbackTimes;
    }

    public static TextView getStatusText2(CameraPlayActivity _this) {
        return _this.endTimeView2;
    }

    private void loadLocalPtzShortCuts(final CameraPtzShortCutAdapter data, final TextView ptz_tips_tx) {
        Observable<List<PtzShortCutInfo>> observable = playerController.observeShortcutList();
        // A null observable leaves the adapter's current shortcuts untouched.
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<List<PtzShortCutInfo>>bindToLifecycle())
                    .subscribe(new DisposableObserver<List<PtzShortCutInfo>>() {
                        @Override
                        public void onNext(List<PtzShortCutInfo> shortCuts) {
                            if (data != null) {
                                data.setData(shortCuts);
                                if (ptz_tips_tx != null) {
                                    // The hint is hidden once 3 or more shortcuts exist.
                                    ptz_tips_tx.setVisibility(data.getItemCount() >= 3 ? View.GONE : View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getLogger(CameraPlayActivity.this).d("getLocalPtzShortCuts onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            getLogger(CameraPlayActivity.this).info("getLocalPtzShortCuts onComplete");
                        }
                    });
        }
    }

    private void setupPortraitLayout() {
        int ll_play = AppResources.IdRes.ll_play;
        View llPlayerLayout = findViewById(ll_play);
        RelativeLayout.LayoutParams llPlayerLayoutParams = (RelativeLayout.LayoutParams) llPlayerLayout.getLayoutParams();
        llPlayerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llPlayerLayoutParams.setMargins(0, 0, 0, 0);
        llPlayerLayout.setLayoutParams(llPlayerLayoutParams);
        findViewById(AppResources.IdRes.rv_bottom_btns).setVisibility(View.VISIBLE);
        showPortraitControls();

        findViewById(AppResources.IdRes.rl_title).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.rl_bottom).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.rl_ptz_panel).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_voice_include_view).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.layout_video_time).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.land_rl_title).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.rl_media_control).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.land_rl_bottom).setVisibility(View.GONE);
        volumeIcon = (ImageView) findViewById(AppResources.IdRes.iv_volume);
        if (playerController.isPlayingSegment() && playerController.isLoading()) {
            updateMuteState(true);
        } else {
            updateMuteState(playerController.isReady());
        }
        batteryIcon = (ImageView) findViewById(AppResources.IdRes.batteryView);
        batteryText = (TextView) findViewById(AppResources.IdRes.tv_battery);
        updateCameraView();
        boolean isDeviceOnline = playerController.isDeviceOnline() && (27 != controlModel.getControlType());
        batteryIcon.setVisibility(isDeviceOnline ? View.VISIBLE : View.GONE);
        if (isDeviceOnline) {
            updateControlVisibility();
        }
        modeLabel = (TextView) findViewById(AppResources.IdRes.tv_mode_status);
        stateLayout = (RelativeLayout) findViewById(AppResources.IdRes.rv_state);
        modeStatusIcon = (ImageView) findViewById(AppResources.IdRes.iv_mode_status);
        if (playerController.isPlayingSegment()) {
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_playback));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
        } else {
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_live));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_shikuang);
        }
        // Same order as the landscape switch: read the drawable from the outgoing play icon, then
        // rebind the field, so the play or pause state survives the rotation.
        Drawable drawable_portrait = playIcon.getDrawable();
        playIcon = (ImageView) findViewById(AppResources.IdRes.iv_play);
        playIcon.setImageDrawable(drawable_portrait);
        updatePlayButton(false);
        playerController.stopCapture();

        initVoiceControls();
        // The portrait speak checkbox is bound only for control type 27; otherwise speakCheckBox
        // keeps its previous view.
        if (27 == controlModel.getControlType()) {
            callButton = (ImageView) findViewById(AppResources.IdRes.iv_voice);
            speakCheckBox = (SpeakCheckBox) findViewById(AppResources.IdRes.speakingCheckBox_camera);
        } else {
            callButton = (ImageView) findViewById(AppResources.IdRes.iv_voice);
        }
        audioWaveText = (TextView) findViewById(AppResources.IdRes.tv_voice_tip);
        ViewAnimUtil.setViewEnabled(callButton, false);
        updateTalkState(hasPlayed);
        // The portrait list is refreshed only when an adapter already exists, and it reuses the
        // adapter made for landscape.
        if (controlAdapter != null) {
            List<String> cameraList = playerController.getFileNames();
            controlAdapter.setItems(cameraList);
            controlRecycler.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }

        int rl_timeline = AppResources.IdRes.rl_timeline;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(rl_timeline).getLayoutParams();
        // Undoes the landscape playback rules: drops the bottom alignment and places the timeline
        // below the player again.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        params.addRule(RelativeLayout.BELOW, ll_play);
        findViewById(rl_timeline).setLayoutParams(params);
        refreshLayoutState();
        // restoreLayout runs only for live view, not during segment playback.
        if (!playerController.isPlayingSegment()) {
            restoreLayout();
        }
    }
}
