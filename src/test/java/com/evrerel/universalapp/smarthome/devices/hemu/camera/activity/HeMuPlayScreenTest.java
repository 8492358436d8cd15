package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.camera.hemu.HeMuCameraController;

import com.evrerel.universalapp.smarthome.control.OpenDeviceControllerActivity;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The HeMu play screen, opened from the home list's row as the app opens it, and the screens its
 * buttons lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class HeMuPlayScreenTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // the start loads the account's HeMu cameras once
        HeMuCamerasTest.camera("hemu-play-1", "客厅看护", "AA:BB:CC:00:01:01").addProperty("onlineStatus", "0");
        HeMuCamerasTest.camera("hemu-play-2", "客厅看护", "AA:BB:CC:00:01:02");
        HeMuCamerasTest.camera("hemu-play-3", "门厅看护", "AA:BB:CC:00:01:03");
        HeMuCamerasTest.camera("hemu-play-4", "车库看护", "AA:BB:CC:00:01:04");
        // a camera with a week of cloud service and today's motion event recorded on the cloud, one of last week outside it
        com.google.gson.JsonObject recorded = HeMuCamerasTest.camera("hemu-play-5", "阳台看护", "AA:BB:CC:00:01:05");
        recorded.addProperty("remainingDaysToBeExpire", "7");
        long now = System.currentTimeMillis();
        com.google.gson.JsonArray events = new com.google.gson.JsonArray();
        events.add(event("ev-today", now - 3_600_000L));
        events.add(event("ev-old", now - 9 * 86_400_000L));
        com.google.gson.JsonObject timeline = new com.google.gson.JsonObject();
        timeline.add("events", events);
        recorded.add("timeline", timeline);
        // a camera with a week of cloud service and a recorded section of an hour ago, and one with no cloud-storage plan
        com.google.gson.JsonObject planned = HeMuCamerasTest.camera("hemu-play-6", "书房看护", "AA:BB:CC:00:01:06");
        planned.addProperty("remainingDaysToBeExpire", "7");
        com.google.gson.JsonArray sections = new com.google.gson.JsonArray();
        sections.add(event("sec-1", now - 3_600_000L));
        com.google.gson.JsonObject recordings = new com.google.gson.JsonObject();
        recordings.add("sections", sections);
        planned.add("timeline", recordings);
        HeMuCamerasTest.camera("hemu-play-7", "厨房看护", "AA:BB:CC:00:01:07");
        // timed screenshots the cloud keeps of a camera: one of an hour ago, one older than its 7 service days
        com.google.gson.JsonArray shots = new com.google.gson.JsonArray();
        shots.add(com.google.gson.JsonParser.parseString("{id:'img-1',name:'shot-1.jpg',fileTime:" + (now - 3_600_000L) + "}"));
        shots.add(com.google.gson.JsonParser.parseString("{id:'img-0',name:'shot-0.jpg',fileTime:" + (now - 9 * 86_400_000L) + "}"));
        HeMuCamerasTest.camera("hemu-play-8", "门口看护", "AA:BB:CC:00:01:08").add("screenshots", shots);
        // a camera with a timed screenshot and a cloud clip of earlier today
        com.google.gson.JsonObject clipped = HeMuCamerasTest.camera("hemu-play-11", "客房看护", "AA:BB:CC:00:01:0B");
        com.google.gson.JsonArray clipShots = new com.google.gson.JsonArray();
        clipShots.add(com.google.gson.JsonParser.parseString("{id:'img-11',name:'shot-11.jpg',fileTime:" + (now - 60_000L) + "}"));
        clipped.add("screenshots", clipShots);
        clipped.add("clips", com.google.gson.JsonParser.parseString("[{file_id:'clip-11',file_name:'clip-11.mp4',region:'gz',duration:90,file_time:" + (now - 120_000L) + "}]"));
        clipped.addProperty("clipStorageTime", 3600);
        // a C50 fisheye camera
        com.google.gson.JsonObject fisheye = HeMuCamerasTest.camera("hemu-play-9", "院子看护", "AA:BB:CC:00:01:09");
        fisheye.addProperty("modelId", "C50");
        fisheye.add("supportValues", com.google.gson.JsonParser.parseString("{fishEye:'1'}"));
        // a camera with two motion events (type 1) of today on the cloud, and one of a month ago
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        com.google.gson.JsonArray noticed = new com.google.gson.JsonArray();
        noticed.add(event("ev-early", today + (now - today) / 3));
        noticed.add(event("ev-late", today + 2 * (now - today) / 3));
        noticed.add(event("ev-month", now - 30 * 86_400_000L));
        noticed.forEach(e -> e.getAsJsonObject().addProperty("eventType", 1));
        com.google.gson.JsonObject noticeTimeline = new com.google.gson.JsonObject();
        noticeTimeline.add("events", noticed);
        HeMuCamerasTest.camera("hemu-play-10", "后院看护", "AA:BB:CC:00:01:0A").add("timeline", noticeTimeline);
        HeMuCamerasTest.camera("hemu-play-12", "餐厅看护", "AA:BB:CC:00:01:0C");
        // a camera with a PTZ head
        HeMuCamerasTest.camera("hemu-play-13", "楼梯看护", "AA:BB:CC:00:01:0D")
                .add("supportValues", com.google.gson.JsonParser.parseString("{ptz:'1'}"));
        HeMuCamerasTest.camera("hemu-play-14", "次卧看护", "AA:BB:CC:00:01:0E");
        // a camera with a microphone and full-duplex talk
        HeMuCamerasTest.camera("hemu-play-15", "玄关看护", "AA:BB:CC:00:01:0F")
                .add("supportValues", com.google.gson.JsonParser.parseString("{microphone:'1',fullDuplexTalk:'1'}"));
        // a camera that is offline when its page opens
        HeMuCamerasTest.camera("hemu-play-16", "阁楼看护", "AA:BB:CC:00:01:10").addProperty("onlineStatus", "0");
        HeMuCamerasTest.camera("hemu-play-17", "主卧看护", "AA:BB:CC:00:01:11");
    }

    /** Closes the screens that a test opened: a play screen left open keeps posting its timeline's ticks into the next test. */
    @org.junit.After
    public void closeScreens() {
        com.evrerel.universalapp.smarthome.control.ControlPages.closeAll();
    }

    /** The resident's cloud-storage plan in use for the camera MAC (as the app holds it). */
    private static void planInUse(String mac) {
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("devSn", mac);
        order.addProperty("packageCode", "cloud-7d");
        order.addProperty("packageState", "1");
        standin.server.StandInState state = StandInServer.state();
        synchronized (state) {
            state.hemuOrders.computeIfAbsent(HeMuCamerasTest.MOBILE, k -> new java.util.ArrayList<>()).add(order);
        }
    }

    /** The items of an album tab's GRID, laid out as the pager lays out its page, once one shows. */
    private static java.util.List<View> albumItems(androidx.recyclerview.widget.RecyclerView grid) throws Exception {
        java.util.List<View> items = new java.util.ArrayList<>();
        assertTrue(ScreenText.idleUntil(() -> {
            items.clear();
            items.addAll(shownItems(grid));
            return !items.isEmpty();
        }, 20_000));
        return items;
    }

    /** The items the album tab's GRID shows now, laid out as the pager lays out its page. */
    private static java.util.List<View> shownItems(androidx.recyclerview.widget.RecyclerView grid) {
        java.util.List<View> items = new java.util.ArrayList<>();
        com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(grid, 2400);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getTag() instanceof com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo) {
                items.add(grid.getChildAt(i));
            }
        }
        return items;
    }

    private static String pathOf(View item) {
        return ((com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo) item.getTag()).getFilePath();
    }

    /** The album's tab fragment of TYPE. */
    private static android.app.Fragment albumTab(android.app.Activity album, Class<?> type) {
        return album.getFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** The play screen of a HeMu camera of the resident, opened from its home-list row. */
    static HeMuCameraPlayActivity playScreen(String srcId, String mac) throws Exception {
        SplashActivity splash = com.evrerel.universalapp.zhangting.SmartHomeEntryTest.residentPastTheSplash(HeMuCamerasTest.MOBILE);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraController.getInstance2().getCameraInfo(srcId) != null, 20_000));
        Intent control = new Intent(Intent.ACTION_VIEW, Uri.parse("com.zenritor.community://hejiaqin/smarthome/commonDevice?did="
                + mac.replace(":", "").toLowerCase() + "&dType=10086")).setClass(main, OpenDeviceControllerActivity.class);
        com.evrerel.universalapp.smarthome.control.ControlPages.lastTapAt(0L);
        OpenDeviceControllerActivity opener = Robolectric.buildActivity(OpenDeviceControllerActivity.class, control).setup().get();
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(opener).getNextStartedActivity()) != null
                && HeMuCameraPlayActivity.class.getName().equals(next[0].getComponent().getClassName()), 20_000));
        return com.evrerel.universalapp.smarthome.control.ControlPages.show(next[0]);
    }

    private static com.google.gson.JsonObject event(String id, long start) {
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("eventId", id);
        event.addProperty("eventType", 131);
        event.addProperty("startTime", start);
        event.addProperty("endTime", start + 30_000L);
        return event;
    }

    @Test
    public void theCamerasRecordedEventOfTodayIsOnThePlayScreensTimeline() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-5", "AA:BB:CC:00:01:05");
        // the screen asks the camera's cloud for a week of events, in 7-day windows back from now
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraPlayActivity.getEventList(play).stream()
                .anyMatch(e -> "ev-today".equals(e.getEventId())), 20_000));
        assertEquals(1, HeMuCameraPlayActivity.getEventList(play).size());
    }

    @Test
    public void anOfflineCameraOpensItsPlayScreenWithTheOfflineLayerAndItsHelp() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-1", "AA:BB:CC:00:01:01");
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_status).getVisibility());
        assertEquals(play.getString(R.string.hardware_hemu_realplay_status_offline),
                ((android.widget.TextView) play.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, play.findViewById(R.id.tv_offline_tip).getVisibility());
        // its help tells why a camera goes offline
        play.findViewById(R.id.tv_offline_tip).performClick();
        android.app.Activity reason = next(play, HeMuOfflineReasonActivity.class);
        assertTrue(ScreenText.visibleTexts(reason.getWindow().getDecorView())
                .contains(reason.getString(R.string.hardware_hemu_offline_reason_tip)));
    }

    /** The screen that FROM started last, built. */
    static android.app.Activity next(android.app.Activity from, Class<? extends android.app.Activity> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return com.evrerel.universalapp.smarthome.control.ControlPages.show(intent);
    }

    @Test
    public void thePlayScreensButtonsOpenTheCamerasAlbumNoticesAndSettings() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-2", "AA:BB:CC:00:01:02");
        // an online camera: no offline layer
        assertEquals(View.GONE, play.findViewById(R.id.rl_status).getVisibility());

        play.findViewById(R.id.tv_screenshot).performClick();
        android.app.Activity album = next(play, HeMuAlbumActivity.class);
        org.junit.Assert.assertFalse(album.isFinishing());
        // the cloud tab sets timed screenshots
        album.findViewById(R.id.btn_set_timing_screenshot).performClick();
        next(album, HeMuTimedScreenshotSetActivity.class);

        play.findViewById(R.id.tv_notice).performClick();
        android.app.Activity notices = next(play, HeMuNoticeActivity.class);
        assertTrue(ScreenText.visibleTexts(notices.getWindow().getDecorView()).contains("客厅看护"));

        play.findViewById(R.id.iv_set).performClick();
        android.app.Activity settings = next(play, HeMuSettingActivity.class);
        org.junit.Assert.assertFalse(settings.isFinishing());
    }

    @Test
    public void onAXiaomiPhoneAllowedToDrawOverAppsTheCameraGoesOnInAFloatingWindowThatReopensItsScreen() throws Exception {
        org.robolectric.shadows.ShadowBuild.setManufacturer("Xiaomi");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        HeMuCameraPlayActivity play = playScreen("hemu-play-3", "AA:BB:CC:00:01:03");
        play.findViewById(R.id.tv_float).performClick();
        Intent started = shadowOf(play).getNextStartedService();
        assertEquals(com.evrerel.universalapp.smarthome.devices.hemu.camera.service.HeMuFloatingService.class.getName(),
                started.getComponent().getClassName());
        android.app.Service floating = Robolectric.buildService(
                com.evrerel.universalapp.smarthome.devices.hemu.camera.service.HeMuFloatingService.class, started).create().startCommand(0, 1).get();
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(
                floating.getSystemService(android.content.Context.WINDOW_SERVICE));
        View window = windows.getViews().stream().filter(w -> w.findViewById(R.id.iv_full) != null).findFirst().get();
        // full screen: the floating window goes and the camera's play screen opens again
        window.findViewById(R.id.iv_full).performClick();
        assertTrue(!windows.getViews().contains(window));
        Intent reopened = shadowOf(floating.getApplication()).getNextStartedActivity();
        assertEquals(HeMuCameraPlayActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("hemu-play-3", reopened.getStringExtra("intent_key_src_id"));
    }

    @Test
    public void whenTheFloatingWindowsServiceStopsItsCameraStreamStopsToo() throws Exception {
        org.robolectric.shadows.ShadowBuild.setManufacturer("Xiaomi");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        HeMuCameraPlayActivity play = playScreen("hemu-play-17", "AA:BB:CC:00:01:11");
        play.findViewById(R.id.tv_float).performClick();
        org.robolectric.android.controller.ServiceController<com.evrerel.universalapp.smarthome.devices.hemu.camera.service.HeMuFloatingService> floating =
                Robolectric.buildService(com.evrerel.universalapp.smarthome.devices.hemu.camera.service.HeMuFloatingService.class,
                        shadowOf(play).getNextStartedService()).create().startCommand(0, 1);
        java.lang.reflect.Field field = com.evrerel.universalapp.smarthome.devices.hemu.camera.service.HeMuFloatingService.class.getDeclaredField("playerController");
        field.setAccessible(true);
        com.v2.clsdk.player.CLXPlayerController player = (com.v2.clsdk.player.CLXPlayerController) field.get(floating.get());
        assertTrue(player.isPlaying());
        floating.destroy();
        org.junit.Assert.assertFalse(player.isPlaying());
    }

    @Test
    public void aScreenshotInTheAppsMediaStoreIsListedOnTheAlbumsLocalTabAndOpensInTheBrowser() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-4", "AA:BB:CC:00:01:04");
        // a screenshot taken earlier: its file, and its row in the media store that HeMuProvider serves
        java.io.File shot = new java.io.File(play.getFilesDir(), "车库看护-1.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("_account", app.user.UserInfo2.getInstance().getAvatar());
        row.put("_file_name", shot.getName());
        row.put("_file_path", shot.getPath());
        row.put("_create_time", System.currentTimeMillis());
        row.put("_create_date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date()));
        row.put("_device_id", "hemu-play-4");
        row.put("_media_type", 0);
        assertTrue(play.getContentResolver().insert(smarthome.provider.ProviderUris.ScreenshotUri.contentUri, row) != null);

        play.findViewById(R.id.tv_screenshot).performClick();
        android.app.Activity album = next(play, HeMuAlbumActivity.class);
        android.app.Fragment local = albumTab(album, com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment.LocalScreenshotFragment.class);
        View item = albumItems(local.getView().findViewById(R.id.rvContainer)).get(0);
        assertEquals(shot.getPath(), ((com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo) item.getTag()).getFilePath());
        item.performClick();
        Intent browse = shadowOf(album).getNextStartedActivity();
        assertEquals(com.evrerel.universalapp.smarthome.hjkh.view.NasImageBrowserCommonActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(shot.getPath(), browse.getStringExtra("default_position"));
    }

    @Test
    public void aCameraWithAPlanInUseListsItsCloudScreenshotsOfItsServiceDaysOnTheAlbumsCloudTab() throws Exception {
        planInUse("AABBCC000108");
        HeMuCameraPlayActivity play = playScreen("hemu-play-8", "AA:BB:CC:00:01:08");
        play.findViewById(R.id.tv_screenshot).performClick();
        android.app.Activity album = next(play, HeMuAlbumActivity.class);
        android.app.Fragment cloud = albumTab(album, com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment.CloudScreenshotFragment.class);
        java.util.List<View> items = albumItems(cloud.getView().findViewById(R.id.rvContainer));
        // the one of the last 7 days, with its download URL on the cloud
        assertEquals(1, items.size());
        String url = ((com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo) items.get(0).getTag()).getFilePath();
        assertTrue(url, url.endsWith("/hemu/image/hemu-play-8/shot-1.jpg"));

        // a tap opens it in the image browser
        items.get(0).performClick();
        Intent browse = shadowOf(album).getNextStartedActivity();
        assertEquals(com.evrerel.universalapp.smarthome.hjkh.view.NasImageBrowserCommonActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(url, browse.getStringExtra("default_position"));
    }

    @Test
    public void theCloudTabListsTheCamerasScreenshotAndClipWithTheStorageTheyUseAndDeletedOnesLeaveTheCloud() throws Exception {
        planInUse("AABBCC00010B");
        HeMuCameraPlayActivity play = playScreen("hemu-play-11", "AA:BB:CC:00:01:0B");
        play.findViewById(R.id.tv_screenshot).performClick();
        android.app.Activity album = next(play, HeMuAlbumActivity.class);
        android.app.Fragment cloud = albumTab(album, com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment.CloudScreenshotFragment.class);
        androidx.recyclerview.widget.RecyclerView grid = cloud.getView().findViewById(R.id.rvContainer);
        // the screenshot (newest) and the clip, each with its URL on the cloud
        assertTrue(ScreenText.idleUntil(() -> shownItems(grid).size() == 2, 20_000));
        java.util.List<View> shown = shownItems(grid);
        assertTrue(pathOf(shown.get(0)).endsWith("/hemu/image/hemu-play-11/shot-11.jpg"));
        assertTrue(pathOf(shown.get(1)).endsWith("/hemu/clip/hemu-play-11/clip-11.mp4"));
        // the storage the cloud's clips use of the camera's plan: 90 s of an hour
        View usage = cloud.getView().findViewById(R.id.rv_useage);
        assertTrue(ScreenText.idleUntil(() -> usage.getVisibility() == View.VISIBLE, 20_000));
        assertEquals("00:01:30", ((android.widget.TextView) usage.findViewById(R.id.tv_used)).getText().toString());
        assertEquals(album.getString(R.string.hardware_hemu_screenshot_total, "01:00:00"),
                ((android.widget.TextView) usage.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(3, ((android.widget.ProgressBar) usage.findViewById(R.id.pbCloudStorage)).getProgress());

        // on the cloud tab, select the screenshot and the clip and delete them: the cloud no longer keeps them, and the list is empty
        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.vp_container)).setCurrentItem(1);
        album.findViewById(R.id.tv_choice).performClick();
        shownItems(grid).get(0).findViewById(R.id.cbCheck).performClick();
        shownItems(grid).get(1).findViewById(R.id.cbCheck).performClick();
        cloud.getView().findViewById(R.id.iv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        standin.server.StandInState state = StandInServer.state();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                com.google.gson.JsonObject camera = state.hemuCameras.get(HeMuCamerasTest.MOBILE).stream()
                        .filter(c -> c.get("deviceid").getAsString().equals("hemu-play-11")).findFirst().get();
                return camera.getAsJsonArray("screenshots").size() == 0 && camera.getAsJsonArray("clips").size() == 0;
            }
        }, 20_000));
        assertTrue(ScreenText.idleUntil(() -> shownItems(grid).isEmpty(), 20_000));
    }

    @Test
    public void aCameraWhosePlanIsInUseShowsItsRecordedSectionOnTheTimelineInPlayback() throws Exception {
        // the resident bought a cloud-storage plan for the camera (its MAC as the app holds it), in use now
        planInUse("AABBCC000106");
        HeMuCameraPlayActivity play = playScreen("hemu-play-6", "AA:BB:CC:00:01:06");
        play.findViewById(R.id.tv_mode).performClick();
        // the sections the screen put on its timeline (setSectionList keeps them)
        java.lang.reflect.Field shown = HeMuCameraPlayActivity.class.getDeclaredField("sectionList");
        shown.setAccessible(true);
        java.util.function.Supplier<java.util.List<?>> sections = () -> {
            try {
                return (java.util.List<?>) shown.get(play);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        };
        assertTrue(ScreenText.idleUntil(() -> !sections.get().isEmpty(), 20_000));
        com.v2.clsdk.model.TimelineSectionInfo section = (com.v2.clsdk.model.TimelineSectionInfo) sections.get().get(0);
        assertEquals(System.currentTimeMillis() - 3_600_000L, section.getStartTime(), 600_000L);
    }

    @Test
    public void withNoPlanThePlaybackOffersTheCloudStorage() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-7", "AA:BB:CC:00:01:07");
        play.findViewById(R.id.tv_mode).performClick();
        android.widget.TextView offer = play.findViewById(R.id.tv_go_center);
        assertTrue(ScreenText.idleUntil(() -> play.findViewById(R.id.ll_status_center).getVisibility() == View.VISIBLE
                && play.getString(R.string.hardware_hemu_cloud_open_now).equals(offer.getText().toString()), 20_000));
        assertEquals(View.VISIBLE, offer.getVisibility());
    }
    @Test
    public void aFisheyeCamerasViewModeButtonsSetThePlayersModeAndItsLabel() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-9", "AA:BB:CC:00:01:09");
        android.widget.TextView label = play.findViewById(R.id.tv_c50_rotate);
        // a C50 opens in the fisheye view
        assertTrue(((android.widget.RadioButton) play.findViewById(R.id.rb_fisheye_view)).isChecked());
        assertEquals(play.getString(R.string.hardware_hemu_realplay_fish_view_model), label.getText().toString());
        java.lang.reflect.Field mode = com.v2.clsdk.player.CLXPlayerController.class.getDeclaredField("fishEyeMode");
        mode.setAccessible(true);

        play.findViewById(R.id.rb_four_view).performClick();
        assertEquals(3, mode.getInt(HeMuCameraPlayActivity.getPlayerController(play)));
        assertEquals(play.getString(R.string.hardware_hemu_realplay_four_view_model), label.getText().toString());
        play.findViewById(R.id.rb_full_view).performClick();
        assertEquals(2, mode.getInt(HeMuCameraPlayActivity.getPlayerController(play)));
        assertEquals(play.getString(R.string.hardware_hemu_realplay_full_view_model), label.getText().toString());
        play.findViewById(R.id.rb_fisheye_view).performClick();
        assertEquals(1, mode.getInt(HeMuCameraPlayActivity.getPlayerController(play)));
    }

    @Test
    public void aFisheyeCamerasViewModeTappedInLandscapeShowsOnItsModeIcon() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-9", "AA:BB:CC:00:01:09");
        // the phone turned: the four-way view tapped shows as the landscape mode icon
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        try {
            play.findViewById(R.id.rb_four_view).performClick();
            android.widget.ImageView icon = play.findViewById(R.id.img_c50_rotate);
            assertEquals(R.drawable.hardware_icon_fourwhite, shadowOf(icon.getDrawable()).getCreatedFromResId());
        } finally {
            org.robolectric.RuntimeEnvironment.setQualifiers("+port");
        }
    }

    @Test
    public void theNoticesOfTheCamerasDaysOnTheCloudAreListedNewestFirst() throws Exception {
        planInUse("AABBCC00010A");
        HeMuCameraPlayActivity play = playScreen("hemu-play-10", "AA:BB:CC:00:01:0A");
        play.findViewById(R.id.tv_notice).performClick();
        android.app.Activity notices = next(play, HeMuNoticeActivity.class);
        com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuNoticeAdapter adapter =
                (com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuNoticeAdapter)
                        ((androidx.recyclerview.widget.RecyclerView) notices.findViewById(R.id.rv_notice)).getAdapter();
        java.util.List<String> listed = new java.util.ArrayList<>();
        assertTrue(ScreenText.idleUntil(() -> {
            listed.clear();
            adapter.getGroups().forEach(g -> g.getNoticeInfoList().forEach(n -> listed.add(n.getEventId())));
            return listed.size() >= 2;
        }, 20_000));
        // today's two, the later first; the one of a month ago is outside the days asked for
        assertEquals(java.util.Arrays.asList("ev-late", "ev-early"), listed);
    }

    @Test
    public void theLiveViewOfAnOnlineCameraPlaysAndItsScreenshotIsOnTheAlbumsLocalTab() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-12", "AA:BB:CC:00:01:0C");
        // the stand-in camera's stream reaches the player: the spinner goes and the page reads "live"
        android.widget.TextView mode = play.findViewById(R.id.tv_mode_status);
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraPlayActivity.isPlayerReady(play)
                && play.findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE && mode.isShown(), 30_000));
        assertEquals(play.getString(R.string.hardware_hemu_realplay_live), mode.getText().toString());

        play.findViewById(R.id.iv_screenshot_new).performClick();
        // the saved picture pops up over the video
        java.lang.reflect.Field popped = HeMuCameraPlayActivity.class.getDeclaredField("screenShotShowing");
        popped.setAccessible(true);
        assertTrue(ScreenText.idleUntil(() -> {
            try {
                return popped.getBoolean(play);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 30_000));
        play.findViewById(R.id.tv_screenshot).performClick();
        android.app.Activity album = next(play, HeMuAlbumActivity.class);
        android.app.Fragment local = albumTab(album, com.evrerel.universalapp.smarthome.devices.hemu.camera.fragment.LocalScreenshotFragment.class);
        View item = albumItems(local.getView().findViewById(R.id.rvContainer)).get(0);
        assertTrue(pathOf(item), pathOf(item).contains("/hemu/screenshot/") && new java.io.File(pathOf(item)).getName().startsWith("餐厅看护-"));
    }

    @Test
    public void aPtzShortcutSavedFromTheLiveViewIsListedWithTheCamerasPositionAndATapSendsTheCameraBackThere() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-13", "AA:BB:CC:00:01:0D");
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraPlayActivity.isPlayerReady(play), 30_000));
        play.findViewById(R.id.tv_ptz).performClick();
        // one step right, then save the place as a shortcut
        View right = play.findViewById(R.id.iv_ptz_right);
        right.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        right.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        standin.camera.StandInCamera camera = standin.camera.StandInCamera.reach("hemu-play-13@");
        assertTrue(ScreenText.idleUntil(() -> camera.ptzPosition()[1] == 10, 30_000));
        play.findViewById(R.id.tv_ptz_shortcut_add).performClick();
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraPlayActivity.getShortCutPopupWindow(play) != null
                && HeMuCameraPlayActivity.getShortCutPopupWindow(play).isShowing(), 30_000));
        View popup = HeMuCameraPlayActivity.getShortCutPopupWindow(play).getContentView();
        ((android.widget.EditText) popup.findViewById(R.id.et_name)).setText("楼梯口");
        popup.findViewById(R.id.tv_ok).performClick();
        androidx.recyclerview.widget.RecyclerView list = play.findViewById(R.id.rv_ptz_shortcut);
        com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter shortcuts = HeMuCameraPlayActivity.getPtzShortCutAdapterOf(play);
        assertTrue(ScreenText.idleUntil(() -> shortcuts.getItemCount() == 1, 30_000));
        // the list shows its name, and holds the place the camera was at
        com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(list, 2400);
        assertTrue(ScreenText.visibleTexts(list).contains("楼梯口"));
        java.lang.reflect.Field items = app.common.core.smarthome.ui.widget.BaseDateAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShortCutInfo saved =
                (com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShortCutInfo) ((java.util.List<?>) items.get(shortcuts)).get(0);
        assertEquals(10, saved.getPtzPositionInfo().getPan());
        assertEquals(0, saved.getPtzPositionInfo().getTilt());

        // the camera turns up; a tap on the shortcut sends it back to the saved place
        View up = play.findViewById(R.id.iv_ptz_up);
        up.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        up.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(ScreenText.idleUntil(() -> camera.ptzPosition()[0] == 10, 30_000));
        list.getChildAt(0).performClick();
        assertTrue(ScreenText.idleUntil(() -> java.util.Arrays.equals(new int[] {0, 10}, camera.ptzPosition()), 30_000));
    }
    @Test
    public void theVolumeButtonOfANewlyOpenedPageMutesTheCameraAndASecondTapTurnsTheSoundBackOn() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-14", "AA:BB:CC:00:01:0E");
        java.lang.reflect.Field volume = com.v2.clsdk.player.CLXPlayerController.class.getDeclaredField("volume");
        volume.setAccessible(true);
        java.util.function.IntSupplier heard = () -> {
            try {
                return volume.getInt(HeMuCameraPlayActivity.getPlayerController(play));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        };
        // the page plays (its mode reads live) with the sound on
        assertTrue(ScreenText.idleUntil(() -> play.findViewById(R.id.tv_mode_status).isShown() && heard.getAsInt() == 1, 30_000));
        View button = play.findViewById(R.id.iv_volume);
        button.performClick();
        // the player is silent, and the camera is kept as silenced
        assertTrue(ScreenText.idleUntil(() -> heard.getAsInt() == 0
                && HeMuCameraController.getInstance2().isSilenceEnabled(play, "hemu-play-14"), 30_000));
        button.performClick();
        assertTrue(ScreenText.idleUntil(() -> heard.getAsInt() == 1
                && !HeMuCameraController.getInstance2().isSilenceEnabled(play, "hemu-play-14"), 30_000));
    }

    @Test
    public void aFullDuplexCameraTalksFromATapOnTheVoiceButtonUntilTheNextTap() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-15", "AA:BB:CC:00:01:0F");
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraPlayActivity.isPlayerReady(play), 30_000));
        // the cloud lists the camera's full-duplex talk: the hint says tap to talk
        assertEquals(play.getString(R.string.hardware_cateye_click_speak),
                ((android.widget.TextView) play.findViewById(R.id.tv_voice_tip_1)).getText().toString());
        shadowOf(play.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        standin.camera.StandInCamera camera = standin.camera.StandInCamera.reach("hemu-play-15@");
        play.findViewById(R.id.iv_voice).performClick();
        assertTrue(ScreenText.idleUntil(camera::talking, 30_000));
        play.findViewById(R.id.iv_voice).performClick();
        assertTrue(ScreenText.idleUntil(() -> !camera.talking(), 30_000));
    }

    @Test
    public void aCameraThatComesOnlineAfterItsPageOpenedPlaysThere() throws Exception {
        HeMuCameraPlayActivity play = playScreen("hemu-play-16", "AA:BB:CC:00:01:10");
        assertEquals(View.VISIBLE, play.findViewById(R.id.rl_status).getVisibility());
        // the camera comes online and tells the message channel so
        standin.server.StandInState state = StandInServer.state();
        synchronized (state) {
            com.google.gson.JsonObject camera = state.hemuCameras.get(HeMuCamerasTest.MOBILE).stream()
                    .filter(c -> c.get("deviceid").getAsString().equals("hemu-play-16")).findFirst().get();
            camera.addProperty("onlineStatus", "1");
            standin.server.CameraSdkCloud.tellPresence(camera);
        }
        // the page hears it: the offline layer goes and the camera's picture is on show
        assertTrue(ScreenText.idleUntil(() -> play.findViewById(R.id.rl_status).getVisibility() == View.GONE
                && HeMuCameraPlayActivity.getPlayerController(play).captureFrame() != null, 30_000));
    }
}
