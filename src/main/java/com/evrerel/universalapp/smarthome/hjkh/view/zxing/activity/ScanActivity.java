/*
 * A QR scanning screen. It asks for camera permission, opens the camera once its SurfaceView has a
 * surface, and creates a CaptureActivityHandler, which is exposed through getHandler. handleDecode
 * takes a decoded result, gives feedback, and returns the text to the caller with setResult only
 * when qr_code_type is 4. The camera and handler exist from onResume to onPause: onPause quits the
 * handler and closes the driver, and onResume reopens them at once if the surface still exists or
 * waits for surfaceCreated otherwise. Static starters build the launching intents, putting
 * qr_code_type in every one.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.net.api.ActivityCollector;
import app.client.main.module.feature.view.scan.camera.CameraManager;
import com.evrerel.universalapp.smarthome.guide.scan.scancode.untils.InactivityTimer;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.base.image.view.ImageChooseCommonActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.decoding.CaptureActivityHandler;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static TagLogger logger = TagLogger.getLogger("ScanActivity");

    /**
     * Set from the qr_code_type extra. Values 2, 3, 4 and 5 change the toolbar or the result
     * handling; any other value behaves like the default of 1.
     */
    private int qrCodeType;//二维码类型
    private CompositeDisposable disposables;

    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to open
     * the camera now or wait for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * playBeepAndVibrate starts the beep only while this is non-null.
     */
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Created in initCamera after the driver opens, then quit and set to null in onPause. While it
     * is null, getHandler returns null.
     */
    private CaptureActivityHandler captureHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private ImageView backButton;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_scan);

        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
        rightTextView = (TextView) findViewById(AppResources.IdRes.tv_right);
        rightImageView = (ImageView) findViewById(AppResources.IdRes.iv_right);
        viewfinderView = (ViewfinderView) findViewById(AppResources.IdRes.viewfinder_content);
        surfaceView = (SurfaceView) findViewById(AppResources.IdRes.scanner_view);

        qrCodeType = getIntent().getIntExtra("qr_code_type", 1);//二维码类型

        disposables = new CompositeDisposable();

        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);

        // Granting needs no action here because the camera is opened from onResume or
        // surfaceCreated. Denial shows a toast and closes the screen.
        requestPermissions(permissions, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                ScanActivity.this.showPermissionMessage(ScanActivity.this, "没有摄像头权限");
                ScanActivity.this.finish();
            }
        });

        // This runs before onResume can reach CameraManager.getInstance() through initCamera or
        // onPause.
        CameraManager.init(getApplication());

        // Types 3 and 5 get the SD title. The other types get the generic title and, for the
        // moment, a visible album text.
        if (qrCodeType == 3 || qrCodeType == 5) {
            titleView.setText(getString(AppResources.StringRes.hekanhu_scan_qr_sd));
            rightTextView.setVisibility(View.GONE);
        } else {
            titleView.setText("二维码");
            rightTextView.setVisibility(View.VISIBLE);
        }

        // The album text is hidden here for every type, so the VISIBLE set just above never lasts.
        rightTextView.setText("相册");
        rightTextView.setVisibility(View.GONE);

        // The right-hand image is shown only for types 2, 3 and 5.
        if (qrCodeType == 2 || qrCodeType == 3 || qrCodeType == 5) {
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            rightImageView.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.this.finish();
            }
        });

        // The album action needs storage write permission first. A grant opens the image chooser
        // and a denial shows a one-button dialog.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                ScanActivity.this.requestPermissions(permissions, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        ScanActivity.this.openImagePickerFor(ScanActivity.this);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        DialogUtils.createSingleButtonDialog(ScanActivity.this, ScanActivity.this.getString(AppResources.StringRes.hekanhu_memory_permission),
                                AppResources.StringRes.hekanhu_common_confirm, null).show();
                    }
                });

            }
        });

        // Starts false, so the first onResume registers the surface callback instead of opening
        // the camera.
        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);
        ActivityCollector.getInstance().addActivity(this);
    }

    public static void openImagePickerFor(ScanActivity activity) {
        activity.openImagePicker();
    }


    public static void showPermissionMessage(ScanActivity activity, String message) {
        activity.showToast(message);
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setClass(this, ImageChooseCommonActivity.class);
        intent.putExtra("is full size option", false);
        intent.putExtra("from", 1);
        // The chosen image comes back with request code 1 to onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is quit and set to null so that the null check in initCamera builds a fresh
        // one after the next resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera is reopened now. Otherwise this activity
        // registers as the callback and waits for surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push buffers were required for camera preview on old Android versions; newer
            // versions ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // The beep plays only in normal ringer mode, so silent and vibrate modes turn it off.
        // Vibration is always turned on.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = true;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // On either failure this returns without a handler, so no decoding runs and the user is
            // told the camera could not open.
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            showToast("摄像头打开失败");
            return;
        }
        // The null check stops a second handler being created if initCamera runs again while one
        // already exists.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Despite its name, this only asks the viewfinder to redraw.
     */
    public void hideSoftInput() {
        viewfinderView.drawViewfinder();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the camera is closed or failed to open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Every decode resets the inactivity timer and gives beep and vibration feedback before the
     * text is checked. Empty text shows a toast. Non-empty text is acted on only for type 4; for
     * any other type nothing further happens here.
     */
    public void handleDecode(Result result, Bitmap barcode) throws Exception {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            if (qrCodeType == 4) {
                logger.debug("get scanResult " + resultString);
                returnResult(resultString);
            }
        }
    }

    /**
     * A non-empty result goes back under the organization_share_result_value_code extra and closes
     * the screen. An empty result or an exception asks the handler to restart the preview after
     * 1000 ms.
     */
    private void returnResult(String resultString) {
        try {
            if (!TextUtils.isEmpty(resultString)) {
                Intent intent = getIntent();
                intent.putExtra("organization_share_result_value_code", resultString);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                captureHandler.sendEmptyMessageDelayed(AppResources.IdRes.restart_preview, 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            captureHandler.sendEmptyMessageDelayed(AppResources.IdRes.restart_preview, 1000L);
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates once for 200 ms.
            vibrator.vibrate(200L);
        }
    }

    /**
     * A caller that uses type 4 receives the scanned text in onActivityResult under the
     * requestCode it passes here.
     */
    public static void startForResult(Activity activity, int qrCodeType, int requestCode) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra("qr_code_type", qrCodeType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithUrl(Context context, int qrCodeType, String urlBindJump) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("qr_code_type", qrCodeType);
        intent.putExtra("urlBindJump", urlBindJump);
        context.startActivity(intent);
    }

    public static void startWithMacAndUrl(Context context, int qrCodeType, MacModel model, String urlBindJump, String deviceId) {
        Intent intent = new Intent(context, ScanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", model);
        intent.putExtras(bundle);
        intent.putExtra("qr_code_type", qrCodeType);
        intent.putExtra("urlBindJump", urlBindJump);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    /**
     * Like startWithMacAndUrl, but it also puts the AddDeviceAllModel in the bundle as a
     * Parcelable, while the MacModel goes in as a Serializable.
     */
    public static void startWithDevice(Context context, int qrCodeType, MacModel model, String deviceId, AddDeviceAllModel addDeviceAllModel, String urlBindJump) {
        Intent intent = new Intent(context, ScanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", model);
        bundle.putParcelable("addDeviceAllModel", addDeviceAllModel);
        intent.putExtras(bundle);
        intent.putExtra("qr_code_type", qrCodeType);
        intent.putExtra("urlBindJump", urlBindJump);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only the first surfaceCreated after the flag is cleared opens the camera; repeated
        // callbacks are ignored.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next onResume wait for a new surface instead of opening the
        // camera on a dead holder.
        hasSurface = false;
    }

    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    public ScanActivity() {
        // The beep completion listener is built here but never attached to a player
        new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.seekTo(0);
            }
        };
    }

}
