/*
 * Requests the REQUEST_INSTALL_PACKAGES permission as soon as it is created on Android O and
 * later, and finishes at once on older versions without calling the listener. Callers set the
 * static listener before starting it. A grant calls onPermissionSuccess and finishes; a denial
 * shows a dialog whose settings button opens the system page for allowing installs from this app,
 * while cancelling reports onPermissionFail. onDestroy clears the listener, so it serves a single
 * run.
 */
package com.zenritor.androidO;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.v2.nhe.R;

public class AndroidOPermissionActivity extends AppCompatActivity {

    public static final int REQUEST_INSTALL_PERMISSION = 0x01;
    /**
     * Static so a caller can set it before launching the activity; it is cleared in onDestroy and
     * must be set again for each launch.
     */
    public static AndroidOInstallPermissionListener listener;
    /**
     * Kept so the button handlers can dismiss the dialog they belong to.
     */
    private AlertDialog my_dialog;

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name);
        builder.setMessage(getResources().getString(com.zenritor.community.R.string.upgrade_hint_for_O));
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onClick(DialogInterface dialog, int which) {
                // Neither listener method is called on this path; the activity just opens settings
                // and finishes.
                startInstallSettings();
                my_dialog.dismiss();
                AndroidOPermissionActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPermissionFail();
                }
                my_dialog.dismiss();
                AndroidOPermissionActivity.this.finish();
            }
        });
        // Back key or outside touch is reported like the cancel button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onPermissionFail();
                }
                AndroidOPermissionActivity.this.finish();
            }
        });
        my_dialog = builder.create();
        my_dialog.show();
    }

    /**
     * 跳转到系统设置，允许安装未知来源应用
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallSettings() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The activity finishes right after this call, so the settings screen is started in a new
        // task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenritor.community.R.layout.activity_android_opermission);
        // Below Android O the activity finishes without calling either listener method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    REQUEST_INSTALL_PERMISSION);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field also releases the caller's listener object once this activity
        // is gone.
        listener = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_INSTALL_PERMISSION == requestCode) {
            // An empty grantResults, as when the request is interrupted, is handled like a denial
            // and shows the dialog.
            if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                if (null != listener) {
                    listener.onPermissionSuccess();
                }
                finish();
            } else {
                showPermissionDialog();
            }
        }
    }
}
