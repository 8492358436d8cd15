package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bradevio.iot.IOT;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayTest;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The camera cloud SDK as the app calls it (IOT: init, loginByThird, getDeviceListByAttachment,
 * logout) and the HeMu control page's recovery screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudSdkTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static void attach(JsonObject camera, String key, String value) {
        camera.addProperty("serviceStatusNew", "1"); // cloud storage in use (the stand-in lists none unless told)
        JsonArray attachments = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty("key", key);
        a.addProperty("value", value);
        attachments.add(a);
        camera.add("attachments", attachments);
    }

    @Test
    public void theCameraListCarriesTheAttachmentsThatDecideCloudStorage() throws Exception {
        attach(CameraPlayTest.camera("sdk-cam-1", "需要云存储"), "live_needCloud", "yes");
        attach(CameraPlayTest.camera("sdk-cam-2", "无需云存储"), "live_needCloud", "no");
        JsonObject shared = CameraPlayTest.camera("sdk-cam-3", "别人分享的");
        shared.addProperty("shareid", "share-3");
        attach(shared, "live_needCloud", "yes");
        CameraPlayTest.cameraHome("sdk-cam-3");

        assertTrue(IOT.isInited());
        CameraDeviceManager cameras = CameraDeviceManager.getInstance();
        assertTrue(cameras.isCloudStorageRequired("sdk-cam-1"));
        assertFalse(cameras.isCloudStorageRequired("sdk-cam-2"));
        // a camera shared with the account never asks for the owner's cloud storage
        assertTrue(cameras.findCameraByIdOrSerial("sdk-cam-3").isPrivateShare());
        assertFalse(cameras.isCloudStorageRequired("sdk-cam-3"));
    }

    @Test
    public void logoutDropsTheCamerasAndTheNextLoginListsThemAgain() throws Exception {
        CameraPlayTest.camera("sdk-cam-4", "卧室摄像头");
        CameraPlayTest.cameraHome("sdk-cam-4");

        CameraDeviceManager.getInstance().logout();
        assertFalse(CameraDeviceManager.getInstance().isLoggedIn());
        assertNull(CameraDeviceManager.getInstance().findCameraByIdOrSerial("sdk-cam-4"));

        // signed out of the camera cloud too, the next log-in (the start's) asks the camera cloud for a new token
        app.net.api.KanhuSessionManager.getInstance().logout();
        app.net.api.KanhuSessionManager.getInstance().login(false, null);
        assertTrue(ScreenText.idleUntil(() -> CameraDeviceManager.getInstance().findCameraByIdOrSerial("sdk-cam-4") != null, 10_000));
    }

    /** Nothing in the app opens this screen: it is opened here as its extras say. */
    @Test
    public void aFailedControlPageReloadsAndReopensTheDevicesPageOrGoesBack() throws Exception {
        CameraPlayTest.camera("sdk-cam-5", "门铃摄像头");
        MainActivity main = CameraPlayTest.cameraHome("sdk-cam-5");
        assertTrue(SmartHomeModuleInterface.KEY_OPEN_URL.endsWith("://hejiaqin/smarthome/commonDevice?"));
        SmartHomeDevice device = new SmartHomeDevice();
        device.setId("hemu-5");
        device.setDesc("和目摄像头");
        Intent intent = new Intent(main, HeMuJumpToControlPageFailActivity.class).putExtra("con.mi.test.abstract.device", device);
        HeMuJumpToControlPageFailActivity screen = Robolectric.buildActivity(HeMuJumpToControlPageFailActivity.class, intent).setup().get();
        assertEquals("和目摄像头", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        screen.findViewById(R.id.tv_load_again).performClick();
        Intent reopen = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, reopen.getAction());
        assertEquals(SmartHomeModuleInterface.KEY_OPEN_URL + "did=hemu-5", reopen.getDataString());
        assertTrue(screen.isFinishing());

        // back only closes it
        HeMuJumpToControlPageFailActivity again = Robolectric.buildActivity(HeMuJumpToControlPageFailActivity.class, intent).setup().get();
        again.findViewById(R.id.iv_back).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    private static String latestDialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null ? "" : String.join(" ", ScreenText.visibleTexts(d));
    }

    @Test
    public void sharingAHeMuCameraTakesAnotherValidMobileAndGoesOnToConfirm() throws Exception {
        CameraPlayTest.camera("sdk-cam-6", "和目摄像头");
        MainActivity main = CameraPlayTest.cameraHome("sdk-cam-6");
        HeMuShareAddUserActivity.start(main, "sdk-cam-6", 7);
        HeMuShareAddUserActivity screen = Robolectric.buildActivity(HeMuShareAddUserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        android.widget.EditText phone = screen.findViewById(R.id.et_phone);
        android.view.View share = screen.findViewById(R.id.btn_share);
        phone.setText("1380000");
        assertTrue(share.isEnabled());
        share.performClick();
        ScreenText.idleUntil(() -> false, 200);
        assertTrue(latestDialogText().contains(screen.getString(R.string.warn_phone_number_format_error)));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // not to the account's own number
        phone.setText(CameraPlayTest.MOBILE);
        share.performClick();
        ScreenText.idleUntil(() -> false, 200);
        assertTrue(latestDialogText().contains(screen.getString(R.string.hardware_hemu_share_quit_failed)));
        assertNull(shadowOf(screen).getNextStartedActivity());

        phone.setText("13900000077");
        share.performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(HeMuShareConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(String.valueOf(confirm.getExtras()).contains("13900000077"));
        phone.setText("");
        assertFalse(share.isEnabled());
    }

    @Test
    public void aCloudTokenChangedThroughTheSdkIsTheOneTheEventThumbnailsCarry() throws Exception {
        CameraPlayTest.camera("sdk-cam-7", "书房摄像头");
        CameraPlayTest.cameraHome("sdk-cam-7");
        IOT.getInstance().changeCloudToken("cloud-token-7");
        com.v2.clhttpclient.api.model.EventInfo event = new com.v2.clhttpclient.api.model.EventInfo();
        event.setEventId("event-7");
        String thumbnail = new com.v2.clsdk.model.TimelineEventInfo(event, "http://localhost").getThumbnailPath("sdk-cam-7", null);
        assertTrue(thumbnail, thumbnail.contains("token=cloud-token-7&event_id=event-7"));
    }
}
