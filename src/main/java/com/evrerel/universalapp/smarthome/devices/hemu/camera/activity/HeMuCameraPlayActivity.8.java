package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import core.shared.app.R;
import core.shared.app.account.user.UserInfo;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.smarthome.util.SharedPrefsCache;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import com.pelderex.MediaPlayer.CMMFMediaPlayer;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.RippleView;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.SignalView;
import com.evrerel.universalapp.smarthome.view.RippleBackground;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.clsdk.model.CameraInfo;
import com.v2.clsdk.model.TimelineEventInfo;
import com.v2.clsdk.model.TimelineSectionInfo;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.player.CLXPlayerDelegate;
import com.v2.clsdk.player.CLXPlayerInterface;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.player.CLXPlayerViewCallback;
import com.v2.clsdk.widget.TimelineView;
import com.v3.clsdk.FullRelayProxy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Camera live and playback screen; it receives player, relay, timeline, date picker and PTZ
 * shortcut callbacks itself.
 */
public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener, View.OnTouchListener
        , FullRelayProxy.FullRelayProxyCallback
        , TimelineView.OnScrollListener
        , ProfileCallback
        , VerticalDateView.OnTimeSelectListener
        , OrderCallback
        , ActionCallback
        , ClipOperationCallback
        , HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

	private boolean playbackMode = false;
	private boolean fullScreen = false;
	private boolean controlsVisible = false;
	private  NoticeInfo noticeInfo ;
	private long recordStartTime;
	private long lastPlayTime;
	public float zoomScale=0f;
	private CameraItemInfo cameraInfo;
	private String cameraId;

	private CLXPlayerController playerController;
	private Uri fileUri;
	/**
	 * Passed to the vertical date view as its event map each time the time picker opens.
	 */
	private HashMap<String, HashMap<String, Integer>> ptzParamMap = new HashMap<>();
	private HeMuPtzShortCutAdapter ptzShortCutAdapter;
	private long currentPlayTime = 0L;
	private List<TimelineSectionInfo> sectionList = new ArrayList<>();
	private Timer longPressTimer = null;

	private List<TimelineEventInfo> eventList = new ArrayList<>();

	private CLXPlayerView playerView;
	private ProgressBar loadingProgress;
	private RippleView rippleView;
	private ImageView loadingIcon;
	private TextView hintLabel;
	private TextView endTimeText;
	private TextView errorTitle;

	private TextView errorDetail;
	private TextView refreshButton;
	private ImageView muteButton;
	private TextView collectButton;
	private SignalView signalView;
	private RippleBackground rippleBackground;

	private TextView modeText;
	private TextView hintView;
	private PopupWindow modeWindow;

	private TextView liveStatusView;

	private TextView liveLabelText;
	private View bottomPanel;
	private CheckBox fullscreenCheckBox;


	private RadioButton fishViewRadio;
	private RadioButton fourViewRadio;
	private RadioButton fullViewRadio;
	private RadioButton fullViewRadio2;
	private RadioButton ptzRightRadio;
	private RadioButton fisheyeViewRadio;
	private ImageView ptzButton2;
	private TextView ptzLeftButton;
	private TextView cruiseLabelView;

	private RelativeLayout overlayLayout;
	private RelativeLayout controlLayout2;
	private View bottomBar2;
	private TextView qualityView;
	private TextView speedView;
	private TextView dateView;
	private TextView nameView;
	private TextView dateText;

	private VerticalDateView dateView2;

	private TextView hdButtonView;
	private InterceptTouchLayout interceptLayout;

	private ImageView zoomButton;
	private TextView ptzButton;
	private ImageView fullscreenIcon;
	private TextView modeLabel;
	private ImageView fullscreenButton;
	private TextView dateRangeText;
	private ImageView noticeIcon;

	private ImageView recordButton;
	private ImageView voiceButton;
	private TextView modeView;

	private TextView liveLabel;
	private TextView qualityButton;
	private TextView downloadButton;

	/**
	 * These static flags are shared by every instance of this activity.
	 */
	private static boolean sSecondaryFlag = false;
	/**
	 * Audio is on by default; only setAudioEnabled changes it.
	 */
	private static boolean sAudioEnabled = true;

	private Disposable clipSubscription;

	private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());

	/**
	 * Does nothing without cameraInfo. Live view restarts only when the camera is online and its
	 * device status is 1; playback reloads the timeline.
	 */
	private void restartPlayback() {
		if (this.cameraInfo == null) {
			return;
		}
		if (!playbackMode) {
			if (this.cameraInfo.isOnline() && this.cameraInfo.getDeviceStatus() == 1) {
				startLivePlayer();
			}
		} else {
			// When a notice is present, its start time takes precedence over the last play
			// position.
			loadTimeline(noticeInfo ==null? currentPlayTime: noticeInfo.getStartTime());
		}
	}

	/**
	 * Static bridge that forwards straight to setPlayerVolume with the same arguments.
	 */
	public static void applyPlaybackMode(HeMuCameraPlayActivity activity, int value, boolean firstFlag, boolean secondFlag) {
		activity.setPlayerVolume(value, firstFlag, secondFlag);
	}

	private void bindClickListeners() {
		if (zoomButton != null) {
			zoomButton.setOnClickListener(this);
		}
		// cameraInfo must already be set when this runs, because it is dereferenced here without a
		// null check.
		logger.debug("alex  "+cameraInfo.isSupportFullDuplexTalk());
		// Full-duplex cameras get a click on the voice button; all others get raw touch events
		// through onTouch instead.
		if (cameraInfo.isSupportFullDuplexTalk()) {
			if (voiceButton != null) {
				voiceButton.setOnClickListener(this);
			}
		} else {
			if (voiceButton != null) {
				voiceButton.setOnTouchListener(this);
			}
		}
		if (liveLabelText != null) {
			liveLabelText.setOnClickListener(this);
		}
		if (hintView != null) {
			hintView.setOnClickListener(this);
		}
		if (bottomBar2 != null) {
			bottomBar2.setOnClickListener(this);
		}
		if (playerView != null) {
			playerView.setOnClickListener(this);
		}
		if (muteButton != null) {
			muteButton.setOnClickListener(this);
		}
		if (ptzButton2 != null) {
			ptzButton2.setOnClickListener(this);
		}
		if (ptzLeftButton != null) {
			ptzLeftButton.setOnClickListener(this);
		}
		if (recordButton != null) {
			recordButton.setOnClickListener(this);
		}
		if (qualityButton != null) {
			qualityButton.setOnClickListener(this);
		}
		if (liveLabel != null) {
			liveLabel.setOnClickListener(this);
		}
		if (nameView != null) {
			nameView.setOnClickListener(this);
		}
		if (speedView != null) {
			speedView.setOnClickListener(this);
		}
		if (fullscreenButton != null) {
			fullscreenButton.setOnClickListener(this);
		}
		if (modeLabel != null) {
			modeLabel.setOnClickListener(this);
		}
		if (ptzButton != null) {
			ptzButton.setOnClickListener(this);
		}
		if (ptzButton != null) {
			ptzButton.setOnClickListener(this);
		}
		if (modeView != null) {
			modeView.setOnClickListener(this);
		}
		if (modeView != null) {
			modeView.setOnClickListener(this);
		}
		if (dateView != null) {
			dateView.setOnClickListener(this);
		}
		if (dateView != null) {
			dateView.setOnClickListener(this);
		}
		if (hdButtonView != null) {
			hdButtonView.setOnClickListener(this);
		}
		if (fullscreenIcon != null) {
			fullscreenIcon.setOnClickListener(this);
		}
		if (modeText != null) {
			modeText.setOnClickListener(this);
		}
		if (fullscreenCheckBox != null) {
			fullscreenCheckBox.setOnClickListener(this);
		}
		if (fishViewRadio != null) {
			fishViewRadio.setOnClickListener(this);
		}
		if (fourViewRadio != null) {
			fourViewRadio.setOnClickListener(this);
		}
		if (fullViewRadio != null) {
			fullViewRadio.setOnClickListener(this);
		}
		if (fullViewRadio2 != null) {
			fullViewRadio2.setOnClickListener(this);
		}
		if (ptzRightRadio != null) {
			ptzRightRadio.setOnClickListener(this);
		}
		if (fisheyeViewRadio != null) {
			fisheyeViewRadio.setOnClickListener(this);
		}
		if (overlayLayout != null) {
			overlayLayout.setOnClickListener(this);
		}
		if (controlLayout2 != null) {
			controlLayout2.setOnClickListener(this);
		}
		if (cruiseLabelView != null) {
			cruiseLabelView.setOnClickListener(this);
		}
		if (dateText != null) {
			dateText.setOnClickListener(this);
		}
		if (loadingIcon != null) {
			loadingIcon.setOnClickListener(this);
		}
		// This view and the camera info views below are looked up by id on every call rather than
		// kept in fields.
		View rl_play = findViewById(R.id.rl_play);
		if (rl_play != null) {
			rl_play.setOnClickListener(this);
		}

		if (interceptLayout != null) {
			interceptLayout.setOnClickListener(this);
		}
		View rv_camera_info = findViewById(R.id.rv_camera_info);
		View camera_name_text = findViewById(R.id.camera_name_text);
		View cloud_storage_text = findViewById(R.id.cloud_storage_text);
		if (rv_camera_info != null) {
			rv_camera_info.setOnClickListener(this);
		}
		if (camera_name_text != null) {
			camera_name_text.setOnClickListener(this);
		}

		if (cloud_storage_text != null) {
			cloud_storage_text.setOnClickListener(this);
		}
		// The four PTZ arrows are wired only when bottomPanel exists, and their lookups are not
		// null-checked, so any layout with bottomPanel must contain all four ids.
		if (null != bottomPanel) {
			bottomPanel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the panel leaves shortcut edit mode.
					getPtzShortCutAdapter(HeMuCameraPlayActivity.this).setEditMode(false);
				}
			});
			findViewById(R.id.iv_ptz_up).setOnTouchListener(ptzTouchListener);
			findViewById(R.id.iv_ptz_down).setOnTouchListener(ptzTouchListener);
			findViewById(R.id.iv_ptz_left).setOnTouchListener(ptzTouchListener);
			findViewById(R.id.iv_ptz_right).setOnTouchListener(ptzTouchListener);
		}
		if (null != downloadButton) {
			downloadButton.setOnClickListener(this);
		}
		if (null != collectButton) {
			collectButton.setOnClickListener(this);
		}
		if (null != qualityView) {
			qualityView.setOnClickListener(this);
		}
		if (null != dateRangeText) {
			dateRangeText.setOnClickListener(this);
		}

		if (null != noticeIcon) {
			noticeIcon.setOnClickListener(this);
		}
		if (null != hintLabel) {
			hintLabel.setOnClickListener(this);
		}
		if (null != endTimeText) {
			endTimeText.setOnClickListener(this);
		}
		if (null != refreshButton) {
			refreshButton.setOnClickListener(this);
		}
		if (null != rippleBackground) {
			rippleBackground.setOnClickListener(this);
		}
	}

	private void unregisterDevice() {
		if (this.cameraInfo == null) {
			return;
		}
		// Requests order details for this camera's MAC under the logged-in account; it does
		// nothing when cameraInfo is null.
		HeMuCameraController.getInstance().fetchOrderDetailByCamera(UserInfo.getInstance().getLoginAccount(),cameraInfo.getMac());
	}

	private void stopRipple() {
		if (this.cameraInfo != null) {
			this.cameraInfo.isSupportPtz();
		}
		// Both views are required; resetRipple runs even when no ripple was animating.
		if (rippleBackground != null && liveStatusView != null) {
			if (rippleBackground.isAnimating()) {
				rippleBackground.stopRipple();
			}
			resetRipple();
		}
	}

	public static void closeTimePicker(HeMuCameraPlayActivity activity) {
		activity.dismissTimePicker();
	}

	public static void onSnapshotResult(HeMuCameraPlayActivity activity, long time, View view) {
		activity.showScreenShotPopWin(time, view);
	}

	private void showTimePicker() {
		if (modeWindow == null) {
			// The width is fixed when the popup is first created, so it keeps the portrait or
			// landscape width it was built with even after a later rotation; the height of -1 is
			// MATCH_PARENT.
			modeWindow = new PopupWindow(!fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT, -1);
			View inflate = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_vertical_date_pop_win, null);
			modeWindow.setContentView(inflate);
		}
		logger.info("showTimePicker");
		View contentView = modeWindow.getContentView();
		// The back listener, date range and event map are rebuilt every time the picker is shown,
		// so the range always starts from the current time.
		contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeTimePicker(HeMuCameraPlayActivity.this);
			}
		});
		dateView2 = (VerticalDateView) contentView.findViewById(R.id.dateView);
		dateView2.setOnTimeSelectListener(this);
		Date date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The selectable range runs back from now by the camera's service days, or by one day when
		// it has none; for example, 7 service days gives today back to seven days ago.
		calendar.add(Calendar.DAY_OF_MONTH,
				(cameraInfo.getServiceDays() > 0) ? -cameraInfo.getServiceDays() : -1);
		dateView2.setDateRange(date, calendar.getTime());
		dateView2.setEventMap(ptzParamMap);
		modeWindow.setBackgroundDrawable(new ColorDrawable());
		modeWindow.setAnimationStyle(fullScreen ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
		modeWindow.setFocusable(true);
		modeWindow.setTouchable(true);
		// Outside touches do not dismiss the picker; it closes through iv_back.
		modeWindow.setOutsideTouchable(false);
		// The picker is centered in portrait and attached to the right edge in full screen.
		modeWindow.showAtLocation(hintView, !fullScreen ? Gravity.CENTER : Gravity.RIGHT, 0, 0);
	}

	public static RippleView getRippleView(HeMuCameraPlayActivity activity) {
		return activity.rippleView;
	}

	/**
	 * The argument is the current quality label. High switches to "Off" and toasts standard,
	 * standard switches to "On" and toasts high, and any other label leaves everything unchanged.
	 */
	private void switchQuality(String quality) {
		Resources resources;
		int toastRes;
		if (getResources().getString(R.string.hardware_hemu_realplay_quality_high).equals(quality)) {
			setVideoProfile("Off");
			updateQualityView("Off");
			resources = getResources();
			toastRes = R.string.hardware_hemu_realplay_quality_set_standard;
		} else {
			if (!getResources().getString(R.string.hardware_hemu_realplay_quality_standard).equals(quality)) {
				return;
			}
			setVideoProfile("On");
			updateQualityView("On");
			resources = getResources();
			toastRes = R.string.hardware_hemu_realplay_quality_set_high;
		}
		ToastUtil.showToast(this, resources.getString(toastRes));
	}

	public static void onRecordResult(HeMuCameraPlayActivity activity, long time, String text) {
		activity.playBackAtTime(time, text);
	}

	public static void resumeAfterDelay(HeMuCameraPlayActivity activity) {
		activity.startPlayer();
	}

	public static void setAudioEnabled(boolean audioEnabled) {
		sAudioEnabled = audioEnabled;
	}

	/**
	 * The time picker is closed first, since its size and gravity depend on the orientation it was
	 * shown in.
	 */
	private void switchFullScreen(boolean full) {
		dismissTimePicker();
		boolean speeded;
		// In playback mode the speed is reset to the default before rotating; live mode is left as
		// is.
		if (playbackMode) {
			speeded = setPlaybackSpeed(SpeedModel.getDefaultSpeed().getValue());
			logger.info("switchFullScreen >> setPlaybackSpeed <" + speeded + ">");
		}
		// Only the orientation is requested here; the fullScreen field is not changed by this
		// method.
		setRequestedOrientation(!full ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	private void initPlayer() {
		logger.debug("initPlayer : ");
		// The fisheye flag passed to the player comes from cameraInfo, so cameraInfo must be set
		// before init.
		this.playerView.init(cameraInfo.isFishEyeCamera(), true, cameraInfo, false, null);
		playerView.setPlayerViewCallback(new CLXPlayerViewCallback() {
			@Override
			public boolean enableRetry() {
				return true;
			}

			@Override
			public long[] getNextTimeList() {
				// No follow-up times are supplied to the player.
				return new long[0];
			}

			@Override
			public long getRecordingHandler() {
				getLogger(HeMuCameraPlayActivity.this).debug("record handler:" + 0L);
				// Always reports a record handler of 0.
				return 0;
			}

			@Override
			public boolean isPlaySdCard() {
				CameraInfo cameraInfo2 = HeMuCameraPlayActivity.getCameraInfo(HeMuCameraPlayActivity.this);
				boolean isPlaySDCard = false;
				if (cameraInfo2 != null) {
					// SD card playback is chosen when the camera has no cloud service days (<= 0),
					// and it is false when no camera info is available.
					isPlaySDCard = cameraInfo2.getServiceDays() <= 0;
				}
				return isPlaySDCard;
			}
		});
		playerController = playerView.getPlayerController();
		playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
			@Override
			public void onPlayMessage(int message, int extra) {
				// Message 14 is logged as an unsupported video codec; the decode-failed flag is
				// set before recovery starts so that recovery can see it.
				if (message == 14) {
					getLogger(HeMuCameraPlayActivity.this).debug("MESSAGE_VCODEC_UNSUPPORTED");
					setVideoDecodeFailed(HeMuCameraPlayActivity.this, true);
					recoverFromVcodecError(HeMuCameraPlayActivity.this);
				}
			}

			@Override
			public void onPlayStateChanged(int playState, int code) {
				getLogger(HeMuCameraPlayActivity.this)
						.error("onPlayStateChanged with playState<" + playState + "> & code<" + code + ">");
				// Only states 6, 7, 8, 9, 11 and 2 are handled; any other state is logged and
				// ignored.
				switch (playState) {
					case 6:
					case 7:
						setBottomVisible(HeMuCameraPlayActivity.this, true);
						break;
					case 8:
					case 11:
						setBottomVisible(HeMuCameraPlayActivity.this, false);
						break;
					case 9:
						setBottomVisible(HeMuCameraPlayActivity.this, false);
						// Volume is applied as 1 in portrait and 0 in landscape, before the speed
						// is set.
						applyPlaybackMode(HeMuCameraPlayActivity.this, !isLandscapeMode(HeMuCameraPlayActivity.this) ? 1 : 0, false, true);
						onPlaybackStarted(HeMuCameraPlayActivity.this);
						// Outside play mode the default speed is forced; in play mode the speed
						// from getSpeedModel is re-applied.
						if (!isPlayMode(HeMuCameraPlayActivity.this)) {
							applyPlaybackSpeed(HeMuCameraPlayActivity.this, SpeedModel.getDefaultSpeed().getValue());
						} else {
							SpeedModel _speedModel = getSpeedModel(HeMuCameraPlayActivity.this);
							boolean speeded = applyPlaybackSpeed(HeMuCameraPlayActivity.this, _speedModel.getValue());
							getLogger(HeMuCameraPlayActivity.this).info("onPlayStateChanged<state_playing> setPlaybackSpeed <" + speeded + ">");
						}
						break;
					// The loading UI is hidden right away, and after 5000 ms startPlayer is called
					// on the main thread.
					case 2:
						hideLoadingState(HeMuCameraPlayActivity.this);
						// 延迟五秒进入播放状态
						Observable.timer(5 * 1000, TimeUnit.MILLISECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										resumeAfterDelay(HeMuCameraPlayActivity.this);
									}
								});
						break;
				}
			}

			@Override
			public void onPlayerDataCollection(CMMFMediaPlayer player, String data_usage, String data_rate) {
			}

			@Override
			public void onPlayerVideoSize(CLXPlayerInterface player, int width, int height) {
			}
		});
	}

	public static void dispatchViewTouch(HeMuCameraPlayActivity activity, View view, MotionEvent event) {
		activity.onPtzPress(view, event);
	}

	@SuppressLint("CheckResult")
	private void captureFrame2() {
		if (playerController == null || null == cameraInfo) {
			return;
		}
		// 保存截屏
		logger.info("captureFrame");
		Observable.fromCallable(new Callable<Long>() {
			@Override
			public Long call() throws Exception {
				// The frame is captured off the main thread, and a null bitmap is reported as -1
				// instead of a saved time.
				Bitmap src = getPlayerController(HeMuCameraPlayActivity.this).captureFrame();
				if (src == null) {
					return -1L;
				}
				return HeMuCameraController.getInstance().saveScreenshot(HeMuCameraPlayActivity.this.getApplicationContext(),
						src, getCameraInfo(HeMuCameraPlayActivity.this));
			}
		})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(this.<Long>bindToLifecycle())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long timeMs) throws Exception {
						// The popup label is the speed label in multi-speed mode and the time text
						// otherwise.
						onSnapshotResult(HeMuCameraPlayActivity.this, timeMs, isMultiSpeedMode(HeMuCameraPlayActivity.this) ? getSpeedLabel(HeMuCameraPlayActivity.this) : getTimeText(HeMuCameraPlayActivity.this));
					}
				});
	}

	private SpeedModel loadSavedSpeed() {
		if (cameraInfo == null) {
			return SpeedModel.getDefaultSpeed();
		}
		// Speeds are stored in a separate prefs file per camera srcId, and the stored int is used
		// as an index into getDefaultSpeedList(), so a value outside that list's range makes get()
		// throw.
		int speedIndex = SharedPrefsCache.getPrefs(this, "sp_key_speed" + cameraInfo.getSrcId())
				.getInt("sp_key_speed", (int) SpeedModel.getDefaultSpeed().getValue());
		return (SpeedModel) SpeedModel.getDefaultSpeedList().get(speedIndex);
	}

	public static boolean isPlayerReady(HeMuCameraPlayActivity activity) {
		return activity.checkPlayerReady();
	}

	public static void dispatchImageTouch(HeMuCameraPlayActivity activity, ImageView view, MotionEvent event) {
		activity.onPtzRelease(view, event);
	}


}
