/*
 * Runs a camera scan screen: it opens the camera through CameraManager once camera permission is
 * granted and a preview holder is available, hands decoding to a CaptureActivityHandler and passes
 * each decoded text to a ScanResultHandler. The camera is never opened directly; initCamera posts
 * a delayed message to cameraHandler, and it is called from startCamera, surfaceCreated and the
 * end of the enter animation. The flags surfaceReady, cameraPaused and resumeBlocked decide which
 * of those paths schedules the open, so only one open is queued. onPause releases the decoder,
 * torch and driver, and onResume starts them again unless the display flags say to skip it. Tip
 * and error views are swapped by showTipOnly and showErrorLayout, and the two torch controls are
 * kept in step through flashOn and flashLightOn.
 */
package com.evrerel.universalapp.smarthome.guide.scan;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.nav.Router;
import app.nav.RouterBuilder;
import app.scan.base.ScanResultHandler;
import app.session2.AppSession;

import com.evrerel.universalapp.base.callback.LifecycleCallback;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.BaseLoadingFragment;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.scan.camera.callback.WeakLightCaptureView;
import com.evrerel.universalapp.smarthome.guide.scan.camera.manager.CameraManager;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.CaptureActivityHandler;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.InactivityTimer;
import com.evrerel.universalapp.util.RuntimePermissions;
import com.google.zxing.Result;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;

public class ScanFragment extends BaseLoadingFragment implements View.OnClickListener, SurfaceHolder.Callback, WeakLightCaptureView, ScanQrCodeView {
    private static final TagLogger LOG = TagLogger.getLogger(ScanFragment.class.getSimpleName());

    /**
     * Set to true at the end of every handling of the open message, including after an exception,
     * so it marks that an open was attempted, not that it succeeded.
     */
    private boolean initDone;
    private TextView scanTitle;

    private TextView tipText;

    private InactivityTimer inactivityTimer;
    private CaptureActivityHandler captureHandler;
    private RelativeLayout captureCropView;
    private RelativeLayout captureContainer;
    private ImageView scanLine;
    private View scanErrorLayout;
    private TextView scanErrorTip;
    private TextView scanErrorTipSub;
    private ImageView lightButton;
    private View selectQrcodeView;
    private View rootView;
    /**
     * Read from the "isOnlyScan" argument in initView; passed to the result interceptor with each
     * decode and, together with showDeviceScan, picks the decode mode in ensureCaptureHandler.
     */
    public boolean onlyScan;

    private LinearLayout flashLightLayout;
    private ImageView flashLightIcon;
    private TextView flashLightTip;

    private Dialog progressDialog;

    private CameraManager cameraManager;

    /**
     * Bound to the looper of the thread that creates the fragment; finish and the delayed routing
     * in onScanFailed are posted through it.
     */
    private Handler mainHandler = new Handler();

