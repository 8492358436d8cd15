package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;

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
import standin.server.StandInState;

/**
 * The live-view hub of a camera of the smart-home list (control type 21): the home's device link
 * opens VideoPlayActivity (an L6 Pro's link its alarm messages: VideoAlarmTest), which plays the camera's stream, and the hub's panels work.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    static final int CAMERA = 590201;
    static final int L6_PRO = 23205;
    static final int I9_MAX = 23201; // a smart lock's type (LockRecordsTest)
    static final int CAT_Y_M = 23206; // a cat-eye's type
    static final String BRAND = "vcam";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'" + BRAND + "',brandName:'Vcam',brandAleph:'V'}"));
            state.deviceCategories.add(json("{categoryId:'5',categoryName:'Security',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'502',categoryName:'Video',categoryOrder:1,parentCategoryId:'5'}]}"));
            StringBuilder controls = new StringBuilder("<controls><version>1.0</version>");
            for (int type : new int[]{CAMERA, L6_PRO, I9_MAX, CAT_Y_M}) {
                state.deviceTypes.add(json("{id:" + type + ",name:'Video Camera',attributes:[{name:'SdkQwzn',value:'1'},{name:'brandId',value:'" + BRAND
                        + "'},{name:'mainCategoryId',value:'5'},{name:'subCategoryId',value:'502'},{name:'accessType',value:'1'}]}"));
                controls.append("<deviceControl><deviceTypeId>").append(type).append("</deviceTypeId><controlType>21</controlType>"
                        + "<deviceType>TYPE_VIDEO</deviceType><deviceName>Video Camera</deviceName></deviceControl>");
            }
            JsonObject files = new JsonObject();
            files.addProperty(BRAND + ".xml", "<devices><version>1.0</version></devices>");
            files.addProperty(BRAND + "_control.xml", controls.append("</controls>").toString());
            JsonObject pack = new JsonObject();
            pack.addProperty("version", "1.0");
            pack.add("files", files);
            state.devicePackages.put(BRAND, pack);
        }
    }

    @Before
    public void setUp() {
        theCameraCloudsAddresses();
    }

    /** The phone's id, which every camera-cloud request carries (CameraPlayTest). */
    public static void theCameraCloudsAddresses() {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** The stand-in server up and the phone's id (the camera tests' @Before): the app's start logs the resident in to the camera cloud. */
    static void loggedInToTheCameraCloud(String mobile) {
        StandInServer.start();
        theCameraCloudsAddresses();
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    /** The page the home's link of camera MAC (of TYPE, bound on the camera cloud) opens. */
    static Intent opened(String mac, int type, String... music) throws Exception {
        ControlPages.noCatalogueCached();
        String id = "hjkh-" + type + "-" + mac;
        ControlPages.seed(id, type, "客厅看护", true);
        JsonObject camera = StandInServer.state().cameras.getOrDefault(mac, new JsonObject()); // a test's own fields kept
        camera.addProperty("mac_id", mac);
        camera.addProperty("mac_name", "客厅看护");
        if (!camera.has("owner")) { // a camera another owner shares with the resident keeps its owner
            camera.addProperty("owner", ControlPages.OWNER);
        }
        if (!camera.has("cloud_status")) {
            camera.addProperty("cloud_status", 1); // a cloud plan, unless the test's camera has its own
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String one : music) {
            list.add(json(one));
        }
        camera.add("music", list);
        synchronized (StandInServer.state()) {
            StandInServer.state().cameras.put(mac, camera);
        }
        // as a brand's device: until the catalogue (the type and its brand) has come, a tap opens the web page (or,
        // the device list having come first, the package-failed page); the brand's package is fetched by the tap
        // that finds the brand known, which then opens the device's page
        Intent page = ControlPages.open(id, type);
        for (int tap = 1; tap < 3 && page.getComponent().getClassName().matches(".*(WebviewActivity|XMLDownFailedActivity)"); tap++) {
            assertTrue(ScreenText.idleUntil(() -> DeviceTypeCache.getInstance().getTypeById(type) != null
                    && !android.text.TextUtils.isEmpty(SmartHomeDeviceManager.getInstance().getBrandId(String.valueOf(type))), 30_000));
            page = ControlPages.open(id, type);
        }
        return page;
    }

    @Test
    public void aCameraOfTheHomeOpensItsLiveViewWhosePanelsMoveItPlayItsMusicAndListItsLockRecords() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        JsonObject open = json("{unlock_time:'" + today + " 00:00:05',unlock_type:2,user_number:12}");
        StandInServer.state().lockRecords.put("vcam1", new java.util.ArrayList<>(java.util.Collections.singletonList(
                json("{create_time:'" + today + " 00:00:05',type:'LOCK_RECORD'}"))));
        StandInServer.state().lockRecords.get("vcam1").get(0).add("data", open);
        Intent page = opened("vcam1", CAMERA, "{id:'m2',seq:2,name:'小星星'}", "{id:'m1',seq:1,name:'摇篮曲'}");
        assertEquals(VideoPlayActivity.class.getName(), page.getComponent().getClassName());
        VideoPlayActivity live = ControlPages.show(page);
        JsonObject camera = StandInServer.state().cameras.get("vcam1");
        // the cloud gives the bound camera's stream, and the stand-in camera plays it
        com.galsania.avlib.widget.VideoPlayView video = live.findViewById(R.id.vpv_live_view);
        assertTrue(ScreenText.idleUntil(video::isPlaying, 30_000));
        assertEquals("", ((android.widget.TextView) live.findViewById(R.id.tv_live_status)).getText().toString());

        // the pan-tilt pad: a tap on "left" is one step (start, then stop) of direction 3
        live.findViewById(R.id.btn_left).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                return String.valueOf(camera.get("ptz")).contains("3:start") && String.valueOf(camera.get("ptz")).contains("3:stop");
            }
        }, 30_000));

        // the music panel lists the camera's music in their order and plays the first
        assertTrue(ScreenText.idleUntil(() -> live.findViewById(R.id.iv_music_list).isEnabled(), 30_000));
        live.findViewById(R.id.iv_music_list).performClick();
        ScreenText.idleUntil(() -> false, 300);
        androidx.recyclerview.widget.RecyclerView list = ((androidx.fragment.app.DialogFragment) live.getSupportFragmentManager()
                .findFragmentByTag("MusicListDialog")).getDialog().findViewById(R.id.rv_music_list);
        assertEquals(2, list.getAdapter().getItemCount());
        live.findViewById(R.id.iv_play).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                return camera.has("playing") && "m1".equals(camera.get("playing").getAsString());
            }
        }, 30_000));
        live.findViewById(R.id.iv_music_record).performClick();
        assertEquals(CustomMusicListActivity.class.getName(), ControlPages.next(live,
                i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("MusicListActivity")).getComponent().getClassName());

        // the lock-record panel lists today's records and opens all of them
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(laidOut(live)).contains("012"), 30_000));
        live.findViewById(R.id.tv_load_more).performClick();
        Intent records = ControlPages.next(live, i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("RecordActivity"));
        assertEquals(LockOpenRecordActivity.class.getName(), records.getComponent().getClassName());
        ControlPages.show(records);

        // the settings entry opens the camera's own settings page
        live.findViewById(R.id.tv_live_setting).performClick();
        assertEquals(DeviceSettingActivity.class.getName(), ControlPages.next(live, VideoPlayTest::aSettingsPage).getComponent().getClassName());
    }

    private static boolean aSettingsPage(Intent page) {
        return page.getComponent() != null && page.getComponent().getClassName().endsWith("SettingActivity");
    }

    @Test
    public void anOfflineCamerasLiveViewTellsTheConnectionIsLost() throws Exception {
        StandInServer.state().cameras.put("vcam0", json("{mac_status:'0'}")); // bound, offline
        VideoPlayActivity live = ControlPages.show(opened("vcam0", CAMERA));
        android.widget.TextView status = live.findViewById(R.id.tv_live_status);
        assertTrue(ScreenText.idleUntil(() -> live.getString(R.string.hekanhu_network_error).equals(status.getText().toString()), 30_000));
        assertTrue(!((com.galsania.avlib.widget.VideoPlayView) live.findViewById(R.id.vpv_live_view)).isPlaying());
    }

    /** The settings page that the live view of camera MAC (opened from the home as above) starts from its settings entry. */
    static Intent settingsOf(String mac, int type) throws Exception {
        VideoPlayActivity live = ControlPages.show(opened(mac, type));
        live.findViewById(R.id.tv_live_setting).performClick();
        return ControlPages.next(live, VideoPlayTest::aSettingsPage);
    }

    /** That settings page of camera MAC, shown (CameraAlarmTest, CameraPlayTest). */
    public static <T extends android.app.Activity> T settings(String mac, Class<T> page) throws Exception {
        return settings(mac, CAMERA, page);
    }

    /** The same for a device of type TYPE (a lock's or a cat-eye's: LockRecordsTest). */
    static <T extends android.app.Activity> T settings(String mac, int type, Class<T> page) throws Exception {
        Intent opened = settingsOf(mac, type);
        assertEquals(page.getName(), opened.getComponent().getClassName());
        return ControlPages.show(opened);
    }

    static android.view.View laidOut(android.app.Activity page) {
        android.view.View root = page.getWindow().getDecorView();
        ControlPages.laidOut(root, 1920);
        return root;
    }

    @Test
    public void aCameraWithoutMusicKeepsItsLiveViewAndItsPlayButtonPlaysNothing() throws Exception {
        VideoPlayActivity live = ControlPages.show(opened("vcam2", CAMERA));
        JsonObject camera = StandInServer.state().cameras.get("vcam2");
        assertTrue(ScreenText.idleUntil(((com.galsania.avlib.widget.VideoPlayView) live.findViewById(R.id.vpv_live_view))::isPlaying, 30_000));
        ScreenText.idleUntil(() -> false, 2000); // the music status and the (empty) music list come
        live.findViewById(R.id.iv_play).performClick();
        ScreenText.idleUntil(() -> false, 1000);
        synchronized (StandInServer.state()) {
            assertTrue(!camera.has("playing"));
        }
        assertTrue(!live.isFinishing());
    }
}
