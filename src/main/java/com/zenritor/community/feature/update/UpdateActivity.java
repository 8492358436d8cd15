/*
 * Shows a version update dialog for a VersionInfo passed in the launching intent and runs the
 * package download inside it. onCreate reads the info, finds the views, builds the
 * DownloadListener and only then builds the AppUpdateManager around that listener. Tapping update
 * checks install permission and network, then either starts the download and swaps the buttons for
 * a progress bar, or hands the work to a notification. A forced update hides the dismiss controls
 * and swallows the back key, and onDestroy stops any running download.
 */
package com.zenritor.community.feature.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util3.AppLogger;
import app.util3.ApkInstaller;
import app.util3.NetworkUtil;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.VersionInfo;
import com.zenritor.community.feature.popdialogmanager.BasePopDialogActivity;
import com.zenritor.community.utils.NotificationUtil;
import com.zenritor.utils.SPUtil;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class UpdateActivity extends BasePopDialogActivity implements View.OnClickListener {

    /**
     * Intent extra key under which showActivity stores the VersionInfo and onCreate reads it back.
     */
    public static final String APP_VERSION_INFO = "app_version_info";
    private static AppLogger myLogger = AppLogger.getLogger("UpdateActivity");
    private boolean isForceUpdate = false;
    private VersionInfo info;
    private ImageView ivCancel;
    private ConstraintLayout clRoot;
    private ProgressBar pbProgress;
    private TextView tvContent;
    private TextView tvIgnore;
    private TextView tvUpdate;
    private TextView tvVersion;
    private LinearLayout llDialog;
    private LinearLayout llProgressContainer;
    private DownloadListener downloadListener;
    private AppUpdateManager appUpdateManager;
    private ConstraintLayout clBtnContainer;
    private Context context;

    /**
     * With null info the method returns early, leaving appUpdateManager null and the dialog text
     * empty.
     */
    private void initData(VersionInfo info) {
        if (info == null) return;
        // Turns literal backslash-n pairs from the description into real line breaks.
        String description = info.getDescription().replace("\\n", "\n");
        tvContent.setText(description);
        String versionId = info.getVersionId();
        if (!TextUtils.isEmpty(versionId)) {
            tvVersion.setText(String.format("V%s", versionId));
        } else {
            tvVersion.setVisibility(View.GONE);
        }
        isForceUpdate = info.isForceUpdate();
        if (isForceUpdate) {
            tvIgnore.setVisibility(View.GONE);
            ivCancel.setVisibility(View.GONE);
            tvUpdate.setText("立即更新版本");
            appUpdateManager = new AppUpdateManager(downloadListener);
        } else {
            tvIgnore.setVisibility(View.VISIBLE);
            ivCancel.setVisibility(View.VISIBLE);
            tvUpdate.setText("更新");
            // The two literals are equal, so the manager is created in the optional case as well.
            if (TextUtils.equals("guangdong", "guangdong")) {
                appUpdateManager = new AppUpdateManager(downloadListener);
            }
        }
    }

    /**
     * Must run before initData, because initData passes downloadListener into the AppUpdateManager
     * constructor.
     */
    private void initListener() {
        clRoot.setOnClickListener(this);
        llDialog.setOnClickListener(this);
        tvIgnore.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        downloadListener = new DownloadListener() {
            @Override
            public void startDownload() {
            }

            @Override
            public void stopDownload(final String msg) {
                // Views and toasts are posted to the UI thread since the listener touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownLoadLayout(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void downloadError(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownLoadLayout(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void downloadProgress(final long progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Values above 100 are clamped to 100 before being cast to int for the
                        // progress bar.
                        pbProgress.setProgress(progress >= 100 ? 100 : (int) progress);
                    }
                });
            }

            @Override
            public void finishDownload(String filePath) {
                // Once the file is saved, the package installer is launched with its path.
                ApkInstaller.install(UpdateActivity.this, filePath);
            }
        };
    }

    private void initView() {
        clRoot = findViewById(R.id.cl_layout_root);
        llDialog = findViewById(R.id.ll_dialog_layout);
        tvVersion = findViewById(R.id.tv_update_version);
        tvContent = findViewById(R.id.tv_content);
        tvIgnore = findViewById(R.id.tv_ignore);
        tvUpdate = findViewById(R.id.tv_update);
        ivCancel = findViewById(R.id.iv_cancel);
        clBtnContainer = findViewById(R.id.cl_btn_container);
        llProgressContainer = findViewById(R.id.ll_down_progress);
        pbProgress = findViewById(R.id.pb_loading);
    }

    /**
     * The VersionInfo goes into the intent as a serializable extra and is read back with
     * getSerializableExtra in onCreate.
     */
    public static void showActivity(Context context, VersionInfo info) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(APP_VERSION_INFO, info);
        context.startActivity(intent);
    }

    /**
     * Swaps between the button row and the progress row, touching each view only when its
     * visibility actually changes.
     */
    private void showDownLoadLayout(boolean showDownloading) {
        if (showDownloading) {
            if (clBtnContainer.getVisibility() == View.VISIBLE) {
                clBtnContainer.setVisibility(View.GONE);
            }
            if (llProgressContainer.getVisibility() == View.GONE) {
                llProgressContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (clBtnContainer.getVisibility() == View.GONE) {
                clBtnContainer.setVisibility(View.VISIBLE);
            }
            if (llProgressContainer.getVisibility() == View.VISIBLE) {
                llProgressContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the system screen that allows this package to install unknown apps; NEW_TASK lets it
     * start from any context.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(final Context context) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void stopProgressAndFinish() {
        if (info != null) {
            // appUpdateManager is only created when info is present, which this check mirrors.
            appUpdateManager.stopDownload();
        }
        finish();
    }

    /**
     * Uses the same stay-still animations as onCreate so the dialog closes without a visible
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_stay_still);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Ignore and cancel only close the dialog when the update is optional.
        if (i == R.id.tv_ignore || i == R.id.iv_cancel) {
            if (info != null) {
                if (!info.isForceUpdate()) {
                    finish();
                }
            }
        } else if (i == R.id.tv_update) {
            // Without install permission on Android O and later, the user is sent to settings and
            // must tap update again afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                startInstallPermissionSettingActivity(this);
                return;
            }
            if (!NetworkUtil.isNetworkConnected(this)) {
                Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            } else {
                // The equal literals make this condition false, so the in-app download path below
                // is the one taken.
                if (!isForceUpdate && !TextUtils.equals("guangdong", "guangdong")) {
                    NotificationUtil.getInstance(context).downloadUpdate(info.getPackageUrl());
                    Toast.makeText(context, "正在更新，请在后台查看下载进度", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    appUpdateManager.startDownload(info.getPackageUrl());
                    showDownLoadLayout(true);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the opening transition also stays still.
        overridePendingTransition(R.anim.enter_stay_still, R.anim.exit_stay_still);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        context = this;
        Intent intent = getIntent();
        if (null == intent) {
            myLogger.error("null==intent");
        } else {
            // A missing or null extra is only logged; the views still initialise with no data.
            info = (VersionInfo) intent.getSerializableExtra(APP_VERSION_INFO);
            if (null == info) {
                myLogger.error("AppVersionInfo==null");
            }
        }
        initView();
        initListener();
        initData(info);
    }

    @Override
    public void onDestroy() {
        if (appUpdateManager != null) {
            // The listener is only detached here when no download is running.
            if (!Community.getInstance().isAppDownloading()) {
                appUpdateManager.setDownloadListener(null);
            }
            //如果是广东渠道
            if (TextUtils.equals("guangdong", "guangdong")) {
                // This branch always runs, so leaving the dialog stops any download in progress.
                appUpdateManager.stopDownload();
            }
            if (isForceUpdate) {
                appUpdateManager.setDownloadListener(null);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a forced update the back key is consumed, so only the update button leaves this
        // state.
        if (info != null) {
            if (info.isForceUpdate()) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Records the moment the dialog becomes visible in encrypted preferences on every resume.
        new SPUtil(this).putLongEncrypted("dialog_show_time_stamp", System.currentTimeMillis());
        super.onResume();
    }
}
