package com.evrerel.universalapp.smarthome.guide.addprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view.ScanGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayTest;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.smarthome.control3.DeviceGuideLauncher;
import app.speaker.AppResources;
import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * A wired camera bound by its typed id (the scan guide's manual input): the camera cloud SDK's
 * check id and bindWiredCameraInfo bind it to the account and the flow goes on to connecting; a
 * camera another account has goes to the already-bound page.
 */
@RunWith(RobolectricTestRunner.class)
public class WiredCameraBindTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        CameraPlayTest.camera("wired-home-1", "客厅摄像头");
        JsonObject others = new JsonObject();
        others.addProperty("deviceid", "wired-other-1");
        synchronized (StandInServer.state()) {
            StandInServer.state().sdkCameras.computeIfAbsent("13900000099", k -> new ArrayList<>()).add(others);
        }
    }

    /** The scan guide of a wired camera type, from the camera home, with the camera id typed in and sent. */
    private static ScanGuideActivity typedIn(String cameraId) throws Exception {
        // the scan step's beep
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        Activity home = CameraPlayTest.cameraHome("wired-home-1");
        AndlinkDataSet data = GuideFlowTest.dataSet(21, null, "TYPE_SD_DEVICE");
        GuidePage connecting = new GuidePage();
        connecting.setPageType("connecting");
        connecting.setTitle("Connecting");
        connecting.setGuideTipList(new ArrayList<>());
        data.guideModel.setPageList(Collections.singletonList(connecting));
        DeviceGuideLauncher.startNativeGuide(home, data, 1, null, 0, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanGuideActivity.class.getName(), intent.getComponent().getClassName());
        ScanGuideActivity guide = Robolectric.buildActivity(ScanGuideActivity.class, intent).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        guide.findViewById(R.id.tv_title_to_input).performClick();
        ScreenText.idleUntil(() -> guide.findViewById(R.id.et_input_id) != null, 5_000);
        ((EditText) guide.findViewById(R.id.et_input_id)).setText(cameraId);
        guide.findViewById(R.id.sm_guide_next_btn).performClick();
        return guide;
    }

    private static boolean boundTo(String mobile, String cameraId) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            List<JsonObject> cameras = state.sdkCameras.getOrDefault(mobile, new ArrayList<>());
            return cameras.stream().anyMatch(c -> cameraId.equals(c.get("deviceid").getAsString()));
        }
    }

    @Test
    public void aTypedWiredCameraIdIsBoundToTheAccountAndTheFlowGoesOnToConnecting() throws Exception {
        ScanGuideActivity guide = typedIn("wired-cam-1");
        assertTrue(ScreenText.idleUntil(() -> boundTo(CameraPlayTest.MOBILE, "wired-cam-1"), 20_000));
        assertTrue(ScreenText.idleUntil(() -> guide.getSupportFragmentManager().findFragmentById(
                AppResources.IdRes.hardware_fragment_container) instanceof FragmentCountDownConnectingDevice, 10_000));
    }

    @Test
    public void aCameraThatAnotherAccountHasGoesToTheAlreadyBoundPage() throws Exception {
        ScanGuideActivity guide = typedIn("wired-other-1");
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(guide).getNextStartedActivity()) != null, 20_000));
        assertEquals(AlreadyBindActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(String.valueOf(next[0].getExtras()).contains("13900000099"));
        assertTrue(!boundTo(CameraPlayTest.MOBILE, "wired-other-1"));
    }
}
