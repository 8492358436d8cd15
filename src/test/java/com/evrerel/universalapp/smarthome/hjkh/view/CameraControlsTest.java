package com.evrerel.universalapp.smarthome.hjkh.view;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.OpenDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.my_home.view.SelectShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * A camera of the home list opens its play screen once the camera type's control settings have
 * come with its brand's package (type catalogue, package list, control XML); the play screen's
 * settings and their sub-settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    static final int TYPE = 590101;
    /** A battery doorbell camera type (control type 29). */
    static final int DOORBELL = 590102;
    static final String BRAND = "bcam";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'" + BRAND + "',brandName:'Cams',brandAleph:'C'}"));
            state.deviceCategories.add(json("{categoryId:'5',categoryName:'Security',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'501',categoryName:'Cameras',categoryOrder:1,parentCategoryId:'5'}]}"));
            state.deviceTypes.add(json("{id:" + TYPE + ",name:'Home Camera',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'" + BRAND + "'},{name:'mainCategoryId',value:'5'},{name:'subCategoryId',value:'501'},"
                    + "{name:'accessType',value:'1'}]}"));
            state.deviceTypes.add(json("{id:" + DOORBELL + ",name:'Doorbell',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'" + BRAND + "'},{name:'mainCategoryId',value:'5'},{name:'subCategoryId',value:'501'},"
                    + "{name:'accessType',value:'1'}]}"));
            JsonObject files = new JsonObject();
            files.addProperty(BRAND + ".xml", "<devices><version>1.0</version></devices>");
            files.addProperty(BRAND + "_control.xml", "<controls><version>1.0</version><deviceControl>"
                    + "<deviceTypeId>" + TYPE + "</deviceTypeId><controlType>27</controlType>"
                    + "<deviceType>TYPE_SD_DEVICE</deviceType><deviceName>Home Camera</deviceName>"
                    + "<property name=\"allFunctions\">moveSensitivity,nightVision,allColorNightVision,bellVolume,scheduleTimeSetting,humanShapeDetection,moveTracking,PIRmoveDetection,TamperAlarm,soundAndLightAlarmSwitch,shareDevice</property>"
                    + "</deviceControl><deviceControl><deviceTypeId>" + DOORBELL + "</deviceTypeId><controlType>29</controlType>"
                    + "<deviceType>TYPE_SD_DEVICE</deviceType><deviceName>Doorbell</deviceName></deviceControl></controls>");
            JsonObject pack = new JsonObject();
            pack.addProperty("version", "1.0");
            pack.add("files", files);
            state.devicePackages.put(BRAND, pack);
        }
    }

    /** The play screen of camera DEVICEID as a row of the home list opens it (OpenDeviceControllerActivity's link). */
    static CameraPlayActivity playScreen(String deviceId, String name) throws Exception {
        return playScreen(CameraPlayTest.camera(deviceId, name));
    }

    /** The play screen of CAMERA (a camera of the camera cloud, see CameraPlayTest.camera). */
    static CameraPlayActivity playScreen(JsonObject camera) throws Exception {
        return playScreen(camera, TYPE);
    }

    /** The same, the camera of device type TYPE in the home. */
    static CameraPlayActivity playScreen(JsonObject camera, int type) throws Exception {
        String deviceId = camera.get("deviceid").getAsString();
        String name = camera.get("devicename").getAsString();
        String homeId = "cmcc-" + type + "-SN-" + deviceId;
        SmartHomeDevices.add(homeId, type, name, true).addProperty("owner", CameraPlayTest.MOBILE);
        MainActivity main = CameraPlayTest.cameraHome(deviceId);
        Intent control = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqin/smarthome/commonDevice?did="
                + homeId + "&dType=" + type + "&dName=" + Uri.encode(name))).setClass(main, OpenDeviceControllerActivity.class);
        // the dispatcher ignores a tap within a second of the last one (app-wide): this one is the first
        com.evrerel.universalapp.smarthome.control.ControlPages.lastTapAt(0L);
        OpenDeviceControllerActivity opener = Robolectric.buildActivity(OpenDeviceControllerActivity.class, control).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(opener).getNextStartedActivity()) != null
                && CameraPlayActivity.class.getName().equals(next[0].getComponent().getClassName()), 30_000));
        return Robolectric.buildActivity(CameraPlayActivity.class, next[0]).setup().get();
    }

    /** The screen that FROM started last, built and given time to load. */
    static android.app.Activity next(android.app.Activity from, Class<? extends android.app.Activity> expected) throws Exception {
        final Intent[] started = new Intent[1];
        // (a tap may start its screen after a look-up the main thread has still to finish)
        assertTrue(ScreenText.idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 30_000));
        Intent intent = started[0];
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        android.app.Activity page = Robolectric.buildActivity(expected, intent).setup().get();
        ScreenText.idleUntil(() -> false, 500);
        assertFalse(page.isFinishing());
        return page;
    }

    @Test
    public void theShareRowOpensTheSharePageOfThatCamera() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-15", "客厅摄像头");
        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        View share = settings.findViewById(R.id.rl_share);
        assertTrue(ScreenText.idleUntil(() -> share.getVisibility() == View.VISIBLE, 30_000));
        share.performClick();
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectShareActivity.class.getName(), settings.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals("cmcc-" + TYPE + "-SN-cam-ctl-15", link.getData().getQueryParameter("deviceId"));
        SelectShareActivity page = Robolectric.buildActivity(SelectShareActivity.class, link.setClass(settings, SelectShareActivity.class)).setup().get();
        // the page finds the camera it shares: its offer to share it with an organisation shows
        View org = page.findViewById(R.id.cl_share_to_org);
        assertTrue(ScreenText.idleUntil(() -> org.getVisibility() == View.VISIBLE, 30_000));
    }

    @Test
    public void theSettingsShowTheTypesFunctionsAndOpenTheirSubSettingsWhereNightVisionIsSaved() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-ctl-2", "门口摄像头");
        CameraPlayActivity play = playScreen(camera);
        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        // the rows follow the type's allFunctions: sensitivity, picture and sound (night vision), timed switch
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.rl_sensitivity).getVisibility());
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.rl_picture_and_sound).getVisibility());
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.rl_switch_timing).getVisibility());
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.rl_cloud_storage).getVisibility());

        settings.findViewById(R.id.rl_sensitivity).performClick();
        next(settings, SdSensitivityActivity.class);

        settings.findViewById(R.id.rl_picture_and_sound).performClick();
        android.app.Activity pictureAndSound = next(settings, SdPictureAndSoundPreferenceActivity.class);
        pictureAndSound.findViewById(R.id.rl_night_sight).performClick();
        android.app.Activity nightVision = next(pictureAndSound, XiaomiNightModeActivity.class);
        // night vision off is saved to the camera
        nightVision.findViewById(R.id.layout_model_2).performClick();
        assertTrue(ScreenText.idleUntil(() -> String.valueOf(CameraScheduleTest.kept(camera, "profile/general/nightVision")).contains("Off"), 30_000));

        settings.findViewById(R.id.rl_sound_light_schedule).performClick();
        android.app.Activity schedules = next(settings, SoundAndLightScheduleListActivity.class);
        assertTrue(ScreenText.visibleTexts(schedules.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("00:00 - 24:00")));
    }

    @Test
    public void aDetectionSensitivityDraggedToTheMiddleLevelIsSavedToTheCamera() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-ctl-12", "客厅摄像头");
        CameraPlayActivity play = playScreen(camera);
        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        settings.findViewById(R.id.rl_sensitivity).performClick();
        android.app.Activity sensitivity = next(settings, SdSensitivityActivity.class);
        CameraScheduleTest.layOut(sensitivity);
        // the motion bar's five levels (30, 50, 80, 90, 100): the middle of the track is the third
        View bar = sensitivity.findViewById(R.id.seekbar_move);
        float middle = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, middle, 10, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, middle, 10, 0));
        assertTrue(String.valueOf(camera.get("settings")), ScreenText.idleUntil(() ->
                String.valueOf(CameraScheduleTest.kept(camera, "profile/general/motionSensitivity")).contains(">80<"), 30_000));
    }

    @Test
    public void theSettingsSwitchesShowTheCamerasProfileAndAttributesAndSaveTheirChange() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-ctl-13", "书房摄像头");
        // what the camera has reported: people detection, motion tracking and PIR on; its tamper alarm (attribute 1)
        // and its all-day sound-and-light alarm (attribute 7) on
        camera.add("settings", json("{'profile/general/peopleDetection':'<peopleDetection><value>On</value></peopleDetection>',"
                + "'profile/general/motionTrack':'<motionTrack><value>On</value></motionTrack>',"
                + "'profile/general/PIRStatus':'<PIRStatus><value>On</value></PIRStatus>'}"));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("1", "{\"status\":1}");
        attributes.addProperty("7", "{\"sch\":[{\"sta\":1,\"start\":0,\"end\":86399,\"rpt\":2,\"wk\":0}]}");
        camera.addProperty("settingExtends", attributes.toString());
        CameraPlayActivity play = playScreen(camera);
        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        android.widget.CompoundButton people = settings.findViewById(R.id.cb_people_detection);
        android.widget.CompoundButton tracker = settings.findViewById(R.id.cb_motion_tracker);
        android.widget.CompoundButton pir = settings.findViewById(R.id.cb_pir_detection);
        android.widget.CompoundButton tamper = settings.findViewById(R.id.cb_force_destroy);
        android.widget.CompoundButton soundAndLight = settings.findViewById(R.id.cb_change_sound_light_alarm);
        assertTrue(ScreenText.idleUntil(() -> people.isChecked() && tracker.isChecked() && pir.isChecked() && tamper.isChecked()
                && soundAndLight.isChecked(), 30_000));
        for (int row : new int[] {R.id.rl_people_detection, R.id.rl_motion_tracker, R.id.rl_pir_detection, R.id.rl_force_destroy,
                R.id.rl_change_sound_light_alarm_switch, R.id.rl_sound_light_schedule}) {
            assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        }

        people.performClick();
        tracker.performClick();
        pir.performClick();
        tamper.performClick();
        soundAndLight.performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.rl_sound_light_schedule).getVisibility());
        StandInState state = StandInServer.state();
        assertTrue(String.valueOf(camera.get("settings")), ScreenText.idleUntil(() ->
                String.valueOf(CameraScheduleTest.kept(camera, "profile/general/peopleDetection")).contains(">Off<")
                && String.valueOf(CameraScheduleTest.kept(camera, "profile/general/motionTrack")).contains(">OffByManual<")
                && String.valueOf(CameraScheduleTest.kept(camera, "profile/general/PIRStatus")).contains(">OffByManual<"), 30_000));
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                JsonObject kept = json(camera.get("settingExtends").getAsString());
                return "{\"status\":0}".equals(kept.get("1").getAsString()) && kept.get("7").getAsString().contains("\"sta\":0");
            }
        }, 30_000));
    }

    @Test
    public void aCameraOfTheHomeListOpensItsPlayScreenAndItsSettings() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-0", "客厅摄像头");
        ScreenText.idleUntil(() -> false, 500);
        assertFalse(play.isFinishing());

        play.findViewById(R.id.iv_set).performClick();
        Intent intent = shadowOf(play).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), intent.getComponent().getClassName());
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();
        ScreenText.idleUntil(() -> false, 1000);
        assertFalse(settings.isFinishing());
        assertTrue(ScreenText.visibleTexts(settings.getWindow().getDecorView()).contains("客厅摄像头"));
    }

    @Test
    public void theDoorbellVolumeRaisedInPictureAndSoundIsSavedToTheCamera() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-ctl-9", "门铃摄像头");
        // the camera reports its doorbell volume (attribute 3): 40, rank 2
        camera.addProperty("settingExtends", "{\"3\":\"{\\\"vol\\\":40}\"}");
        CameraPlayActivity play = playScreen(camera);
        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        settings.findViewById(R.id.rl_picture_and_sound).performClick();
        android.app.Activity pictureAndSound = next(settings, SdPictureAndSoundPreferenceActivity.class);
        pictureAndSound.findViewById(R.id.iv_doorbell_volume_add).performClick();
        StandInState state = StandInServer.state();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                return "{\"vol\":60}".equals(json(camera.get("settingExtends").getAsString()).get("3").getAsString());
            }
        }, 30_000));
    }

    @Test
    public void theRoomChosenInTheCamerasSettingsGetsTheCameraInTheCloud() throws Exception {
        JsonObject room = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            room.addProperty("roomId", Integer.parseInt(state.newCode(6)));
            room.addProperty("name", "储藏室");
            room.addProperty("icon", "bedroom");
            state.rooms.computeIfAbsent(CameraPlayTest.MOBILE, k -> new java.util.ArrayList<>()).add(room);
        }
        CameraPlayActivity play = playScreen("cam-ctl-11", "储藏室摄像头");
        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        settings.findViewById(R.id.layout_sensor_room).performClick();
        android.app.Activity choose = next(settings, com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity.class);
        RecyclerView rooms = choose.findViewById(R.id.rv);
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(rooms, 2400);
            for (int i = 0; i < rooms.getChildCount(); i++) {
                android.widget.TextView name = rooms.getChildAt(i).findViewById(R.id.tv_room_name);
                if (name != null && "储藏室".contentEquals(name.getText())) {
                    row[0] = rooms.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 30_000));
        row[0].findViewById(R.id.sm_rl_room_list).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                return String.valueOf(room.get("devices")).contains("cmcc-" + TYPE + "-SN-cam-ctl-11");
            }
        }, 30_000));
    }

    @Test
    public void aCameraRenamedInItsSettingsIsRenamedInTheHomeAndOnTheCamera() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-3", "门口摄像头");
        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        settings.findViewById(R.id.rl_name).performClick();
        android.app.Activity rename = next(settings, CommonRenameActivity.class);
        ((android.widget.EditText) rename.findViewById(R.id.et_remark)).setText("前门摄像头");
        java.util.ArrayList<android.view.View> save = new java.util.ArrayList<>();
        rename.getWindow().getDecorView().findViewsWithText(save, rename.getString(R.string.save), android.view.View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();

        StandInState state = StandInServer.state();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                JsonObject camera = state.sdkCameras.get(CameraPlayTest.MOBILE).stream()
                        .filter(c -> c.get("deviceid").getAsString().equals("cam-ctl-3")).findFirst().get();
                return "前门摄像头".equals(state.devices.get("cmcc-" + TYPE + "-SN-cam-ctl-3").get("desc").getAsString())
                        && camera.has("settings") && camera.getAsJsonObject("settings").has("profile/general/title");
            }
        }, 30_000));
        // the camera list that the save refreshes has come back
        assertTrue(ScreenText.idleUntil(() -> !com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager.getInstance().refreshing, 30_000));
    }

    @Test
    public void aCameraWithFullColourNightVisionSavesThePickedNightMode() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-4", "院子摄像头");
        StandInState state = StandInServer.state();
        JsonObject camera;
        synchronized (state) {
            camera = state.sdkCameras.get(CameraPlayTest.MOBILE).stream()
                    .filter(c -> c.get("deviceid").getAsString().equals("cam-ctl-4")).findFirst().get();
            // the camera reports its full-colour switch (attribute 6): infrared now
            camera.addProperty("settingExtends", "{\"6\":\"{\\\"value\\\":0}\"}");
        }
        com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager cameras =
                com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager.getInstance();
        // a refresh the start had in flight answers without the switch and turns this one away: ask until one brings it
        assertTrue(ScreenText.idleUntil(() -> {
            cameras.refreshCameraList();
            return cameras.findCameraByIdOrSerial("cam-ctl-4").getSettingExtends().containsKey(6);
        }, 30_000));

        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        settings.findViewById(R.id.rl_picture_and_sound).performClick();
        android.app.Activity pictureAndSound = next(settings, SdPictureAndSoundPreferenceActivity.class);
        pictureAndSound.findViewById(R.id.rl_night_sight).performClick();
        android.app.Activity nightMode = Robolectric.buildActivity(FullColorNightModeActivity.class,
                shadowOf(pictureAndSound).getNextStartedActivityForResult().intent).setup().get();
        nightMode.findViewById(R.id.layout_model_0).performClick();

        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                // full colour is mode 1
                return "{\"value\":1}".equals(json(camera.get("settingExtends").getAsString()).get("6").getAsString());
            }
        }, 30_000));
        // and the camera list the save refreshes carries it
        assertTrue(ScreenText.idleUntil(() -> "{\"value\":1}".equals(
                cameras.findCameraByIdOrSerial("cam-ctl-4").getSettingExtends().get(6)) && !cameras.refreshing, 30_000));
    }

    @Test
    public void theCamerasDetailShowsItsFirmwareAndUpgradesToTheNewerOneTheCloudOffers() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-5", "后院摄像头");
        synchronized (StandInServer.state()) {
            StandInServer.state().sdkCameras.get(CameraPlayTest.MOBILE).stream()
                    .filter(c -> c.get("deviceid").getAsString().equals("cam-ctl-5")).findFirst().get()
                    .add("firmware", json("{version:'3.1.0',embedded:'1.2.7',latest:'3.2.0'}"));
        }
        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, CameraSettingActivity.class);
        settings.findViewById(R.id.rl_detail).performClick();
        android.app.Activity detail = Robolectric.buildActivity(XiaomiDetailActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();

        android.widget.TextView update = detail.findViewById(R.id.tv_update_number);
        assertTrue(ScreenText.idleUntil(() -> update.getText().toString().endsWith("3.2.0"), 30_000));
        assertEquals("3.1.0", ((android.widget.TextView) detail.findViewById(R.id.tv_firmware_version)).getText().toString());
        assertEquals("1.2.7", ((android.widget.TextView) detail.findViewById(R.id.tv_embedded_version)).getText().toString());

        // the upgrade: its confirm sheet names the newer firmware, go starts it (the progress sheet), and the camera
        // coming back online (its websocket message) ends it as done
        detail.findViewById(R.id.ll_firmware_update).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.visibleTexts(confirm).stream().anyMatch(t -> t.contains("3.2.0")));
        confirm.findViewById(R.id.tv_go).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        connection("online", "cam-ctl-5");
        // the screen closes 300 ms after the camera is back
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("is_update_firm_success", false));
    }

    @Test
    public void theAlbumButtonOpensTheCamerasLocalPicturesWhereOneIsViewedAndDeleted() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-14", "花园摄像头");
        java.io.File shot = new java.io.File(play.getFilesDir(), "shot-14.jpg");
        java.nio.file.Files.write(shot.toPath(), new byte[64]);
        // as a screenshot of the play screen is kept
        com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo info =
                new com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo();
        info.setAccount(app.user.UserInfo2.getInstance().getAvatar());
        info.setFileName(shot.getName());
        info.setFilePath(shot.getPath());
        info.setCreateTime(System.currentTimeMillis());
        info.setCreateDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        info.setDeviceId(CameraDeviceManager.getInstance().findCameraByIdOrSerial("cam-ctl-14").getSrcId());
        info.setMediaType(0);
        CameraDeviceManager.getInstance().saveMediaInfo(play, info);

        android.app.Activity album = album(play);
        RecyclerView media = album.findViewById(R.id.rvContainer);
        media.getChildAt(1).performClick(); // the day's header, then its one picture
        Intent browse = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(NasImageBrowserCommonActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(shot.getPath(), browse.getStringExtra("default_position"));

        album.findViewById(R.id.tv_choice).performClick();
        CameraScheduleTest.layOut(album);
        media.getChildAt(1).performClick();
        album.findViewById(R.id.iv_delete).performClick();
        java.util.ArrayList<View> confirm = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm,
                album.getString(R.string.hardware_hemu_screenshot_delete_count, 1), View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        assertFalse(shot.exists());
        assertEquals(View.VISIBLE, album.findViewById(R.id.clEmptyView).getVisibility());
    }

    @Test
    public void theMoreButtonsSheetClosesOnItsCancel() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-more", "走廊摄像头");
        // the sheet that the bottom bar's "more" button opens
        CameraPlayActivity.invokeShowMoreDialog(play);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_more_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aBatteryDoorbellShowsItsBatteryTurnsWhileAnArrowIsHeldAndTurnsToLandscape() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-bell-1", "门铃摄像头");
        camera.add("deviceAbilities", json("{batteryStatus:1,battery:30}")); // what the cloud lists of its battery
        CameraPlayActivity play = playScreen(camera, DOORBELL);
        com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus.PLAY, 30_000));

        // the up arrow held: the camera turns on until it is let go
        View up = play.findViewById(R.id.iv_ptz_up);
        up.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        up.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        synchronized (StandInServer.state()) {
            assertEquals("[{\"type\":\"CLXPTZTypeDoContinuos\",\"level\":3},{\"type\":\"CLXPTZTypeStopContinuos\",\"level\":-1}]",
                    String.valueOf(camera.get("ptzCommands")));
        }

        // full screen asks for landscape; turned, the page lays out its landscape title, controls and battery
        play.onControlClick(0, "fullscreen");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        play.onConfigurationChanged(play.getResources().getConfiguration());
        assertEquals(View.GONE, play.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.land_rl_title).getVisibility());
        assertEquals("门铃摄像头", ((android.widget.TextView) play.findViewById(R.id.land_tv_title)).getText().toString());
        assertEquals(View.VISIBLE, play.findViewById(R.id.land_rl_bottom).getVisibility());
        assertTrue(((RecyclerView) play.findViewById(R.id.land_rv_control)).getAdapter().getItemCount() > 0);
        android.widget.ImageView landBattery = play.findViewById(R.id.land_batteryView);
        // 30 % is the half-full icon
        assertTrue(ScreenText.idleUntil(() -> landBattery.getDrawable() != null && shadowOf(landBattery.getDrawable()).getCreatedFromResId()
                == R.drawable.hardware_safe_icon_halfbattery_nor, 30_000));
        assertEquals(View.VISIBLE, landBattery.getVisibility());
    }

    @Test
    public void aPtzShortcutSavedOnThePlayScreenIsListedAndATapSendsTheCameraBackThere() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-ptz-1", "楼道摄像头");
        camera.add("supportValues", json("{ptz:'1'}")); // a camera with a PTZ head
        CameraPlayActivity play = playScreen(camera);
        com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter presenter = CameraPlayActivity.getPlayerController(play);
        assertTrue(ScreenText.idleUntil(() -> presenter.getPlayStatus() == com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus.PLAY, 30_000));
        java.util.function.Supplier<String> at = () -> {
            synchronized (StandInServer.state()) {
                return String.valueOf(camera.get("ptzPosition")); // [tilt, pan]
            }
        };
        // the bottom bar's PTZ button opens the pad and its shortcuts; one step right, then save the place
        tapBottomButton(play, "方向");
        play.findViewById(R.id.iv_ptz_right).performClick();
        assertTrue(ScreenText.idleUntil(() -> "[0,10]".equals(at.get()), 30_000));
        play.findViewById(R.id.tv_ptz_shortcut_add).performClick();
        assertTrue(ScreenText.idleUntil(() -> CameraPlayActivity.getPtzPopupWindow(play) != null
                && CameraPlayActivity.getPtzPopupWindow(play).isShowing(), 30_000));
        View popup = CameraPlayActivity.getPtzPopupWindow(play).getContentView();
        ((android.widget.EditText) popup.findViewById(R.id.et_name)).setText("楼梯口");
        popup.findViewById(R.id.tv_ok).performClick();
        RecyclerView list = play.findViewById(R.id.rv_ptz_shortcut);
        assertTrue(ScreenText.idleUntil(() -> CameraPlayActivity.getPtzShortCutAdapter(play).getItemCount() == 1, 30_000));
        com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(list, 2400);
        assertTrue(ScreenText.visibleTexts(list).contains("楼梯口"));

        // the camera turns up; a tap on the shortcut sends it back to the saved place
        play.findViewById(R.id.iv_ptz_up).performClick();
        assertTrue(ScreenText.idleUntil(() -> "[10,10]".equals(at.get()), 30_000));
        list.getChildAt(0).performClick();
        assertTrue(at.get(), ScreenText.idleUntil(() -> "[0,10]".equals(at.get()), 30_000));
    }

    /** The album that the play screen's album button opens, laid out. */
    static android.app.Activity album(CameraPlayActivity play) throws Exception {
        tapBottomButton(play, "相册");
        android.app.Activity album = next(play, CameraAlbumActivity.class);
        CameraScheduleTest.layOut(album);
        return album;
    }

    /** A tap on the play screen's bottom button named NAME. */
    private static void tapBottomButton(CameraPlayActivity play, String name) {
        // the bottom buttons show once the screen is laid out for portrait again (as turning the phone back calls it)
        org.robolectric.RuntimeEnvironment.setQualifiers("+port");
        play.onConfigurationChanged(play.getResources().getConfiguration());
        CameraScheduleTest.layOut(play);
        java.util.ArrayList<View> button = new java.util.ArrayList<>();
        play.findViewById(R.id.rv_bottom_btns).findViewsWithText(button, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) button.get(0).getParent()).findViewById(R.id.iv_btn).performClick();
    }

    /** What the camera SDK hands on when camera DEVICEID comes online or goes offline (its websocket message). */
    private static void connection(String type, String deviceId) throws InterruptedException {
        com.v2.nhe.xmpp.MessageProcessor.processConnectionMessage(
                "{\"msgType\":\"" + type + "\",\"srcId\":\"" + deviceId + "\",\"groupNo\":\"\"}", "test");
        ScreenText.idleUntil(() -> false, 500);
    }

    private static String stateText(CameraPlayActivity play) {
        return ((android.widget.TextView) play.findViewById(R.id.tv_sleep_text)).getText().toString();
    }

    @Test
    public void aCameraGoingOfflineShowsTheOfflineStateAndComingBackHidesIt() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-6", "车库摄像头");
        ScreenText.idleUntil(() -> false, 500);

        connection("offline", "cam-ctl-6");
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_status).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_offline).getVisibility());
        assertEquals(play.getString(R.string.hardware_hemu_realplay_status_offline), stateText(play));
        assertEquals(View.VISIBLE, play.findViewById(R.id.iv_default).getVisibility());

        connection("online", "cam-ctl-6");
        assertTrue(CameraDeviceManager.getInstance().findCameraByIdOrSerial("cam-ctl-6").isOnline());
        assertEquals(View.GONE, play.findViewById(R.id.rl_status).getVisibility());
    }

    @Test
    public void aSleepingCameraShowsSoAndTheWakeUpTapWakesIt() throws Exception {
        JsonObject cam = CameraPlayTest.camera("cam-ctl-7", "卧室摄像头");
        cam.addProperty("deviceStatus", "4");
        CameraPlayActivity play = playScreen(cam);
        ScreenText.idleUntil(() -> false, 500);
        assertEquals(play.getString(R.string.hekanhu_camera_is_sleep), stateText(play));

        play.findViewById(R.id.r1_wake_up).performClick();
        assertEquals(play.getString(R.string.hardware_hemu_realplay_status_wakeuping), stateText(play));
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                return cam.has("settings") && String.valueOf(cam.getAsJsonObject("settings").get("profile/general/status")).contains("On");
            }
        }, 30_000));
    }

    @Test
    public void theQualityControlSwitchesTheCamerasDefinitionOnTheCameraCloud() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-ctl-10", "走廊摄像头");
        camera.addProperty("deviceStatus", "1");
        CameraPlayActivity play = playScreen(camera);
        RecyclerView controls = play.findViewById(R.id.rv_control);
        // an own awake camera's controls: quality first, high definition at first; nothing plays here, the definition is the camera's setting
        CameraScheduleTest.layOut(play);
        controls.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(String.valueOf(camera.get("settings")), ScreenText.idleUntil(() ->
                String.valueOf(CameraScheduleTest.kept(camera, "profile/general/HDVideo")).contains("Off"), 30_000));
        // a second tap goes back to high definition
        CameraScheduleTest.layOut(play);
        controls.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(String.valueOf(camera.get("settings")), ScreenText.idleUntil(() ->
                String.valueOf(CameraScheduleTest.kept(camera, "profile/general/HDVideo")).contains("On"), 30_000));
    }

    @Test
    public void theNoticeButtonOpensTheCamerasNotices() throws Exception {
        CameraPlayActivity play = playScreen("cam-ctl-8", "阳台摄像头");
        android.app.Activity notices = notices(play);
        assertEquals(play.getIntent().getStringExtra("intent_key_device_id"), notices.getIntent().getStringExtra("intent_key_device_id"));
        assertEquals(TYPE, notices.getIntent().getIntExtra("intent_key_device_type_id", 0));
    }

    @Test
    public void aCloudCamerasNoticesOfTheChosenDayAreListedAndOnePlays() throws Exception {
        JsonObject camera = CameraPlayTest.cloudCamera("cam-ctl-16", "阳台摄像头");
        synchronized (StandInServer.state()) { // a motion yesterday at 10:05, and one the day before
            StandInServer.state().cameraTimelineEvents.put("cam-ctl-16", new java.util.ArrayList<>(java.util.Arrays.asList(
                    json("{eventId:'ev-1',eventType:1,startTime:" + (CameraPlayTest.yesterdayAt(10) + 300_000) + ",endTime:" + (CameraPlayTest.yesterdayAt(10) + 360_000) + "}"),
                    json("{eventId:'ev-2',eventType:1,startTime:" + (CameraPlayTest.yesterdayAt(-14) + 300_000) + ",endTime:" + (CameraPlayTest.yesterdayAt(-14) + 360_000) + "}"))));
        }
        android.app.Activity notices = notices(playScreen(camera));
        RecyclerView list = notices.findViewById(R.id.rv_notice_list);
        CameraScheduleTest.layOut(notices);
        android.view.ViewGroup week = notices.findViewById(R.id.datePicker); // the page of today and the 6 days back
        for (int i = 0; i < week.getChildCount(); i++) {
            if (((android.view.ViewGroup) week.getChildAt(i)).getChildCount() == 7) {
                ((android.view.ViewGroup) week.getChildAt(i)).getChildAt(1).performClick(); // yesterday
            }
        }
        assertTrue(ScreenText.idleUntil(() -> list.getAdapter().getItemCount() == 1, 30_000));
        CameraScheduleTest.layOut(notices);
        list.getChildAt(0).performClick();
        com.evrerel.universalapp.smarthome.hjkh.view.presenter.CameraPresenter player = org.robolectric.util.ReflectionHelpers.getField(notices, "player");
        assertTrue(ScreenText.idleUntil(() -> player.getPlayStatus() == com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus.PLAY
                && player.getCurrentTime() >= CameraPlayTest.yesterdayAt(10) + 300_000 && player.getCurrentTime() < CameraPlayTest.yesterdayAt(11), 30_000));
    }

    /** The notices screen that the play screen's notice control opens. */
    static android.app.Activity notices(CameraPlayActivity play) throws Exception {
        ScreenText.idleUntil(() -> false, 500);
        RecyclerView controls = play.findViewById(R.id.rv_control);
        // an own camera's controls: quality, volume, notice, fullscreen
        int notice = java.util.Arrays.asList(play.getResources().getStringArray(R.array.FishEye_Control_Xiao_Mi_Dingling)).indexOf("notice");
        controls.scrollToPosition(notice);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = play.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        controls.findViewHolderForAdapterPosition(notice).itemView.performClick();
        return next(play, CameraNoticePlayActivity.class);
    }
}
