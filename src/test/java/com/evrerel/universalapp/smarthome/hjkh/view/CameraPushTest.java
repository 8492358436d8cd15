package com.evrerel.universalapp.smarthome.hjkh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * A camera's message push preferences, opened from its settings' push row (shown when the type
 * names a push function): a push switch is saved to the camera cloud, the push time row opens the
 * push schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPushTest {

    @BeforeClass
    public static void startServer() {
        CameraControlsTest.startServer();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.devicePackages.get(CameraControlsTest.BRAND).getAsJsonObject("files").addProperty(CameraControlsTest.BRAND
                    + "_control.xml", "<controls><version>1.0</version><deviceControl>"
                    + "<deviceTypeId>" + CameraControlsTest.TYPE + "</deviceTypeId><controlType>27</controlType>"
                    + "<deviceType>TYPE_SD_DEVICE</deviceType><deviceName>Home Camera</deviceName>"
                    + "<property name=\"allFunctions\">PIRmoveDetectionPush,messagePushSchedule,closePushSwitch</property>"
                    + "</deviceControl></controls>");
        }
    }

    /** The push preferences that the settings of CAMERA's play screen open from their push row. */
    private static Activity pushPreferences(JsonObject camera) throws Exception {
        CameraPlayActivity play = CameraControlsTest.playScreen(camera);
        play.findViewById(R.id.iv_set).performClick();
        Activity settings = CameraControlsTest.next(play, CameraSettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_message).getVisibility());
        settings.findViewById(R.id.rl_message).performClick();
        return CameraControlsTest.next(settings, SdMessagePushPreferenceActivity.class);
    }

    /** The push schedules that the push time row of CAMERA's push preferences opens. */
    private static Activity pushSchedules(JsonObject camera) throws Exception {
        Activity push = pushPreferences(camera);
        push.findViewById(R.id.rl_push_time).performClick();
        return CameraControlsTest.next(push, SdMessagePushScheduleActivity.class);
    }

    @Test
    public void thePushRowOpensThePushPreferencesWhoseSwitchAndPresetAndCustomSchedulesAreSavedToTheCamera() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-push-1", "门口摄像头");
        Activity push = pushPreferences(camera);
        assertEquals(View.VISIBLE, push.findViewById(R.id.rl_pir_detection_push).getVisibility());
        push.findViewById(R.id.cb_pir_message_push).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            String saved = CameraScheduleTest.kept(camera, "profile/general/PIRDetection");
            return saved != null && saved.contains("On");
        }, 10_000));

        push.findViewById(R.id.rl_push_time).performClick();
        Activity schedules = CameraControlsTest.next(push, SdMessagePushScheduleActivity.class);
        androidx.recyclerview.widget.RecyclerView list = schedules.findViewById(R.id.rv_schedule);
        // rows: night, daytime, custom; daytime is saved as the time the camera sends no alerts
        CameraScheduleTest.layOut(schedules);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            String saved = CameraScheduleTest.kept(camera, "profile/alerts/scheduleNotSendAlerts");
            return saved != null && saved.contains("On");
        }, 10_000));
        CameraScheduleTest.layOut(schedules);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        androidx.fragment.app.FragmentActivity custom = (androidx.fragment.app.FragmentActivity)
                CameraControlsTest.next(schedules, SdMessagePushScheduleCustomActivity.class);
        // a custom quiet time on Mondays (bit 2) is added to the camera's schedules
        CameraScheduleTest.saveCustom(custom);
        assertTrue(ScreenText.idleUntil(custom::isFinishing, 30_000));
        String saved = CameraScheduleTest.kept(camera, "profile/alerts/scheduleNotSendAlerts");
        assertTrue(saved, saved.matches("(?s).*repeat\\W+2\\W.*"));
    }

    @Test
    public void aCustomScheduleThatCannotBeSentLeavesItsEditorOpenWithTheRequestError() throws Exception {
        Activity schedules = pushSchedules(CameraPlayTest.camera("cam-push-4", "书房摄像头"));
        CameraScheduleTest.layOut(schedules);
        ((androidx.recyclerview.widget.RecyclerView) schedules.findViewById(R.id.rv_schedule)).findViewHolderForAdapterPosition(2).itemView.performClick();
        androidx.fragment.app.FragmentActivity custom = (androidx.fragment.app.FragmentActivity)
                CameraControlsTest.next(schedules, SdMessagePushScheduleCustomActivity.class);
        String path = "/lecam/service/setting/saveSettingByPath";
        StandInServer.Handler saving = StandInServer.handler(path);
        // the network drops the schedules' save
        StandInServer.route(path, exchange -> "profile/alerts/scheduleNotSendAlerts".equals(exchange.param("path"))
                ? new okhttp3.mockwebserver.MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AT_START)
                : saving.handle(exchange));
        String error = custom.getString(R.string.hekanhu_request_error);
        try {
            CameraScheduleTest.saveCustom(custom);
            // the editor's toast (shown as a dialog of its own) tells of the error
            assertTrue(ScreenText.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.isShowing()
                    && ((android.content.ContextWrapper) shown.getContext()).getBaseContext() == custom
                    && ScreenText.visibleTexts(shown.getWindow().getDecorView()).contains(error)), 30_000));
        } finally {
            StandInServer.route(path, saving);
        }
        assertTrue(!custom.isFinishing());
    }

    @Test
    public void thePresetTappedTwiceIsSavedAsOneScheduleNotTwo() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-push-3", "客厅摄像头");
        Activity schedules = pushSchedules(camera);
        androidx.recyclerview.widget.RecyclerView list = schedules.findViewById(R.id.rv_schedule);
        String path = "profile/alerts/scheduleNotSendAlerts";
        CameraScheduleTest.layOut(schedules);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ScreenText.idleUntil(() -> CameraScheduleTest.kept(camera, path) != null, 10_000));
        String first = CameraScheduleTest.kept(camera, path);
        synchronized (StandInServer.state()) {
            camera.getAsJsonObject("settings").remove(path);
        }

        // the same daytime row tapped again on this visit
        CameraScheduleTest.layOut(schedules);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ScreenText.idleUntil(() -> CameraScheduleTest.kept(camera, path) != null, 10_000));
        String second = CameraScheduleTest.kept(camera, path);
        assertEquals(second, first.split("repeatType", -1).length, second.split("repeatType", -1).length);
    }

    @Test
    public void aCamerasPirDetectionShowsOnItsSwitchAndTurningItOffIsSaved() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-push-2", "院子摄像头");
        synchronized (StandInServer.state()) {
            JsonObject settings = new JsonObject();
            settings.addProperty("profile/general/PIRDetection", "<PIRDetection><value>On</value></PIRDetection>");
            camera.add("settings", settings);
        }
        Activity push = pushPreferences(camera);
        com.kyleduo.switchbutton.SwitchButton pir = push.findViewById(R.id.cb_pir_message_push);
        assertTrue(ScreenText.idleUntil(pir::isChecked, 30_000));

        pir.performClick();
        assertTrue(ScreenText.idleUntil(() -> String.valueOf(CameraScheduleTest.kept(camera, "profile/general/PIRDetection")).contains("OffByManual"), 30_000));
    }
}
