/*
 * Runs the checks that follow login: it fetches the agreement version and compares it with the
 * stored one, shows a privacy dialog on a mismatch, then shows a one-time notification-permission
 * prompt, and ends with an app-update check. Each stage starts the next, so
 * checkPrivacyVersion(false) leads to checkNotificationPermission, which calls
 * checkForUpdate(false) on every branch except the "go enable" button. Update checks are throttled
 * by timestamps in prefs. The agreed privacy version and the first-login flag live in the separate
 * "global_preferences" store. Declining the privacy dialog hands control to
 * PrivacyDeclineListener, whose retry path reopens the dialog through showPrivacyAlertForVersion.
 */
package app.base.viewmodel;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import app.config5.H5UrlConstants;
import app.network.api.BaseErrorObserver;
import app.util3.EventReporter;

import com.zhouyou.http.EasyHttp;
import com.hjq.permissions.XXPermissions;

import com.google.gson.JsonElement;
import com.hjq.permissions.OnPermissionCallback;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.CheckVersion;
import com.zenritor.community.bean.remote.req.GetAgreementVersionReq;
import com.zenritor.community.bean.remote.rsp.VersionInfo;
import com.zenritor.community.bean.remote.rsp.VersionRsp;
import com.zenritor.community.feature.update.UpdateActivity;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.community.utils.NotificationUtil;
import com.zenritor.utils.SPUtil;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class CheckVersionPresenter extends AppBaseViewModel {

    private static final String TAG = "CheckVersionViewModel";
    /**
     * Minimum gap between automatic update checks: 15 min = 900000 ms. User-started checks ignore
     * it.
     */
    private static final long CHECK_INTERVAL_MS = 15 * 60 * 1000L;
    /**
     * Minimum gap between non-forced update prompts when the check was not started by the user.
     */
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000L;
    /**
     * Only selects which analytics event onAboutUpdateClick logs.
     */
    private boolean fromProperty = false;
    /**
     * Default store for the update timestamps, separate from the "global_preferences" store used
     * for privacy and first-login state.
     */
    private SPUtil prefs;
    /**
     * Holds the same value that checkNotificationPermission passes as a literal when opening
     * notification settings.
     */
    public static int NOTIFICATION_REQUEST_CODE = 103;

    public CheckVersionPresenter() {
        this.prefs = new SPUtil(Community.getInstance());
    }

    /**
     * A forced update always shows. Otherwise the prompt shows when the user asked, or when a day
     * has passed since "dialog_show_time_stamp". With no stored value, last is 0, so the gap is
     * huge and the prompt shows.
     */
    private boolean shouldShowUpdate(VersionRsp resource, boolean fromUser) {
        if (resource == null || !resource.isUpdate()) return false;
        VersionInfo info = resource.getAppVersionInfo();
        if (info == null) return false;
        if (info.isForceUpdate()) return true;
        long now = System.currentTimeMillis();
        long last = prefs.getLong("dialog_show_time_stamp", 0L);
        return fromUser || (now - last >= ONE_DAY_MS);
    }

    /**
     * Accept stores the version as agreed and moves on to the notification check. Decline opens
     * the refusal dialog, which keeps this presenter and version so it can come back here.
     */
    private void showPrivacyAlert(String latestVersion) {
        showWebAlert(
                "用户协议与隐私政策更新",
                getAlertContent(),
                "同意，继续使用",
                "不同意，退出登录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 保存用户已同意的最新协议版本号
                        SPUtil spUtil = new SPUtil(Community.getInstance(),
                                "global_preferences");
                        spUtil.putEncryptedString("privacy_version",
                                latestVersion);
                        checkNotificationPermission();
                    }
                },
                new PrivacyDeclineListener(this, latestVersion),
                false, true);
    }

    // 供同包的监听器重新弹出隐私政策弹窗
    public static void showPrivacyAlertForVersion(CheckVersionPresenter presenter, String version) {
        presenter.showPrivacyAlert(version);
    }

    /**
     * Joins five string resources and makes tv2 and tv4 clickable by their character offsets.
     * These offsets depend on the exact order of concatenation.
     */
    private SpannableString getAlertContent() {
        String tv1 = getContext().getResources().getString(R.string.update_privacy_tv1);
        String tv2 = getContext().getResources().getString(R.string.update_privacy_tv2);
        String tv3 = getContext().getResources().getString(R.string.update_privacy_tv3);
        String tv4 = getContext().getResources().getString(R.string.update_privacy_tv4);
        String tv5 = getContext().getResources().getString(R.string.update_privacy_tv5);
        SpannableString tips = new SpannableString(tv1 + tv2 + tv3 + tv4 + tv5);
        //设置第四段文字可点击
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.launch(getContext(),
                        "", Community.getInstance().getBaseUrl() + H5UrlConstants.SECURITY_TIPS_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getContext().getResources().getColor(R.color.appThemeColor));//设置字体颜色
                ds.setUnderlineText(true);//显示下划线
            }
        };
        // Example: with lengths 10, 6, 3, 6 for tv1..tv4, this span covers [19, 25) and the tv2
        // span below covers [10, 16). EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out
        // of the link.
        tips.setSpan(clickableSpan1, tv1.length() + tv2.length() + tv3.length(), tv1.length() + tv2.length() + tv3.length() + tv4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置第二段文字可点击
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.launch(getContext(),
                        "", Community.getInstance().getBaseUrl() + H5UrlConstants.APP_SECURITY_TIPS_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getContext().getResources().getColor(R.color.appThemeColor));//设置字体颜色
                ds.setUnderlineText(true);//显示下划线
            }
        };
        tips.setSpan(clickableSpan2, tv1.length(), tv1.length() + tv2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tips;
    }

    /**
     * With needShowAlert true, a successful fetch only records the server version as agreed and
     * does not continue the chain. With false, it compares the two versions and either shows the
     * dialog or continues to the notification check; errors then also continue, so the update
     * check still runs.
     */
    public void checkPrivacyVersion(boolean needShowAlert) {
        GetAgreementVersionReq req = new GetAgreementVersionReq();
        EasyHttp.get(req.getPath())
                .params(req.toMap())
                .execute(new BaseErrorObserver<JsonElement>(getMsgHelper()) {

                    @Override
                    public void dellError(ApiException ex) {
                        super.dellError(ex);
                        // Failures must not block the rest of the startup chain when running the
                        // comparing path.
                        if (!needShowAlert) {
                            checkNotificationPermission();
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                        if (!needShowAlert) {
                            checkNotificationPermission();
                        }
                    }

                    @Override
                    public void onSuccess(final JsonElement response) {
                        // The response body is expected to be a single JSON primitive holding the
                        // version string.
                        String latestVersion = response.getAsString();
                        if (needShowAlert) {
                            SPUtil spUtil = new SPUtil(Community.getInstance(),
                                    "global_preferences");
                            spUtil.putEncryptedString("privacy_version", latestVersion);
                        } else {
                            // 获取本地保存的版本号
                            SPUtil spUtil = new SPUtil(Community.getInstance(),
                                    "global_preferences");
                            String localVersion = spUtil.getString("privacy_version", "");

                            // An empty local value (never agreed) differs from any non-empty
                            // server version, so first-time users see the dialog.
                            if (!TextUtils.equals(localVersion, latestVersion)) {
                                // 如果版本号不一致，弹出隐私政策弹窗
                                showPrivacyAlert(latestVersion);
                            } else {
                                checkNotificationPermission();
                            }
                        }
                    }
                });
    }

    /**
     * Manual "check for updates" entry: logs the event for the current screen, then forces a check
     * that bypasses the throttle.
     */
    public void onAboutUpdateClick() {
        if (fromProperty) {
            EventReporter.logEvent(getContext(), "PROPERTY_ABOUT_UPDATE");
        } else {
            EventReporter.logEvent(getContext(), "MAIN_ABOUT_UPDATE");
        }
        checkForUpdate(true);
    }

    public void checkForUpdate(final boolean fromUser) {
        // Avoids starting a second update flow while a package download is already running.
        if (Community.getInstance().isAppDownloading()) {
            showToast("正在后台下载最新安装包");
            return;
        }

        if (getUserInfo() == null) return;

        long now = System.currentTimeMillis();
        long last = prefs.getLong("check_update_time_stamp", 0L);
        // Example: last check 10 min ago gives 600000 < 900000, so an automatic check returns
        // here. A user check proceeds anyway.
        if (!fromUser && (now - last < CHECK_INTERVAL_MS)) return;

        // Stamped before the request is sent, so a failed request still counts toward the
        // 15-minute gap.
        prefs.putLongEncrypted("check_update_time_stamp", System.currentTimeMillis());

        CheckVersion req = new CheckVersion()
                .setVersionCode(44)
                .setPhone(getUserInfo().getMobile());

        EasyHttp.get(req.getPath())
                .params(req.toMap())
                .execute(new BaseErrorObserver<VersionRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(VersionRsp resource) {
                        if (resource.getAppVersionInfo() != null && resource.getAppVersionInfo().isForceUpdate()) {
                            // Resetting to 0 makes the next automatic check pass the interval test
                            // at once, so a forced update keeps being re-checked.
                            CheckVersionPresenter.this.prefs.putLongEncrypted("check_update_time_stamp", 0L);
                        }

                        if (shouldShowUpdate(resource, fromUser)) {
                            final VersionInfo versionInfo = resource.getAppVersionInfo();
                            // The update screen opens only when every requested permission is
                            // granted. A partial grant does nothing.
                            XXPermissions.with(CheckVersionPresenter.this.getContext()).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        UpdateActivity.showActivity(CheckVersionPresenter.this.getContext(), versionInfo);
                                    }
                                }

                                @Override
                                public void onDenied(final List<String> permissions, boolean never) {
                                    // 拒绝授予权限了
                                    if (never) {
                                        // When the system will no longer ask, only the settings
                                        // screen can grant the permission, so the dialog offers to
                                        // open it.
                                        CheckVersionPresenter.this.showAlert("友情提示", "您之前已拒绝提供存储空间权限授权，如仍需使用请在“设置”中进行授权",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // 如果被拒绝并不再询问，则跳转到权限设置界面
                                                        XXPermissions.startPermissionActivity(CheckVersionPresenter.this.getContext(), permissions);
                                                    }
                                                }, null, "设置", "取消", true);
                                    } else {
                                        // 仅提示权限获取失败
                                        Toast.makeText(CheckVersionPresenter.this.getContext(), "获取存储权限失败！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else if (fromUser) {
                            CheckVersionPresenter.this.showToast("当前已是最新版本");
                        }
                    }

                    @Override
                    public void dellError(ApiException ex) {
                        // Server code 1010 is handled as "no newer version": a toast for user
                        // checks, silence for automatic ones. All other codes fall back to the
                        // base handling.
                        if (ex.getCode() == 1010) {
                            if (fromUser) {
                                CheckVersionPresenter.this.showToast("当前已是最新版本");
                            }
                        } else {
                            super.dellError(ex);
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                    }
                });
    }

    /**
     * Runs once per install, based on the "first_login_in" flag, which is cleared before the
     * prompt shows. The prompt appears only if notifications are off. Every path continues to
     * checkForUpdate(false) except the "go enable" button, which only opens settings.
     */
    public void checkNotificationPermission() {
        // 首次登录时检查通知权限
        SPUtil spUtil = new SPUtil(Community.getInstance(), "global_preferences");
        boolean isFirstTimeLogin = spUtil.getBoolean("first_login_in", true);
        if (isFirstTimeLogin) {
            spUtil.putBoolean("first_login_in", false);
            if (!NotificationUtil.getInstance(getContext()).areNotificationsEnabled()) {
                // 弹窗提醒用户开启通知
                showAlert("开启消息通知权限", "开启通知权限，第一时间收到新消息提醒",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 跳转到APP通知栏设置界面
                                NotificationUtil.getInstance(getContext()).openNotificationSettingsForResult(getContext(), 103);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 直接检查更新
                                checkForUpdate(false);
                            }
                        }, "去开启", "暂不开启", false);
            } else {
                checkForUpdate(false);
            }
        } else {
            checkForUpdate(false);
        }
    }

    /**
     * Set by the hosting screen before onAboutUpdateClick so the right event name is logged.
     */
    public void setFromProperty(boolean fromProperty) {
        this.fromProperty = fromProperty;
    }
}
