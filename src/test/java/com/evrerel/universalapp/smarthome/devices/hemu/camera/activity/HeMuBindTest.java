package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.camera.hemu.HeMuCameraController;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceTest;

import com.google.gson.JsonObject;
import com.v3.clsdk.protocol.OnCameraMessageListener;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Binding a HeMu camera: on the add-device page, a type whose guide is of type 14 opens HeMuBindActivity; once the camera
 * is on the account (the SDK's AddNewCamera message) the success screen names and saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeMuBindTest {
    static final int TYPE = 20125;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // the catalogue's HeMu cameras (brand "hemu"): each type's guide, of type 14, in the brand's package
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'hemu',brandName:'HeMu',brandAleph:'H'}"));
            state.deviceCategories.add(json("{categoryId:'5',categoryName:'Security',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'502',categoryName:'Cameras',categoryOrder:1,parentCategoryId:'5'}]}"));
            StringBuilder guides = new StringBuilder("<guides><version>1.0</version>");
            for (String[] type : TYPES) {
                state.deviceTypes.add(json("{id:" + type[0] + ",name:'" + type[1] + "',attributes:[{name:'SdkQwzn',value:'1'},{name:'brandId',value:'hemu'},"
                        + "{name:'mainCategoryId',value:'5'},{name:'subCategoryId',value:'502'},{name:'accessType',value:'1'}]}"));
                guides.append("<deviceGuide><deviceTypeId>").append(type[0]).append("</deviceTypeId><deviceName>").append(type[1])
                        .append("</deviceName><guideType>14</guideType><guidePage><pageType>prepareDevice</pageType><title>准备摄像机</title>")
                        .append("</guidePage></deviceGuide>");
            }
            JsonObject files = new JsonObject();
            files.addProperty("hemu.xml", "<devices><version>1.0</version></devices>");
            files.addProperty("hemu_guide.xml", guides.append("</guides>").toString());
            JsonObject pack = new JsonObject();
            pack.addProperty("version", "1.0");
            pack.add("files", files);
            state.devicePackages.put("hemu", pack);
        }
    }

    /** The catalogue's HeMu camera types (id, name): a camera without Wi-Fi, one on Wi-Fi and one bound by its scanned code. */
    static final String[][] TYPES = {{String.valueOf(TYPE), "看护"}, {"20122", "看护 Wi-Fi"}, {"12204", "看护 Scan"}};

    /** The bind screen of HeMu camera type TYPEID, from the start: the resident's add-device page taps the type, whose guide (type 14) opens it. */
    static HeMuBindActivity bindScreen(int typeId) throws Exception {
        String name = java.util.Arrays.stream(TYPES).filter(t -> t[0].equals(String.valueOf(typeId))).findFirst().get()[1];
        AddDeviceMainActivity page = AddDeviceTest.addDevicePage(HeMuCamerasTest.MOBILE);
        assertTrue(ScreenText.idleUntil(() -> HeMuCameraController.getInstance2().isLoginFinished(), 30_000));
        AddDeviceTest.addType(page, name);
        Intent bindIntent = ControlPages.next(page, i -> i.getComponent() != null && HeMuBindActivity.class.getName().equals(i.getComponent().getClassName()));
        HeMuBindActivity bind = Robolectric.buildActivity(HeMuBindActivity.class, bindIntent).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        return bind;
    }

    /** The step of the bind screen shown under STATE, once it is there. */
    private static androidx.fragment.app.Fragment step(HeMuBindActivity bind, String state) throws Exception {
        assertTrue(state, ScreenText.idleUntil(() -> ((FragmentActivity) bind).getSupportFragmentManager().findFragmentByTag(state) != null, 10_000));
        ScreenText.idleUntil(() -> false, 200);
        return ((FragmentActivity) bind).getSupportFragmentManager().findFragmentByTag(state);
    }

    @Test
    public void aBoundCameraOpensTheSuccessScreenWhichSavesADefaultNameAndShowsTheCamera() throws Exception {
        HeMuBindActivity bind = bindScreen(TYPE);
        final Intent[] next = new Intent[1];
        // the first step: get the camera ready; next goes on to the QR code step (no Wi-Fi for this type)
        bind.findViewById(R.id.btn_add_next).performClick();
        assertTrue(ScreenText.idleUntil(() -> ((FragmentActivity) bind).getSupportFragmentManager().findFragmentByTag("qrCode") != null, 10_000));

        // the camera joins the account on the HeMu cloud, and the SDK tells the app
        JsonObject cam = HeMuCamerasTest.camera("hemu-new-1", "", "AA:BB:CC:00:03:01");
        HeMuCameraController.getInstance2().onCameraMessage(OnCameraMessageListener.MessageType.AddNewCamera, "hemu-new-1", null);
        // (started screens are listed app-wide: the splash's own next screen may come first)
        next[0] = ControlPages.next(bind, i -> i.getComponent() != null && HeMuAddDeviceSuccessActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals("hemu-new-1", next[0].getStringExtra("intent_key_src_id"));
        assertTrue(bind.isFinishing());

        // the bind screen saved a default title before it went on
        StandInState state = StandInServer.state();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                return cam.has("profile") && cam.getAsJsonObject("profile").getAsJsonObject("general").has("title");
            }
        }, 10_000));
        Activity success = Robolectric.buildActivity(HeMuAddDeviceSuccessActivity.class, next[0]).setup().get();
        assertFalse(success.isFinishing());
        // a default name of the type's name and a number no camera of the account has, saved as the camera's title
        String name = ((android.widget.TextView) success.findViewById(R.id.view_tip)).getText().toString();
        assertTrue(name, name.matches(java.util.regex.Pattern.quote(
                success.getString(R.string.hardware_hemu_guide_camera_default_name, "看护")) + "\\d+"));
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                return cam.has("profile") && name.equals(cam.getAsJsonObject("profile").getAsJsonObject("general")
                        .getAsJsonObject("title").get("value").getAsString());
            }
        }, 10_000));
        // "check device" opens the new camera's play screen in its place
        success.findViewById(R.id.button_check_device).performClick();
        Intent play = shadowOf(success).getNextStartedActivity();
        assertEquals(HeMuCameraPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("hemu-new-1", play.getStringExtra("intent_key_src_id"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void aCameraOnWiFiCarriesTheTypedNetworkIntoItsQrCodeStep() throws Exception {
        HeMuBindActivity bind = bindScreen(20122);
        android.view.View prepare = step(bind, "addCamera").getView();
        ((android.widget.CheckBox) prepare.findViewById(R.id.check_ensure_to_next)).setChecked(true);
        prepare.findViewById(R.id.btn_add_next).performClick();
        // no network known yet: the Wi-Fi step
        android.view.View wifi = step(bind, "netSet").getView();
        ((android.widget.EditText) wifi.findViewById(R.id.et_ssid)).setText("home-wifi");
        ((android.widget.EditText) wifi.findViewById(R.id.et_pwd)).setText("wifi-pass-1");
        wifi.findViewById(R.id.btn_set_next).performClick();
        // the QR code made of it is shown next, and the bind goes on with that network
        com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo info = (com.evrerel.universalapp.smarthome.devices.hemu.base.BaseBindInfo)
                ((app.velvizo.addcamera.fragment.BaseProductFragment<?, ?>) step(bind, "qrCode")).getProductInfo();
        assertEquals("home-wifi", info.getSsid());
        assertEquals("wifi-pass-1", info.getPassWord());
    }

    private static boolean boundTo(String mobile, String cameraId) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            return state.sdkCameras.getOrDefault(mobile, new java.util.ArrayList<>()).stream()
                    .anyMatch(c -> cameraId.equals(c.get("deviceid").getAsString()));
        }
    }

    @Test
    public void aWiredCamerasTypedMacIsBoundWhileConnectingAndTwoMinutesWithoutItShowTheFailedPage() throws Exception {
        // the scan step's beep
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        HeMuBindActivity bind = bindScreen(12204);
        // a type bound by its code: the scan step, where the MAC can be typed instead
        android.view.View prepare = step(bind, "addCamera").getView();
        ((android.widget.CheckBox) prepare.findViewById(R.id.check_ensure_to_next)).setChecked(true);
        prepare.findViewById(R.id.btn_add_next).performClick();
        step(bind, "scanCode").getView().findViewById(R.id.tv_title_to_input).performClick();
        android.view.View input = step(bind, "inputMac").getView();
        ((android.widget.EditText) input.findViewById(R.id.et_input_id)).setText("AABBCC000901");
        input.findViewById(R.id.sm_guide_next_btn).performClick();
        step(bind, "connecting");
        // the camera cloud binds the typed camera to the account
        assertTrue(ScreenText.idleUntil(() -> boundTo(HeMuCamerasTest.MOBILE, "AABBCC000901"), 20_000));

        // the camera never joins: at 120 s of connecting the failed page opens
        java.lang.reflect.Field progress = app.velvizo.addcamera.fragment.ConnectingGuideFragment.class.getDeclaredField("progress");
        progress.setAccessible(true);
        androidx.fragment.app.Fragment connecting = step(bind, "connecting");
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            try {
                if (progress.getInt(connecting) < 119_900) {
                    progress.setInt(connecting, 119_900);
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // (started screens are listed app-wide: the splash's own next screen may come first)
            return (next[0] = shadowOf(bind).getNextStartedActivity()) != null && next[0].getComponent() != null && next[0].getComponent().getClassName()
                    .equals(com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddDeviceFailedActivity2.class.getName());
        }, 10_000));
        // (the timer's thread finishes the bind screen right after it starts the failed page)
        assertTrue(ScreenText.idleUntil(bind::isFinishing, 10_000));
    }

    @Test
    public void aCameraWithoutWiFiKeepsItsFirstNextOpenWhenItsReadyBoxIsTickedAndUnticked() throws Exception {
        HeMuBindActivity bind = bindScreen(TYPE);
        android.view.View prepare = step(bind, "addCamera").getView();
        android.widget.CheckBox ready = prepare.findViewById(R.id.check_ensure_to_next);
        ready.setChecked(true);
        ready.setChecked(false);
        // this type goes on whatever the box says
        assertTrue(prepare.findViewById(R.id.btn_add_next).isEnabled());
        prepare.findViewById(R.id.btn_add_next).performClick();
        step(bind, "qrCode");
    }

    @Test
    public void aCameraWithoutWiFiKeepsItsQrCodeNextOpenWhenItsHeardBoxIsTickedAndUnticked() throws Exception {
        HeMuBindActivity bind = bindScreen(TYPE);
        step(bind, "addCamera").getView().findViewById(R.id.btn_add_next).performClick();
        android.view.View qrCode = step(bind, "qrCode").getView();
        android.widget.CheckBox heard = qrCode.findViewById(R.id.check_hear_and_to_next);
        heard.setChecked(true);
        heard.setChecked(false);
        // this type goes on whatever the box says
        assertTrue(qrCode.findViewById(R.id.btn_can_hear).isEnabled());
    }

    @Test
    public void aWiredCamerasGuidePagesWithoutTipsShowTheScanInputAndConnectingStepsAndTheirHints() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        // the type's guide also has its scan, input and connecting pages, each with a title and no tips
        JsonObject files = StandInServer.state().devicePackages.get("hemu").getAsJsonObject("files");
        String guides;
        synchronized (StandInServer.state()) {
            guides = files.get("hemu_guide.xml").getAsString();
            String pages = "";
            for (String page : new String[] {"scanmac", "inputmac", "connecting"}) {
                pages += "<guidePage><pageType>" + page + "</pageType><title>" + page + "</title></guidePage>";
            }
            files.addProperty("hemu_guide.xml", guides.replace("<deviceTypeId>12204</deviceTypeId><deviceName>看护 Scan</deviceName><guideType>14</guideType>",
                    "<deviceTypeId>12204</deviceTypeId><deviceName>看护 Scan</deviceName><guideType>14</guideType>" + pages));
        }
        try {
            HeMuBindActivity bind = bindScreen(12204);
            android.view.View prepare = step(bind, "addCamera").getView();
            ((android.widget.CheckBox) prepare.findViewById(R.id.check_ensure_to_next)).setChecked(true);
            prepare.findViewById(R.id.btn_add_next).performClick();
            android.view.View scan = step(bind, "scanCode").getView();
            // "can't find the code" opens its hint
            scan.findViewById(R.id.tv_can_not_found_code).performClick();
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            scan.findViewById(R.id.tv_title_to_input).performClick();
            android.view.View input = step(bind, "inputMac").getView();
            ((android.widget.EditText) input.findViewById(R.id.et_input_id)).setText("AABBCC000902");
            input.findViewById(R.id.sm_guide_next_btn).performClick();
            // the red-light link opens the connecting step's hint
            step(bind, "connecting").getView().findViewById(R.id.tv_tip_red_light).performClick();
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertFalse(bind.isFinishing());
        } finally {
            synchronized (StandInServer.state()) {
                files.addProperty("hemu_guide.xml", guides);
            }
        }
    }
}
