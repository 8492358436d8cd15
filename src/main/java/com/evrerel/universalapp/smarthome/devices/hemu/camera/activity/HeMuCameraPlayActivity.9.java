package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.model2.Size;
import app.host.AppHost;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.ui.utils.SystemUtils;
import app.smarthome.util.ViewAnimUtil;
import app.download.task.FileDownloadTask;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.CollectStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.DownloadStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.HeMuStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.service.HeMuFloatingService;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.evrerel.universalapp.smarthome.view.RippleBackground;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clsdk.fullrelay.AudioTalker;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.widget.TimelineView;
import com.v2.settings.bean.BaseIntValueObject;
import com.v2.settings.bean.Profile;
import com.v3.clsdk.FullRelayProxy;
import com.v3.clsdk.model.PtzPositionInfo;
import com.v3.clsdk.protocol.CLStreamSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Live and playback screen for one camera. It reacts to controller callbacks for settings, orders,
 * clips, downloads and PTZ shortcuts. The public static helpers only forward to this instance's
 * private methods.
 */
public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener, View.OnTouchListener, FullRelayProxy.FullRelayProxyCallback,
        TimelineView.OnScrollListener, ProfileCallback, VerticalDateView.OnTimeSelectListener2,
        OrderCallback, ActionCallback,ClipOperationCallback, HeMuPtzShortCutAdapter.ShortCutListener,
        VoidCallback, TextCallback {
    //保存该activity启动状态，用于悬浮窗转换时的动画
    private static boolean sFirstLaunch = true;
    private static boolean sLongPressFlag = false;
    private InterceptTouchLayout interceptLayout;
    private RelativeLayout overlayLayout;
    public float zoomScale = 0.0F;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());
    private String cameraName;
    private CameraItemInfo cameraInfo;
    private boolean playbackMode = false;
    private Profile profile;
    private String playStatus = "none";
    private View controlPanel;
    private boolean fullScreen = false;
    private boolean controlsVisible = false;
    private boolean isLoading = false;
    private Disposable playbackSubscription;
    private FileDownloadTask downloadTask = null;
    private boolean flowTipsShown = false;
    private NoticeInfo noticeInfo;
    private HashMap<String, HashMap<String, Integer>> ptzParamMap = new HashMap<>();
    private TextView dateRangeText;
    private TextView dateText;
    private TextView endTimeText;
    private long currentPlayTime;
    private GetClipFileList.ClipFileInfo clipFileInfo;
    private PopupWindow nameEditPopup;
    private boolean collectChanged = false;
    private boolean hasTimelineData = false;
    private RippleBackground rippleBackground;
    private ProgressBar bufferProgress;
    private TextView downloadButton;
    private TextView collectButton;
    private ProgressBar loadingProgress;
    private long recordStartTime;
    private long recordEndTime;
    private long lastClickTime;
    private HeMuPtzShortCutAdapter ptzShortCutAdapter;
    private ImageView voiceButton;
    private ImageView recordButton;
    private ImageView snapshotButton;
    private ImageView fullScreenButton;
    private ImageView backButton;
    private TextView liveLabel;
    private TextView hintText;
    private TextView statusText;
    private TextView titleText;
    private TextView nameText;
    private RadioButton firstRadioButton;
    private RadioButton secondRadioButton;
    private LinearLayout bottomBar;
    private View bottomBar2;
    private View ptzPanel;
    private PopupWindow ptzShortcutPopup;
    private PopupWindow morePopup;
    private CLXPlayerController playerController;
    private CLStreamSession streamSession;
    private boolean isLongPressing = false;

    private void startAudioTalk() {
        if (liveLabel != null) {
            liveLabel.setVisibility(View.GONE);
        }
        // Emits 1 when talk is set up and 0 when there is no camera info or the audio permission
        // result is non-zero. The work is subscribed on the main thread, so the permission request
        // and player calls run there. bindToLifecycle stops delivery once the activity's lifecycle
        // ends.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = 0;
                if (getCameraInfo(HeMuCameraPlayActivity.this) != null) {
                    getLogger(HeMuCameraPlayActivity.this).info("startAudioTalk ");
                    ret = SystemUtils.requestRecordAudioPermission(HeMuCameraPlayActivity.this);
                    if (ret == 0) {
                        // aoPointer stays 0 unless the camera supports full-duplex talk. In that
                        // case the talker is given the player's audio output.
                        long aoPointer = 0;
                        if (getCameraInfo(HeMuCameraPlayActivity.this).isSupportFullDuplexTalk()) {
                            aoPointer = getPlayerController(HeMuCameraPlayActivity.this).getAudioOutputPointer();
                        }
                        // The talker is created and initialised only once. Later calls reuse it
                        // and only call start with the current pointer.
                        if (getAudioTalker(HeMuCameraPlayActivity.this) == null) {
                            setAudioTalker(HeMuCameraPlayActivity.this, new AudioTalker());
                            getAudioTalker(HeMuCameraPlayActivity.this).init(getCameraInfo(HeMuCameraPlayActivity.this).getAudioFormat(), aoPointer);
                        }
                        getAudioTalker(HeMuCameraPlayActivity.this).start(aoPointer);
                        // The talker's buffer is attached to the stream only if a session already
                        // exists. Otherwise talk starts without feeding the stream.
                        if (getStreamSession(HeMuCameraPlayActivity.this) != null) {
                            getStreamSession(HeMuCameraPlayActivity.this).addAudioBuf(getAudioTalker(HeMuCameraPlayActivity.this).getAudioTalkerHandle());
                        }
                        emitter.onNext(1);
                    } else {
                        emitter.onNext(0);
                    }
                } else {
                    emitter.onNext(0);
                }
                emitter.onComplete();
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                // A 0 result covers both missing camera info and a refused permission, and both
                // show the same permission toast.
                if (result == 0) {
                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_speaking_permission));
                } else {
                    setTalking(HeMuCameraPlayActivity.this, true);
                    // A cat-eye camera whose player is not ready goes through the talk-playback
                    // path. Every other case starts plain voice talk.
                    if (getCameraInfo(HeMuCameraPlayActivity.this).isCatEye() && !isPlayerReady(HeMuCameraPlayActivity.this)) {
                        beginTalkPlayback(HeMuCameraPlayActivity.this);
                    } else {
                        beginVoiceTalk(HeMuCameraPlayActivity.this);
                    }
                }
            }
        });
    }

    public static ImageView getRecordButton(HeMuCameraPlayActivity activity) {
        return activity.recordButton;
    }

    private boolean isCameraSilenced() {
        // When camera info is null, an empty source id is passed to the controller.
        return HeMuCameraController.getInstance2().isSilenceEnabled(this,cameraInfo == null ? "" : cameraInfo.getSrcId());
    }

    public static void updatePtzIcon(HeMuCameraPlayActivity activity, ImageView view, boolean muted) {
        activity.setPtzIconState(view, muted);
    }

    public static boolean checkCameraSilenced(HeMuCameraPlayActivity activity) {
        return activity.isCameraSilenced();
    }

    /**
     * The icon set follows the full-screen state. While flow tips are shown, the button is
     * disabled and forced to the "off" icon whatever isSilenced says.
     */
    private void updateVolumeIcon(boolean isSilenced) {
        if (cameraInfo != null && recordButton != null) {
            if (!fullScreen) {//非全屏
                recordButton.setImageDrawable(isSilenced ? getResources().getDrawable(AppResources.DrawableRes.hardware_selector_hemu_camera_volume_off) : getResources().getDrawable(AppResources.DrawableRes.hardware_selector_hemu_camera_volume_on));
            } else {//全屏
                recordButton.setImageDrawable(isSilenced ? getResources().getDrawable(AppResources.DrawableRes.hardware_selector_hemu_camera_volume_off_fullscreen) : getResources().getDrawable(AppResources.DrawableRes.hardware_selector_hemu_camera_volume_on_fullscreen));
            }
            if (flowTipsShown) {
                ViewAnimUtil.setViewEnabled(recordButton, false);
                recordButton.setImageDrawable(getResources().getDrawable(fullScreen ? AppResources.DrawableRes.hardware_selector_hemu_camera_volume_off_fullscreen : AppResources.DrawableRes.hardware_selector_hemu_camera_volume_off));
            } else {
                // The button is enabled only when the camera is online and its device status is 1.
                ViewAnimUtil.setViewEnabled(recordButton, cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1);
            }

            // The tag keeps the real silenced state even when the flow-tips branch forced the
            // "off" icon.
            recordButton.setTag(isSilenced);
        }
    }

    public static void beginTalkPlayback(HeMuCameraPlayActivity activity) {
        activity.startTalkPlayback();
    }

    public static void reloadPtzShortCuts(HeMuCameraPlayActivity activity, HeMuPtzShortCutAdapter adapter, TextView view) {
        activity.loadLocalPtzShortCuts(adapter, view);
    }

    private void addPtzShortCut() {
        // Capturing needs both a player and a camera, so the method does nothing without them.
        if (playerController == null || cameraInfo == null) {
            return;
        }
        int shortCutCount = HeMuCameraController.getInstance2().getTimelineStore().countPtzShortcuts(this, UserInfo2.getInstance().getAvatar(), cameraInfo.getSrcId());
        // Each user and camera pair holds at most 3 shortcuts. onDelete uses the same limit to
        // show or hide the add hint.
        if (shortCutCount >= 3) {
            ToastUtil.showErrorToast(this, AppResources.StringRes.hardware_hemu_ptz_shortcut_add_max, 0);
            return;
        }
        logger.info("capturePtzFrame");
        // Because of subscribeOn(io) below, the frame capture runs off the main thread. A null
        // bitmap ends the stream with an error.
        Observable<Bitmap> obBitmaps = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = getPlayerController(HeMuCameraPlayActivity.this).captureFrame();
                if (bitmap == null) {
                    emitter.onError(new Exception("bitmap is null"));
                } else {
                    emitter.onNext(bitmap);
                }
                emitter.onComplete();
            }
        });
        // A null PTZ position is reported as an error, so no shortcut is built without a position.
        Observable<PtzPositionInfo> obPtzPositionInfo = Observable.create(new ObservableOnSubscribe<PtzPositionInfo>() {
            @Override
            public void subscribe(ObservableEmitter<PtzPositionInfo> emitter) throws Exception {
                PtzPositionInfo posInfo = HeMuCameraController.getInstance2().getPtzPosition(getCameraInfo(HeMuCameraPlayActivity.this));
                if (posInfo == null) {
                    emitter.onError(new Exception("ptzPosition is null"));
                } else {
                    emitter.onNext(posInfo);
                }
                emitter.onComplete();
            }
        });
        // zip pairs one frame with one position. If either source errors, the popup is never shown
        // and the failure is only logged.
        Observable.zip(obBitmaps, obPtzPositionInfo, new BiFunction<Bitmap, PtzPositionInfo, PtzShotCutEntrance>() {
            @Override
            public PtzShotCutEntrance apply(Bitmap bitmap, PtzPositionInfo ptzPositionInfo) throws Exception {
                PtzShotCutEntrance shotEntrance = new PtzShotCutEntrance();
                shotEntrance.setBitmap(bitmap);
                shotEntrance.setPtzPositionInfo(ptzPositionInfo);
                return shotEntrance;
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserver<PtzShotCutEntrance>() {
                    @Override
                    public void onNext(PtzShotCutEntrance shotEntrance) {
                        onPtzFrameCaptured(HeMuCameraPlayActivity.this, shotEntrance);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLogger(HeMuCameraPlayActivity.this).info("capturePtzFrame onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getLogger(HeMuCameraPlayActivity.this).info("capturePtzFrame onComplete");
                    }
                });
    }


    /**
     * With no camera info this falls back to 1 day.
     */
    private int getServiceDays() {
        return cameraInfo == null ? 1 : cameraInfo.getServiceDays();
    }

    private boolean isFlowEnabled() {
        return cameraInfo != null && HeMuCameraController.getInstance2().isFlowEnabled(this,cameraInfo.getSrcId());
    }

    public static void onPtzFrameCaptured(HeMuCameraPlayActivity activity, PtzShotCutEntrance entrance) {
        activity.showPtzShortCutPopup(entrance);
    }

    /**
     * Hands playback to the floating service for this source id, then releases the local player
     * before finishing. cameraInfo must be non-null here.
     */
    private void startFloatService() {
        logger.info("startFloatService");
        Intent intent = new Intent(this, HeMuFloatingService.class);
        intent.putExtra("intent_key_src_id", cameraInfo.getSrcId());
        startService(intent);
        releasePlayer();
        // The scale animation is applied only when this is not the first launch.
        if (!sFirstLaunch) {
            overridePendingTransition(AppResources.AnimRes.hemu_floating_scale_in, AppResources.AnimRes.hemu_floating_scale_out);
        }
        finish();
    }

    public static void beginVoiceTalk(HeMuCameraPlayActivity activity) {
        activity.startVoiceTalk();
    }

    public static void changeSpeed(HeMuCameraPlayActivity activity, SpeedModel model) {
        activity.applySpeedModel(model);
    }

    public static void restoreSpeed(HeMuCameraPlayActivity activity) {
        activity.resetSpeed();
    }

    @Override
    public void onSsidChanged(String s) {
        // Acts only on the transition from online to offline, so repeated SSID changes do nothing.
        // cameraInfo must be non-null.
        if (cameraInfo.isOnline()) {
            cameraInfo.setOnline(false);
            bufferProgress.setVisibility(View.GONE);
            stopPlayback();
            releasePlayer();
        }
    }

    @Override
    public void onRelease() {
        // This undoes onSsidChanged. The camera is marked online before the controls and player
        // view are rebuilt, because those steps read the online state.
        cameraInfo.setOnline(true);
        updatePlaybackControls();
        startPlayerView();
        updateOfflineStatus();
        updateViewState();
        updateRefreshButton();
        //获取最新设置
        HeMuCameraController.getInstance2().loadCameraSettings(this, cameraInfo.getSrcId());
        updateVolumeIcon(isCameraSilenced());
    }

    @Override
    public void onDownloadPrepared(FileDownloadTask task) {
        logger.debug("downLoadFile onDownloadPrepared");
        // The task is kept even if the views or notice are missing. Only the UI update depends on
        // them.
        downloadTask = task;
        if (downloadButton != null && loadingProgress != null && noticeInfo != null) {
            Drawable dra = getResources().getDrawable(AppResources.DrawableRes.hardware_icon_bedownloading_pause);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            downloadButton.setCompoundDrawables(null, dra, null, null);
            downloadButton.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_download_processing));
            downloadButton.setTag(DownloadStatus.PREPARED);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.setProgress(0);
        }
    }

    @Override
    public void onProfile(HeMuStatus status, Profile tempProfile) {
        // The profile is replaced only on a successful load. A null profile skips the quality
        // update.
        if (status.equals(HeMuStatus.LoadSetSucceed)) {
            profile = tempProfile;
            if (profile != null) {
                updateQualityView(profile.getGeneral().getHdVideo().getValue());
                logger.debug("camera state " + profile.getGeneral().getStatus());
            }
        }

    }

    @Override
    public void onProfileResult(HeMuStatus status, String path, String field, Object value) {
        logger.debug("onSetChange");
        if (status.equals(HeMuStatus.ChangeSetSucceed)) {
            // If the path, value or camera info is null, the change is ignored and no UI is
            // updated.
            if (path == null || value == null || cameraInfo == null) return;
            // Refreshes cameraInfo from the controller's cache so the status checks below see the
            // new value. If no item is found, the old info is kept.
            CameraItemInfo item = HeMuCameraController.getInstance2().getCameraInfo(cameraInfo.getSrcId());
            if (item != null) {
                cameraInfo = item;
                logger.debug("onSetChange camera<" + cameraInfo.getName() + "> status is: " + cameraInfo.getDeviceStatus());
            }
            if ("profile/general/HDVideo".equals(path)) {//画质
                updateQualityView(String.valueOf(value));
            } else if ("profile/general/title".equals(path)) {//名称
                updateNameText();
                updateSubtitle();
            } else if ("profile/general/cameraImageRotate".equals(path)) {    //翻转
                if (profile != null && profile.getGeneral() != null) {
                    BaseIntValueObject cameraImageRotate = profile.getGeneral().getCameraImageRotate();
                    if (cameraImageRotate != null) {
                        try {
                            // If the value does not parse as an int, the old rotate value stays,
                            // and live mode still restarts the player view.
                            int valueInt = Integer.parseInt(String.valueOf(value));
                            cameraImageRotate.setValue(valueInt);
                            
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if(!playbackMode)startPlayerView();
            } else if ("profile/general/status".equals(path)) {
                // In live mode, any device status other than 1 releases the player.
                if (!playbackMode && cameraInfo.getDeviceStatus() != 1)
                    releasePlayer();
            }
        }
    }

    @Override
    public void onDelete(HeMuPtzShortCutAdapter adapter, int position, PtzShortCutInfo ptzShortCutInfo) {
        // The shortcut is removed from the store first. The adapter item is dropped only if that
        // succeeds, so list and store stay in step.
        boolean ret = HeMuCameraController.getInstance2().getTimelineStore().removePtzShortcut(this, UserInfo2.getInstance().getAvatar(), ptzShortCutInfo.getId());
        if (ret) {
            ToastUtil.showSuccessToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_hemu_ptz_shortcut_remove_succeed, 0);
            adapter.removeItem(position);
            if (dateRangeText != null) {
                // The add hint is shown only while fewer than 3 shortcuts remain.
                dateRangeText.setVisibility(adapter.getItemCount() >= 3 ? View.GONE : View.VISIBLE);
            }
        } else {
            ToastUtil.showErrorToast(this, AppResources.StringRes.hardware_hemu_ptz_shortcut_remove_failed, 0);
        }
    }

    @Override
    public void onOrderDetail(String srcId, ResponseOrderDetail detail) {
        if (cameraInfo == null) return;
        // playStatus starts as "none", so the first result always counts as a change. After that,
        // only a different result triggers the handling below.
        String result = HeMuCameraController.getInstance2().getCloudFileCount(cameraInfo.getMac());
        // This is set on every order callback, whether or not the status changed.
        hasTimelineData = true;
        if (!playStatus.equals(result)) {
            playStatus = result;
            if ("in_use".equals(playStatus)) {
                if(!flowTipsShown) {
                    // The restart is skipped while flow tips are shown. Stopping and resuming live
                    // playback happens in every "in_use" case.
                    restartPlayback();
                }
                stopPlayback();
                resumeLivePlayback();
                // Volume is 1 unless the camera is silenced.
                setPlayerVolume(!isCameraSilenced() ? 1 : 0, false, true);//设置声音
                EventBus.getDefault().post(new Size(3,103));
            }
        }
        updateControlVisibility();
        updateSubtitle();
    }

    @Override
    public void onClipDownloadStart(String srcId, String cameraLocalPath, long statDownloadTime, String cloudFileName, GetClipFileList.ClipFileInfo clipFileInfo) {
        // Without notice info the whole callback is skipped, including the success toast and the
        // clip handling.
        if (noticeInfo == null) return;

        logger.info("downLoadFile succeed!" + srcId);
        ToastUtil.showSuccessToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_hemu_realplay_download_success, 0);
        if (downloadButton != null && loadingProgress != null) {
            Drawable dra = getResources().getDrawable(AppResources.DrawableRes.hardware_icon_download);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            downloadButton.setCompoundDrawables(null, dra, null, null);
            downloadButton.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_download));
            downloadButton.setTag(DownloadStatus.DOWNLOADED);
            loadingProgress.setProgress(100);//下载成功
            loadingProgress.setVisibility(View.GONE);
        }
        handleDownloadedClip(clipFileInfo);
    }

    @Override
    public void onClipSelected(String srcId, String type, String cloudFilePath, GetClipFileList.ClipFileInfo clipFileInfo) {
        logger.info("onCollectedSuccess");
        // The clip info is stored even when the collect button is missing.
        this.clipFileInfo = clipFileInfo;
        if(collectButton != null){
            hideLoadingView();
            // collectChanged makes the success toast appear once per collect action. It is cleared
            // right after.
            if (collectChanged) {
                ToastUtil.showSuccessToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_hemu_realplay_collect_success, 0);
                collectChanged = false;
            }
            Drawable dra = getResources().getDrawable(AppResources.DrawableRes.hardware_icon_collected);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            collectButton.setCompoundDrawables(null, dra, null, null);
            collectButton.setTag(CollectStatus.COLLECTED);
        }
    }

    @Override
    public void onItemClick(HeMuPtzShortCutAdapter adapter, int position, PtzShortCutInfo ptzShortCutInfo) {
        // A shortcut without a stored position cannot be applied, so the click is ignored.
        if(ptzShortCutInfo == null || ptzShortCutInfo.getPtzPositionInfo() == null) {
            return;
        }
        // The position check runs on the io thread. A false result is turned into an error, so
        // onNext only ever receives true.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean setPtz = HeMuCameraController.getInstance2().isPtzAtPosition( getCameraInfo(HeMuCameraPlayActivity.this),ptzShortCutInfo.getPtzPositionInfo());
                if(!setPtz){
                    emitter.onError(new Exception("setPtzPosition failed"));
                }else{
                    emitter.onNext(setPtz);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(
                new DisposableObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        getLogger(HeMuCameraPlayActivity.this).error("setPtzPosition onError: " + e.getMessage());
                        ToastUtil.showSuccessToast(HeMuCameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_set_failed, 0);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        ToastUtil.showSuccessToast(HeMuCameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_set_succeed, 0);
                    }

                    @Override
                    public void onComplete() {
                        getLogger(HeMuCameraPlayActivity.this).info("setPtzPosition onComplete");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ToastUtil.showToastRes(HeMuCameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_being_set, 0);
                    }
                });
    }


}