    private SurfaceView scanPreview = null;
    /**
     * Null until updateCropRect runs from ensureCaptureHandler after the camera opens;
     * handleDecode reads its size, so a decode must not arrive before that.
     */
    private Rect cropRect = null;
    /**
     * Opens the camera once the delayed init message (100008) arrives.
     */
    private Handler cameraHandler = new Handler() {

        // Runs after the delay passed to initCamera. It opens the driver, builds the decode
        // handler and restarts the scan line.
        @Override
        public void handleMessage(Message msg) {
            // Any other message code only reaches super.handleMessage.
            if (msg.what == 100008) {
                try {
                    // The message runs up to 300 ms after it was sent, so the preview may be gone
                    // by then; this return also skips setting initDone.
                    if (scanPreview == null || scanPreview.getHolder() == null) {
                        LOG.debug("scanPreview == null || scanPreview.getHolder() == null");
                        return;
                    }
                    // An IOException or RuntimeException from here on switches to the error layout
                    // instead of the tip; any other Exception is only printed and the screen keeps
                    // its current state.
                    cameraManager.openDriver(scanPreview.getHolder());
                    if (getActivity() != null) {
                        // Builds the decode handler once and recomputes cropRect from current view
                        // positions; it must run after the driver is open because updateCropRect
                        // reads the camera resolution.
                        ensureCaptureHandler();
                    }
                    if (scanPreview != null) {
                        scanPreview.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // The first open attaches the repeating scan-line animation; later opens
                    // restart the one releaseCamera cancelled.
                    if (scanLine.getAnimation() == null && scanLineAnimation != null) {
                        scanLine.startAnimation(scanLineAnimation);
                    } else if (scanLine.getAnimation() != null) {
                        scanLine.getAnimation().start();
                    }
                    // Syncs the torch icon with the camera that was just opened.
                    updateFlashFromCamera();

                } catch (IOException ioe) {
                    Log.w("ScanFragment", ioe);
                    showErrorLayout();
                } catch (RuntimeException e) {
                    Log.w("ScanFragment", "Unexpected error initializing camera", e);
                    showErrorLayout();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                initDone = true;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Only read by the log line in initCamera.
     */
    public int initAttempts = 0;
    /**
     * True from an accepted surfaceCreated until surfaceDestroyed; startCamera uses it to choose
     * between scheduling the open right away and waiting for the surface callback.
     */
    private boolean surfaceReady = false;
    /**
     * Set from outside through setPausedState; while true, surfaceCreated does not start the
     * camera and the end of the enter animation does it instead.
     */
    private boolean cameraPaused = false;
    /**
     * Set when the enter animation started the camera so that a later surfaceCreated does not
     * schedule a second open; onPause clears it.
     */
    private boolean resumeBlocked = false;
    /**
     * Torch state shown by the top icon; both click branches keep it equal to flashLightOn, and it
     * is refreshed from the camera after each open.
     */
    @Deprecated
    private boolean flashOn = false;
    /**
     * Both are cleared by resetDisplayState; if either is true, onResume skips starting the camera
     * and just shows the torch icon as off.
     */
    private boolean dataShown = false;
    private boolean skipCameraInit = false;
    private boolean showDeviceScan = false;
    /**
     * Alternates on each initCamera without permission: the first call asks and sets it, the next
     * clears it without asking, so a request is made at most every other call.
     */
    private boolean permissionRequested = false;

    private TranslateAnimation scanLineAnimation;

    /**
     * Holds the message passed to finishWithResult before the activity is closed.
     */
    public String scanResult;
    private ScanResultHandler resultInterceptor;
    /**
     * Torch state shown by the weak-light layout; releaseCamera uses it to switch a lit torch off
     * before closing the driver.
     */
    private boolean flashLightOn = false;

    private void restartPreviewLater() {
        // Gives the decode handler a restart message 4000 ms later; restartPreviewDelayed does
        // nothing when no handler exists.
        restartPreviewDelayed(4000L);
    }

    @Override
    public void showScanner() {
        resumeScanning();
    }

    private void setupFlipDistance() {
        // Scales with screen density, e.g. density 2.0 gives 32000, which keeps perspective
        // distortion small when rootView is rotated in 3D.
        float distance = 16000 * getResources().getDisplayMetrics().density;
        rootView.setCameraDistance(distance);
        rootView.setCameraDistance(distance);
    }

    private void showScanTipsDialog() {
        // Bottom sheet holding the scan tips; the confirm button dismisses it.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_noframe);
        dialog.setContentView(R.layout.hardware_dialog_scan_tips);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.anim_bottom_dialog);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();

        // Full screen width, anchored to the bottom
        lp.width = d.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.tv_dialog_scan_confirm);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void releaseCamera() {
        // Stops the decode handler first so it no longer uses the camera when the driver closes
        // below; nulling it makes resumeScanning choose a full startCamera next time.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        // A lit torch is switched off before the driver closes and the weak-light label is updated
        // to match; flashOn is left as it is and is read back from the camera on the next start.
        if (flashLightOn) {
            flashLightOn = !flashLightOn;
            cameraManager.setTorch(flashLightOn);
            onFirstInvisible();
        }
        // Dropping the manager makes the next startCamera build a new one rather than reuse a
        // closed one.
        if (cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
        }
        if (scanPreview != null) {
            scanPreview.setBackgroundColor(Color.BLACK);
        }
        if (scanLine.getAnimation() != null) {
            scanLine.getAnimation().cancel();
        }

        // With no live surface the callback is removed, and startCamera adds it again when it has
        // to wait for surfaceCreated; with a live surface it stays registered.
        if (!surfaceReady) {
            scanPreview.getHolder().removeCallback(this);
        }
    }

    private void resumeScanning() {
        // Called from a tap on the error layout and from showScanner; clearing the display flags
        // lets onResume start the camera again.
        resetDisplayState();
        showTipOnly();
        if (scanPreview != null) {
            scanPreview.setBackgroundColor(Color.TRANSPARENT);
        }
        scanLine.setVisibility(View.VISIBLE);

        // With a live decode handler only decoding is resumed, after 4 s; otherwise the whole
        // camera start runs.
        if (captureHandler == null) {
            startCamera();
        } else {
            restartPreviewLater();
        }

    }

    @Override
    public Handler getHandler() {
        // Null while the camera is released and until the first open has built the decode handler.
        return captureHandler;
    }

    private void showTipOnly() {
        scanErrorLayout.setVisibility(View.GONE);
        scanErrorTip.setVisibility(View.GONE);
        scanErrorTipSub.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
    }

    private void showErrorLayout() {
        scanLine.setVisibility(View.INVISIBLE);
        tipText.setVisibility(View.INVISIBLE);
        scanErrorLayout.setVisibility(View.VISIBLE);
        scanErrorTip.setVisibility(View.VISIBLE);
        scanErrorTipSub.setVisibility(View.VISIBLE);
        if (scanPreview != null) {
            scanPreview.setBackgroundColor(Color.BLACK);
        }
    }

    private void startCamera() {
        // Three cases: a hidden fragment does nothing; an existing manager only gets a new open
        // scheduled if it is closed; otherwise a new manager is built and the open is scheduled
        // now or after surfaceCreated.
        if (isHidden()) {
            return;
        }
        if (null != cameraManager) {
            if (!cameraManager.isOpen() && scanPreview.getHolder() != null) {
                // Drops any open still waiting so only one delayed open is queued.
                cameraHandler.removeMessages(100008);
                initCamera(scanPreview.getHolder(), 300);
            }

            return;
        }
        cameraManager = new CameraManager(AppSession.getInstance().getContext());
        // ensureCaptureHandler builds the decode handler again once the new manager opens.
        captureHandler = null;
        if (scanLine.getAnimation() != null && !skipCameraInit) {
            scanLine.getAnimation().start();
        }

        if (surfaceReady) {
            // The surface still exists, so surfaceCreated() won't be called;
            // init the camera here.
            initCamera(scanPreview.getHolder(), 300);

        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            scanPreview.getHolder().addCallback(this);
        }

        // Runs before the delayed open, so the torch state read next comes from a camera that has
        // not been opened yet.
        inactivityTimer.onResume();
        updateFlashFromCamera();
    }

    private void updateFlashFromCamera() {
        // Needs cameraManager to be non-null.
        flashOn = cameraManager.getTorchState();
        setFlashIcon(flashOn);
    }

    private void setFlashIcon(boolean on) {
        if (on) {
            lightButton.setImageResource(R.drawable.family_ico_shoudiantong_open);
        } else {
            lightButton.setImageResource(R.drawable.family_ico_shoudiantong);
        }
    }

    @Override
    public void finish() {
        LOG.error("finish");
        // Posted to mainHandler's queue instead of run directly; the host activity must be a
        // ScanQrCodeActivity or the cast fails.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ((ScanQrCodeActivity) getActivity()).finishActivity();
                }
            }
        });
    }

