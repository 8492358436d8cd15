package com.evrerel.universalapp.smarthome.hjkh.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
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
 * A camera's timed on/off from its settings: a picked preset is saved to the camera cloud
 * (saveSettingByPath), the custom row opens the custom schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScheduleTest {

    @BeforeClass
    public static void startServer() {
        CameraControlsTest.startServer();
    }

    static String kept(JsonObject camera, String path) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            return camera.has("settings") && camera.getAsJsonObject("settings").has(path)
                    ? camera.getAsJsonObject("settings").get(path).getAsString() : null;
        }
    }

    static void layOut(Activity page) {
        ControlPages.laidOut(page.getWindow().getDecorView(), 2400);
    }

    @Test
    public void aPickedDaytimeScheduleIsSavedToTheCameraAndCustomOpensItsEditor() throws Exception {
        CameraPlayActivity play = CameraControlsTest.playScreen("cam-sched-1", "卧室摄像头");
        JsonObject camera;
        synchronized (StandInServer.state()) {
            camera = StandInServer.state().sdkCameras.get(CameraPlayTest.MOBILE).stream()
                    .filter(c -> c.get("deviceid").getAsString().equals("cam-sched-1")).findFirst().get();
        }
        play.findViewById(R.id.iv_set).performClick();
        Activity settings = CameraControlsTest.next(play, CameraSettingActivity.class);
        settings.findViewById(R.id.rl_switch_timing).performClick();
        Activity schedules = CameraControlsTest.next(settings, CameraTimeSwitchListActivity.class);
        layOut(schedules);
        RecyclerView list = schedules.findViewById(R.id.rv_schedule);
        // rows: off, daytime, night, custom
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            String saved = kept(camera, "profile/general/scheduleTurnOff");
            return saved != null && saved.contains("On");
        }, 10_000));

        layOut(schedules);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        CameraControlsTest.next(schedules, CameraTimeSwitchCustomActivity.class);
    }
}
