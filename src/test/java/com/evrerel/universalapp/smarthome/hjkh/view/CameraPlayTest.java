package com.evrerel.universalapp.smarthome.hjkh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.smarthome.control3.ControlDispatcher;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceSettingActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceShareActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayTest;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Cameras as the home reaches them: the app's start logs the camera SDK in (the camera cloud's
 * loginByThird token, KanhuSessionManager.saveToken) and lists the account's cameras from the camera cloud; a
 * camera's control page (ControlDispatcher.openCameraPlayPage, control types 27-29) opens the play
 * screen, and from there its share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayTest {
    /** The camera SDK and the smart-home cloud stay logged in for the whole sandbox: every test uses the account of the smart-home tests. */
    public static final String MOBILE = "13800000021";

    @BeforeClass
    public static void startServer() {
        CameraControlsTest.startServer();
        VideoPlayTest.startServer(); // the home's video cameras: in the catalogue before the app first loads it
    }

    /** A camera of MOBILE on the camera cloud. */
    public static JsonObject camera(String deviceId, String name) {
        JsonObject cam = new JsonObject();
        cam.addProperty("deviceid", deviceId);
        cam.addProperty("devicename", name);
        cam.addProperty("serialNumber", "SN-" + deviceId);
        cam.addProperty("onlineStatus", "1");
        synchronized (StandInServer.state()) {
            StandInServer.state().sdkCameras.computeIfAbsent(MOBILE, k -> new ArrayList<>()).add(cam);
        }
        return cam;
    }

    /** A camera of MOBILE with a cloud plan in use (playback of the last 7 days) that recorded yesterday from 10:00 to 11:00. */
    public static JsonObject cloudCamera(String deviceId, String name) {
        JsonObject cam = camera(deviceId, name);
        synchronized (StandInServer.state()) {
            cam.addProperty("serviceStatusNew", "1");
            cam.addProperty("remainingDaysToBeExpire", "7");
            cam.add("sdRecordings", com.google.gson.JsonParser.parseString("[{start:" + yesterdayAt(10) + ",end:" + yesterdayAt(11) + "}]"));
        }
        return cam;
    }

    /** The hour of yesterday, in ms. */
    public static long yesterdayAt(int hour) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        return app.smarthome.util.TimeUtil.getStartOfDayMillis(day.getTimeInMillis()) + hour * 3_600_000L;
    }

    /** Logged in, started from the splash: the app's start logs the camera SDK in and loads its camera list. */
    public static MainActivity cameraHome(String deviceId) throws Exception {
        // the manager (made once the SDKs started) outlives a test: a list refresh whose answer an earlier test never got
        // keeps its flag set and turns every later refresh away (a 2-core run: no camera listed in the rest of CameraControlsTest)
        if (app.host.AppHost.getInstance() != null) {
            CameraDeviceManager.getInstance().refreshing = false;
        }
        VideoPlayTest.theCameraCloudsAddresses();
        SplashActivity splash = com.evrerel.universalapp.zhangting.SmartHomeEntryTest.residentPastTheSplash(MOBILE);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 30_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertTrue(ScreenText.idleUntil(() -> CameraDeviceManager.getInstance().isLoggedIn() && listed(deviceId), 30_000));
        return main;
    }

    /** Whether the camera list holds the camera; the SDK refills that list from its own thread, so a look that meets a refill looks again. */
    private static boolean listed(String deviceId) {
        try {
            return CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId) != null;
        } catch (java.util.ConcurrentModificationException refilling) {
            return false;
        }
    }

    @Test
    public void aCameraOfTheAccountOpensItsPlayScreen() throws Exception {
        camera("cam-play-1", "客厅摄像头");
        MainActivity main = cameraHome("cam-play-1");

        ControlDispatcher.openCameraPlayPage(main, 27, "cam-play-1");
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("cam-play-1", play.getStringExtra("intent_key_device_id"));

    }

    @Test
    public void aCameraNotListedYetAsksToWaitAndReloadsTheList() throws Exception {
        camera("cam-play-2", "门口摄像头");
        MainActivity main = cameraHome("cam-play-2");
        camera("cam-play-3", "阳台摄像头");

        ControlDispatcher.openCameraPlayPage(main, 27, "cam-play-3");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.hardware_initialized_please_wait), ShadowToast.getTextOfLatestToast());
        // the reload brings the new camera, and the next tap opens it
        assertTrue(ScreenText.idleUntil(() -> listed("cam-play-3"), 10_000));
        ControlDispatcher.openCameraPlayPage(main, 27, "cam-play-3");
        assertEquals(CameraPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShareScreenListsTheCamerasSharesAndCancelsOne() throws Exception {
        JsonObject cam = camera("cam-play-4", "书房摄像头");
        JsonArray shares = new JsonArray();
        JsonObject share = new JsonObject();
        share.addProperty("shareid", "share-41");
        share.addProperty("mobile", "13800000499");
        share.addProperty("nickname", "小王");
        shares.add(share);
        cam.add("shares", shares);
        DeviceShareActivitySD screen = shareScreenOf(cam);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.ry_device_share);
        // the header, the title row and one row per share
        assertTrue(ScreenText.idleUntil(() -> list.getAdapter().getItemCount() == 3, 10_000));

        // cancelling the share: the row's arrow, then the confirm dialog
        list.scrollToPosition(2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bt_device_share_arrow).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(ok, screen.getString(R.string.hekanhu_share_quit_dlg_ok),
                View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue(ScreenText.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10_000));
        assertEquals(0, cam.getAsJsonArray("shares").size());
    }

    /** The share screen that the play screen of CAMERA opens from its share link. */
    private static DeviceShareActivitySD shareScreenOf(JsonObject camera) throws Exception {
        CameraPlayActivity play = CameraControlsTest.playScreen(camera);
        play.findViewById(R.id.tv_share_see_more).performClick();
        return (DeviceShareActivitySD) CameraControlsTest.next(play, DeviceShareActivitySD.class);
    }

    /** The share screen of camera DEVICEID with SHARES phone shares, its rows laid out once loaded. */
    private static DeviceShareActivitySD shareScreen(String deviceId, int shares) throws Exception {
        JsonObject cam = camera(deviceId, "共享摄像头");
        JsonArray list = new JsonArray();
        for (int i = 0; i < shares; i++) {
            JsonObject share = new JsonObject();
            share.addProperty("shareid", deviceId + "-share-" + i);
            share.addProperty("mobile", "1390000050" + i);
            list.add(share);
        }
        cam.add("shares", list);
        DeviceShareActivitySD screen = shareScreenOf(cam);
        androidx.recyclerview.widget.RecyclerView rows = screen.findViewById(R.id.ry_device_share);
        assertTrue(ScreenText.idleUntil(() -> rows.getAdapter().getItemCount() == 2 + shares, 30_000));
        com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(screen.getWindow().getDecorView(), 2400);
        return screen;
    }

    /** The share page that SCREEN starts (the router starts it from the main looper). */
    private static Intent sharePage(DeviceShareActivitySD screen) throws InterruptedException {
        final Intent[] page = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (page[0] = shadowOf(screen).getNextStartedActivity()) != null, 10_000));
        return page[0];
    }

    @Test
    public void sharingWithAPersonOpensTheSharePageForTheCamera() throws Exception {
        DeviceShareActivitySD screen = shareScreen("cam-share-10", 0);
        screen.findViewById(R.id.rl_device_share_phone).performClick();
        Intent page = sharePage(screen);
        assertEquals(com.evrerel.universalapp.webview.IndexWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/h5/share/protocol?url=familyShareWithContact&macId=cmcc-"
                + CameraControlsTest.TYPE + "-SN-cam-share-10")); // the camera's id in the home, which its play screen has
    }

    @Test
    public void aCameraSharedFiveTimesTakesNoOtherPersonButAnOrganisation() throws Exception {
        DeviceShareActivitySD screen = shareScreen("cam-share-11", 5);
        screen.findViewById(R.id.rl_device_share_phone).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.hekanhu_device_has_reach_max_share_number), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.rl_device_share_contact).performClick();
        assertTrue(sharePage(screen).getStringExtra("url").contains("?url=orgShare&macId=cmcc-" + CameraControlsTest.TYPE + "-SN-cam-share-11"));
    }

    @Test
    public void anOfflineDoorbellExplainsWhyAndReconnectsByAddingItAgain() throws Exception {
        camera("cam-play-6", "门铃").addProperty("onlineStatus", "0");
        MainActivity main = cameraHome("cam-play-6");
        assertFalse(CameraDeviceManager.getInstance().findCameraByIdOrSerial("cam-play-6").isOnline());

        Intent intent = new Intent(main, SdOfflineReasonActivity.class).putExtra("KEY_DEVICE_ID", "cam-play-6")
                .putExtra("intent_key_device_type", 27).putExtra("intent_key_device_control_type", 29);
        SdOfflineReasonActivity reasons = Robolectric.buildActivity(SdOfflineReasonActivity.class, intent).setup().get();
        assertEquals(main.getString(R.string.hardware_sd_doorbell_offline_reason_list_1),
                ((android.widget.TextView) reasons.findViewById(R.id.tv_tip_1)).getText().toString());

        reasons.findViewById(R.id.tv_reconnect).performClick();
        Intent add = shadowOf(reasons).getNextStartedActivity();
        assertEquals(com.evrerel.universalapp.sdk.SmartHomeModuleInterface.KEY_ADD_URL + "dType=27", add.getDataString());
        assertTrue(reasons.isFinishing());
    }

    @Test
    public void offlineHelpWithoutAKnownCameraClosesAndTheResolutionPageOffersToReconnect() throws Exception {
        JsonObject cam = camera("cam-play-7", "走廊摄像头");
        cam.addProperty("onlineStatus", "0");
        CameraPlayActivity play = CameraControlsTest.playScreen(cam);
        Intent unknown = new Intent(play, SdOfflineReasonActivity.class).putExtra("KEY_DEVICE_ID", "no-such-camera")
                .putExtra("intent_key_device_type", 27).putExtra("intent_key_device_control_type", 28);
        assertTrue(Robolectric.buildActivity(SdOfflineReasonActivity.class, unknown).setup().get().isFinishing());

        play.findViewById(R.id.tv_offline_tip).performClick(); // the offline view's help link
        android.app.Activity help = CameraControlsTest.next(play, OfflineResolutionActivity.class);
        List<String> texts = ScreenText.visibleTexts(help.getWindow().getDecorView());
        assertTrue(texts.contains(play.getString(R.string.hekanhu_camera_offline_tips)));
        assertTrue(texts.contains(play.getString(R.string.hardware_hemu_camera_reconnect)));
        help.findViewById(R.id.btn_add_next).performClick();
        // the camera's device type is added again
        assertEquals(com.evrerel.universalapp.sdk.SmartHomeModuleInterface.KEY_ADD_URL + "dType=" + CameraControlsTest.TYPE,
                shadowOf(help).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRecordingInTheCamerasAlbumPlaysInTheLocalVideoScreen() throws Exception {
        CameraPlayActivity live = CameraControlsTest.playScreen("cam-play-9", "车库摄像头");
        java.io.File video = new java.io.File(live.getFilesDir(), "rec-9.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[64]);
        // as a finished recording is kept
        com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo info = new com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo();
        info.setAccount(app.user.UserInfo2.getInstance().getAvatar());
        info.setFileName(video.getName());
        info.setFilePath(video.getPath());
        info.setCreateTime(System.currentTimeMillis());
        info.setCreateDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        info.setDeviceId(CameraDeviceManager.getInstance().findCameraByIdOrSerial("cam-play-9").getSrcId());
        info.setMediaType(1);
        CameraDeviceManager.getInstance().saveMediaInfo(live, info);

        android.app.Activity album = CameraControlsTest.album(live);
        View root = album.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView media = root.findViewById(R.id.rvContainer);
        assertTrue(ScreenText.visibleTexts(root).contains("今天"));
        media.getChildAt(1).performClick(); // the day's header, then its one recording

        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(NativeVideoActivitySD.class.getName(), play.getComponent().getClassName());
        java.util.ArrayList<com.evrerel.universalapp.smarthome.hjkh.data.MediaBean> videos = play.getParcelableArrayListExtra("video_list");
        assertEquals(video.getPath(), videos.get(0).path);
        assertFalse(Robolectric.buildActivity(NativeVideoActivitySD.class, play).setup().get().isFinishing());
    }

    @After
    public void closePages() {
        com.evrerel.universalapp.smarthome.control.ControlPages.closeAll();
    }

    @Test
    public void aSharedMembersDetailOpensItsNameEditor() throws Exception {
        VideoPlayTest.theCameraCloudsAddresses();
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13900000099");
        user.addProperty("username", "");
        user.addProperty("watch_time", String.valueOf(System.currentTimeMillis()));
        synchronized (StandInServer.state()) {
            StandInServer.state().cameraShares.computeIfAbsent("vmember1", k -> new java.util.LinkedHashMap<>()).put("13900000099", user);
        }
        // the home's link of the camera, its live view's settings entry, their share entry
        DeviceSettingActivity settings = VideoPlayTest.settings("vmember1", DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_camera_share).performClick();
        DeviceShareActivity share = com.evrerel.universalapp.smarthome.control.ControlPages.show(
                com.evrerel.universalapp.smarthome.control.ControlPages.next(settings, i -> i.getComponent() != null
                        && DeviceShareActivity.class.getName().equals(i.getComponent().getClassName())));
        androidx.recyclerview.widget.RecyclerView rows = share.findViewById(R.id.ry_device_share);
        assertTrue(ScreenText.idleUntil(() -> rows.getAdapter().getItemCount() == 3, 30_000)); // the header, the title, the member
        com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(share.getWindow().getDecorView(), 2400);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        SharedMemberDetailActivity detail = com.evrerel.universalapp.smarthome.control.ControlPages.show(
                com.evrerel.universalapp.smarthome.control.ControlPages.next(share, i -> i.getComponent() != null
                        && SharedMemberDetailActivity.class.getName().equals(i.getComponent().getClassName())));
        // a member without a name shows the phone number as the name
        assertEquals("13900000099", ((android.widget.TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.iv_edit_name).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditMemberNameActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("13900000099", edit.getStringExtra("extra_member_name"));
        EditMemberNameActivity editor = com.evrerel.universalapp.smarthome.control.ControlPages.show(edit);
        // the confirm button waits for a name
        ((android.widget.EditText) editor.findViewById(R.id.et_member_name)).setText("  ");
        assertFalse(editor.getExpandView().isEnabled());
        ((android.widget.EditText) editor.findViewById(R.id.et_member_name)).setText("张叔");
        editor.getExpandView().performClick();
        // the camera cloud keeps the member's new name
        assertTrue(ScreenText.idleUntil(editor::isFinishing, 30_000));
        synchronized (StandInServer.state()) {
            assertEquals("张叔", user.get("username").getAsString());
        }
    }

    @Test
    public void aSharedMembersNameTypedWithSpacesIsKeptWithoutThem() throws Exception {
        VideoPlayTest.theCameraCloudsAddresses();
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13900000098");
        user.addProperty("username", "");
        user.addProperty("watch_time", String.valueOf(System.currentTimeMillis()));
        synchronized (StandInServer.state()) {
            StandInServer.state().cameraShares.computeIfAbsent("vmember2", k -> new java.util.LinkedHashMap<>()).put("13900000098", user);
        }
        DeviceSettingActivity settings = VideoPlayTest.settings("vmember2", DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_camera_share).performClick();
        DeviceShareActivity share = com.evrerel.universalapp.smarthome.control.ControlPages.show(
                com.evrerel.universalapp.smarthome.control.ControlPages.next(settings, i -> i.getComponent() != null
                        && DeviceShareActivity.class.getName().equals(i.getComponent().getClassName())));
        androidx.recyclerview.widget.RecyclerView rows = share.findViewById(R.id.ry_device_share);
        assertTrue(ScreenText.idleUntil(() -> rows.getAdapter().getItemCount() == 3, 30_000));
        com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(share.getWindow().getDecorView(), 2400);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        SharedMemberDetailActivity detail = com.evrerel.universalapp.smarthome.control.ControlPages.show(
                com.evrerel.universalapp.smarthome.control.ControlPages.next(share, i -> i.getComponent() != null
                        && SharedMemberDetailActivity.class.getName().equals(i.getComponent().getClassName())));
        detail.findViewById(R.id.iv_edit_name).performClick();
        EditMemberNameActivity editor = com.evrerel.universalapp.smarthome.control.ControlPages.show(shadowOf(detail).getNextStartedActivity());
        // a name typed with a space after it (as a keyboard adds one)
        ((android.widget.EditText) editor.findViewById(R.id.et_member_name)).setText("张叔 ");
        editor.getExpandView().performClick();
        assertTrue(ScreenText.idleUntil(editor::isFinishing, 30_000));
        synchronized (StandInServer.state()) {
            assertEquals("张叔", user.get("username").getAsString());
        }
        assertEquals("张叔", shadowOf(editor).getResultIntent().getStringExtra("EXTRA_SHARE_USER_NAME"));
    }

    @Test
    public void theLiveViewPlaysTheCameraItsScreenshotIsSavedAndMuteTurnsTheSoundOff() throws Exception {
        CameraPlayActivity play = CameraControlsTest.playScreen("cam-live-1", "客厅摄像头");
        PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        // the stand-in camera's stream reaches the player: the play control reads "playing"
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));

        play.findViewById(R.id.iv_volume).performClick();
        // the page's toast (a dialog) tells the sound is off
        assertTrue(ScreenText.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && ScreenText.visibleTexts(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(play.getString(R.string.hardware_hemu_realplay_volume_off)), 30_000));

        play.onControlClick(0, "screenshot"); // the screenshot control of the full-screen controls
        // the frame on show is saved as the camera's picture in the album's folder
        java.io.File folder = new java.io.File(CameraDeviceManager.getInstance().getCateyeMediaDir(play, "screenshot", System.currentTimeMillis()));
        assertTrue(ScreenText.idleUntil(() -> folder.list() != null && java.util.Arrays.stream(folder.list()).anyMatch(n -> n.startsWith("客厅摄像头-")), 30_000));
    }

    @Test
    public void thePtzPadTurnsTheCameraAndTheCameraGetsTheCommand() throws Exception {
        JsonObject camera = camera("cam-live-2", "阳台摄像头");
        CameraPlayActivity play = CameraControlsTest.playScreen(camera);
        PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));

        play.findViewById(R.id.iv_ptz_up).performClick(); // the PTZ pad's up arrow
        synchronized (StandInServer.state()) {
            assertEquals("[{\"type\":\"CLXPTZTypeDoOnce\",\"level\":3}]", String.valueOf(camera.get("ptzCommands")));
        }
    }

    @Test
    public void theDefinitionSwitchTurnsTheCamerasStandardDefinitionToHighAndThePictureFollows() throws Exception {
        JsonObject camera = camera("cam-live-3", "书房摄像头");
        synchronized (StandInServer.state()) {
            JsonObject settings = new JsonObject();
            settings.addProperty("profile/general/HDVideo", "<HDVideo><value>Off</value></HDVideo>"); // standard definition
            camera.add("settings", settings);
        }
        CameraPlayActivity play = CameraControlsTest.playScreen(camera);
        PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        com.v2.nhe.player.CLXPlayerController player = org.robolectric.util.ReflectionHelpers.getField(presenter, "playerController");
        // the profile's standard definition is what the control reads (isRecording is its flag) and the picture's size
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY && !presenter.isRecording(), 30_000));
        assertEquals(640, player.captureFrame().getWidth());

        play.onControlClick(0, "quality");
        assertTrue(ScreenText.idleUntil(() -> String.valueOf(CameraScheduleTest.kept(camera, "profile/general/HDVideo")).contains("On"), 30_000));
        assertTrue(ScreenText.idleUntil(() -> player.captureFrame() != null && player.captureFrame().getWidth() == 1280, 30_000));
    }

    @Test
    public void holdingTheSpeakButtonTalksToTheCameraUntilItIsLetGo() throws Exception {
        JsonObject camera = camera("cam-live-4", "玄关摄像头");
        CameraPlayActivity play = CameraControlsTest.playScreen(camera);
        PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));
        shadowOf(play.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

        View speak = play.findViewById(R.id.speakingCheckBox_camera);
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // held past the long press
        standin.camera.StandInCamera heard = standin.camera.StandInCamera.reach(standin.camera.StandInCamera.fullPeerId(camera));
        assertTrue(ScreenText.idleUntil(() -> heard.talking(), 30_000));
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(ScreenText.idleUntil(() -> !heard.talking(), 30_000));
    }

    @Test
    public void aRecordingOnTheSdCardShowsOnThePlaybackTimelineAndPlaysFromTheTimeChosenOnIt() throws Exception {
        JsonObject camera = camera("cam-sd-1", "卧室摄像头");
        camera.add("supportValues", com.google.gson.JsonParser.parseString("{sdcard:'1'}"));
        camera.addProperty("serviceStatusNew", "4"); // no cloud storage: playback is the SD card's
        synchronized (StandInServer.state()) {
            JsonObject settings = new JsonObject();
            settings.addProperty("profile/general/sdCard", "<sdCard><status>3</status></sdCard>"); // a card in use
            camera.add("settings", settings);
        }
        // a recording from half an hour ago for an hour
        long start = System.currentTimeMillis() - 30 * 60_000L;
        JsonObject recording = new JsonObject();
        recording.addProperty("start", start);
        recording.addProperty("end", start + 60 * 60_000L);
        camera.add("sdRecordings", new JsonArray());
        camera.getAsJsonArray("sdRecordings").add(recording);
        CameraPlayActivity play = CameraControlsTest.playScreen(camera);
        PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));

        play.onControlClick(0, "replay"); // playback: the SD card's sections of the last day
        SdTimelineView timeline = play.findViewById(R.id.timeline);
        List<com.v2.clsdk.model.SectionInfo> sections = org.robolectric.util.ReflectionHelpers.getField(timeline, "sections");
        assertTrue(ScreenText.idleUntil(() -> sections.size() == 1, 30_000));
        assertEquals(start, sections.get(0).getStartTime());
        // the card's recording plays from its start (the newest section's, before now - 50 s)
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlaybackTime() >= start && presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));

        // the user drags the timeline a tenth of its width to the left (some minutes later) and lets go
        float x = timeline.getWidth() / 2f, to = x - timeline.getWidth() / 10f;
        timeline.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 20, 0));
        timeline.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_MOVE, to, 20, 0));
        timeline.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_MOVE, to, 20, 0));
        timeline.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, to, 20, 0));
        long chosen = timeline.getCurrentPosition();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the timeline takes the choice once the finger is up
        assertTrue(chosen > start + 60_000);
        // the player plays the recording from the chosen time
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlaybackTime() >= chosen && presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));
    }

    @Test
    public void theDatePanelListsTodayAndTheDaysBackAndYesterdaysHourPlaysYesterdaysRecording() throws Exception {
        JsonObject camera = cloudCamera("cam-day-1", "客厅摄像头");
        long now = System.currentTimeMillis();
        synchronized (StandInServer.state()) { // and a recording from half an hour ago, the newest
            camera.getAsJsonArray("sdRecordings").add(com.google.gson.JsonParser.parseString("{start:" + (now - 1_800_000L) + ",end:" + (now + 1_800_000L) + "}"));
        }
        CameraPlayActivity play = CameraControlsTest.playScreen(camera);
        PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));
        play.onControlClick(0, "replay"); // cloud playback: the newest recording plays
        assertTrue(ScreenText.idleUntil(() -> presenter.isPlayingSegment() && presenter.getPlaybackTime() >= now - 1_800_000L
                && presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));

        play.findViewById(R.id.tv_play_time).performClick();
        View panel = CameraPlayActivity.getPopupWindow(play).getContentView();
        com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(panel, 2400);
        androidx.recyclerview.widget.RecyclerView days = panel.findViewById(R.id.rv_date);
        assertEquals(8, days.getAdapter().getItemCount()); // today and the plan's 7 days back
        assertTrue(ScreenText.visibleTexts(days.getChildAt(0)).contains("今天"));
        View yesterday = days.getChildAt(1);
        assertTrue(ScreenText.visibleTexts(yesterday).contains("昨天"));
        ((androidx.recyclerview.widget.RecyclerView) yesterday.findViewById(R.id.rv_hour)).getChildAt(10).performClick(); // 10:00
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlaybackTime() >= yesterdayAt(10) && presenter.getPlaybackTime() < yesterdayAt(11)
                && presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));
    }

    @Test
    public void recordingTheLiveViewForMoreThanFiveSecondsKeepsAVideoThatTheAlbumLists() throws Exception {
        CameraPlayActivity play = CameraControlsTest.playScreen("cam-rec-1", "书房摄像头");
        PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY, 30_000));
        shadowOf(play.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        play.onControlClick(0, "record");
        // the recorder reports the frames' time: the record time reaches 00:05 after five seconds of the camera's stream
        android.widget.TextView recordTime = play.findViewById(R.id.tv_recod_time);
        assertTrue(ScreenText.idleUntil(() -> recordTime.getText().toString().matches("\\d\\d:\\d\\d")
                && recordTime.getText().toString().compareTo("00:05") >= 0, 30_000));
        play.onControlClick(0, "record"); // stop: the recording is saved

        android.app.Activity album = CameraControlsTest.album(play);
        androidx.recyclerview.widget.RecyclerView media = album.findViewById(R.id.rvContainer);
        assertTrue(ScreenText.idleUntil(() -> media.getChildCount() == 2, 30_000)); // the day's header and the recording
        media.getChildAt(1).performClick();
        java.util.ArrayList<com.evrerel.universalapp.smarthome.hjkh.data.MediaBean> videos =
                shadowOf(album).getNextStartedActivity().getParcelableArrayListExtra("video_list");
        java.io.File video = new java.io.File(videos.get(0).path);
        // the file is in the camera's video folder and holds the recorded frames (time, width, height, colour each)
        assertEquals(new java.io.File(CameraDeviceManager.getInstance().getCateyeMediaDir(play, "video", System.currentTimeMillis())), video.getParentFile());
        assertTrue(video.length() >= 50 * 20);
    }
}
