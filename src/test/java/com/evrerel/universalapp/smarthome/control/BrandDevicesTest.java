package com.evrerel.universalapp.smarthome.control;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;


import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;

import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypasswordnjwl.view.LockVerifyIdentityActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.devices.security.PublicSecurityEquipmentActivity;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * Devices of one brand whose pages rest on the brand's device XML: a zigbee gateway's voice and light dialogs (part
 * sh-appliance; their modes and volume range) and an NJWL lock (part sh-sense; its factory opens its control page), a door
 * sensor (part sh-sense; its class and state texts).
 */
@RunWith(RobolectricTestRunner.class)
public class BrandDevicesTest {
    private static final int GATEWAY = 10074;
    private static final String BRAND = "bgwx";
    /** A lock of the brand (NJWL): the factory its device XML names opens its control page. */
    private static final int LOCK = 10102;
    /** A door/window sensor of the brand: its class and states come from the device XML. */
    private static final int DOOR = 10103;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'" + BRAND + "',brandName:'Gw',brandAleph:'G'}"));
            state.deviceCategories.add(json("{categoryId:'3',categoryName:'Gateways',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'301',categoryName:'Zigbee',categoryOrder:1,parentCategoryId:'3'}]}"));
            state.deviceTypes.add(json("{id:" + GATEWAY + ",name:'Gw Gateway',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'" + BRAND + "'},{name:'mainCategoryId',value:'3'},{name:'subCategoryId',value:'301'},{name:'accessType',value:'1'}]}"));
            // a lock that joins the network itself (IO protocol 100, no gateway), so it can be connected again
            state.deviceTypes.add(json("{id:" + LOCK + ",name:'Gw Lock',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'" + BRAND + "'},{name:'mainCategoryId',value:'3'},{name:'subCategoryId',value:'301'},{name:'accessType',value:'1'},"
                    + "{name:'deviceIoProtocol',value:'100'}]}"));
            state.deviceTypes.add(json("{id:" + DOOR + ",name:'Gw Door',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'" + BRAND + "'},{name:'mainCategoryId',value:'3'},{name:'subCategoryId',value:'301'},{name:'accessType',value:'1'}]}"));
            JsonObject files = new JsonObject();
            files.addProperty(BRAND + "_control.xml", "<controls><version>1.0</version></controls>");
            files.addProperty(BRAND + ".xml", "<devices><version>1.0</version><device><deviceTypeId>" + GATEWAY + "</deviceTypeId>"
                    + "<deviceName>Gw Gateway</deviceName>"
                    + "<property><name>wulian.gwVolume</name><allowedValueRange><minimum>0</minimum><maximum>10</maximum></allowedValueRange></property>"
                    + "<property><name>wulian.gwVoiceMode</name><allowedValues>" + value("0", "Chime") + value("1", "Bell") + "</allowedValues></property>"
                    + "<property><name>wulian.gwLightMode</name><allowedValues>" + value("0", "Steady") + value("1", "Blink") + "</allowedValues></property>"
                    + "</device><device><deviceTypeId>" + LOCK + "</deviceTypeId><deviceName>Gw Lock</deviceName>"
                    + "<deviceType>TYPE_LOCK</deviceType><deviceFactory>FACTORY_NJWULIAN</deviceFactory></device>"
                    + "<device><deviceTypeId>" + DOOR + "</deviceTypeId><deviceName>Gw Door</deviceName><deviceType>TYPE_DOOR_WINDOW_SENSOR</deviceType>"
                    + "<property><name>doorStatus</name><allowedValues>" + value("0", "Door closed") + value("1", "Door opened") + "</allowedValues></property>"
                    + "</device></devices>");
            JsonObject pack = new JsonObject();
            pack.addProperty("version", "1.0");
            pack.add("files", files);
            state.devicePackages.put(BRAND, pack);
        }
    }

    private static String value(String content, String desc) {
        return "<allowedValue><content>" + content + "</content><desc>" + desc + "</desc></allowedValue>";
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    /**
     * The page of a device of the brand from its row's link: the first log-in loads the catalogue, with the type
     * known the link fetches the brand's package (its device XML), and with that the link opens the device's page.
     */
    static <T extends Activity> T page(String id, int type) throws Exception {
        ControlPages.show(ControlPages.open(id, type));
        // (a tap fetches the package only when the type's brand is known too)
        assertTrue(ScreenText.idleUntil(() -> DeviceTypeCache.getInstance().getTypeById(type) != null
                && !android.text.TextUtils.isEmpty(SmartHomeDeviceManager.getInstance().getBrandId(String.valueOf(type))), 30_000));
        ControlPages.show(ControlPages.open(id, type));
        assertTrue(ScreenText.idleUntil(() -> SmartHomeDeviceManager.getInstance().loadDeviceModel(String.valueOf(type)) != null, 30_000));
        return ControlPages.show(ControlPages.open(id, type));
    }

    @Test
    public void aGatewaysVoiceDialogTurnsItUp() throws Exception {
        JsonObject device = ControlPages.seed("gwv1", GATEWAY, "网关", true, "wulian.gwVolume", "3");
        GatewayDetailActivity gateway = page("gwv1", GATEWAY);
        gateway.findViewById(R.id.sm_gateway_voice_iv).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        SeekBar bar = voice.findViewById(R.id.seekBar);
        assertTrue(ScreenText.idleUntil(() -> bar.getProgress() == 3, 30_000));
        voice.findViewById(R.id.iv_volume_add).performClick();
        assertTrue(ScreenText.idleUntil(() -> "4".equals(ApplianceControlTest.value(device, "wulian.gwVolume")), 30_000));
        assertEquals(2, ((ListView) voice.findViewById(R.id.listview_volume_mode_dialog)).getAdapter().getCount());
    }

    @Test
    public void aGatewayAtItsHighestVolumeIsNotTurnedUpButPicksAVoice() throws Exception {
        JsonObject device = ControlPages.seed("gwv2", GATEWAY, "网关", true, "wulian.gwVolume", "10");
        GatewayDetailActivity gateway = page("gwv2", GATEWAY);
        gateway.findViewById(R.id.sm_gateway_voice_iv).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        SeekBar bar = voice.findViewById(R.id.seekBar);
        assertTrue(ScreenText.idleUntil(() -> bar.getProgress() == 10, 30_000));
        // the range's maximum: turning up sends nothing, the voice picked after it is sent
        voice.findViewById(R.id.iv_volume_add).performClick();
        ((ListView) voice.findViewById(R.id.listview_volume_mode_dialog)).performItemClick(null, 1, 1);
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, "wulian.gwVoiceMode")), 30_000));
        assertEquals("10", ApplianceControlTest.value(device, "wulian.gwVolume"));
    }

    @Test
    public void aGatewaysLightDialogPicksALightMode() throws Exception {
        JsonObject device = ControlPages.seed("gwl1", GATEWAY, "网关", true, "wulian.gwLightMode", "0");
        GatewayDetailActivity gateway = page("gwl1", GATEWAY);
        gateway.findViewById(R.id.sm_gateway_light_iv).performClick();
        ListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.listview_volume_mode_dialog);
        assertEquals(2, modes.getAdapter().getCount());
        modes.performItemClick(null, 1, 1);
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, "wulian.gwLightMode")), 30_000));
    }

    @Test
    public void anNjwlLocksTemporaryPasswordButtonAsksForTheIdentityCheck() throws Exception {
        ControlPages.seed("lockn1", LOCK, "门锁", true);
        LockControlActivity lock = page("lockn1", LOCK);
        lock.findViewById(R.id.button_temporary_password).performClick();
        Intent check = ControlPages.next(lock, i -> i.getComponent() != null && !i.getComponent().getClassName().endsWith(".MainActivity"));
        assertEquals(LockVerifyIdentityActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("lockn1", check.getStringExtra("device.id"));
        LockVerifyIdentityActivity identity = ControlPages.show(check);
        // confirm stays off until a password is typed
        View confirm = identity.findViewById(R.id.text_view_common_title_bar_right);
        assertFalse(confirm.isClickable());
        ((EditText) identity.findViewById(R.id.input_password)).setText("123456");
        assertTrue(confirm.isClickable());
        ((EditText) identity.findViewById(R.id.input_password)).setText("");
        assertFalse(confirm.isClickable());
    }

    @Test
    public void aLocksDetailPageConnectsItAgainThroughTheAddFlow() throws Exception {
        ControlPages.seed("lockr1", LOCK, "门锁", true);
        LockControlActivity lock = page("lockr1", LOCK);
        lock.findViewById(R.id.image_view_common_title_bar_more).performClick();
        AboutSensorActivity about = ControlPages.show(ControlPages.next(lock, i -> i.getComponent() != null
                && AboutSensorActivity.class.getName().equals(i.getComponent().getClassName())));
        View reconnect = about.findViewById(R.id.btn_reconnect_device);
        assertTrue(ScreenText.idleUntil(() -> reconnect.getVisibility() == View.VISIBLE, 30_000));
        reconnect.performClick();
        // the add flow's link, with the lock's type, opens the add-device controller; the detail page closes
        Intent add = ControlPages.next(about, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertTrue(add.getDataString().startsWith(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel="));
        assertTrue(add.getData().getQueryParameter("dTypeModel").contains("\"id\":" + LOCK));
        assertEquals(AddDeviceControllerActivity.class.getName(), about.getPackageManager().resolveActivity(add, 0).activityInfo.name);
        assertTrue(about.isFinishing());
    }

    @Test
    public void aDoorSensorsHistoryPanelListsTheTimeItWasOpen() throws Exception {
        JsonObject sensor = ControlPages.seed("door1", DOOR, "门磁", true, "doorStatus", "0");
        SmartHomeDevices.report(sensor, "doorStatus", "1");
        SmartHomeDevices.report(sensor, "doorStatus", "0");
        PublicSecurityEquipmentActivity door = page("door1", DOOR);
        View panel = door.findViewById(R.id.container_device_history_infos);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(panel) && ScreenText.visibleTexts(panel).contains("Door opened"), 30_000));
        assertFalse(ScreenText.visibleTexts(panel).contains("Door closed"));
    }
}
