/*
 * Shows a draggable floating overlay window that plays a live view of one camera, chosen by the
 * source id passed in the start intent. onCreate and onStartCommand run the same chain: add the
 * overlay and bind its views once, build the player view and controller for the camera found in
 * HeMuCameraController, start playback, then apply the stored sound setting. Player state
 * callbacks swap the thumbnail for video and toggle the loading layout. The close and full-screen
 * buttons release the player and remove the window. Dragging the play area moves the window by
 * updating its layout params.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.core.main.R;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pelderex.MediaPlayer.CMMFMediaPlayer;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.activity.HeMuCameraPlayActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.player.CLXPlayerDelegate;
import com.v2.clsdk.player.CLXPlayerInterface;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.player.CLXPlayerViewCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

public class HeMuFloatingService extends Service {

    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuFloatingService.class.getSimpleName());

    /**
     * Starts empty, so the setup in onCreate stops early until onStartCommand supplies an id; a
     * start intent without the extra sets it to null, which initPlayer also treats as empty.
     */
    private String srcId = "";
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * True only while floatingLayout is attached to the window manager; it keeps the window from
     * being added twice or removed when absent.
     */
    private boolean windowAdded = false;
    private View floatingLayout;
    private InterceptTouchLayout interceptTouchLayout;
    private RelativeLayout playLayout;
    private View loadingLayout;
    private CLXPlayerView playerView;
    private CLXPlayerController playerController;
    private ImageView defaultImage;
    private ImageView fullScreenButton;
    private ImageView closeButton;

    ////////////////////////////////
    // move relate var
    //////////////////////////////////////
    private int lastRawX;
    private int lastRawY;
    private int upX;
    private int upY;
    private int downX;
    private int downY;
    private int rawX;
    private int rawY;
    /**
     * Return value of onTouch; set true on every ACTION_DOWN and never reset, so each touch
     * sequence is consumed.
     */
    private boolean moved;


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        logger.info("onCreate");
        // The window is added at most once per service instance; initViews binds nothing after a
        // failed add because createWindow clears floatingLayout then.
        if (!windowAdded) {
            createWindow();
            initViews();

        }
        // Order matters: initPlayer creates playerController, and initPlayMode (through
        // startVideoPlayer) and setPlayerSound both skip while it is null.
        initPlayer();
        initPlayMode();
        // isSoundEnabled returns the stored silence flag for srcId; true becomes volume 0 and
        // false becomes 1, and setPlayerSound writes that value back.
        setPlayerSound(isSoundEnabled() ? 0 : 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeFloatingView checks windowAdded, so it does nothing if a button already removed
        // the window; destroyPlayer calls releasePlayer whenever a controller exists.
        destroyPlayer();
        removeFloatingView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.info("onStartCommand");

        if (null != intent) {
            // Replaces srcId on every start, so a later start for another camera switches the
            // target; the window already exists then, and only the player setup below runs again.
            srcId = intent.getStringExtra("intent_key_src_id");
        }

        if (!windowAdded) {
            createWindow();
            initViews();

        }
        initPlayer();
        initPlayMode();
        setPlayerSound(isSoundEnabled() ? 0 : 1);
        return super.onStartCommand(intent, 3, startId);
    }

    private boolean isSoundEnabled() {
        return HeMuCameraController.getInstance2().isSilenceEnabled(this, srcId);
    }

    private void prepareState() {
    }

    private void initPlayMode() {
        logger.info("initPlayMode");
        // Looks the camera up again instead of reusing initPlayer's lookup; a missing entry only
        // logs and leaves playback unstarted.
        CameraItemInfo info = HeMuCameraController.getInstance2().getCameraInfo(srcId);
        if (info == null) {
            logger.error("cameraInfo is null!");
            return;
        }
        startVideoPlayer(info);
    }

    private void initViews() {
        // Null here means addView failed in createWindow, so no views or listeners are bound, and
        // initPlayer later stops at the same check.
        if (null == floatingLayout) {
            return;
        }

        interceptTouchLayout = (InterceptTouchLayout) floatingLayout.findViewById(R.id.container_play);
        interceptTouchLayout.setIntercept(true);
        playLayout = (RelativeLayout) floatingLayout.findViewById(R.id.rl_play);
        loadingLayout = floatingLayout.findViewById(R.id.rl_loading);
        playerView = (CLXPlayerView) floatingLayout.findViewById(R.id.csv_video);
        fullScreenButton = (ImageView) floatingLayout.findViewById(R.id.iv_full);
        closeButton = (ImageView) floatingLayout.findViewById(R.id.iv_close);
        defaultImage = (ImageView) floatingLayout.findViewById(R.id.iv_default);
        // The thumbnail stays visible until onPlayStateChanged reports state 6, which hides it and
        // shows the player view.
        defaultImage.setVisibility(View.VISIBLE);
        bindListeners();
    }

    private void bindListeners() {

        // Closing releases the player and removes the window but never calls stopSelf; onDestroy
        // later repeats both calls.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyPlayer();
                removeFloatingView();
            }
        });

        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyPlayer();
                removeFloatingView();
                // This window's player is already released when the activity has audio switched
                // off and is launched for the same srcId.
                HeMuCameraPlayActivity.setAudioEnabled(false);
                HeMuCameraPlayActivity.launch(getApplicationContext(), srcId);
            }
        });

        // The drag listener sits on playLayout but moves the whole window through layoutParams.
        playLayout.setOnTouchListener(new FloatingTouchListener());
    }

    private void destroyPlayer() {
        logger.info("destroyVideoPlayer");
        // playerController is not cleared after release, so startVideoPlayer's null check still
        // passes; restartPlayer depends on this and prepares and starts the same controller again.
        if (playerController != null)
            playerController.releasePlayer();
    }

    /**
     * Called from the state 2 branch; it replays the same camera on the existing controller rather
     * than building a new one.
     */
    private void restartPlayer(final CameraItemInfo info) {
        logger.info("restartVideoPlayer");
        destroyPlayer();
        startVideoPlayer(info);
    }

    private void removeFloatingView() {
        // Only a view that was actually added is removed; clearing both fields lets a later
        // onStartCommand add a fresh window.
        if (windowAdded) {
            if (null != floatingLayout) {
                windowManager.removeView(floatingLayout);
                floatingLayout = null;
                windowAdded = false;
            }
        }
    }

    private void startVideoPlayer(CameraItemInfo info) {
        logger.info("startVideoPlayer");

        // Returns without playing when initPlayer stopped before creating the controller, e.g.
        // because srcId was empty or the window was never added.
        if (playerController == null) {
            return;
        }
        playVideo(info);
    }

    private void initPlayer() {
        logger.info("initPlayer");
        // Each early return leaves playerController as it was, so the later playback and sound
        // steps skip themselves while it is still null.
        if (TextUtils.isEmpty(srcId)) {
            logger.error("srcId is empty!");
            return;
        }

        final CameraItemInfo info = HeMuCameraController.getInstance2().getCameraInfo(srcId);
        if (info == null) {
            logger.error("cameraInfo is null!");
            return;
        }

        if (floatingLayout == null) {
            logger.error("floatingLayout is null!");
            return;
        }

        // The Glide signature is the current time to the minute, so a cached thumbnail is reused
        // within one minute and fetched again after it, e.g. 10:04 and 10:05 give different cache
        // keys.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.hardware_pic_preview_default)
                .error(R.drawable.hardware_pic_preview_default)
                .signature(new ObjectKey(formatter.format(new Date(System.currentTimeMillis()))));
        Glide.with(this).load(info.getThumbnailURL()).apply(options).into(defaultImage);

        playerView.init(info.isCatEye(), false, info, false, null);
        playerView.setPlayerViewCallback(new CLXPlayerViewCallback() {
            @Override
            public long getRecordingHandler() {
                // Always reports handle 0.
                long v = 0;
                logger.debug("record handler:" + v);
                return v;
            }

            @Override
            public boolean isPlaySdCard() {
                // Zero or negative service days count as SD-card playback, e.g. getServiceDays()
                // of 0 gives true and 30 gives false.
                return info.getServiceDays() <= 0;
            }

            @Override
            public boolean enableRetry() {
                // Returns false; the only restart path in this class is the state 2 branch of
                // onPlayStateChanged.
                return false;
            }

            @Override
            public long[] getNextTimeList() {
                return new long[0];
            }
        });
        // The controller comes from the view, so it exists only after playerView.init, and each
        // initPlayer call overwrites it.
        playerController = playerView.getPlayerController();

        // Hidden until state 6 arrives, leaving the Glide thumbnail in view while the stream
        // starts.
        playerView.setVisibility(View.GONE);

        playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
            @Override
            public void onPlayStateChanged(int state, int code) {
                logger.info("onPlayStateChanged playState<" + state + "> code<" + code + ">");
                // State 6 swaps the thumbnail for video, 7 shows loading, 8, 9 and 11 hide it, 2
                // restarts the player, and any other state is only logged.
                switch (state) {
                    case 6:
                        defaultImage.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        setLoadingVisible(true);
                        break;
                    case 11:
                    case 8:
                    case 9:
                        setLoadingVisible(false);
                        break;
                    case 2:
                        // restartPlayer releases, prepares and starts the same controller from
                        // inside this callback.
                        restartPlayer(info);
                        break;
                }
            }

            @Override
            public void onPlayerVideoSize(CLXPlayerInterface playerInterface, int width, int height) {
                logger.info("onPlayerVideoSize");
            }

            @Override
            public void onPlayMessage(int message, int extra) {

            }

            @Override
            public void onPlayerDataCollection(CMMFMediaPlayer player, String dataUsage, String dataRate) {
                logger.info("onPlayerDataCollection");
            }
        });

    }

    private void setLoadingVisible(boolean visible) {
        // Either view being null means initViews never ran, so there is nothing to toggle.
        if (playerView == null || loadingLayout == null)
            return;
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void playVideo(CameraItemInfo item) {
        if (item == null || playerController == null) {
            return;
        }

        // prepareState has no body, so only preparePlayer and then start act, in that order, on
        // the same controller.
        prepareState();

        playerController.preparePlayer();
        playerController.start();
    }

    private void setPlayerSound(final int sound) {
        if (playerController == null)
            return;

        // setVolume runs on a new thread; saveVolume then runs on the main thread, and only if the
        // callable returns, so a throwing setVolume skips the save.
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                logger.info("setPlayerSound & sound: " + sound);
                // Reads the field on the worker thread, so it uses whichever controller is current
                // when the callable runs, not when it was scheduled.
                if (playerController != null) {
                    playerController.setVolume(sound);
                }

                // The returned value is ignored; it only triggers the subscriber.
                return 1;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Saves the volume that was sent (0 or 1 from the isSoundEnabled mapping)
                        // under srcId as it stands when this runs.
                        saveVolume(srcId, sound);
                    }
                });

    }

    private void saveVolume(String deviceId, int volume) {
        // Writes into the same silence setting that isSoundEnabled reads back on the next start.
        HeMuCameraController.getInstance2().setSilenceEnabled(this, deviceId, volume);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();

        // From API 26 the overlay uses TYPE_APPLICATION_OVERLAY; older releases pick TYPE_PHONE
        // when SYSTEM_ALERT_WINDOW is granted or the manufacturer matches either name checked
        // below, and TYPE_TOAST otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            boolean permission = PackageManager.PERMISSION_GRANTED == getPackageManager()
                    .checkPermission("android.permission.SYSTEM_ALERT_WINDOW",
                            getPackageName());
            String manufacturer = Build.MANUFACTURER;
            logger.info("manufacturer is <" + manufacturer.toLowerCase() + ">");
            if (permission) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (manufacturer.toLowerCase().contains("xiaomi")
                    || manufacturer.toLowerCase().contains("vivo")) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let input outside the small window reach the app
        // beneath, while the window still receives its own touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // WRAP_CONTENT sizes the window to the inflated layout.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    private void createWindow() {
        Context appContext = this.getApplicationContext();

        //init window manager
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        //init window layout params
        layoutParams = createLayoutParams();
        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner, which
        // the drag handler then adds to.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The start is near the bottom-right: screen width minus dpToPx(16) minus dpToPx(262),
        // e.g. 1080 - 48 - 786 = 246 if those calls give 48 and 786; y uses height and 138 the
        // same way.
        layoutParams.x = DisplayUtil.getScreenWidth(this) - DisplayUtil.dpToPx(this, 16.0F) - DisplayUtil.dpToPx(this, 262.0F);
        layoutParams.y = DisplayUtil.getScreenHeight(this) - DisplayUtil.dpToPx(this, 16.0F) - DisplayUtil.dpToPx(this, 138.0F);
        layoutParams.windowAnimations = R.style.Hardware_HeMu_FloatingAnim;

        // inflate floating window layout
        LayoutInflater layoutInflater = LayoutInflater.from(appContext);
        // Inflated without a parent; addView then gives the root the window layoutParams.
        floatingLayout = layoutInflater.inflate(R.layout.hardware_hemu_floating, null, true);

        // addView can throw, for example when overlays are not allowed. windowAdded then stays
        // false and floatingLayout is cleared, so no views are bound and no player is set up.
        try {
            windowManager.addView(floatingLayout, layoutParams);
            windowAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
            floatingLayout = null;
        }
    }

    /**
     * Moves the window by the finger's raw screen movement between events and returns the moved
     * flag for every event.
     */
    public class FloatingTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = true;
                    // Raw coordinates are screen-based, so they stay steady while the window moves
                    // under the finger, unlike view-local x and y.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();

                    // Adds the raw delta since the last event, e.g. a finger going from (500,800)
                    // to (520,790) moves the window 20px right and 10px up.
                    layoutParams.x += rawX - lastRawX;
                    layoutParams.y += rawY - lastRawY;

                    // Update Layout
                    if (floatingLayout != null) {
                        windowManager.updateViewLayout(floatingLayout, layoutParams);
                    }

                    // Update RawX and RawY
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    upY = (int) event.getY();

                    // Compares the view-local down and up points; a shift of 1px or more on either
                    // axis sets moved, which ACTION_DOWN has already set true.
                    if (Math.abs(downX - upX) >= 1 || Math.abs(downY - upY) >= 1) {
                        moved = true;
                    }

                    break;
                default:
                    break;
            }

            // Returning true consumes the event, so playLayout's own touch handling and clicks
            // don't run for these touches.
            return moved;
        }

    }
}
