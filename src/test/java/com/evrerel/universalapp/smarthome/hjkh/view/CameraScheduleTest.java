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
    public void aPickedDaytimeScheduleAndThenACustomOneAreSavedToTheCamera() throws Exception {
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
        androidx.fragment.app.FragmentActivity editor = (androidx.fragment.app.FragmentActivity)
                CameraControlsTest.next(schedules, CameraTimeSwitchCustomActivity.class);
        // a custom time on Mondays (bit 2) is saved in place of the daytime one
        saveCustom(editor);
        assertTrue(ScreenText.idleUntil(editor::isFinishing, 30_000));
        String saved = kept(camera, "profile/general/scheduleTurnOff");
        assertTrue(saved, saved.matches("(?s).*repeat\\W+2\\W.*"));
    }

    /** Keeps the times the custom schedule EDITOR offers, ticks Monday and saves. */
    static void saveCustom(androidx.fragment.app.FragmentActivity editor) throws InterruptedException {
        editor.findViewById(R.id.iv_open_time).performClick();
        pickTime(editor, "dialog.sd.timer.open");
        editor.findViewById(R.id.iv_close_time).performClick();
        pickTime(editor, "dialog.sd.timer.close");
        editor.findViewById(R.id.clock_monday_cb).performClick();
        editor.findViewById(R.id.tv_save).performClick();
    }

    /** Picks the time that the editor's time dialog TAG offers and keeps it. */
    static void pickTime(androidx.fragment.app.FragmentActivity editor, String tag) throws InterruptedException {
        androidx.fragment.app.Fragment[] dialog = new androidx.fragment.app.Fragment[1];
        assertTrue(ScreenText.idleUntil(() -> (dialog[0] = editor.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && dialog[0].getView() != null, 30_000));
        dialog[0].getView().findViewById(R.id.toolbar_save_edit_tv).performClick();
        ScreenText.idleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag(tag) == null, 30_000);
    }

    @Test
    public void aCustomSoundAndLightScheduleIsSavedToTheCameraAndShownOnItsList() throws Exception {
        CameraPlayActivity play = CameraControlsTest.playScreen("cam-sched-2", "车库摄像头");
        JsonObject camera;
        synchronized (StandInServer.state()) {
            camera = StandInServer.state().sdkCameras.get(CameraPlayTest.MOBILE).stream()
                    .filter(c -> c.get("deviceid").getAsString().equals("cam-sched-2")).findFirst().get();
        }
        play.findViewById(R.id.iv_set).performClick();
        Activity settings = CameraControlsTest.next(play, CameraSettingActivity.class);
        settings.findViewById(R.id.rl_sound_light_schedule).performClick();
        Activity schedules = CameraControlsTest.next(settings, SoundAndLightScheduleListActivity.class);
        layOut(schedules);
        RecyclerView list = schedules.findViewById(R.id.rv_schedule);
        // rows: all day, daytime, night, custom
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        SoundAndLightScheduleCustomActivity editor = (SoundAndLightScheduleCustomActivity)
                CameraControlsTest.next(schedules, SoundAndLightScheduleCustomActivity.class);
        saveCustom(editor);

        // saved, and the camera list that the save refreshes has come back
        assertTrue(ScreenText.idleUntil(() -> editor.isFinishing()
                && !com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager.getInstance().refreshing, 30_000));
        JsonObject schedule;
        synchronized (StandInServer.state()) {
            schedule = com.google.gson.JsonParser.parseString(com.google.gson.JsonParser.parseString(
                    camera.get("settingExtends").getAsString()).getAsJsonObject().get("7").getAsString())
                    .getAsJsonObject().getAsJsonArray("sch").get(0).getAsJsonObject();
        }
        // on the picked days (Monday: bit 2), from the picked time
        org.junit.Assert.assertEquals(2, schedule.get("rpt").getAsInt());
        org.junit.Assert.assertEquals(2, schedule.get("wk").getAsInt());
        String from = ((android.widget.TextView) editor.findViewById(R.id.tv_open_time)).getText().toString();
        org.junit.Assert.assertEquals(from, new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(schedule.get("start").getAsLong() * 1000)));

        // back on the list, the custom row is the one chosen, with its days
        SoundAndLightScheduleListActivity shown = org.robolectric.Robolectric.buildActivity(SoundAndLightScheduleListActivity.class,
                schedules.getIntent()).setup().get();
        assertTrue(ScreenText.visibleTexts(shown.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith(from) && t.endsWith(shown.getString(R.string.hekanhu_monday))));
    }
}
