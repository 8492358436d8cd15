package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.evrerel.universalapp.smarthome.control.ControlPages;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * A camera's settings as the camera cloud keeps them, opened as the app opens them (the home's device link, the live
 * view's settings entry: VideoPlayTest.settings): the timed switch, renaming from the camera settings, and confirming
 * a TV's scan log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    private static final String MOBILE = ControlPages.OWNER; // the resident the app logs in past the splash

    @BeforeClass
    public static void startServer() {
        VideoPlayTest.startServer(); // its catalogue: the camera type
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    @Before
    public void loggedInToTheCameraCloud() {
        VideoPlayTest.loggedInToTheCameraCloud(MOBILE);
    }

    private static Intent next() throws InterruptedException {
        final Intent[] next = new Intent[1];
        // (started screens are listed app-wide: the splash's own main screen may come in between, late under load)
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !com.zenritor.community.feature.main.ui.MainActivity.class.getName().equals(next[0].getComponent().getClassName()), 30_000));
        return next[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void theStandbyMotionTrackingFlipAndLightSwitchesShowTheCamerasStateAndSetIt() throws Exception {
        JsonObject camera = new JsonObject();
        StandInServer.state().cameras.put("cam85", camera);
        DeviceSettingActivity settings = VideoPlayTest.settings("cam85", DeviceSettingActivity.class);
        CompoundButton standby = settings.findViewById(R.id.switch_camera_open);
        CompoundButton tracking = settings.findViewById(R.id.switch_move_tracking);
        // the camera is on ("1") and does not track ("1"; the switch shows "0" as on)
        assertTrue(ScreenText.idleUntil(() -> standby.isEnabled() && tracking.isEnabled(), 30_000));
        assertTrue(standby.isChecked());
        assertFalse(tracking.isChecked());

        standby.performClick();
        tracking.performClick();
        assertTrue(ScreenText.idleUntil(() -> camera.has("events")
                && camera.getAsJsonObject("await").get("result").getAsString().equals("0")
                && camera.getAsJsonObject("events").get("move").getAsString().equals("0"), 30_000));
        assertTrue(ScreenText.idleUntil(() -> app.net.api.DeviceManager.getInstance().getDeviceById("cam85").isCameraClosed(), 30_000));

        // the camera settings: the picture flip (upright, "0") and the status light (off, "1")
        settings.findViewById(R.id.rl_camera_setting).performClick();
        CameraSettingActivity more = open(next(), CameraSettingActivity.class);
        CompoundButton flip = more.findViewById(R.id.switch_camera_flip);
        CompoundButton light = more.findViewById(R.id.switch_light_status);
        assertTrue(ScreenText.idleUntil(() -> camera.has("lamp") && "cam85".equals(
                ((android.widget.TextView) more.findViewById(R.id.tv_device_number)).getText().toString()), 30_000));
        assertFalse(flip.isChecked());
        assertFalse(light.isChecked());
        flip.performClick();
        light.performClick();
        assertTrue(ScreenText.idleUntil(() -> camera.has("flip_status") && camera.get("flip_status").getAsString().equals("3")
                && camera.getAsJsonObject("lamp").get("status").getAsString().equals("0"), 30_000));
    }

    @Test
    public void theShareNotificationCloudAndUnbindRowsOpenTheirPagesAndUnbindingLeavesTheCloud() throws Exception {
        JsonObject camera = new JsonObject();
        camera.addProperty("wifi_name", "home-5G");
        StandInServer.state().cameras.put("cam86", camera);
        DeviceSettingActivity settings = VideoPlayTest.settings("cam86", DeviceSettingActivity.class); // named 客厅看护, cloud open
        android.widget.TextView cloud = settings.findViewById(R.id.tv_cloud_status);
        android.widget.TextView network = settings.findViewById(R.id.tv_network_name);
        assertTrue(ScreenText.idleUntil(() -> cloud.getText().toString().equals(settings.getString(R.string.hekanhu_service_open))
                && network.getText().toString().equals("home-5G"), 30_000));

        settings.findViewById(R.id.tv_camera_share).performClick();
        Intent share = next();
        assertEquals(DeviceShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("cam86", share.getStringExtra("extra_device_id"));
        settings.findViewById(R.id.rl_notification_switch_clock).performClick();
        Intent notify = next();
        assertEquals(NotificationTimeSwitchActivity.class.getName(), notify.getComponent().getClassName());
        assertEquals("cam86", notify.getStringExtra("extra_device_id"));
        // the cloud storage page the camera cloud names for this camera and user
        settings.findViewById(R.id.rl_cloud_store).performClick();
        Intent page = next();
        assertEquals(com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StandInServer.url() + "cloud/service?macId=cam86", page.getStringExtra("url"));

        settings.findViewById(R.id.tv_unbind_device).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.visibleTexts(confirm).toString(), ScreenText.visibleTexts(confirm).contains(
                String.format(settings.getString(R.string.hekanhu_unbind_hint), "客厅看护")));
        ScreenText.find(confirm.getWindow().getDecorView(), android.widget.CheckBox.class).performClick();
        clickText(confirm.getWindow().getDecorView(), "确认");
        assertTrue(ScreenText.idleUntil(settings::isFinishing, 30_000));
        assertFalse(StandInServer.state().cameras.containsKey("cam86"));
    }

    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theTimedSwitchShowsTheCamerasClockAndSavesItTurnedOff() throws Exception {
        JsonObject clock = new JsonObject();
        clock.addProperty("alarmDayList", "1,2,3,4,5");
        clock.addProperty("openTime", 1_700_000_000_000L);
        clock.addProperty("closeTime", 1_700_030_000_000L);
        clock.addProperty("isOpen", 1);
        StandInServer.state().cameraClocks.put("Await/cam81", clock);
        DeviceSettingActivity settings = VideoPlayTest.settings("cam81", DeviceSettingActivity.class);
        settings.findViewById(R.id.rl_camera_switch_clock).performClick();

        DeviceTimeSwitchActivity timer = open(next(), DeviceTimeSwitchActivity.class);
        CompoundButton onOff = timer.findViewById(R.id.switch_timer);
        assertTrue(ScreenText.idleUntil(onOff::isChecked, 30_000));
        assertTrue(ScreenText.visibleTexts(timer.getWindow().getDecorView()).contains(timer.getString(R.string.hekanhu_weekdays)));
        onOff.performClick();
        timer.findViewById(R.id.tv_right).performClick();

        assertTrue(ScreenText.idleUntil(timer::isFinishing, 30_000));
        JsonObject saved = StandInServer.state().cameraClocks.get("Await/cam81");
        assertEquals(0, saved.get("isOpen").getAsInt());
        assertEquals("1,2,3,4,5", saved.get("alarmDayList").getAsString());
    }

    @Test
    public void theTimedSwitchsOpenTimeIsPickedOnTheHourAndMinuteWheelsAlone() throws Exception {
        JsonObject clock = new JsonObject();
        clock.addProperty("alarmDayList", "6,7");
        clock.addProperty("openTime", 1_700_000_000_000L);
        clock.addProperty("closeTime", 1_700_030_000_000L);
        clock.addProperty("isOpen", 1);
        StandInServer.state().cameraClocks.put("Await/cam82", clock);
        DeviceSettingActivity settings = VideoPlayTest.settings("cam82", DeviceSettingActivity.class);
        settings.findViewById(R.id.rl_camera_switch_clock).performClick();
        DeviceTimeSwitchActivity timer = open(next(), DeviceTimeSwitchActivity.class);
        assertTrue(ScreenText.idleUntil(((CompoundButton) timer.findViewById(R.id.switch_timer))::isChecked, 30_000));
        timer.findViewById(R.id.rl_open_time).performClick();

        // "singletime": of year, month, day, hour and minute, only the last two show
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup wheels = dialog.findViewById(R.id.date_time_picker);
        java.util.List<Integer> shown = new java.util.ArrayList<>();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
                shown.add(i);
            }
        }
        assertEquals(java.util.Arrays.asList(3, 4), shown);
        android.widget.NumberPicker hour = (android.widget.NumberPicker) wheels.getChildAt(3);
        int before = hour.getValue();
        hour.setValue(9);
        shadowOf(hour).getOnValueChangeListener().onValueChange(hour, before, 9);
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        String openAt = ((android.widget.TextView) timer.findViewById(R.id.tv_open_time)).getText().toString();
        assertTrue(openAt, openAt.startsWith("09:"));
        timer.findViewById(R.id.tv_right).performClick();

        assertTrue(ScreenText.idleUntil(timer::isFinishing, 30_000));
        long saved = StandInServer.state().cameraClocks.get("Await/cam82").get("openTime").getAsLong();
        assertEquals(openAt, app.smarthome.util.TimeUtils.formatClockTime(saved));
    }

    @Test
    public void changingTheWifiOfABoundCameraRunsTheAddModesOfItsType() throws Exception {
        java.lang.reflect.Field manager = com.evrerel.universalapp.smarthome.device.manage.AddDeviceModeManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        JsonObject camera = new JsonObject();
        camera.addProperty("mac_type", "12306");
        StandInServer.state().cameras.put("cam84", camera);
        standin.server.CameraDevices.addMode("12306", 3, "声波配网准备");
        DeviceSettingActivity settings = VideoPlayTest.settings("cam84", DeviceSettingActivity.class);
        settings.findViewById(R.id.rl_network_info).performClick();
        ChangeWifiActivity network = open(next(), ChangeWifiActivity.class);
        network.findViewById(R.id.btn_change).performClick();

        Intent ready = next();
        assertEquals(AddDeviceReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals("cam84", ready.getStringExtra("deviceId"));
        assertEquals(3, ready.getIntExtra("extra_add_device_type", 0));
    }

    @Test
    public void renamingACameraIsSavedAndHandedBack() throws Exception {
        JsonObject camera = new JsonObject();
        StandInServer.state().cameras.put("cam87", camera);
        VideoPlayTest.settings("cam87", DeviceSettingActivity.class).findViewById(R.id.rl_camera_setting).performClick();
        CameraSettingActivity settings = open(next(), CameraSettingActivity.class);
        settings.findViewById(R.id.rl_camera_name).performClick();

        Intent edit = shadowOf(settings).getNextStartedActivityForResult().intent;
        EditDeviceNameActivity rename = open(edit, EditDeviceNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("书房");
        rename.findViewById(R.id.tv_save).performClick();

        assertTrue(ScreenText.idleUntil(rename::isFinishing, 30_000));
        assertEquals("书房", camera.get("mac_name").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        assertEquals("书房", shadowOf(rename).getResultIntent().getStringExtra("intent_device_name"));
    }

    @Test
    public void aTvLoginIsConfirmedOnceAndAnExpiredCodeIsRefused() throws Exception {
        StandInState state = StandInServer.state();
        state.tvLogins.put("tv-83", "waiting");
        TvLoginActivity login = Robolectric.buildActivity(TvLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TvLoginActivity.class).putExtra("loginCode", "tv-83")).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(ScreenText.idleUntil(login::isFinishing, 30_000));
        assertEquals("confirmed", state.tvLogins.get("tv-83"));

        TvLoginActivity again = Robolectric.buildActivity(TvLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TvLoginActivity.class).putExtra("loginCode", "tv-83")).setup().get();
        again.findViewById(R.id.btn_login).performClick();
        assertTrue(ScreenText.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30_000));
        assertEquals("登录失败：二维码已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
