package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.StandInServer;

/**
 * A bound camera as a device: its firmware upgrade and its playback, entered as the app opens them from its
 * start (the home's link of the camera: VideoPlayTest), and the device list the add flows return to.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDeviceTest {

    private static final String MOBILE = ControlPages.OWNER; // the resident the app logs in past the splash

    @BeforeClass
    public static void startServer() {
        VideoPlayTest.startServer(); // its catalogue: a camera type and the L6 Pro's
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    @Before
    public void loggedInToTheCameraCloud() {
        VideoPlayTest.loggedInToTheCameraCloud(MOBILE);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static <T extends Activity> T open(Class<T> expected) throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName()) ? i : next[0];
            return next[0] != null;
        }, 30_000));
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the button of the shown dialog that reads {@code text}. */
    private static void press(String text) {
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    @Test
    public void theFirmwarePageUpgradesTheCameraToTheNewestVersion() throws Exception {
        JsonObject camera = new JsonObject();
        camera.addProperty("current_version", "V1.0.2");
        camera.addProperty("latest_version", "V1.1.0");
        StandInServer.state().cameras.put("cam151", camera);

        // the device settings' camera row opens the camera's own settings
        VideoPlayTest.settings("cam151", DeviceSettingActivity.class).findViewById(R.id.rl_camera_setting).performClick();
        CameraSettingActivity settings = open(CameraSettingActivity.class);
        TextView firmware = settings.findViewById(R.id.tv_firmware_number);
        assertTrue(ScreenText.idleUntil(() -> "V1.0.2".contentEquals(firmware.getText()), 30_000));
        settings.findViewById(R.id.rl_firmware_number).performClick();

        FirmwareVersionActivity upgrade = open(FirmwareVersionActivity.class);
        assertEquals("V1.1.0", ((TextView) upgrade.findViewById(R.id.tv_newest_version)).getText().toString());
        // tapped at once: the page's own check of the upgrade state may still be out, and does not stop the upgrade's polling
        upgrade.findViewById(R.id.tv_update).performClick();
        press("确定");

        String done = upgrade.getString(R.string.hekanhu_update_success_waiting_reset);
        assertTrue(ScreenText.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ScreenText.visibleTexts(ShadowDialog.getLatestDialog()).contains(done), 30_000));
        assertEquals("V1.1.0", camera.get("current_version").getAsString());
        press(upgrade.getString(R.string.hekanhu_common_confirm));
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void theDeviceListShowsTheShareWindowsOfACameraJustBound() throws Exception {
        JsonArray windows = new JsonArray();
        JsonObject window = new JsonObject();
        window.addProperty("state", 1);
        window.addProperty("image", "");
        window.addProperty("channel", "family");
        windows.add(window);
        StandInServer.state().cameraChannels.put("cam-152", windows);

        GatewayPrepareActivity.start9(host(), ""); // (no page of a host app to return to)
        GatewayPrepareActivity prepare = open(GatewayPrepareActivity.class);
        prepare.findViewById(R.id.iv_home).performClick();
        DeviceListActivity list = open(DeviceListActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();

        DeviceConfigActivity.start(host(), "cam-152", false, "", MacModel.HDC_51, null);
        DeviceConfigActivity config = open(DeviceConfigActivity.class);
        config.findViewById(R.id.btn_start_to_use).performClick();

        assertTrue(ScreenText.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null, 30_000));
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.iv_close).performClick();
        assertTrue(!share.isShowing());
        assertTrue(!list.isFinishing());
    }

    @Test
    public void reNetworkingACameraTheDeviceListHasNotLoadedOpensItsConfigStep() throws Exception {
        VideoPlayTest.settings("cam153", DeviceSettingActivity.class); // the app opened past its start

        DeviceConfigActivity.start(host(), "cam-154", true, "", MacModel.HDC_51, null);
        DeviceConfigActivity config = open(DeviceConfigActivity.class);

        assertTrue(config.findViewById(R.id.btn_start_to_use).isShown());
        assertTrue(!config.isFinishing());
    }

    /** What the network watch tells the camera screens (ConnectEvent: 1 lost, 2 back on another network). */
    public static final class NetworkHints {
        final java.util.List<Integer> told = new java.util.concurrent.CopyOnWriteArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.evrerel.universalapp.smarthome.hjkh.data.event.ConnectEvent event) {
            told.add(event.getStatus());
        }
    }

    @Test
    public void theDeviceListsNetworkWatchMarksTheNetworkLostAndBackOnMobileData() throws Exception {
        NetworkHints hints = new NetworkHints();
        java.util.List<Integer> told = hints.told;
        GatewayPrepareActivity.start9(host(), "");
        open(GatewayPrepareActivity.class).findViewById(R.id.iv_home).performClick();
        open(DeviceListActivity.class);
        org.greenrobot.eventbus.EventBus.getDefault().register(hints);
        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        try {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(ScreenText.idleUntil(() -> told.contains(1), 30_000));
            assertTrue(!app.net.api.FlagStore.getInstance().isEnabled());

            shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(ScreenText.idleUntil(() -> told.contains(2), 30_000)); // the media engine's P2P restarted
            assertTrue(app.net.api.FlagStore.getInstance().isEnabled());
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(hints);
            app.net.api.FlagStore.getInstance().setEnabled(true);
        }
    }

    @Test
    public void playbackOfACameraWhosePlanHasEndedShowsTheOfferToOpenIt() throws Exception {
        JsonObject camera = new JsonObject();
        JsonObject cloud = new JsonObject();
        cloud.addProperty("functionId", "7");
        cloud.addProperty("switchKey", "on");
        JsonArray functions = new JsonArray();
        functions.add(cloud);
        camera.add("functionConfig", functions);
        StandInServer.state().cameras.put("cam153", camera);
        JsonObject move = com.zenritor.community.TestJson.json("{alarmId:'m153',deviceSn:'cam153',alarmType:'MoveDetection',type:'ALARM'}");
        move.addProperty("alarmTime", System.currentTimeMillis() - 1000L);
        move.addProperty("videoUrl", StandInServer.url() + "video/cam153.mp4");
        StandInServer.state().cameraAlarms.put("cam153", new java.util.ArrayList<>(java.util.Collections.singletonList(move)));

        // an L6 Pro of the home (with a cloud plan when its link is tapped): its alarm messages, an alarm's video, its playback
        CameraAlarmTest.firstAlarmTapped("cam153");
        AlarmVideoPlayActivity video = open(AlarmVideoPlayActivity.class);
        assertEquals("m153", ((com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel)
                video.getIntent().getParcelableExtra("intent_alarm_entity")).getAlarmId());
        // saving the alarm's video: a download that breaks off leaves no file, so the next save downloads it whole
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/alarmm153.mp4");
        assertTrue(saved.getParentFile().mkdirs());
        StandInServer.route("/video/*", exchange -> new okhttp3.mockwebserver.MockResponse().setChunkedBody(new okio.Buffer().write(new byte[65536]), 1024)
                .setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        video.findViewById(R.id.iv_save).performClick();
        assertTrue(ScreenText.idleUntil(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts, 10_000));
        assertTrue(!saved.exists());
        StandInServer.route("/video/*", exchange -> new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(new byte[65536])));
        video.findViewById(R.id.iv_save).performClick();
        assertTrue(ScreenText.idleUntil(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts + 1, 10_000));
        assertEquals(65536, saved.length());
        synchronized (StandInServer.state()) {
            camera.remove("cloud_status"); // the plan ends: none kept for it
        }
        video.findViewById(R.id.tv_expand).performClick();

        PlayBackActivity playback = open(PlayBackActivity.class);
        assertTrue(ScreenText.idleUntil(() -> playback.getSupportFragmentManager().findFragmentById(R.id.view_container)
                instanceof app.web.page.WebPageFragment, 30_000));
        String page = playback.getSupportFragmentManager().findFragmentById(R.id.view_container).getArguments().getString("url");
        assertTrue(page, page.startsWith(com.evrerel.universalapp.smarthome.hjkh.data.Constant.getNotOpenClouodUrl()));
    }
}
