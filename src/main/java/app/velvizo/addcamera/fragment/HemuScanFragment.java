/*
 * Runs the code-scanning screen of a camera setup guide. It shows the camera preview on a
 * SurfaceView and asks for camera permission once. When the camera opens, it waits 300 ms, then
 * creates the decode handler and maps the on-screen scan frame into camera pixel coordinates.
 * Decoded text comes either from the live preview through handleDecode or from an album image
 * through two chained activity results. In both cases it ends in handleScanResult, which starts
 * smart config and reports "connecting" to the callback. onResume builds a new CameraManager and
 * opens it at once or on surfaceCreated. onPause takes down the handler, the torch, pending
 * messages and the camera, in that order.
 */
package app.velvizo.addcamera.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.camera.hemu.HeMuCameraController;
import app.audio.beep.BeepPlayer;
import app.smarthome.util.ConfigUtils;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImageScanActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo;
import com.evrerel.universalapp.smarthome.guide.scan.camera.callback.WeakLightCaptureView;
import com.evrerel.universalapp.smarthome.guide.scan.camera.manager.CameraManager;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.CaptureActivityHandler;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.InactivityTimer;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.PermissionUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class HemuScanFragment extends BaseProductFragment<BaseBindInfo, GuideModel> implements SurfaceHolder.Callback, WeakLightCaptureView {
    private static final TagLogger logger = TagLogger.getLogger(HemuScanFragment.class.getSimpleName());
    /**
     * Created in initHandler only after the camera driver has opened and the delayed message has
     * arrived. It is quit and nulled in onPause, so getHandler and restartPreviewAfterDelay must
     * allow for null.
     */
    private CaptureActivityHandler captureHandler = null;
    private InactivityTimer inactivityTimer = null;
    private SurfaceView previewSurface = null;
    private BeepPlayer beepManager = null;
    private CameraManager cameraManager = null;
    private TextView cannotFindCodeText;
    private TextView inputCodeText;
    private View captureContainer;
    private RelativeLayout captureLayout;
    private RelativeLayout cropView;
    /**
     * Stays null until initCrop runs inside initHandler. handleDecode reads its width and height,
     * so decoding relies on initHandler having run first.
     */
    private Rect cropRect = null;
    private boolean surfaceReady = false;//surface Holder是否创建完成
    /**
     * Makes the runtime permission prompt fire at most once per fragment instance. Later
     * initCamera calls without the permission do nothing.
     */
    private boolean cameraPermissionAsked = false;

    private LinearLayout flashLightLayout;
    private ImageView flashLightIcon;
    private TextView flashLightTip;
    private ImageView albumButton;
    /**
     * Mirrors the torch state shown by the flash button. onPause turns it back off so a resumed
     * camera starts dark.
     */
    private boolean flashOn = false;

    private ImageView backButton;
    private Dialog scanFailDialog;

    private GuidePage scanPage;

    /**
     * Main-thread handler that reacts only to message 100008, which doInitCamera posts 300 ms
     * after opening the driver. onPause clears pending messages so initHandler cannot run after
     * the camera is closed.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100008) {
                initHandler();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void registerListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.hardware_fragment_he_mu_scan_code;
    }

    @Override
    public void initData() {
        // Keeps the last page whose type is "scanmac". If none match, scanPage stays null and the
        // fail dialog uses its built-in text and image.
        if (extraData == null)
            return;
        GuideModel guideModel = extraData;
        List<GuidePage> pageList = guideModel.getPageList();
        for (GuidePage page : pageList) {
            if (page.getPageType().equals("scanmac")) {
                scanPage = page;
            }
        }

        if (scanPage == null) {
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not finish the activity itself; it reports the "scanCode" error tag to the
        // callback.
        if (callback != null) {
            callback.onError4("scanCode");
        }
    }

    @Override
    public void unregisterListener() {
        if (cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
        }
    }

    @Override
    public void setListeners(final View view) {
        // Waits for the first layout so the crop frame and scan line have real heights. The
        // listener removes itself so the animation is set up only once. Example: a crop height of
        // 600 and a line height of 4 move the line from 0 to 596 px every 3 s, then restart from
        // the top.
        ViewTreeObserver ob = cropView.getViewTreeObserver();
        if (ob.isAlive()) {
            ob.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ImageView line = (ImageView) view.findViewById(R.id.capture_scan_line);
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, cropView.getHeight() - line.getHeight());
                    animation.setDuration(3000);
                    animation.setRepeatMode(Animation.RESTART);
                    animation.setRepeatCount(Animation.INFINITE);
                    line.setAnimation(animation);
                    animation.startNow();
                }
            });
        }
        // The timer and beep player are made only while an activity is attached. onResume,
        // onPause, onDestroy and handleDecode call them without null checks.
        if (getActivity() != null) {
            inactivityTimer = new InactivityTimer(getActivity());
            beepManager = new BeepPlayer(getActivity());
        }

        setCameraDistance();

        inputCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackInputMacClick();
            }
        });

        cannotFindCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showScanFailDialog();
            }
        });

        backButton = (ImageView) view.findViewById(R.id.image_view_common_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void bindViews(View view) {
        // captureContainer and captureLayout are looked up by the same id, so they refer to the
        // same view.
        cannotFindCodeText = (TextView) view.findViewById(R.id.tv_can_not_found_code);
        inputCodeText = (TextView) view.findViewById(R.id.tv_title_to_input);
        captureContainer = view.findViewById(R.id.capture_container);
        previewSurface = (SurfaceView) view.findViewById(R.id.capture_preview);
        captureLayout = (RelativeLayout) view.findViewById(R.id.capture_container);
        cropView = (RelativeLayout) view.findViewById(R.id.capture_crop_view);
        flashLightLayout = (LinearLayout) view.findViewById(R.id.ll_scan_flash_light);
        flashLightIcon = (ImageView) view.findViewById(R.id.iv_scan_flash_light_icon);
        flashLightTip = (TextView) view.findViewById(R.id.tv_scan_flash_light_tip);
        albumButton = (ImageView) view.findViewById(R.id.iv_scan_album);

        flashLightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first, then pushes the new state to the camera torch, then
                // redraws the icon and tip from the flag.
                flashOn = !flashOn;
                getCameraManager().setTorch(flashOn);
                changeLightButtonStatus();
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
    }

    /**
     * 展示扫描失败对话框
     *
     */
    private void showScanFailDialog() {
        // Builds a new full-width dialog anchored to the bottom on each call. Its text and image
        // come from scanPage when available, otherwise from built-in strings and a default image
        // name.
        scanFailDialog = new Dialog(getActivity(), R.style.dialog_noframe);
        scanFailDialog.setContentView(R.layout.hardware_dialog_hemu_camera_qrcode_scan_fail);
        scanFailDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);

        WindowManager.LayoutParams p = scanFailDialog.getWindow().getAttributes();
        p.width = getResources().getDisplayMetrics().widthPixels;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        scanFailDialog.getWindow().setAttributes(p);

        TextView title = (TextView) scanFailDialog.findViewById(R.id.dialog_camera_ensure_title);
        String scanFailResource = "hardware_icon_hm_c154g2_guide";
        String tips = "";

        // The first not-ready tip is used only when the list is non-empty and that entry is
        // non-null. Its main text and its image name are both taken from it.
        if (scanPage != null && scanPage.getNotReadyTips() != null && !scanPage.getNotReadyTips().isEmpty() && scanPage.getNotReadyTips().get(0) != null) {
            GuideTip guideTip = scanPage.getNotReadyTips().get(0);
            tips = guideTip.getMainTips();
            scanFailResource = guideTip.getImageHttpUrl();
        }

        String scanFailDesc = "";

        if (scanPage != null && scanPage.getNotReadyDesc() != null) {
            scanFailDesc = scanPage.getNotReadyDesc();
        }

        // An empty or missing description falls back to the built-in "not found" string.
        title.setText(TextUtils.isEmpty(scanFailDesc) ? getString(R.string.hardware_hikvision_nas_scan_no_find_tip) : scanFailDesc);
        TextView dialogContent = (TextView) scanFailDialog.findViewById(R.id.dialog_camera_ensure_tips);

        if (!TextUtils.isEmpty(tips)) {
            dialogContent.setText(tips);
        } else {
            dialogContent.setText(getString(R.string.hardware_hemu_guide_bind_scan_code_tips));
        }

        TextView cancel = (TextView) scanFailDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanFailDialog.dismiss();
            }
        });


        TextView connect = (TextView) scanFailDialog.findViewById(R.id.dialog_camera_ensure_retry);
        // Only the cancel action is offered; the retry view is hidden.
        connect.setVisibility(View.GONE);
        ImageView img = (ImageView) scanFailDialog.findViewById(R.id.img_camera_dialog_ensure);
        // The image name, whether the default or the one from the tip, is turned into a URL by
        // ConfigUtils and loaded with Glide.
        String imageUrl = ConfigUtils.getImageUrl(AppHost.getInstance().getContext(), SmartHomeConstant.SM_BIND, scanFailResource);
        Glide.with(this).load(imageUrl).fitCenter().into(img);
        scanFailDialog.show();
    }

    @Override
    public void onCameraWeakLightEvent(boolean isWeakLight) {
        // The flash button stays visible while the torch is on, so the user can still switch it
        // off after the light improves.
        if (flashOn || isWeakLight) {
            flashLightLayout.setVisibility(View.VISIBLE);
        } else {
            flashLightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing productInfo ends the host activity at once.
        if (productInfo == null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        logger.warning("===onResume===");
        // A manager that still exists is only reopened if it is closed. The normal path builds a
        // fresh manager and resets the handler. It then opens the camera now if the surface
        // already exists, or registers for surfaceCreated.
        if (cameraManager != null) {
            if (!cameraManager.isOpen() && previewSurface.getHolder() != null) {
                messageHandler.removeCallbacks(null);
                initCamera(previewSurface.getHolder());
            }
            return;
        }
        cameraManager = new CameraManager(AppHost.getInstance().getContext());

        captureHandler = null;
        if (surfaceReady) {
            initCamera(previewSurface.getHolder());
        } else {
            previewSurface.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.warning("===onPause===");
        // Order matters: decoding stops first, the torch is turned off while the camera is still
        // open, the pending 100008 message is dropped, then the driver is closed.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }

        if (flashOn) {
            flashOn = !flashOn;
            getCameraManager().setTorch(flashOn);
            changeLightButtonStatus();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        if (cameraManager != null) {
            cameraManager.closeDriver();
            cameraManager = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        // When the surface never became ready, the callback added in onResume is removed; the next
        // onResume adds it again.
        if (!surfaceReady) {
            previewSurface.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 1002 tags the album pick and 1003 tags the image decode that follows it.
     */
    private static final int REQUEST_SCAN_SCAN_CODE_IMAGE = 1003;

    private void openImagePicker() {
        // Asks the picker for a single image; the extras are keys read by the picker activity.
        Intent intent = new Intent(getActivity(), ImageChooseCommonActivity.class);
        intent.putExtra("is full size option", false);
        intent.putExtra("image_count", 1);
        intent.putExtra("from", 1);
        intent.putExtra("result_info_type", 1);
        intent.putExtra("goto_camera_folder", 1);
        intent.putExtra("donot_check_size", 1);
        intent.putExtra("scanQrCode", true);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two steps: the picker returns a file path, startScanImageCode passes it to
        // ImageScanActivity, and that activity's text result goes to handleScanResult. Results
        // other than RESULT_OK are ignored at both steps.
        switch (requestCode) {
            case 1002:
                if (resultCode != Activity.RESULT_OK) return;
                String filePath = data.getStringExtra("chosed image path");
                if (filePath != null) {
                    startScanImageCode(filePath);
                }
                break;
            case REQUEST_SCAN_SCAN_CODE_IMAGE:
                if (resultCode != Activity.RESULT_OK) return;
                String resultString = data.getStringExtra("scanQrCodeResult");
                Bundle bundle = data.getExtras();
                BarcodeFormat barcodeFormat = null;
                if (bundle != null) {
                    barcodeFormat = (BarcodeFormat) bundle.getSerializable("scanQrCodeBarcodeFormat");
                }
                handleScanResult(resultString);
                break;
            default:
                break;
        }
    }

    private void startScanImageCode(String filePath) {
        Intent intent = new Intent(getActivity(), ImageScanActivity.class);
        // The file path travels under the "scanQrCode" key.
        intent.putExtra("scanQrCode", filePath);
        startActivityForResult(intent, REQUEST_SCAN_SCAN_CODE_IMAGE);
        getActivity().overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left_less);
    }

    @Override
    public void handleDecode(Result result, Bundle bundle) {
        // Called for a successful preview decode. It beeps, hands the text to handleScanResult,
        // and asks for a preview restart after 4000 ms so scanning can resume.
        inactivityTimer.onActivity();
        beepManager.playAlert();
        Intent resultIntent = new Intent();
        bundle.putInt("width", cropRect.width());
        bundle.putInt("height", cropRect.height());
        bundle.putString("result", result.getText());
        resultIntent.putExtras(bundle);
        handleScanResult(result.getText());
        this.restartPreviewAfterDelay(4000L);
    }

    private void handleScanResult(String barcodeStr) {
        TagLogger.getLogger("kestrel").debug(barcodeStr);
        // Null or empty text only shows a toast. Otherwise the raw text starts smart config and
        // the callback is told to go to "connecting".
        if (!TextUtils.isEmpty(barcodeStr)) {
            HeMuCameraController.getInstance2().startSmartConfig(barcodeStr);
            callback.onResult("connecting", "scanCode", "");
        } else {
            ToastUtil.showShortMessage(getString(R.string.hardware_product_not_found));
        }
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    public void restartPreviewAfterDelay(long delayTime) {
        // Does nothing when the decode handler is absent, for example after onPause.
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayTime);
        }
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceReady keeps repeated callbacks from opening the camera twice; surfaceDestroyed
        // clears it.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void setResult(int resultCode, Intent data) {

    }

    @Override
    public void finish() {

    }

    private void trackInputMacClick() {
        // Reports "inputMac" so the host can switch to manual entry.
        callback.onResult("inputMac", "scanCode", "");
    }

    private void changeLightButtonStatus() {
        if (flashOn) {
            flashLightIcon.setImageResource(R.drawable.common_icon_shoudiantong_on);
            flashLightTip.setText(R.string.hardware_universal_scan_code_touch_light_off);
        } else {
            flashLightIcon.setImageResource(R.drawable.common_icon_shoudiantong_off);
            flashLightTip.setText(R.string.hardware_universal_scan_code_touch_light_on);
        }
    }

    /**
     * A null holder throws. An already open camera returns early. On success the decode handler
     * setup is delayed 300 ms through messageHandler. On IO or runtime errors the failure is only
     * logged, no message is posted and no handler is created.
     */
    private void doInitCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            logger.warning("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // 延迟初始化解码Handler
            messageHandler.sendEmptyMessageDelayed(100008, 300);
        } catch (IOException ioe) {
            logger.warning(ioe.toString());
        } catch (RuntimeException e) {
            logger.warnWithThrowable("Unexpected error initializing camera", e);
        }
    }

    // 获取statusbar高度
    private int getStatusBarHeight() {
        try {
            // Reads the status bar dimension id by reflection and converts it to pixels. Any
            // failure returns 0, which leaves the crop top unshifted.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void initCamera(final SurfaceHolder holder) {
        final boolean isOpenCamera = PermissionUtils.hasPermissions(getActivity(), Manifest.permission.CAMERA);
        if (isOpenCamera) {
            // With the permission already granted the camera opens at once; otherwise a single
            // prompt is shown.
            doInitCamera(holder);
        } else {
            if (!cameraPermissionAsked) {
                PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.GrantedCallback() {
                    @Override
                    public void grantedState(List<String> permissions, boolean granted) {
                        // The grant callback can arrive after the fragment has lost its activity,
                        // so it bails out then.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (granted) {

                            doInitCamera(holder);
                        } else {
                            // A permanent denial leads to the settings dialog. A plain denial does
                            // nothing more, and cameraPermissionAsked blocks another prompt.
                            if (PermissionUtils.isAlwaysDenied(getActivity(), Manifest.permission.CAMERA)) {
                                PermissionUtils.showSettingDialog(getActivity(), permissions, SmartHomeConstant.CAMERA_PERMISSION_REQUEST_CODE);
                            }
                        }
                    }
                }, Manifest.permission.CAMERA);
                cameraPermissionAsked = true;
            }
        }
    }

    private void initCrop() {

        // Scales the scan frame from layout pixels to camera pixels in proportion. Width takes the
        // resolution's y and height its x. Without a resolution, the screen width and the screen
        // height minus the status bar are used instead.
        int cameraWidth;
        int cameraHeight;
        if (cameraManager.getCameraResolution() == null) {
            cameraWidth = CommonUtil.getScreenWidth(getActivity());
            cameraHeight = CommonUtil.getScreenHeight(getActivity()) - getStatusBarHeight();
        } else {
            cameraWidth = cameraManager.getCameraResolution().y;
            cameraHeight = cameraManager.getCameraResolution().x;
        }

        // 获取布局中扫描框的位置信息
        int[] location = new int[2];
        cropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates are moved up by the status bar height before scaling.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = cropView.getWidth();
        int cropHeight = cropView.getHeight();

        // 获取布局容器的宽高
        int containerWidth = captureLayout.getWidth();
        int containerHeight = captureLayout.getHeight();

        // 计算最终截取的矩形的左上角顶点x坐标
        int x = cropLeft * cameraWidth / containerWidth;
        // 计算最终截取的矩形的左上角顶点y坐标
        int y = cropTop * cameraHeight / containerHeight;

        // 计算最终截取的矩形的宽度
        int width = cropWidth * cameraWidth / containerWidth;
        // 计算最终截取的矩形的高度
        int height = cropHeight * cameraHeight / containerHeight;

        // 生成最终的截取的矩形
        cropRect = new Rect(x, y, width + x, height + y);
    }

    private void initHandler() {
        // The handler is created only once, but the crop is recomputed on every call.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
        }
        initCrop();
    }

    /**
     * 设置摄像机到画布的距离
     */
    private void setCameraDistance() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();//获取屏幕的Density
        float scale = displayMetrics.density;
        // Scales the distance by screen density, for example 16000 × 3.0 = 48000 px on a density-3
        // screen.
        float distance = 16000 * scale;
        captureContainer.setCameraDistance(distance);
        captureContainer.setCameraDistance(distance);
    }
}
