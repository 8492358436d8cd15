package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import standin.server.CameraDevices;
import standin.server.StandInServer;

/**
 * Pairing a camera by sound wave, added from the add-device page: the phone plays the network's name and password, then waits
 * until the camera that heard it shows up in the cloud (AddDeviceWaitActivity polls for it).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPairingTest {

    private static final String MOBILE = "13800000161";

    @Before
    public void loggedInToTheCameraCloud() {
        VideoPlayTest.loggedInToTheCameraCloud(MOBILE);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static Intent next(Class<?> expected) throws InterruptedException {
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName()) ? i : next[0];
            return next[0] != null;
        }, 30_000));
        return next[0];
    }

    static <T extends Activity> T open(Class<T> expected) throws InterruptedException {
        return Robolectric.buildActivity(expected, next(expected)).setup().get();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Plays the sound wave (the code takes a few seconds to play) on the step's send button. */
    private static void sendSoundWave(Activity step) {
        View nextButton = step.findViewById(R.id.btn_next);
        assertFalse(nextButton.isEnabled());
        step.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(nextButton.isEnabled());
        assertEquals(View.VISIBLE, step.findViewById(R.id.tv_send_finish).getVisibility());
        nextButton.performClick();
    }

    /**
     * The sound-wave step of camera type TYPE, from the resident MOBILE's add-device page: the type's guide offers
     * the voice add mode alone, so its ready page opens, then the Wi-Fi step, which starts the sound-wave step.
     */
    static void soundWaveStepOf(String mobile, String type) throws Exception {
        synchronized (StandInServer.state()) {
            if (!StandInServer.state().cameraAddModes.containsKey(type)) {
                CameraDevices.addMode(type, 3, "声波配网准备");
            }
        }
        CameraAddTest.addFromTheStart(mobile, type);
        open(AddDeviceReadyActivity.class).findViewById(R.id.btn_next).performClick();
        soundWaveFromTheWifiStep();
    }

    /**
     * The Wi-Fi step that the ready page opened: the home network picked from the step's list of the
     * networks nearby (a row each), then its sound wave played on the step it starts.
     */
    static void soundWaveFromTheWifiStep() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE))
                .setScanResults(java.util.Arrays.asList(
                        org.robolectric.shadows.ShadowScanResult.newInstance("guest", "02:00:00:00:00:02", "[ESS]", -70, 2437),
                        org.robolectric.shadows.ShadowScanResult.newInstance("home-net", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
        AddDeviceWifiActivity wifi = open(AddDeviceWifiActivity.class);
        wifi.findViewById(R.id.iv_scan_wifi).performClick();
        androidx.fragment.app.DialogFragment[] list = new androidx.fragment.app.DialogFragment[1];
        assertTrue(ScreenText.idleUntil(() -> (list[0] = (androidx.fragment.app.DialogFragment) wifi.getSupportFragmentManager()
                .findFragmentByTag("WifiListDialogV2")) != null && list[0].getDialog() != null, 30_000));
        androidx.recyclerview.widget.RecyclerView networks = list[0].getDialog().findViewById(R.id.rv_wifi);
        assertTrue(com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(networks));
        assertEquals(2, networks.getChildCount());
        networks.getChildAt(0).performClick(); // the stronger first
        assertEquals("home-net", ((EditText) wifi.findViewById(R.id.et_wifi_name)).getText().toString());
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("secret-88");
        wifi.findViewById(R.id.btn_connect_wifi).performClick();
        sendSoundWave(open(AddDeviceStartActivity.class));
    }

    @Test
    public void aCameraThatAnotherAccountHoldsEndsTheWaitWithItsNotice() throws Exception {
        JsonObject other = new JsonObject();
        other.addProperty("mac_id", "cam-162");
        other.addProperty("owner", "13900000162");
        StandInServer.state().cameras.put("cam-162", other);
        soundWaveStepOf(MOBILE, "12301");
        AddDeviceWaitActivity wait = open(AddDeviceWaitActivity.class);
        StandInServer.state().camerasJoined.put(MOBILE, "cam-162");

        assertTrue(ScreenText.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ScreenText.visibleTexts(ShadowDialog.getLatestDialog()).contains("该设备已被绑定"), 30_000));
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons,
                wait.getString(R.string.hekanhu_common_confirm), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        next(com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity.class); // back to adding a device
        assertTrue(wait.isFinishing());
    }

    @Test
    public void aWepNetworkPickedFromTheWifiStepsListIsHandedOnAsWep() throws Exception {
        CameraDevices.addMode("12308", 3, "声波配网准备");
        CameraAddTest.addFromTheStart(MOBILE, "12308");
        open(AddDeviceReadyActivity.class).findViewById(R.id.btn_next).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE))
                .setScanResults(java.util.Arrays.asList(
                        org.robolectric.shadows.ShadowScanResult.newInstance("old-router", "02:00:00:00:00:03", "[WEP][ESS]", -40, 2437)));
        AddDeviceWifiActivity wifi = open(AddDeviceWifiActivity.class);
        wifi.findViewById(R.id.iv_scan_wifi).performClick();
        androidx.fragment.app.DialogFragment[] list = new androidx.fragment.app.DialogFragment[1];
        assertTrue(ScreenText.idleUntil(() -> (list[0] = (androidx.fragment.app.DialogFragment) wifi.getSupportFragmentManager()
                .findFragmentByTag("WifiListDialogV2")) != null && list[0].getDialog() != null, 30_000));
        androidx.recyclerview.widget.RecyclerView networks = list[0].getDialog().findViewById(R.id.rv_wifi);
        assertTrue(com.evrerel.universalapp.smarthome.control.ControlPages.laidOut(networks));
        networks.getChildAt(0).performClick();
        assertEquals("old-router", ((EditText) wifi.findViewById(R.id.et_wifi_name)).getText().toString());
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("12345");
        wifi.findViewById(R.id.btn_connect_wifi).performClick();

        assertEquals(3, next(AddDeviceStartActivity.class).getExtras().getInt("securityType")); // 3: WEP
    }

    /*
     * SendSoundWaveActivity has no path from the app's start: only WifiConfigActivity starts it, which only the
     * pairing-failed dialog (WifiConfigDialog, type 3) of WifiBindResultActivity opens, which only SendSoundWaveActivity starts.
     */
    @Test
    public void aCatEyesSoundWaveStepLeadsToItsBindResultPage() throws Exception {
        SendSoundWaveActivity.launch(host(), "home-net", "secret-88", MacModel.CAT_Y_M, "");
        SendSoundWaveActivity step = open(SendSoundWaveActivity.class);
        sendSoundWave(step);

        Intent result = next(WifiBindResultActivity.class);
        assertEquals(MacModel.CAT_Y_M, result.getSerializableExtra("extra_mac_model"));
    }

    @Test
    public void aCatEyeFoundByTheWaitStepIsBoundUnderItsDefaultName() throws Exception {
        soundWaveStepOf(MOBILE, "23206");
        open(AddDeviceWaitActivity.class);
        StandInServer.state().camerasJoined.put(MOBILE, "cat-163");
        CatEyeConfigActivity config = open(CatEyeConfigActivity.class);
        String name = ((android.widget.TextView) config.findViewById(R.id.tv_lock_name)).getText().toString();
        assertEquals(config.getString(R.string.hekanhu_cat_eye_default_name), name);
        config.findViewById(R.id.btn_start_to_use).performClick();

        // then back where the add guide was opened from: the jump link the guide handed on (the hardware tab)
        assertTrue(ScreenText.idleUntil(() -> {
            Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return back != null && back.getData() != null && back.getDataString().endsWith("switch/tab?tabbarId=hardware");
        }, 30_000));
        JsonObject bound = StandInServer.state().cameras.get("cat-163");
        assertEquals(MOBILE, bound.get("owner").getAsString());
        assertEquals(name, bound.get("mac_name").getAsString());
    }
}
