package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * An L6 Pro's alarm messages (opened by the home's device link) filtered by type and day. A class of its own: after
 * VideoAlarmTest's L6 Pro in the same JVM the dispatcher opened nothing for a second one.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAlarmFilterTest {

    @BeforeClass
    public static void startServer() {
        VideoPlayTest.startServer();
    }

    @Before
    public void theCameraCloudsAddresses() {
        new VideoPlayTest().theCameraCloudsAddresses();
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    /** A row's text of the alarm list, when the list shows exactly {@code times}. */
    private static boolean shows(AlarmMessageActivity messages, String... times) {
        java.util.List<String> texts = ScreenText.visibleTexts(((android.view.ViewGroup) VideoPlayTest.laidOut(messages))
                .findViewById(R.id.rv_alarm_message));
        texts.retainAll(java.util.Arrays.asList("00:01:00", "00:02:00", "00:03:00", "00:04:00", "02:00:00", "03:00:00"));
        return texts.equals(java.util.Arrays.asList(times));
    }

    private static android.view.View withText(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View view : found) {
            if (text.contentEquals(((android.widget.TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    /** Picks that entry of the type filter. */
    private static void pick(AlarmMessageActivity messages, String type) {
        messages.findViewById(R.id.tv_alarm_type).performClick();
        android.view.ViewGroup types = messages.findViewById(R.id.rv_select_view);
        VideoPlayTest.laidOut(messages);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (ScreenText.visibleTexts(types.getChildAt(i)).contains(type)) {
                types.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void theTypeFilterAndTheDayPickerListOnlyThatTypesAlarmsOfThatDay() throws Exception {
        long today = app.smarthome.util.TimeUtils.getDayStartMillis(System.currentTimeMillis());
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.setTimeInMillis(today);
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        java.util.List<JsonObject> alarms = new java.util.ArrayList<>();
        Object[][] seeded = {{"MoveDetection", today + 60_000L}, {"CryVoiceDetect", today + 120_000L},
                {"StrangerDetection", today + 180_000L}, {"GroupMemberDetect", today + 240_000L},
                {"MoveDetection", yesterday.getTimeInMillis() + 7_200_000L}, {"CryVoiceDetect", yesterday.getTimeInMillis() + 10_800_000L}};
        for (Object[] one : seeded) {
            JsonObject alarm = json("{deviceSn:'vl7',type:'ALARM',alarmType:'" + one[0] + "'}");
            alarm.addProperty("alarmId", "l7-" + alarms.size());
            alarm.addProperty("alarmTime", (Long) one[1]);
            alarms.add(alarm);
        }
        StandInServer.state().cameraAlarms.put("vl7", alarms);
        // the camera's detections (motion: 9, crying: 4, family home: 5, strangers: 8) give the filter's types
        StandInServer.state().cameras.put("vl7", json("{functionConfig:[{functionId:'9',switchKey:'on'},{functionId:'4',switchKey:'on'},"
                + "{functionId:'5',switchKey:'on'},{functionId:'8',switchKey:'on'}]}"));
        AlarmMessageActivity messages = ControlPages.show(VideoPlayTest.opened("vl7", VideoPlayTest.L6_PRO));
        assertTrue(ScreenText.idleUntil(() -> shows(messages, "00:04:00", "00:03:00", "00:02:00", "00:01:00"), 30_000));

        pick(messages, "陌生人侦测");
        assertTrue(ScreenText.idleUntil(() -> shows(messages, "00:03:00"), 30_000));
        pick(messages, "移动侦测");
        assertTrue(ScreenText.idleUntil(() -> shows(messages, "00:01:00"), 30_000));
        assertEquals("移动侦测", ((android.widget.TextView) messages.findViewById(R.id.tv_alarm_type)).getText().toString());

        // the calendar opens once the cloud's alarm days have come
        android.view.View[] calendar = new android.view.View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            messages.findViewById(R.id.tv_alarm_time).performClick();
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                calendar[0] = shown.isShowing() && ScreenText.find(shown.getWindow().getDecorView(),
                        com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView.class) != null
                        ? shown.getWindow().getDecorView() : calendar[0];
            }
            return calendar[0] != null;
        }, 30_000));
        java.util.Calendar shown = java.util.Calendar.getInstance();
        if (shown.get(java.util.Calendar.MONTH) != yesterday.get(java.util.Calendar.MONTH)) {
            withText(calendar[0], "<").performClick();
        }
        withText(calendar[0], String.valueOf(yesterday.get(java.util.Calendar.DAY_OF_MONTH))).performClick();
        assertTrue(ScreenText.idleUntil(() -> shows(messages, "02:00:00"), 30_000));
    }
}
