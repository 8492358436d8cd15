package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.smarthome.control3.DeviceGuideLauncher;
import app.speaker.AppResources;

import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentQRCode;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayTest;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A camera's QR-code bind: prepare, home Wi-Fi, the code shown to the camera, the countdown; when the camera SDK
 * reports the new camera, the bind-success page names it after the type (the first free number), and its check
 * button opens the camera's play screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBindSuccessTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static AndlinkDataSet camera() {
        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(590102);
        type.setName("Porch Camera");
        GuideModel guide = new GuideModel();
        guide.setGuideType(20);
        guide.setDeviceTypeId("590102");
        guide.setDeviceName("Porch Camera");
        guide.setDeviceType("TYPE_SD_DEVICE");
        List<GuidePage> pages = new ArrayList<>();
        for (String p : new String[]{"prepareDevice", "inputWifi", "qrcode", "connecting"}) {
            GuidePage page = new GuidePage();
            page.setPageType(p);
            page.setTitle("Step " + p);
            page.setNextButton("Next");
            page.setGuideTipList(new ArrayList<>());
            pages.add(page);
        }
        guide.setPageList(pages);
        return new AndlinkDataSet(type, false, null, guide, "", "", "", "", false);
    }

    private static Fragment step(QRCodeGuideActivity guide) {
        return guide.getSupportFragmentManager().findFragmentById(AppResources.IdRes.hardware_fragment_container);
    }

    @Test
    public void aCameraAddedByItsQrCodeIsNamedAndOpensItsPlayScreen() throws Exception {
        CameraPlayTest.camera("cam-bind-1", "Porch");
        MainActivity main = CameraPlayTest.cameraHome("cam-bind-1");
        DeviceGuideLauncher.startNativeGuide(main, camera(), 1, null, 0, null);
        Intent qr = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeGuideActivity.class.getName(), qr.getComponent().getClassName());
        QRCodeGuideActivity guide = Robolectric.buildActivity(QRCodeGuideActivity.class, qr).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        // prepare the camera, give it the home Wi-Fi, show it the code, then wait for it to join
        assertTrue(step(guide) instanceof FragmentPrepareDevice);
        guide.findViewById(AppResources.IdRes.btn_add_next).performClick();
        assertTrue(ScreenText.idleUntil(() -> step(guide) instanceof FragmentInputWifi, 3_000));
        IAddProgress.FragmentCallback flow = (IAddProgress.FragmentCallback) guide.mPresenter;
        flow.onFragmentNext("input.wifi", "HomeNet", "secret-1");
        assertTrue(ScreenText.idleUntil(() -> step(guide) instanceof FragmentQRCode, 3_000));
        flow.onFragmentNext("qrcode");
        assertTrue(ScreenText.idleUntil(() -> step(guide) instanceof FragmentCountDownConnectingDevice, 3_000));

        // the camera SDK tells its message listener (the bind presenter) that the camera joined
        ((OnCameraMessageListener) guide.mPresenter).onCameraMessage(OnCameraMessageListener.MessageType.AddNewCamera, "cam-bind-1", null);
        Intent done = shadowOf(guide).getNextStartedActivity();
        assertEquals(MvpBindAddSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        MvpBindAddSuccessActivity page = Robolectric.buildActivity(MvpBindAddSuccessActivity.class, done).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        String named = page.getString(AppResources.StringRes.hardware_hemu_guide_camera_no_name, "Porch Camera") + 1;
        assertEquals(named, ((TextView) page.findViewById(AppResources.IdRes.view_tip)).getText().toString());

        page.findViewById(AppResources.IdRes.button_check_device).performClick();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null
                && CameraPlayActivity.class.getName().equals(next[0].getComponent().getClassName()), 10_000));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSuccessPageStartedWithoutADeviceTypeNamesTheCamera() throws Exception {
        CameraPlayTest.camera("cam-bind-2", "Porch");
        MainActivity main = CameraPlayTest.cameraHome("cam-bind-2");
        MvpBindAddSuccessActivity.launch(main, "Porch Camera", "cam-bind-2", "Porch Camera", "590102");
        Intent done = shadowOf(main).getNextStartedActivity();
        MvpBindAddSuccessActivity page = Robolectric.buildActivity(MvpBindAddSuccessActivity.class, done).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        String named = page.getString(AppResources.StringRes.hardware_hemu_guide_camera_no_name, "Porch Camera") + 1;
        assertEquals(named, ((TextView) page.findViewById(AppResources.IdRes.view_tip)).getText().toString());
    }
}
