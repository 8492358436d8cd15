package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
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

import standin.server.StandInServer;

/** A camera's alarms: the detection settings opened from the device settings, and its alarm messages (an L6 Pro's from the home). */
@RunWith(RobolectricTestRunner.class)
public class CameraAlarmTest {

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

    @Test
    public void strangerDetectionShowsTheCamerasSettingAndTurnsItOff() throws Exception {
        JsonObject stranger = new JsonObject();
        stranger.addProperty("enable", true);
        stranger.addProperty("sms", false);
        stranger.addProperty("phoneCall", false);
        JsonObject config = new JsonObject();
        config.add("StrangerDetection", stranger);
        StandInServer.state().alarmConfigs.put("cam131", config);

        DeviceSettingActivity settings = VideoPlayTest.settings("cam131", DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_stranger_detection).performClick();
        AlarmSetActivity alarm = open(AlarmSetActivity.class);
        assertTrue(ScreenText.visibleTexts(alarm.getWindow().getDecorView()).contains("陌生人侦测"));
        SwitchButton onOff = alarm.findViewById(R.id.switch_stranger_alarm);
        assertTrue(ScreenText.idleUntil(onOff::isChecked, 30_000));
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.ll_stranger_alarm_detail).getVisibility());

        onOff.performClick();
        assertTrue(ScreenText.idleUntil(() -> !stranger.get("enable").getAsBoolean(), 30_000));
        assertFalse(alarm.isFinishing());
    }

    private static JsonObject alarm(String id, String type, long time) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarmId", id);
        alarm.addProperty("deviceSn", "cam132");
        alarm.addProperty("alarmType", type);
        alarm.addProperty("alarmTime", time);
        alarm.addProperty("type", "ALARM");
        return alarm;
    }

    @Test
    public void todaysAlarmMessagesAreListedAndTheChosenOnesDeleted() throws Exception {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        today.set(java.util.Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        java.util.List<JsonObject> alarms = new java.util.ArrayList<>();
        alarms.add(alarm("a-1", "MoveDetection", start + 60_000L));
        alarms.add(alarm("a-2", "StrangerDetection", start + 120_000L));
        alarms.add(alarm("a-0", "CryVoiceDetect", start - 3_600_000L)); // yesterday's
        StandInServer.state().cameraAlarms.put("cam132", alarms);

        // an L6 Pro of the home: its device link opens its alarm messages (the link's device id ends in the camera's id, after its last '-')
        AlarmMessageActivity messages = ControlPages.show(VideoPlayTest.opened("cam132", VideoPlayTest.L6_PRO));
        View root = messages.getWindow().getDecorView();
        assertTrue(ScreenText.idleUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            java.util.List<String> texts = ScreenText.visibleTexts(root);
            return texts.contains("MoveDetection") && texts.contains("StrangerDetection");
        }, 30_000));
        assertFalse(ScreenText.visibleTexts(root).contains("CryVoiceDetect"));

        messages.findViewById(R.id.tv_choose).performClick();
        messages.findViewById(R.id.tv_choose_all).performClick();
        messages.findViewById(R.id.iv_delete).performClick();
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons,
                messages.getString(R.string.hekanhu_common_confirm), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        assertTrue(ScreenText.idleUntil(() -> alarms.size() == 1, 30_000));
        assertEquals("a-0", alarms.get(0).get("alarmId").getAsString());
    }

    @Test
    public void anAlarmOfACameraWithoutCloudStorageOffersTheCloud() throws Exception {
        // (an alarm of a camera with cloud storage plays its video: CameraDeviceTest's playback test goes on from there)
        JsonObject bound = new JsonObject();
        bound.addProperty("cloud_status", 0);
        StandInServer.state().cameras.put("cam134", bound);
        JsonObject move = alarm("mcam134", "MoveDetection", System.currentTimeMillis() - 1000L);
        move.addProperty("deviceSn", "cam134");
        move.addProperty("videoUrl", StandInServer.url() + "video/cam134.mp4");
        StandInServer.state().cameraAlarms.put("cam134", new java.util.ArrayList<>(java.util.Collections.singletonList(move)));

        // an L6 Pro of the home: its link opens its alarm messages
        AlarmMessageActivity messages = firstAlarmTapped("cam134");

        Intent offer = ControlPages.next(messages, i -> i.getComponent() != null && !i.getComponent().getClassName().endsWith(".MainActivity"));
        assertEquals(OpenCloudGuideActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("cam134", offer.getStringExtra("deviceId"));
    }

    /** The alarm messages of L6 Pro MAC, opened by its home link, once its motion alarm is listed and tapped. */
    static AlarmMessageActivity firstAlarmTapped(String mac) throws Exception {
        AlarmMessageActivity messages = ControlPages.show(VideoPlayTest.opened(mac, VideoPlayTest.L6_PRO));
        androidx.recyclerview.widget.RecyclerView list = messages.findViewById(R.id.rv_alarm_message);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(messages.getWindow().getDecorView(), 1920)
                && ScreenText.visibleTexts(list).contains("MoveDetection"), 30_000));
        list.getChildAt(0).performClick();
        return messages;
    }
}
