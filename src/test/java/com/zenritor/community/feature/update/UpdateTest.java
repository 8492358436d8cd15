package com.zenritor.community.feature.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.bean.remote.rsp.VersionInfo;
import com.zenritor.community.feature.about.AboutActivity;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppRelease;
import standin.server.StandInServer;

/** Checking for a new version from About, and downloading it with progress to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Each test has storage folders of its own: the file provider forgets the roots it kept for an earlier one. */
    @org.junit.Before
    public void forgetFileRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static AboutActivity about(String mobile) {
        // the user as the log-in answers it
        com.google.gson.Gson gson = new com.google.gson.Gson();
        UserInfo.UserBean user = gson.fromJson(gson.toJson(StandInServer.state().account(mobile)), UserInfo.UserBean.class);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        // as the main screen records it, About being reached from there
        new com.zenritor.utils.SPUtil(Community.getInstance(), "global_preferences").putEncryptedString("LastLoginActivity", "Main");
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void aNewerReleaseIsOfferedAndDownloadedToTheInstaller() throws Exception {
        AppRelease.release("3.0.0", 45, false, "修复已知问题\\n新增门禁记录");
        AboutActivity about = about("13800000601");
        // the user allows the storage permission that the update asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        about.binding.itemCheckUpdate.performClick();
        Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(about).getNextStartedActivity()) != null, 5_000));
        assertEquals(next[0].toString(), UpdateActivity.class.getName(), String.valueOf(next[0].getComponent()).replaceAll(".*/", "").replace("}", ""));
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next[0]).setup().get();
        List<String> texts = ScreenText.visibleTexts(update.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("V3.0.0") && texts.contains("修复已知问题\n新增门禁记录") && texts.contains("更新"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // as on a device: the public Download folder lies in the external storage (the file provider's root)
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        update.findViewById(R.id.tv_update).performClick();
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_down_progress).getVisibility());
        Intent[] install = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (install[0] = shadowOf(update).getNextStartedActivity()) != null, 10_000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_loading)).getProgress());
        assertEquals(300_000, new File(downloads, "community-3.0.0.apk").length());
        assertFalse(Community.getInstance().isAppDownloading());
    }

    @Test
    public void withoutANewerReleaseTheUserIsToldTheAppIsCurrent() throws Exception {
        AppRelease.release("2.9.0", 44, false, "当前版本");
        AboutActivity about = about("13800000602");
        about.binding.itemCheckUpdate.performClick();
        assertTrue(ScreenText.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        assertEquals(null, shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void withoutTheInstallPermissionUpdateOpensItsSystemSettingFirst() throws Exception {
        AppRelease.release("3.0.1", 47, false, "安装权限");
        AboutActivity about = about("13800000603");
        about.binding.itemCheckUpdate.performClick();
        Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(about).getNextStartedActivity()) != null, 5_000));
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next[0]).setup().get();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);

        update.findViewById(R.id.tv_update).performClick();
        Intent settings = shadowOf(update).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + update.getPackageName(), settings.getDataString());
        assertFalse(Community.getInstance().isAppDownloading());
    }

    @Test
    public void aForcedUpdateCanNeitherBeIgnoredNorLeftWithBack() {
        VersionInfo info = new com.google.gson.Gson().fromJson(
                "{versionId:'3.1.0',versionCode:46,isForceUpdate:1,description:'必须更新',packageUrl:'download/x.apk'}", VersionInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra(UpdateActivity.APP_VERSION_INFO, info);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertEquals(View.GONE, update.findViewById(R.id.tv_ignore).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.iv_cancel).getVisibility());
        assertTrue(update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(update.isFinishing());
    }

    @Test
    public void aDownloadThatFindsTheInstallPermissionWithdrawnAsksForItBeforeInstalling() throws Exception {
        AppRelease.release("3.0.2", 48, false, "安装前授权");
        AboutActivity about = about("13800000604");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        about.binding.itemCheckUpdate.performClick();
        Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(about).getNextStartedActivity()) != null, 5_000));
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next[0]).setup().get();
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        update.findViewById(R.id.tv_update).performClick();
        // the user withdraws the permission while the download runs
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);

        Intent[] ask = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (ask[0] = shadowOf(update).getNextStartedActivity()) != null, 10_000));
        assertEquals(com.zenritor.androidO.AndroidOPermissionActivity.class.getName(), ask[0].getComponent().getClassName());
        com.zenritor.androidO.AndroidOPermissionActivity refused = Robolectric.buildActivity(com.zenritor.androidO.AndroidOPermissionActivity.class, ask[0]).setup().get();
        assertEquals(android.Manifest.permission.REQUEST_INSTALL_PACKAGES, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(refused).getNextStartedActivity(); // the system's permission request
        refused.onRequestPermissionsResult(com.zenritor.androidO.AndroidOPermissionActivity.REQUEST_INSTALL_PERMISSION,
                new String[]{android.Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.visibleTexts(dialog).contains("安装新版本需要允许安装未知来源应用，请在设置中开启"));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] settings = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (settings[0] = shadowOf(refused).getNextStartedActivity()) != null, 1_000));
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings[0].getAction());
        assertTrue(refused.isFinishing());

        com.zenritor.androidO.AndroidOPermissionActivity granted = Robolectric.buildActivity(com.zenritor.androidO.AndroidOPermissionActivity.class, ask[0]).setup().get();
        granted.onRequestPermissionsResult(com.zenritor.androidO.AndroidOPermissionActivity.REQUEST_INSTALL_PERMISSION,
                new String[]{android.Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
