/*
 * Runs a camera barcode and QR scanning step inside a device-adding guide, and also decodes codes
 * from an album image. Camera start is a chain: onResume or surfaceCreated checks the camera
 * permission on a worker, posts JUDGE_PERMISSION to mHandler, opens the camera driver, then after
 * 300 ms posts INIT_CAMERA to build the decode handler and crop rectangle. Decoded text goes
 * through onScanSuccess, which checks the device type for some ids, asks the user to confirm any
 * non-QR result, and passes accepted text to mCallback. The decode handler, torch and camera are
 * released in onPause, and pending mHandler messages are dropped there.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.hardware.R;
import app.host.AppHost;
import app.smarthome.util.SmartHomeDialogs;
import app.audio.beep.BeepPlayer;
import app.guide.tip.TipAdapter;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImageScanActivity;
import com.evrerel.universalapp.smarthome.devicelist.model.SpacesItemDecoration;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgressFragment;
import com.evrerel.universalapp.smarthome.guide.scan.camera.callback.WeakLightCaptureView;
import com.evrerel.universalapp.smarthome.guide.scan.camera.core.CameraManager;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.CaptureActivityHandler;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.InactivityTimer;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import androidx.recyclerview.widget.PagerSnapHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 通用扫码页面
 */
public class FragmentUniversalScanCode extends AddProgressBaseFragment implements WeakLightCaptureView, SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Logger shared by every instance, tagged with the simple class name.
     */
    private static final TagLogger MY_LOGGER = TagLogger.getLogger(FragmentUniversalScanCode.class.getSimpleName());

    /**
     * Argument key for the flag that shows or hides the manual-input link; written by newFragment
     * and read in initData.
     */
    private static final String EXTRA_TAG_SHOW_MANUAL_INPUT_BUTTON = "guide.page.manual.input.show?";
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private View mRootView;

    /**
     * What values handled by mHandler: INIT_CAMERA finishes setup after the driver opens, and
     * JUDGE_PERMISSION acts on the background permission check.
     */
    private static final int INIT_CAMERA = 100008;
    private static final int JUDGE_PERMISSION = 111111;
    /**
     * Delay in milliseconds between opening the camera driver and creating the decode handler and
     * crop rectangle.
     */
    private static final int INIT_CAMERA_DELAY_TIME_SHORT = 300;

    /**
     * 移动相册扫码识别
     */
    private static final int CHOSE_PHOTO_ACTION_SELECT_IMAGE = 1002;
    /**
     * 预览扫码识别
     */
    private static final int PRE_VIEW_AND_SCAN_IMAGE = 1003;

    private LinearLayout mFlashLightLayout;
    private ImageView mFlashLightImage;
    private TextView mFlashLightTip;

    /**
     * True while the torch is on; onClick toggles it, and onPause turns the torch off and resets
     * it.
     */
    private boolean isFlashState = false;

    /**
     * Copied from the arguments in initData; controls whether mInputText is shown.
     */
    private boolean isShowManualInputButton = false;
    private TextView mInputText;

    private TextView tvCannotFindCode;
    private GuidePage mGuidePage;
    /**
     * 不能发现条码时，展示在弹窗的条目信息
     */
    private List<GuideTip> mBottomTipList;
    /**
     * Used by onScanSuccess to match the dt query parameter, and passed to TipAdapter. Must be
     * non-null by the time a scan result arrives, because onScanSuccess calls equals on it.
     */
    private String mDeviceTypeId;

    private RelativeLayout scanContainer;
    private View scanCropView;
    private ImageView scanLine;
    /**
     * Decode loop handler; null until INIT_CAMERA runs initHandler, and set back to null in
     * tryInitCamera and onPause. Every preview restart goes through it.
     */
    private CaptureActivityHandler handler;
    /**
     * Scan window in camera-resolution pixels, built by initCrop. It stays null until the first
     * INIT_CAMERA message, and handleDecode reads its size.
     */
    private Rect mCropRect = null;
    /**
     * Written on a worker thread by initCameraPermission and read on the mHandler thread after
     * JUDGE_PERMISSION arrives.
     */
    private boolean hasCameraPermission = false;
    private SurfaceView scanPreview = null;
    /**
     * True between surfaceCreated and surfaceDestroyed. tryInitCamera uses it to choose between
     * starting now and waiting for the surface callback.
     */
    private boolean isHasSurface = false;
    private InactivityTimer inactivityTimer;
    private CameraManager cameraManager;
    private Dialog mXiaoDuScanCodeErrorDialog;
    private Dialog mCheckCodeDialog;
    private Dialog mNotReadyDialog;
    /**
     * Makes initCamera request the permission at most once per pair of calls. After a request it
     * is true, so the next denied pass only clears it and returns. onRequestPermissionsResult also
     * sets it.
     */
    private boolean isAlreadyRequestPermissionFlag = false;
    private ImageView mBackImage;
    private BeepPlayer beepManager;
    private ImageView mAlbumImage;

    /**
     * Builds the fragment. The guide page, device type id and manual-input flag go into the
     * argument bundle that initData reads back. The progress type and callback are set directly on
     * the instance.
     */
    public static FragmentUniversalScanCode newFragment(String progressType, IAddProgress.FragmentCallback callback, GuidePage GuidePage, String deviceTypeId, boolean isShowManualInputButton) {
        FragmentUniversalScanCode fragmentUniversalScanCode = new FragmentUniversalScanCode();
        fragmentUniversalScanCode.setProgressType(progressType);
        fragmentUniversalScanCode.setFragmentCallback(callback);

        Bundle bundle = new Bundle();
        bundle.putSerializable("guide.page", GuidePage);
        bundle.putString("device.type.id", deviceTypeId);
        bundle.putBoolean(EXTRA_TAG_SHOW_MANUAL_INPUT_BUTTON, isShowManualInputButton);
        fragmentUniversalScanCode.setArguments(bundle);
        return fragmentUniversalScanCode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.hardware_fragment_scan_code;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOSE_PHOTO_ACTION_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {

                // On RESULT_OK, data is assumed non-null. A missing path just ends the flow
                // without opening the scanner.
                String imageUrl = data.getStringExtra("chosed image path");
                if (null != imageUrl) {
                    startScanImageCode(imageUrl);
                }

            }
        } else if (requestCode == PRE_VIEW_AND_SCAN_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("scanQrCodeResult");
                BarcodeFormat barcodeFormat = null;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    barcodeFormat = (BarcodeFormat) extras.getSerializable("scanQrCodeBarcodeFormat");
                }
                // A result with no barcode format is treated as a QR code, so it goes straight to
                // onFragmentNext instead of the confirm dialog.
                boolean isQrCode = barcodeFormat == null || barcodeFormat.equals(BarcodeFormat.QR_CODE);
                onScanSuccess(result, isQrCode);
            }
        }
    }

    @Override
    public void initData() {
        if (getArguments() == null) {
            return;
        }
        mGuidePage = (GuidePage) getArguments().getSerializable("guide.page");
        mDeviceTypeId = getArguments().getString("device.type.id");
        isShowManualInputButton = getArguments().getBoolean(EXTRA_TAG_SHOW_MANUAL_INPUT_BUTTON);
        mInputText.setVisibility(isShowManualInputButton ? View.VISIBLE : View.GONE);
        if (mGuidePage == null || mDeviceTypeId == null) {
            return;
        }
        String title = mGuidePage.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        String subTitle = mGuidePage.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            mSubTitleTv.setText(subTitle);
        }
        // Not-ready tips win when non-empty. Guide tips are used only when the tip list is still
        // null, so a list set on an earlier call is kept.
        if (mGuidePage.getNotReadyTips() != null && mGuidePage.getNotReadyTips().size() > 0) {
            mBottomTipList = mGuidePage.getNotReadyTips();
        } else if (mBottomTipList == null && mGuidePage.getGuideTipList() != null && mGuidePage.getGuideTipList().size() > 0) {
            mBottomTipList = mGuidePage.getGuideTipList();
        }

        // The link and its click listener exist only when there are tips to show;
        // showNotReadyDialog relies on this.
        if (null == mBottomTipList || mBottomTipList.size() == 0) {
            tvCannotFindCode.setVisibility(View.GONE);
        } else {
            tvCannotFindCode.setVisibility(View.VISIBLE);
            String desc = mGuidePage.getNotReadyDesc();
            if (TextUtils.isEmpty(desc)) {
                tvCannotFindCode.setText(R.string.hardware_hikvision_nas_scan_no_find_tip);
            } else {
                tvCannotFindCode.setText(desc);
            }
            tvCannotFindCode.setOnClickListener(this);
        }

    }

    @Override
    public void initViews(View view) {

        tvCannotFindCode = (TextView) view.findViewById(R.id.tv_can_not_found_code);
        mTitleTv = (TextView) view.findViewById(R.id.sm_guide_title_tv);
        mSubTitleTv = (TextView) view.findViewById(R.id.sm_guide_sub_title_tv);
        mRootView = view.findViewById(R.id.capture_container);
        scanPreview = (SurfaceView) view.findViewById(R.id.capture_preview);
        scanContainer = (RelativeLayout) view.findViewById(R.id.capture_container);
        scanCropView = view.findViewById(R.id.capture_crop_view);
        mBackImage = (ImageView) view.findViewById(R.id.image_view_common_title_bar_back);
        scanLine = (ImageView) view.findViewById(R.id.capture_scan_line);
        mFlashLightLayout = (LinearLayout) view.findViewById(R.id.ll_scan_flash_light);
        mFlashLightImage = (ImageView) view.findViewById(R.id.iv_scan_flash_light_icon);
        mFlashLightTip = (TextView) view.findViewById(R.id.tv_scan_flash_light_tip);
        mAlbumImage = (ImageView) view.findViewById(R.id.iv_scan_album);
        mInputText = (TextView) view.findViewById(R.id.tv_title_to_input);
        mBackImage.setOnClickListener(this);
        mFlashLightLayout.setOnClickListener(this);
        mAlbumImage.setOnClickListener(this);
        mInputText.setOnClickListener(this);


        ViewTreeObserver vto = scanCropView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the animation is built once, from real
                    // measured heights.
                    scanCropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The line travels from the top of the crop view down to its height minus the
                    // line's height, so it stops at the bottom edge. For a 600 px window and a 20
                    // px line, it moves 580 px every 3 seconds and restarts without end.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, scanCropView.getHeight() - scanLine.getHeight());
                    translateAnimation.setDuration(3000);
                    translateAnimation.setRepeatMode(AlphaAnimation.RESTART);
                    translateAnimation.setRepeatCount(AlphaAnimation.INFINITE);
                    scanLine.setAnimation(translateAnimation);
                    translateAnimation.startNow();
                }
            });
        }

        if (getActivity() != null) {
            inactivityTimer = new InactivityTimer(getActivity());
            beepManager = new BeepPlayer(getActivity());
        }
        setCameraDistance();

    }

    private void setCameraDistance() {
        // Camera distance is 16000 times the screen density. At density 3.0 that is 48000, which
        // is set on the root container.
        float scale = getResources().getDisplayMetrics().density * 16000;

        mRootView.setCameraDistance(scale);
        mRootView.setCameraDistance(scale);
    }


    private void tryInitCamera() {
        // A new CameraManager is made on every resume because onPause closes the old one and sets
        // it to null.
        cameraManager = new CameraManager(AppHost.getInstance().getContext());

        handler = null;

        // If the surface already exists, the permission check starts at once. Otherwise
        // surfaceCreated starts it after this fragment is registered as the holder callback.
        if (isHasSurface) {
            initCameraPermission();
        } else {
            scanPreview.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();
    }


    @Override
    public void onResume() {
        MY_LOGGER.debug("onResume ");
        super.onResume();
        tryInitCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        MY_LOGGER.debug("on pause");
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (isFlashState) {
            isFlashState = !isFlashState;
            cameraManager.setTorch(isFlashState);
            changeLightButtonStatus();
        }

        // 释放摄像头之前清除掉所有有关handler的延时任务
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }


        inactivityTimer.onPause();
        beepManager.close();
        if (cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
            MY_LOGGER.debug("on pause closeDriver");
        }
        if (scanPreview != null) {
            scanPreview.setBackgroundColor(Color.BLACK);
        }

        // The callback is removed only when no surface was created. Once a surface exists, the
        // registration is kept for the next resume.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        if (holder == null) {
            MY_LOGGER.error("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The guard stops a second surfaceCreated from starting another permission check while the
        // surface is still marked live.
        if (!isHasSurface) {
            isHasSurface = true;
            initCameraPermission();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isHasSurface = false;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }


    /**
     * Asks the decode handler to resume preview after delayMS. It does nothing when the handler is
     * null, for example after onPause.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @Override
    public Rect getCropRect() {
        return mCropRect;
    }

    @Override
    public void handleDecode(Result result, Bundle bundle) {
        inactivityTimer.onActivity();
        beepManager.playAlert();
        Intent resultIntent = new Intent();
        bundle.putInt("width", mCropRect.width());
        bundle.putInt("height", mCropRect.height());
        bundle.putString("result", result.getText());
        resultIntent.putExtras(bundle);
        boolean isQR = result.getBarcodeFormat().equals(BarcodeFormat.QR_CODE);
        onScanSuccess(result.getText(), isQR);
    }


    /**
     * Reads the status bar height in pixels by looking up the framework's internal dimen id
     * through reflection. It returns 0 if any step of the lookup throws.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private void initCamera(SurfaceHolder surfaceHolder) {
        // With permission, the camera opens at once. Otherwise the first call requests it, and the
        // following call only clears the flag and returns, so a refusal does not start an endless
        // loop of requests.
        if (hasCameraPermission) {
            doInitCamera(surfaceHolder);
        } else {
            if (isAlreadyRequestPermissionFlag) {
                isAlreadyRequestPermissionFlag = false;
                return;
            }
            PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> pelist, boolean isAllGranted) {
                    // Results that arrive after the activity starts finishing are ignored.
                    if (getActivity() != null && getActivity().isFinishing()) {
                        return;
                    }
                    if (isAllGranted) {
                        doInitCamera(surfaceHolder);
                    } else if (PermissionUtils.isAlwaysDenied(getActivity(), Manifest.permission.CAMERA)) {
                        PermissionUtils.showSettingDialog(getActivity(), pelist, SmartHomeConstant.CAMERA_PERMISSION_REQUEST_CODE);
                    }
                }
            }, Manifest.permission.CAMERA);
            isAlreadyRequestPermissionFlag = true;
        }

    }

    private void doInitCamera(SurfaceHolder surfaceHolder) {
        // A null holder is a programming error and throws. A missing or already-open camera only
        // logs a warning and returns, which covers late surface callbacks.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager == null) {
            MY_LOGGER.warning("cameraManager null");
            return;
        }
        if (cameraManager.isOpen()) {
            MY_LOGGER.warning("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The decode handler and crop are created only after a short delay, in the INIT_CAMERA
            // branch of mHandler. If openDriver throws, no message is posted and decoding never
            // starts.
            mHandler.sendEmptyMessageDelayed(INIT_CAMERA, INIT_CAMERA_DELAY_TIME_SHORT);
        } catch (IOException ioe) {
            MY_LOGGER.warning(ioe.toString());
        } catch (RuntimeException e) {
            MY_LOGGER.warnWithThrowable("Unexpected error initializing camera", e);
        }

    }

    /**
     * Maps the on-screen crop view into camera-resolution pixels by scaling its position and size
     * by the camera-to-container ratio. It needs the container to be laid out with a nonzero width
     * and height, because integer division by zero throws.
     */
    private void initCrop() {
        int cameraWidth;
        int cameraHeight;

        // Without a camera resolution, the screen size minus the status bar is used. Otherwise
        // width is taken from the resolution's y and height from its x.
        if (cameraManager.getCameraResolution() == null) {
            cameraWidth = CommonUtil.getScreenWidth(getActivity());
            cameraHeight = CommonUtil.getScreenHeight(getActivity()) - getStatusBarHeight();
        } else {
            cameraWidth = cameraManager.getCameraResolution().y;
            cameraHeight = cameraManager.getCameraResolution().x;
        }

        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The window location includes the status bar, so it is subtracted to put top in the
        // container's frame.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // Example: a 1280x720 resolution gives cameraWidth 720 and cameraHeight 1280. In a
        // 1080x1920 container, a 600x600 crop at (240, 600) becomes Rect(160, 400, 560, 800).
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;

        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;

        mCropRect = new Rect(x, y, x + width, y + height);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.image_view_common_title_bar_back == id) {
            mCallback.onFragmentBack(getProgressType());
        } else if (R.id.ll_scan_flash_light == id) {
            // The torch can only be toggled on an open camera. Otherwise a toast explains why and
            // the state is left as it is.
            if (cameraManager == null || !cameraManager.isOpen()) {
                ToastUtil.showShortToastRes(R.string.hardware_add_device_by_scan_code_lamp_enable);
                return;
            }
            isFlashState = !isFlashState;
            cameraManager.setTorch(isFlashState);
            changeLightButtonStatus();
        } else if (R.id.tv_title_to_input == id) {
            // Manual input is handed to the guide through the callback with this view's id. The
            // confirm dialog's "no" button sends the same id.
            mCallback.onFragmentUIClicked(getProgressType(), id);
        } else if (R.id.iv_scan_album == id) {
            choosePhotoFromAlbum();
        } else if (R.id.tv_can_not_found_code == id) {
            showNotReadyDialog();
        }
    }

    /**
     * 改变灯状态
     */
    private void changeLightButtonStatus() {
        // Matches the icon and tip text to isFlashState; the tip names the action a tap will
        // perform.
        if (isFlashState) {
            mFlashLightImage.setImageResource(R.drawable.common_icon_shoudiantong_on);
            mFlashLightTip.setText(R.string.hardware_universal_scan_code_touch_light_off);
        } else {
            mFlashLightImage.setImageResource(R.drawable.common_icon_shoudiantong_off);
            mFlashLightTip.setText(R.string.hardware_universal_scan_code_touch_light_on);
        }
    }

    @Override
    public void onCameraWeakLightEvent(boolean isWeak) {
        // The button stays visible while the torch is on, even after the light is no longer weak,
        // so the torch can still be switched off.
        if (isFlashState || isWeak) {
            mFlashLightLayout.setVisibility(View.VISIBLE);
        } else {
            mFlashLightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
    }

    @Override
    public void setResult(int result, Intent data) {
    }

    /**
     * 移动相册选择二维码图片（从媒体库选择）
     */
    private void choosePhotoFromAlbum() {
        // Opens the image picker for a single image. The chosen path comes back in
        // onActivityResult under CHOSE_PHOTO_ACTION_SELECT_IMAGE.
        Intent intent = new Intent(getActivity(), ImageChooseCommonActivity.class);
        intent.putExtra("is full size option", false);
        intent.putExtra("image_count", 1);
        intent.putExtra("from", 1);
        intent.putExtra("result_info_type", 1);
        // 设置跳转到拍照目录
        intent.putExtra("goto_camera_folder", 1);
        intent.putExtra("donot_check_size", 1);
        intent.putExtra("scanQrCode", true);
        startActivityForResult(intent, CHOSE_PHOTO_ACTION_SELECT_IMAGE);
    }

    /**
     * 扫描识别图片中的二维码
     */
    private void startScanImageCode(String imageUrl) {
        // The image path is passed under the "scanQrCode" key. The decoded text and format come
        // back under PRE_VIEW_AND_SCAN_IMAGE.
        Intent intent = new Intent(getActivity(), ImageScanActivity.class);
        intent.putExtra("scanQrCode", imageUrl);
        startActivityForResult(intent, PRE_VIEW_AND_SCAN_IMAGE);
        // Called right after starting the activity so the right-to-left slide applies to that
        // transition; it needs an attached activity.
        getActivity().overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left_less);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initCameraPermission() {
        //判断是否有摄像头权限
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                hasCameraPermission = PermissionUtils.hasPermissions(getActivity(), Manifest.permission.CAMERA);
                mHandler.sendEmptyMessage(JUDGE_PERMISSION);
            }
        });
    }

    private void initHandler() {
        // The decode handler is created once per camera session, but the crop rectangle is rebuilt
        // on every INIT_CAMERA message.
        if (handler == null) {
            // The decode handler receives this fragment as its view, plus the camera manager and a
            // fixed argument of 768.
            handler = new CaptureActivityHandler(this, cameraManager, 768);
        }
        initCrop();
    }

    private void onScanSuccess(String result, boolean isQRCode) {

        // For these three device type ids, the result must parse as a URI whose dt query parameter
        // equals mDeviceTypeId. For example, dt 30560 on a 31599 page shows the mismatch toast.
        // Neither failure path restarts the preview here; only the tips dialog restarts it later.
        if (mDeviceTypeId.equals("30560") || mDeviceTypeId.equals("31599") || mDeviceTypeId.equals("500345")) {
            try {
                Uri uri = Uri.parse(result);
                String dt = uri.getQueryParameter("dt");
                if (TextUtils.isEmpty(dt)) {
                    throw new Exception("dt为空");
                } else if (!dt.equals(mDeviceTypeId)) {
                    throw new DeviceTypeNotFitException();
                }
            } catch (DeviceTypeNotFitException e) {
                ToastUtil.showShortToastRes(R.string.hardware_scan_qrcode_and_bind_device_type_not_fit);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                showTipsDialog();
                return;
            }
        }

        if (!TextUtils.isEmpty(result)) {
            // Non-QR codes need user confirmation. This returns before the preview restart because
            // each dialog button schedules its own restart.
            if (!isQRCode) {
                showConfirmResultDialog(result);
                return;
            } else {
                mCallback.onFragmentNext(getProgressType(), result);
            }
        } else {
            ToastUtil.showShortToast(getActivity(), getString(R.string.hardware_product_not_found));
        }
        // Reached after a QR result or an empty result. Scanning resumes 2.5 seconds later if the
        // decode handler still exists.
        restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
    }

    /**
     * Delay in milliseconds before preview resumes after any result or dialog action.
     */
    private static final int RESTART_PREVIEW_DELAY = 2500;

    /**
     * 展示扫码结果弹窗
     *
     * @param result 扫码结果
     */
    private void showConfirmResultDialog(final String result) {

        MY_LOGGER.debug("showConfirmResultDialog");
        // A new dialog is built on every call and stored in mCheckCodeDialog so its button
        // listeners can dismiss it.
        mCheckCodeDialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);

        mCheckCodeDialog.setContentView(R.layout.hardware_dialog_check_id);
        TextView tvCode = (TextView) mCheckCodeDialog.findViewById(R.id.dialog_check_id_code);
        float textSize;
        // Longer codes get smaller text: under 20 characters use 19dp, 20–29 use 17dp, 30–39 use
        // 15dp, 40–49 use 12dp, and 50 or more use 10dp. For example, a 25-character code shows at
        // 17dp.
        if (result.length() >= 0 && result.length() < 20) {
            textSize = 19F;
        } else if (result.length() >= 20 && result.length() < 30) {
            textSize = 17F;
        } else if (result.length() >= 30 && result.length() < 40) {
            textSize = 15F;
        } else if (result.length() >= 40 && result.length() < 50) {
            textSize = 12F;
        } else {
            textSize = 10F;
        }
        tvCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tvCode.setText(result);

        mCheckCodeDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams params = mCheckCodeDialog.getWindow().getAttributes();
        // The dialog fills the screen width and sits at the bottom, sized to its content.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mCheckCodeDialog.getWindow().setAttributes(params);

        mCheckCodeDialog.findViewById(R.id.dialog_check_id_yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Accepting a code restarts the preview and also moves the guide forward with the
                // confirmed text.
                mCheckCodeDialog.dismiss();
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                mCallback.onFragmentNext(getProgressType(), result);
            }
        });

        mCheckCodeDialog.findViewById(R.id.dialog_check_id_no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rejecting a code sends the user to manual input, using the same id as the
                // manual-input link.
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                mCheckCodeDialog.dismiss();
                mCallback.onFragmentUIClicked(getProgressType(), R.id.tv_title_to_input);
            }
        });

        mCheckCodeDialog.findViewById(R.id.dialog_check_id_retry).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                mCheckCodeDialog.dismiss();
            }
        });

        // Dismissing with back or a tap outside only resumes scanning.
        mCheckCodeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                mCheckCodeDialog.dismiss();
            }
        });
        mCheckCodeDialog.show();
    }

    /**
     * 异常时提示信息
     */
    private void showTipsDialog() {
        // Built once and reused, so its listeners are attached only on the first call.
        if (mXiaoDuScanCodeErrorDialog == null) {
            mXiaoDuScanCodeErrorDialog = SmartHomeDialogs.createListDialog(getActivity(), getString(R.string.hardware_xiaodu_scan_qrcode_dialog_title), getResources().getStringArray(R.array.hardware_xiaodu_scan_exceptions), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mXiaoDuScanCodeErrorDialog.dismiss();
                    switch (position) {
                        case 0:
                            // Item 0 opens the not-ready dialog only when the link is visible,
                            // then falls through to case 1, so both items schedule a preview
                            // restart.
                            if (tvCannotFindCode.getVisibility() == View.VISIBLE) {
                                showNotReadyDialog();
                            }
                        case 1:
                            restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                            break;
                        default:
                            break;
                    }
                }
            });

            // Every dismissal, including the dismiss() call in onItemClick, also schedules a
            // restart through this listener.
            mXiaoDuScanCodeErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                }
            });

            mXiaoDuScanCodeErrorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    restartPreviewAfterDelay(RESTART_PREVIEW_DELAY);
                }
            });
        }
        mXiaoDuScanCodeErrorDialog.show();
    }

    /**
     * Marker exception that lets onScanSuccess tell a device type mismatch apart from other parse
     * failures.
     */
    public class DeviceTypeNotFitException extends Exception {
        public DeviceTypeNotFitException() {
            super("设备类型不匹配");
        }
    }

    //{{处理权限申请

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code from the settings dialog is handled here; other codes go to the
        // superclass.
        if (requestCode == SmartHomeConstant.CAMERA_PERMISSION_REQUEST_CODE) {
            // Setting the flag means the next initCamera pass without permission skips the request
            // instead of prompting again.
            isAlreadyRequestPermissionFlag = true;
            if (PermissionUtils.isCameraGranted()) {
                MY_LOGGER.warning("onRequestPermissionsResult");
                // Restarts the whole chain with a fresh CameraManager and permission check.
                tryInitCamera();
            } else {
                MY_LOGGER.warning("camera_cannot_use");
                ToastUtil.showShortMessage(getActivity().getResources().getString(R.string.no_camera_permission));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Created with the default constructor, so messages run on the looper of the thread that built
     * the fragment. onPause clears its queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_CAMERA:
                    // After the guard, the preview background is set to transparent so the live
                    // camera image shows through the black set in onPause.
                    if (scanPreview == null || scanPreview.getHolder() == null) {
                        MY_LOGGER.debug("scanPreview == null || scanPreview.getHolder() == null");
                        return;
                    }
                    initHandler();
                    if (scanPreview != null) {
                        scanPreview.setBackgroundColor(0);
                    }
                    break;
                case JUDGE_PERMISSION:
                    // Acts on hasCameraPermission, which the worker wrote before posting this
                    // message.
                    initCamera(scanPreview.getHolder());
                    break;
            }

            super.handleMessage(msg);
        }
    };
    //}}

    /**
     * 无法发现条码
     */
    private void showNotReadyDialog() {
        // A new dialog is built on every call and shown bottom-aligned at full width; the retry
        // button is always hidden.
        mNotReadyDialog = new Dialog(getContext(), R.style.dialog_noframe);
        mNotReadyDialog.setContentView(R.layout.hardware_add_failed_dialog);
        mNotReadyDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams params = mNotReadyDialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        mNotReadyDialog.getWindow().setAttributes(params);
        final TextView title = mNotReadyDialog.findViewById(R.id.dialog_camera_ensure_title);
        TextView cancel = mNotReadyDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        final RecyclerView tips = mNotReadyDialog.findViewById(R.id.rv_tips);
        final RelativeLayout rlMoreTip = mNotReadyDialog.findViewById(R.id.rl_more_tip);
        final TextView mNum = mNotReadyDialog.findViewById(R.id.tip_num_tv);
        final TextView mRlTitle = mNotReadyDialog.findViewById(R.id.dialog_camera_ensure_title1);
        if (mBottomTipList != null && mBottomTipList.size() > 0) {
            TipAdapter tipAdapter = new TipAdapter(getContext(), mBottomTipList, 14, mDeviceTypeId, 2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            tips.setLayoutManager(layoutManager);
            // With more than one tip, the list becomes a one-per-page carousel with a
            // "current/total" counter. A single tip shows a plain title instead.
            if (mBottomTipList.size() > 1) {
                rlMoreTip.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
                    mRlTitle.setText(mGuidePage.getNotReadyDesc());
                }
                // The 12dp item spacing is converted to pixels for the decoration.
                tips.addItemDecoration(new SpacesItemDecoration(CommonUtil.dp2px(getContext(), 12.0F)));
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(tips);
                //设置条目数目
                setTextNum(mNum, mBottomTipList.size(), 1);
                tips.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) tips.getLayoutManager();
                            // The counter updates only when scrolling stops. If no item is fully
                            // visible the position is -1, so the counter reads "0/N".
                            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int size = mBottomTipList.size();
                            setTextNum(mNum, size, position + 1);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            } else {
                title.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mGuidePage.getNotReadyDesc())) {
                    title.setText(mGuidePage.getNotReadyDesc());
                }
                rlMoreTip.setVisibility(View.GONE);
            }
            // The adapter is set only when tips exist. With an empty list, the dialog opens
            // without items.
            tips.setAdapter(tipAdapter);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNotReadyDialog.dismiss();
            }
        });
        mNotReadyDialog.findViewById(R.id.dialog_camera_ensure_retry).setVisibility(View.GONE);
        mNotReadyDialog.show();
    }

    /**
     * Only selectPosition is styled. For "3/5", the "3" gets gray_24 at 18dp and "/5" keeps the
     * view's default style.
     */
    private void setTextNum(TextView mNum, int size, int selectPosition) {
        String str = selectPosition + "/" + size;
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // The span length is the digit count of selectPosition. For "12/15", the first two
        // characters are styled.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.hardware_gray_24));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CommonUtil.dp2px(getContext(), 18.0F));
        builder.setSpan(redSpan, 0, String.valueOf(selectPosition).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(sizeSpan, 0, String.valueOf(selectPosition).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mNum.setText(builder);
    }
}
