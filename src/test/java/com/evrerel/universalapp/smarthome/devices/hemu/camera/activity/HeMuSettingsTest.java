package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * A HeMu camera's settings, opened from its play screen: the settings the HeMu cloud keeps are
 * shown and each change is saved there.
 */
@RunWith(RobolectricTestRunner.class)
public class HeMuSettingsTest {
    private static JsonObject alarmCam;
    private static JsonObject recordCam;
    private static JsonObject shotCam;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        alarmCam = HeMuCamerasTest.camera("hemu-set-1", "门口看护", "AA:BB:CC:00:02:01");
        alarmCam.add("profile", profile("pIRStatus:{value:'Off',support:'1'},pIRSensitivity:{value:50},bellRing:{value:'Off'}"));
        recordCam = HeMuCamerasTest.camera("hemu-set-2", "后院看护", "AA:BB:CC:00:02:02");
        recordCam.add("profile", profile("videoRecordTime:{value:5},motionTrack:{value:'Off',support:'1'}"));
        HeMuCamerasTest.camera("hemu-set-3", "车库看护", "AA:BB:CC:00:02:03");
        JsonObject sdCam = HeMuCamerasTest.camera("hemu-set-4", "阳台看护", "AA:BB:CC:00:02:04");
        sdCam.add("supportValues", JsonParser.parseString("{sdcard:'1',sdFormat:'1'}"));
        sdCam.add("profile", profile("sdCard:{support:'1',status:3}"));
        HeMuCamerasTest.camera("hemu-set-5", "书房看护", "AA:BB:CC:00:02:05")
                .add("firmware", JsonParser.parseString("{version:'1.0.0',latest:'1.2.0'}"));
        // timed screenshots off (as every camera here); it offers every 10 minutes (level 1) or every 30 (level 2)
        shotCam = HeMuCamerasTest.camera("hemu-set-6", "走廊看护", "AA:BB:CC:00:02:06");
        shotCam.add("profile", profile("imageTimingLevel:{value:0},imageTimingLevels:{value:'1=10,2=30'}"));
    }

    /** Closes the screens that a test opened (as HeMuPlayScreenTest does). */
    @org.junit.After
    public void closeScreens() {
        com.evrerel.universalapp.smarthome.control.ControlPages.closeAll();
    }

    /** A camera's settings as the HeMu cloud keeps them: its model and those the play screen reads, and GENERAL. */
    private static JsonObject profile(String general) {
        return JsonParser.parseString("{general:{deviceType:{value:'C20'},image:{value:'Off'},hdVideo:{value:'On'},soundSensitivity:{value:50},motionSensitivity:{value:50},"
                + "motionRegions:{},status:{value:'On'}," + general + "},alerts:{}}").getAsJsonObject();
    }

    /** The camera's setting NAME of group general as the HeMu cloud keeps it. */
    private static String kept(JsonObject camera, String name) {
        JsonObject setting = held(camera, "general", name);
        return setting == null || !setting.has("value") ? null : setting.get("value").getAsString();
    }

    /** The camera's setting NAME of GROUP as the HeMu cloud keeps it (a copy), or null. */
    private static JsonObject held(JsonObject camera, String group, String name) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject kept = camera.has("profile") ? camera.getAsJsonObject("profile").getAsJsonObject(group) : null;
            return kept == null || !kept.has(name) ? null : kept.getAsJsonObject(name).deepCopy();
        }
    }

    private static Activity settingsOf(String srcId, String mac) throws Exception {
        HeMuCameraPlayActivity play = HeMuPlayScreenTest.playScreen(srcId, mac);
        play.findViewById(R.id.iv_set).performClick();
        return HeMuPlayScreenTest.next(play, HeMuSettingActivity.class);
    }

    @Test
    public void theAlarmSettingsShowTheCamerasSettingsAndSaveTheInfraredSwitch() throws Exception {
        Activity settings = settingsOf("hemu-set-1", "AA:BB:CC:00:02:01");
        settings.findViewById(R.id.rl_alarm_set).performClick();
        Activity alarm = HeMuPlayScreenTest.next(settings, HeMuAlarmSetActivity.class);
        TextView sensitivity = alarm.findViewById(R.id.tv_infrared_sensitivity);
        assertTrue(ScreenText.idleUntil(() -> alarm.getString(R.string.hardware_hemu_setting_abnormity_sensitivity_mid)
                .contentEquals(sensitivity.getText()), 10_000));
        CheckBox infrared = alarm.findViewById(R.id.cb_infrared_status);
        assertTrue(!infrared.isChecked());
        infrared.performClick();
        assertTrue(ScreenText.idleUntil(() -> "On".equals(kept(alarmCam, "pIRStatus")), 10_000));
        // the camera rings its bell: the doorbell switch shows it off and switching it on is saved
        CheckBox bell = alarm.findViewById(R.id.cb_door_bell_status);
        assertTrue(!bell.isChecked());
        bell.performClick();
        assertTrue(ScreenText.idleUntil(() -> "On".equals(kept(alarmCam, "bellRing")), 10_000));
    }

    @Test
    public void theMotionSensitivityARegionCellAndAQuietScheduleAreSavedToTheCamera() throws Exception {
        Activity settings = settingsOf("hemu-set-1", "AA:BB:CC:00:02:01");
        settings.findViewById(R.id.rl_alarm_set).performClick();
        Activity alarm = HeMuPlayScreenTest.next(settings, HeMuAlarmSetActivity.class);
        assertTrue(ScreenText.idleUntil(() -> alarm.getString(R.string.hardware_hemu_setting_abnormity_sensitivity_mid)
                .contentEquals(((TextView) alarm.findViewById(R.id.tv_infrared_sensitivity)).getText()), 10_000));
        alarm.findViewById(R.id.rl_infrared_sensitivity).performClick();
        Activity sensitivity = HeMuPlayScreenTest.next(alarm, HeMuSensitivityActivity.class);
        // a touch at each of the motion bar's five steps saves its level
        com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(sensitivity.getWindow().getDecorView(), 1920);
        android.view.View bar = sensitivity.findViewById(R.id.seekbar_motion);
        String[] levels = {"30", "50", "80", "90", "100"};
        for (int step = 0; step < levels.length; step++) {
            float x = bar.getWidth() * step / 4f;
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 10, 0));
            String level = levels[step];
            assertTrue(level, ScreenText.idleUntil(() -> level.equals(kept(alarmCam, "motionSensitivity")), 10_000));
        }
        // the camera keeps no regions: the whole grid is on; the cell of row 2, column 2 is turned off
        RecyclerView grid = sensitivity.findViewById(R.id.rv_mask);
        assertTrue(ScreenText.idleUntil(() -> com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(grid)
                && grid.findViewHolderForAdapterPosition(6) != null, 10_000));
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            JsonObject regions = held(alarmCam, "general", "motionRegions");
            return regions != null && regions.has("value") && regions.getAsJsonArray("value").size() == 24
                    && regions.getAsJsonArray("value").get(6).getAsJsonObject().get("id").getAsInt() == 7;
        }, 10_000));

        // a quiet schedule: close at the time the picker shows, open a minute beside it, on Mondays
        alarm.findViewById(R.id.rl_timing_close_message).performClick();
        HeMuScheduleSetActivity schedule = (HeMuScheduleSetActivity) HeMuPlayScreenTest.next(alarm, HeMuScheduleSetActivity.class);
        schedule.findViewById(R.id.socket_iv_close_time).performClick();
        int closeMinute = pickTime(schedule, "dialog.socket.timer.close", -1);
        schedule.findViewById(R.id.socket_iv_open_time).performClick();
        pickTime(schedule, "dialog.socket.timer.open", closeMinute);
        schedule.findViewById(R.id.clock_monday_cb).performClick();
        ScreenText.idleUntil(() -> false, 300);
        String startShown = timeBeside(schedule, R.string.hardware_hemu_setting_timing_start);
        String endShown = timeBeside(schedule, R.string.hardware_hemu_setting_timing_end);
        schedule.findViewById(R.id.socket_tv_add_save).performClick();
        assertTrue(ScreenText.idleUntil(() -> held(alarmCam, "alerts", "scheduleNotSendAlerts") != null, 10_000));
        com.google.gson.JsonArray quiet = held(alarmCam, "alerts", "scheduleNotSendAlerts")
                .getAsJsonObject("schedules").getAsJsonArray("values");
        assertEquals(1, quiet.size());
        JsonObject saved = quiet.get(0).getAsJsonObject();
        assertEquals("2", saved.get("repeat").getAsString());
        assertEquals("2", saved.get("repeatType").getAsString());
        long start = saved.get("start").getAsLong();
        long end = saved.get("end").getAsLong();
        assertTrue(saved + "", end > start && end - start < 86_400L);
        // the row labelled Start showed the start saved, the row labelled End the end
        java.text.SimpleDateFormat hourMinute = new java.text.SimpleDateFormat("HH:mm");
        assertEquals(startShown, hourMinute.format(new java.util.Date(start * 1000)));
        assertEquals(endShown, hourMinute.format(new java.util.Date(end * 1000)));
        assertTrue(ScreenText.idleUntil(schedule::isFinishing, 10_000));
    }

    @Test
    public void aTimedScreenshotIntervalPickedFromTheAlbumsCloudTabIsSavedToTheCamera() throws Exception {
        HeMuCameraPlayActivity play = HeMuPlayScreenTest.playScreen("hemu-set-6", "AA:BB:CC:00:02:06");
        play.findViewById(R.id.tv_screenshot).performClick();
        Activity album = HeMuPlayScreenTest.next(play, HeMuAlbumActivity.class);
        album.findViewById(R.id.btn_set_timing_screenshot).performClick();
        Activity timed = HeMuPlayScreenTest.next(album, HeMuTimedScreenshotSetActivity.class);
        RecyclerView options = timed.findViewById(R.id.rv_container);
        // off, every 10 minutes, every 30 minutes
        assertTrue(ScreenText.idleUntil(() -> {
            options.scrollToPosition(2);
            return com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(options)
                    && options.findViewHolderForAdapterPosition(2) != null;
        }, 10_000));
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(ScreenText.idleUntil(() -> "2".equals(kept(shotCam, "imageTimingLevel")), 10_000));
        assertEquals("On", kept(shotCam, "image"));
        assertEquals("30", kept(shotCam, "imageTimingSchedule"));
    }

    /** The time shown in the schedule screen's row labelled LABEL. */
    private static String timeBeside(HeMuScheduleSetActivity schedule, int label) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        schedule.getWindow().getDecorView().findViewsWithText(found, schedule.getString(label), android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View labelView = found.stream().filter(v -> schedule.getString(label).contentEquals(((TextView) v).getText())).findFirst().get();
        android.view.ViewGroup row = (android.view.ViewGroup) labelView.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(labelView) + 1)).getText().toString();
    }

    /**
     * Saves the time the picker shows (each picker starts at the current minute), first turning the
     * minute off the other time's when awayFrom is one; answers the minute saved.
     */
    private static int pickTime(HeMuScheduleSetActivity schedule, String tag, int awayFrom) throws Exception {
        ScreenText.idleUntil(() -> schedule.getSupportFragmentManager().findFragmentByTag(tag) != null, 5_000);
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) schedule.getSupportFragmentManager()
                .findFragmentByTag(tag)).getDialog();
        com.aigestudio.wheelpicker.WheelPicker minutes = dialog.findViewById(R.id.minute_picker);
        if (awayFrom >= 0) {
            int from = minutes.getCurrentItemPosition();
            // dragged down (up from 0), one pixel at a time, then let go; past the other time's minute,
            // where this picker starts when a minute passed since the other opened
            int step = from == 0 ? -1 : 1;
            float y = 500;
            minutes.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
            while ((minutes.getCurrentItemPosition() == from || minutes.getCurrentItemPosition() == awayFrom)
                    && Math.abs(y - 500) < 2_000) {
                y += step;
                minutes.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
            }
            minutes.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, y, 0));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            assertTrue(minutes.getCurrentItemPosition() != from && minutes.getCurrentItemPosition() != awayFrom);
        }
        int minute = minutes.getCurrentItemPosition();
        dialog.findViewById(R.id.toolbar_save_edit_tv).performClick();
        ScreenText.idleUntil(() -> false, 300);
        return minute;
    }

    @Test
    public void aPickedRecordingLengthAndMotionTrackingAreSavedToTheCamera() throws Exception {
        Activity settings = settingsOf("hemu-set-2", "AA:BB:CC:00:02:02");
        settings.findViewById(R.id.rl_video_record).performClick();
        Activity record = HeMuPlayScreenTest.next(settings, HeMuVideoRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.rv_record_duration);
        String[] lengths = record.getResources().getStringArray(R.array.HardWare_HeMu_Video_Record_Duration);
        // the rows on screen: 5 s (the camera's, selected), 10, 15, 20 s
        ScreenText.idleUntil(() -> list.getChildCount() >= 4, 5_000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        String picked = lengths[3].split(",")[0];
        assertTrue(ScreenText.idleUntil(() -> picked.equals(kept(recordCam, "videoRecordTime")), 10_000));

        // tracking: the camera has motion tracking, off; switching it on is saved
        settings.findViewById(R.id.rl_track).performClick();
        Activity track = HeMuPlayScreenTest.next(settings, HeMuTrackActivity.class);
        assertEquals(android.view.View.GONE, track.findViewById(R.id.ll_sound_container).getVisibility());
        CheckBox motion = track.findViewById(R.id.cb_motion);
        assertTrue(!motion.isChecked());
        motion.performClick();
        assertTrue(ScreenText.idleUntil(() -> "On".equals(kept(recordCam, "motionTrack")), 10_000));
    }

    @Test
    public void theDetailShowsTheCameraAndAUserAddedByPhoneIsSharedWithAndListed() throws Exception {
        Activity settings = settingsOf("hemu-set-3", "AA:BB:CC:00:02:03");
        settings.findViewById(R.id.rl_camera_detail).performClick();
        Activity detail = HeMuPlayScreenTest.next(settings, HeMuCameraDetailActivity.class);
        java.util.List<String> texts = ScreenText.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains("hemu-set-3"));

        settings.findViewById(R.id.rl_share_user).performClick();
        Activity users = HeMuPlayScreenTest.next(settings, HeMuShareUserListActivity.class);
        assertTrue(!users.isFinishing());
        users.findViewById(R.id.iv_add).performClick();
        Activity add = HeMuPlayScreenTest.next(users, HeMuShareAddUserActivity.class);
        ((android.widget.EditText) add.findViewById(R.id.et_phone)).setText("13900000088");
        add.findViewById(R.id.btn_share).performClick();
        Activity confirm = HeMuPlayScreenTest.next(add, HeMuShareConfirmActivity.class);
        confirm.findViewById(R.id.tv_ok).performClick();
        // the HeMu cloud shares the camera with that number; the confirmation closes as done
        assertTrue(ScreenText.idleUntil(confirm::isFinishing, 10_000));
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(confirm).getResultCode());

        // the share list now shows the user
        settings.findViewById(R.id.rl_share_user).performClick();
        Activity listed = HeMuPlayScreenTest.next(settings, HeMuShareUserListActivity.class);
        RecyclerView shared = listed.findViewById(R.id.rv_share);
        // (under the list's header, which fills the page)
        assertTrue(ScreenText.idleUntil(() -> {
            shared.scrollToPosition(1);
            return com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(shared)
                    && ScreenText.visibleTexts(shared).contains("13900000088");
        }, 10_000));

        // and stops sharing with them: the HeMu cloud drops the share and the list is empty
        for (int i = 0; i < shared.getChildCount(); i++) {
            TextView name = shared.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && "13900000088".contentEquals(name.getText())) {
                shared.getChildAt(i).findViewById(R.id.bt_cancel_share).performClick();
            }
        }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(ScreenText.idleUntil(() -> listed.findViewById(R.id.ll_empty).getVisibility() == android.view.View.VISIBLE, 10_000));
        StandInState state = StandInServer.state();
        synchronized (state) {
            assertEquals(0, state.hemuCameras.get(HeMuCamerasTest.MOBILE).stream()
                    .filter(c -> c.get("deviceid").getAsString().equals("hemu-set-3")).findFirst().get()
                    .getAsJsonArray("privateShares").size());
        }
    }

    @Test
    public void theSdCardRowShowsTheCardAndFormattingACameraThatDoesNotAnswerFails() throws Exception {
        Activity settings = settingsOf("hemu-set-4", "AA:BB:CC:00:02:04");
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.rl_sdcard).getVisibility());
        settings.findViewById(R.id.rl_sdcard).performClick();
        Activity card = HeMuPlayScreenTest.next(settings, HeMuSdcardActivity.class);
        // a card is in (status 3) and can be formatted: usage and the format button, no "no card"
        assertEquals(android.view.View.GONE, card.findViewById(R.id.ll_uninstalled).getVisibility());
        assertEquals(android.view.View.VISIBLE, card.findViewById(R.id.tv_format).getVisibility());
        // the camera gives no usage (no camera answers here)
        TextView usage = card.findViewById(R.id.tv_useage);
        assertTrue(ScreenText.idleUntil(() -> "--/--".contentEquals(usage.getText().toString()), 10_000));

        card.findViewById(R.id.tv_format).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_ensure).performClick();
        String failed = card.getString(R.string.hardware_hemu_sdcard_format_failed);
        // the app's toast is a short-lived dialog
        assertTrue(ScreenText.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> ScreenText.visibleTexts(d).contains(failed)), 10_000));
        assertTrue(!confirm.isShowing());
    }

    @Test
    public void theDetailOffersTheCloudsNewerFirmwareAndItsUpgradeShowsItsProgressUntilCancelled() throws Exception {
        Activity settings = settingsOf("hemu-set-5", "AA:BB:CC:00:02:05");
        settings.findViewById(R.id.rl_camera_detail).performClick();
        Activity detail = HeMuPlayScreenTest.next(settings, HeMuCameraDetailActivity.class);
        TextView offered = detail.findViewById(R.id.tv_update_number);
        assertTrue(ScreenText.idleUntil(() -> offered.getVisibility() == android.view.View.VISIBLE
                && "1.2.0".contentEquals(offered.getText()), 10_000));
        assertEquals("1.0.0", ((TextView) detail.findViewById(R.id.tv_firmware_version)).getText().toString());

        detail.findViewById(R.id.ll_firmware_update).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.visibleTexts(confirm).contains(detail.getString(R.string.hardware_hemu_camera_home_update_version, "1.2.0")));
        confirm.findViewById(R.id.tv_go).performClick();
        android.app.Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(!confirm.isShowing() && update.isShowing());
        assertEquals(android.view.View.VISIBLE, update.findViewById(R.id.rv_progress).getVisibility());
        update.findViewById(R.id.tv_cancel).performClick();
        assertTrue(!update.isShowing());
    }
}