    @Override
    public void finishWithResult(String msg) {
        scanResult = msg;
        finish();
    }

    @Override
    public void dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing; a dialog that was built but
        // is hidden is kept and shown again by onScanSuccess.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    @Override
    public void resetDisplayState() {
        dataShown = false;
        skipCameraInit = false;
    }

    private void initCamera(SurfaceHolder surfaceHolder, long delayTime) {
        // Checks run in order: manager present, camera permission, holder present, camera not yet
        // open; only then is the open scheduled on cameraHandler after delayTime ms (300 from
        // startCamera and the animation, 100 from surfaceCreated).
        LOG.debug("initCamera : " + initAttempts);
        if (cameraManager == null) {
            LOG.debug("initCamera : camera is null.");
            return;
        }
        if (!RuntimePermissions.isCameraGranted()) {
            LOG.warning(getString(R.string.hardware_camera_cannot_use));
            if (!permissionRequested) {
                permissionRequested = true;

                RuntimePermissions.requestPermissions(getActivity(), new RuntimePermissions.GrantedCallback() {
                    @Override
                    public void grantedState(List<String> perms, boolean granted) {
                        // The callback can arrive after the fragment has detached; on a grant it
                        // goes back through startCamera, which calls initCamera again with
                        // permission present.
                        if (getActivity() == null) {
                            return;
                        }
                        if (granted && RuntimePermissions.isCameraGranted()) {
                            startCamera();
                        }
                    }
                }, Manifest.permission.CAMERA);
            } else {
                permissionRequested = false;
            }

            return;
        }
        if (surfaceHolder == null) {
            LOG.warning("No SurfaceHolder provided");
            return;
        }
        // Catches an init request that comes after the camera is already open.
        if (cameraManager.isOpen()) {
            LOG.warning("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        cameraHandler.sendEmptyMessageDelayed(100008, delayTime);
    }

    /**
     * Makes the highlighted part of the tip text clickable to show the scan tips dialog.
     *
     * @param textView
     * @param color
     */
    private void setClickableTipText(TextView textView, final int color) {
        // A transparent highlight hides the background normally drawn behind a pressed link.
        textView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));

        final String spanString = getString(R.string.hardware_add_device_scan_device_bar_code_msg02);
        String tipString = getString(R.string.hardware_add_device_scan_device_bar_code_msg);
        SpannableStringBuilder style = new SpannableStringBuilder(tipString);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showScanTipsDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the given color resource with no underline.
                ds.setColor(ContextCompat.getColor(context, color));
                ds.setUnderlineText(false);
            }
        };
        // The msg02 text must occur inside the msg text for the span bounds to be valid; e.g. if
        // it starts at index 10 and is 4 characters long, the span covers 10 to 14.
        int start = tipString.indexOf(spanString);
        int end = start + spanString.length();
        style.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * @param rawResult decoded result
     * @param bundle    extra data
     */
    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        // Restarts the inactivity countdown, then adds the crop size and text to the bundle; the
        // decoded text and its barcode format go to the result interceptor together with onlyScan.
        // bundle and cropRect must be non-null.
        inactivityTimer.onActivity();
        Intent intent = new Intent();
        bundle.putInt("width", cropRect.width());
        bundle.putInt("height", cropRect.height());
        bundle.putString("result", rawResult.getText());
        intent.putExtras(bundle);

        if(getResultInterceptor() != null){
            getResultInterceptor().onScanSuccess(rawResult.getText(),rawResult.getBarcodeFormat(),onlyScan);
        }
    }

    public void restartPreviewDelayed(long delayMS) {
        // Reads the field once into a local so the null check and the send use the same handler.
        Handler h = captureHandler;
        if (h != null) {
            h.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_scan;
    }

    public void setPausedState(boolean paused) {
        // Set to true before the surface exists to hand the camera start to the end of the enter
        // animation.
        this.cameraPaused = paused;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public View getLoadingTargetView(View view) {
        return null;
    }

    @Override
    public void showProgress(int cur, int total) {

    }

    @Override
    public void showDialog(String errorCode, String msg) {
        // Both branches use the tap-to-continue hint; the main text is "no code" for a null
        // errorCode, otherwise msg when given or a generic error, with the bind-device wording in
        // device-scan mode. The error layout is always shown, e.g. showDialog(" ", null) from
        // onScanFailed shows the generic error.
        if (null == errorCode) {
            scanErrorTipSub.setText(R.string.hardware_scan_tap_continue);
            if (!showDeviceScan) {
                scanErrorTip.setText(R.string.hardware_scan_no_code);
            } else {
                scanErrorTip.setText(R.string.hardware_scan_she_bei_bind_no_code);
            }

        } else {
            scanErrorTipSub.setText(R.string.hardware_scan_tap_continue);
            if (msg != null) {
                scanErrorTip.setText(msg);
            } else {
                if (!showDeviceScan) {
                    scanErrorTip.setText(R.string.hardware_scan_error_code);
                } else {
                    scanErrorTip.setText(R.string.hardware_scan_she_bei_bind_no_code);
                }
            }
        }
        showErrorLayout();
    }

    @Override
    public void initView(View v) {
        rootView = v;
        // Keeps the screen on for the activity window while scanning.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getArguments() != null) {
            // Both flags stay false when no arguments were supplied.
            onlyScan = getArguments().getBoolean("isOnlyScan", false);
            showDeviceScan = getArguments().getBoolean("isShowDeviceScan", false);
        }
        View view_device_scan_bottom = v.findViewById(R.id.scan_bottom_bar);
        v.findViewById(R.id.iv_close).setOnClickListener(this);

        scanErrorLayout = v.findViewById(R.id.rl_scan_error);
        scanErrorTipSub = (TextView) v.findViewById(R.id.iv_scan_error_tip_sub);
        scanErrorTip = (TextView) v.findViewById(R.id.iv_scan_error_tip);
        scanErrorLayout.setOnClickListener(this);

        lightButton = (ImageView) v.findViewById(R.id.iv_light_hight);
        selectQrcodeView = v.findViewById(R.id.iv_select_qrcode);
        lightButton.setOnClickListener(this);
        selectQrcodeView.setVisibility(View.GONE);
        scanPreview = (SurfaceView) v.findViewById(R.id.scan_preview);
        captureContainer = (RelativeLayout) v.findViewById(R.id.capture_container);
        captureCropView = (RelativeLayout) v.findViewById(R.id.capture_crop_view);
        scanLine = (ImageView) v.findViewById(R.id.capture_scan_line);
        tipText = (TextView) v.findViewById(R.id.tv_tip);
        flashLightLayout = (LinearLayout) v.findViewById(R.id.ll_scan_flash_light);
        flashLightIcon = (ImageView) v.findViewById(R.id.iv_scan_flash_light_icon);
        flashLightTip = (TextView) v.findViewById(R.id.tv_scan_flash_light_tip);
        flashLightLayout.setOnClickListener(this);
        scanTitle = (TextView) v.findViewById(R.id.tv_scan);

        // The bottom bar is hidden in every mode.
        view_device_scan_bottom.setVisibility(View.GONE);
        if (!showDeviceScan) {

            scanTitle.setText(R.string.hardware_scan_title);
        } else {
            scanTitle.setText(R.string.hardware_scan_bind_device_title);
        }
        scanTitle.setOnClickListener(this);
        // Device-scan mode turns part of the tip text into a link to the tips dialog.
        if (showDeviceScan) {
            tipText.setText(R.string.hardware_add_device_scan_device_bar_code_msg);
            setClickableTipText(tipText, R.color.text_color1);
        } else {
            tipText.setText(R.string.hardware_scan_code_tip);
        }
        // Skipped only when device scan and only-scan are both on.
        if (!showDeviceScan || !onlyScan) {
            setupFlipDistance();
        }

        // Paused and resumed with the camera, and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(getActivity());

        // Scan line moves from the top of the parent to 90% of its height
        scanLineAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        // With the values above, one pass takes 2 s and then jumps back to the top, repeating
        // without end.
        scanLineAnimation.setInterpolator(new LinearInterpolator());
        scanLineAnimation.setDuration(2000L);
        scanLineAnimation.setRepeatCount(Animation.INFINITE);
        scanLineAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // The two torch controls are kept in step: the icon uses flashOn, the weak-light layout
        // uses flashLightOn.
        if (viewId == R.id.iv_close) {
            if (getActivity() != null) {
                ((ScanQrCodeActivity) getActivity()).finishActivity();
            }
        } else if (viewId == R.id.iv_light_hight) {
            // Needs an open camera; otherwise a toast says the torch is unavailable.
            if (cameraManager == null || !cameraManager.isOpen()) {
                ToastUtil.showDefaultToastRes(getActivity(), R.string.hardware_scan_flash_light_disable);
                return;
            }
            // Toggles the icon state, copies it to flashLightOn and redraws both controls.
            flashOn = !flashOn;
            cameraManager.setTorch(flashOn);
            setFlashIcon(flashOn);
            flashLightOn = flashOn;
            onFirstInvisible();
        } else if (viewId == R.id.iv_select_qrcode) {
        } else if (viewId == R.id.rl_scan_error) {
            // Tapping the error layout restarts scanning.
            resumeScanning();
        }
        // A separate if rather than else-if; the ids differ, so at most one branch runs per click.
        if (R.id.ll_scan_flash_light == viewId) {
            if (cameraManager != null && cameraManager.isOpen()) {
                // Same toggle from the weak-light layout, copied back to flashOn for the icon.
                flashLightOn = !flashLightOn;
                cameraManager.setTorch(flashLightOn);
                onFirstInvisible();
                flashOn = flashLightOn;
                setFlashIcon(flashOn);
            } else {
                ToastUtil.showShortToastRes(R.string.hardware_scan_code_not_flash_light);
            }
        }
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }

    /**
     * Starts camera init once the enter animation ends if it was deferred.
     */
    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, final int nextAnim) {
        // Only an entering transition with an animator resource is wrapped; every other case falls
        // through to the default.
        LOG.debug("onCreateAnimator : --------------------------");
        LOG.debug("onCreateAnimator: transit: " + transit + "  enter: " + enter + "  nextAnim: " + nextAnim);
        if (nextAnim > 0 && enter) {
            Animator anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LOG.debug("onCreateAnimator : onAnimationEnd : nextAnim: " + nextAnim);
                    LOG.debug("onCreateAnimator : onAnimationEnd : scanPreview == null?" + (scanPreview == null));
                    // Starts the camera here only when the surface is not ready and
                    // setPausedState(true) deferred it; resumeBlocked then stops surfaceCreated
                    // from scheduling a second open.
                    if (scanPreview != null && !surfaceReady && cameraPaused) {
		                cameraPaused = false;
		                resumeBlocked = true;
		                initCamera(scanPreview.getHolder(), 300);
                    }

                }

            });

            return anim;
        }
        LOG.debug("onCreateAnimator : nextAnim : " + nextAnim);
        LOG.debug("onCreateAnimator : scanPreview == null ? " + (scanPreview == null));
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        // Stops the timer created in initView.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a pending open so it cannot run after the views are gone; getResultInterceptor
        // builds the interceptor first if none exists, so cancel always has a target.
        cameraHandler.removeMessages(100008);
        getResultInterceptor().cancel();
    }

    @Override
    public void onPause() {
        LOG.debug("onPause: ------------------------------------");
        // Clearing both flags lets the next surfaceCreated start the camera again.
        resumeBlocked = false;
        cameraPaused = false;
        releaseCamera();

        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // camera permission request
            case 2001: {
                // Kept true so the next initCamera without permission clears it instead of asking
                // again.
                permissionRequested = true;
                // A grant goes straight to startCamera; a denial shows a toast and leaves the
                // camera closed.
                if (RuntimePermissions.isCameraGranted()) {
                    LOG.error("onRequestPermissionsResult");
                    startCamera();
                } else {
                    LOG.warning(getString(R.string.hardware_camera_cannot_use));
                    showToast(getActivity().getResources().getString(R.string.no_camera_permission));
                }

                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {

        LOG.debug(this + " _> onResume: ------------------------------------");
        super.onResume();
        // Creates the result interceptor ahead of the first decode.
        getResultInterceptor();
        showTipOnly();
        // Starts the camera unless either display flag asks to skip it.
        if (!dataShown && !skipCameraInit) {
            startCamera();
        } else {
            LOG.error("onResume --> show select data and skip init camera step.");
            setFlashIcon(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mainHandler.removeCallbacks(null);
    }

    @Override
    public void onCameraWeakLightEvent(boolean on) {
        // Shown when the event flag is true or the torch is lit, so a lit torch can still be
        // switched off from it.
        if (flashLightOn || on) {
            flashLightLayout.setVisibility(View.VISIBLE);

        } else {
            flashLightLayout.setVisibility(View.GONE);

        }
    }

    private void onFirstInvisible() {
        // Icon and label follow flashLightOn; every toggle of that field calls this afterwards.
        if (flashLightOn) {
            flashLightIcon.setImageResource(R.drawable.common_icon_shoudiantong_on);
            flashLightTip.setText(R.string.hardware_scan_code_touch_light_off);
        } else {
            flashLightIcon.setImageResource(R.drawable.common_icon_shoudiantong_off);
            flashLightTip.setText(R.string.hardware_scan_code_touch_light_on);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A null holder is only logged; initCamera then returns early.
        if (surfaceHolder == null) {
            Log.e("ScanFragment", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only a callback that arrives while no pause or animation-driven start is pending
        // schedules an open, 100 ms later.
        if (!surfaceReady && !resumeBlocked && !cameraPaused) {
            surfaceReady = true;
            initCamera(surfaceHolder, 100);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Makes startCamera wait for surfaceCreated before the next open.
        surfaceReady = false;
    }

    /**
     * Shows the progress dialog with the given message, or a default one.
     */
    @Override
    public void onScanSuccess(String url) {
        // The parameter carries the dialog text; an empty one falls back to the processing string.
        // The dialog is built once and reused until dismissProgressDialog clears it.
        if (progressDialog == null) {
            if (TextUtils.isEmpty(url)) {
                url = getString(R.string.processing);
            }
            progressDialog = AlertDialogFragment.buildHorizontalProgressDialog(getActivity(), url);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    /**
     * Opens the given url after a short delay.
     *
     * @param url
     */
    @Override
    public void onScanFailed(final String url) {
        // Routes 200 ms later; when routing starts the activity is finished, and if it is
        // cancelled the error layout appears with the generic error text.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.getInstance().builderFromUrl(url).start(getActivity(), new LifecycleCallback() {
                    @Override
                    public void onStart(RouterBuilder router) {
                        finish();
                    }

                    @Override
                    public void onEnd(RouterBuilder router) {

                    }

                    @Override
                    public void onCancel(RouterBuilder router) {
                        showDialog(" ", null);
                    }
                });
            }
        }, 200);
    }

    private ScanResultHandler getResultInterceptor() {
        // Built on first use and then reused, linking the module's interceptor manager with this
        // fragment.
        if (resultInterceptor == null) {
            resultInterceptor = new ScanResultHandler(
                    SmartHomeModuleInterface.getInstance().getScaResultInterceptorManager(), this);
        }
        return resultInterceptor;
    }

    private void updateCropRect() {
        // The axes are swapped: the resolution's y is taken as the preview width and its x as the
        // height.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        captureCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The top comes from window coordinates minus the status bar height.
        int cropTop = location[1] - DensityUtils.getStatusBarHeight(getActivity());

        int cropWidth = captureCropView.getWidth();
        int cropHeight = captureCropView.getHeight();

        int captureContainerWidth = captureContainer.getWidth();
        int captureContainerHeight = captureContainer.getHeight();
        // Scales view positions into camera pixels by the camera-to-container ratio; e.g.
        // resolution 1920x1080, container 540x960, crop at left 70 and top 170 sized 400x400 gives
        // x 140, y 340, width 800 and height 800, so the rect is (140, 340, 940, 1140). The
        // container must be laid out, since a zero width or height divides by zero.
        int x = cropLeft * cameraWidth / captureContainerWidth;
        int y = cropTop * cameraHeight / captureContainerHeight;

        int width = cropWidth * cameraWidth / captureContainerWidth;
        int height = cropHeight * cameraHeight / captureContainerHeight;

        cropRect = new Rect(x, y, width + x, height + y);
    }

    private void ensureCaptureHandler() {
        if (captureHandler == null) {
            // Device-scan or only-scan mode passes 768 to the handler, otherwise 512.
            boolean yuvMode = showDeviceScan || onlyScan;

            int mode = yuvMode ? 768 : 512;

            captureHandler = new CaptureActivityHandler(this, cameraManager, mode);
        }

        // Runs on every call, so each camera open recomputes the crop from the current layout.
        updateCropRect();
    }
}
