/*
 * Runs the camera QR scanner and routes each decoded result. getParams first sends users without a
 * login or community back to the splash screen, then fixes reqSource and needCallback. onStart
 * asks for the camera permission and starts scanning once it is granted, and onStop stops the
 * camera. onScanQRCodeSuccess picks one target per result in a fixed order, and door codes go to
 * ScanViewModel together with reqSource. Every branch except the door lookup and the refused
 * pass-card toast finishes this screen after handing the result on.
 */
package com.zenritor.community.feature.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.base.viewmodel.AppBaseViewModel;
import com.hjq.permissions.XXPermissions;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.hjq.permissions.OnPermissionCallback;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityScanBinding;
import com.zenritor.community.feature.splash.SplashActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.utils.SPUtil;
import com.zenritor.widget.NormalAlertDialog;

import java.util.List;

public class ScanActivity extends BaseActivity<ActivityScanBinding, AppBaseViewModel>
    implements QRCodeView.Delegate {
  public static final int REQ_FROM_SCAN_CALLBACK = 0x210;

  private static final String SCAN_RESULT = "community_scan_code_result";
  private static final String TAG = "ScanActivity";
  public static final int CAMERA_PERMISSION_REQUEST_CODE = 0x1010;
  private NormalAlertDialog alertDialog;
  /**
   * A value of 1 lets pass-card links open in the web page, while 0 shows a toast instead; it is
   * also passed to the view model with each door code.
   */
  private int reqSource = 0;
  private ScanViewModel viewModel = new ScanViewModel();
  /**
   * Set from the caller's intent; when true, results that are neither pass-card nor door codes go
   * back to the caller instead of opening a page.
   */
  private boolean needCallback = false;

  @Override public void getParams(Bundle bundle) {
    super.getParams(bundle);
    // Both early returns leave reqSource and needCallback at their defaults, since gotoLogin
    // closes this screen.
    if (!Community.getInstance().getUserState().isLogin()) {
      Log.d(TAG, "未登录");
      gotoLogin();
      return;
    }
    if (hasNoHouse()) {
      Log.d(TAG, "无房间");
      gotoLogin();
      return;
    }
    // An explicit "scanSource" wins; otherwise the value comes from the last login screen and the
    // user's property membership.
    if (bundle != null && bundle.containsKey("scanSource")) {
      reqSource = bundle.getInt("scanSource", 0);
    } else {
      SPUtil spUtil = new SPUtil(this);
      String result = spUtil.getString("LastLoginActivity", "Property");
      // The value in "global_preferences" overrides the default preferences, and the first read
      // only supplies its fallback, so with neither key set the result is "Property".
      spUtil = new SPUtil(this, "global_preferences");
      result = spUtil.getString("LastLoginActivity", result);
      // Example: a last login of "Property" and a property member gives 1; any other screen gives
      // 1 only when the member also has no house uuid.
      if ("Property".equals(result)) {
        reqSource = viewModel.getUserState().getUserInfo().getPropertyMember() ? 1 : 0;
      } else {
        reqSource =
            viewModel.getUserState().getUserInfo().getHousesUuid() == null && viewModel.getUserState().getUserInfo().getPropertyMember()
                ? 1
                : 0;
      }
    }
    needCallback = getIntent().getBooleanExtra("needCallback", false);
  }

  /**
   * True when there is no user info or its community uuid is null or empty.
   */
  public boolean hasNoHouse() {
    return Community.getInstance().getUserState().getUserInfo() == null
        || TextUtils.isEmpty(Community.getInstance().getUserState().getUserInfo().getCommunityUuid());
  }

  private void gotoLogin() {
    // Clears the stored user state, opens the splash screen and finishes, so the back key cannot
    // return to the scanner.
    Community.getInstance().getUserState().clear();
    startActivity(new Intent(this, SplashActivity.class));
    finish();
  }

  @Override public void initData() {
    super.initData();
    viewModel.init(this);
    bindTopBar(binding.topBar);
    binding.topBar.applyDefaultStyle();
    // Without the delegate, decode and brightness callbacks would not reach this activity.
    binding.zxingView.setDelegate(this);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is forwarded whatever its request code, and the view model decides
    // what it handles.
    viewModel.onBleResult(requestCode, resultCode, data);
  }

  @Override public void onCameraAmbientBrightnessChanged(boolean dark) {
    String tipText = binding.zxingView.getScanBoxView().getTipText();
    if (dark) {
      // The low-light hint is appended only once; when light returns it is cut off, together with
      // anything after it.
      if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
        binding.zxingView.getScanBoxView().setTipText(tipText + "\n环境过暗，请打开闪光灯");
      }
    } else {
      if (tipText.contains("\n环境过暗，请打开闪光灯")) {
        String s = tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯"));
        binding.zxingView.getScanBoxView().setTipText(s);
      }
    }
  }

  @Override public void onDestroy() {
    // The view model is finished and the scanner view released before the base class tears down.
    viewModel.finish();
    binding.zxingView.onDestroy();
    super.onDestroy();
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case CAMERA_PERMISSION_REQUEST_CODE:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startCameraScan();
        } else {
          // A false rationale after a denial means the system will no longer prompt, so the user
          // is offered the app's settings page; otherwise the screen just closes with a toast.
          if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            new AlertDialog.Builder(this).setMessage("获取摄像头权限失败，扫码功能暂不可用\n请您到APP设置详情页面手动授权")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts(
                        "package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                  }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(ScanActivity.this, "您取消了摄像头授权", Toast.LENGTH_SHORT)
                        .show();
                    finish();
                  }
                })
                .show();
          } else {
            Toast.makeText(this, "您取消了摄像头授权", Toast.LENGTH_SHORT).show();
            finish();
          }
        }
        break;
    }
  }

  @Override public void onScanQRCodeOpenCameraError() {
    Log.e(TAG, "打开相机出错");
  }

  @Override public void onScanQRCodeSuccess(String result) {
    // 震动以提示扫码成功
    vibrate();
    // Strips byte order marks placed at the start of the text. Only results that start with one
    // are changed, and then every mark in the text is removed.
    if (result != null && result.startsWith("\uFEFF")) {
      result = result.replace("\uFEFF", "");
    }
    // Pass-card pages on this app's own base URL open only for reqSource 1.
    if (result.contains("/passcard-h5/#/") && result.startsWith(Community.getInstance().getBaseUrl())) {
      if (reqSource == 1) {
        WebActivity.launch(this, "ScanResult", result);
        finish();
      } else {
        viewModel.showToast("物业端具备扫描通行证权限");
      }
    } else if (isQrCodeLockDevice(result)) {
      handleQrCodeDoor(result);
    } else if (needCallback) {
      Intent intent = new Intent();
      intent.putExtra("scan_result", result);
      setResult(529, intent);
      finish();
    } else if (result.startsWith("http://a.b.c")) {
      Intent intent = new Intent(this, DefaultScanResultActivity.class);
      intent.putExtra("scan_result", result);
      startActivity(intent);
      finish();
    } else if (result.startsWith("https://") || result.startsWith("http://")) {
      WebActivity.launch(this, "ScanResult", result);
      finish();
    } else {
      Intent intent = new Intent(this, DefaultScanResultActivity.class);
      intent.putExtra("scan_result", result);
      startActivity(intent);
      finish();
    }
  }

  /**
   * 判断是否是门禁二维码
   */
  private boolean isQrCodeLockDevice(String qrCode) {
    // Requires the door path markers and a slash within the last 13 characters, such as the one
    // after a trailing 12-character id.
    return qrCode.length() >= 14 && qrCode.contains("weixin.qq.com/r/") && qrCode.contains("" +
        "/opendoor/") && qrCode.indexOf("/", qrCode.length() - 13) >= 0;
  }

  /**
   * 处理门禁二维码， 开门
   */
  private void handleQrCodeDoor(String qrCode) {
    // Takes the text between the slash found from 14 characters before the end and the last
    // character. Example: a 40-character code ending in "/AABBCCDDEEFF/" has that slash at index
    // 26, so the id spans indexes 27 to 38, which is 12 characters.
    String mac = qrCode.substring(qrCode.indexOf("/", qrCode.length() - 14) + 1, qrCode.length() - 1);
    // An id of any length other than 12 is rejected and the screen closes.
    if (TextUtils.isEmpty(mac) || mac.length() != 12) {
      Toast.makeText(this, "二维码解析失败，无法开门", Toast.LENGTH_SHORT).show();
      finish();
    } else {
      viewModel.getBleDeviceList(mac, reqSource);
    }
  }

  private void vibrate() {
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    // Buzzes for 200 ms to confirm a decode.
    vibrator.vibrate(200);
  }

  @Override public void onStart() {
    super.onStart();
    // Runs on every start, so the permission is checked and the camera restarted each time the
    // screen returns to the foreground, pairing with the stop in onStop.
    checkCameraPermission();
  }

  private void checkCameraPermission() {
    XXPermissions.with(this)
        .permission(Manifest.permission.CAMERA)
        .request(new OnPermissionCallback() {

          @Override public void onGranted(List<String> permissions, boolean all) {
            // Scanning starts only when all requested permissions were granted.
            if (all) {
              startCameraScan();
            }
          }

          @Override public void onDenied(List<String> permissions, boolean never) {
            binding.zxingView.stopCamera();
            // A permanent denial offers the permission settings screen through an alert. A one-off
            // denial only shows a toast, and the screen stays open with the camera stopped.
            if (never) {
              viewModel.showAlert("友情提示", "您之前已拒绝提供相机权限授权，如仍需使用请在“设置”中进行授权", new View.OnClickListener() {
                @Override public void onClick(View v) {
                  XXPermissions.startPermissionActivity(ScanActivity.this, permissions);
                }
              }, null, "设置", "取消", true);
            } else {
              Toast.makeText(ScanActivity.this, "获取相机权限失败！", Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  private void startCameraScan() {
    // Opens the camera first, then starts looking for codes in its preview.
    binding.zxingView.startCamera();
    binding.zxingView.startSpot();
  }

  @Override public void onStop() {
    binding.zxingView.stopCamera();
    super.onStop();
  }

  @Override public AppBaseViewModel initViewModel() {
    return viewModel;
  }

  @Override public int initContentView() {
    return R.layout.activity_scan;
  }

  @Override public int initViewId() {
    return 13;
  }
}
