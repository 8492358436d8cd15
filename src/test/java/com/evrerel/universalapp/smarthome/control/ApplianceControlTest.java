package com.evrerel.universalapp.smarthome.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;

import com.evrerel.universalapp.smarthome.control.view.HardwareControlWebviewActivity;
import com.evrerel.universalapp.smarthome.control.lamp.LampLightActivity;
import com.evrerel.universalapp.smarthome.control.newswitch.SwitchActivity;
import com.evrerel.universalapp.smarthome.control.XMLDownFailedActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.control.waterpurifier.activity.WaterPurifierControlActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.devices.lamp.XmLampActivity;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchActivity;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.SceneSwitchActivity;
import com.evrerel.universalapp.smarthome.devices.tempcontrol.view.HonyarTempHumActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingCountDownSetActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDetailActivity;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.view.HonyarNewWindActivity;
import com.evrerel.universalapp.smarthome.devices.honyar.curtain.view.HonyarCurtainActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.TVInfraredControlActivity;
import com.evrerel.universalapp.smarthome.devices.tempcontrol.view.HonyarTempControlActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** Appliance control pages (part sh-appliance), opened from a device's HYControlDevice link. */
@RunWith(RobolectricTestRunner.class)
public class ApplianceControlTest {

    private static final String BRAND = "appl";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // the brand's control XML: a purifier's TDS parameters, the switches' keys, a panel's readings
        ControlPages.control(BRAND, 30503, "<controlType>32</controlType><deviceType>TYPE_WATER_PURIFIER</deviceType><waterPurifierControlParam>"
                + "<TdsPurifierParam>tdsOut</TdsPurifierParam><TdsNoPurifierParam>tdsIn</TdsNoPurifierParam>"
                + "<subInformations></subInformations><switchBtns></switchBtns></waterPurifierControlParam>");
        ControlPages.control(BRAND, 30506, "<controlType>2</controlType><deviceType>TYPE_SWITCH</deviceType><controlParameter><indexs>1,2</indexs>"
                + "<parameterName>powerStatus,powerStatus</parameterName><switchName>左键,右键</switchName></controlParameter>");
        ControlPages.control(BRAND, 30507, "<controlType>11</controlType><deviceType>TYPE_SCENE_SWITCH</deviceType><controlParameter><indexs>1,2</indexs>"
                + "<parameterName>sceneSwitch,sceneSwitch</parameterName><switchName>回家,离家</switchName></controlParameter>");
        ControlPages.control(BRAND, 30509, "<controlType>31</controlType><deviceType>TYPE_TEMP_HUM</deviceType><mPm25MelnoLinAirControlParam>"
                + "<functionGroupButtons>" + reading(1, "温度", "temperature", "℃") + reading(2, "湿度", "humidity", "%")
                + "</functionGroupButtons></mPm25MelnoLinAirControlParam>");
        // a panel whose readings have a main value but no description of it
        ControlPages.control(BRAND, 30966, "<controlType>31</controlType><deviceType>TYPE_TEMP_HUM</deviceType><mPm25MelnoLinAirControlParam>"
                + "<mainDataValue>23,45</mainDataValue><functionGroupButtons>" + reading(1, "温度", "temperature", "℃")
                + "</functionGroupButtons></mPm25MelnoLinAirControlParam>");
    }

    /** A reading of a panel's control XML: its place, label, parameter and unit. */
    private static String reading(int index, String label, String parameter, String unit) {
        return "<button><index>" + index + "</index><label>" + label + "</label><groupRequestKey>" + parameter
                + "</groupRequestKey><unit>" + unit + "</unit></button>";
    }

    @After
    public void closePages() throws Exception {
        ControlPages.closeAll();
        // the brand's catalogue that a test loaded is not the next one's
        ControlPages.noCatalogueCached();
    }

    static String value(JsonObject device, String name) {
        return value(device, name, null);
    }

    /** The value of the device's parameter of that name (and index, if given) in the stand-in. */
    static String value(JsonObject device, String name, String index) {
        synchronized (StandInServer.state()) {
            for (JsonElement p : device.getAsJsonArray("parameters")) {
                if (name.equals(p.getAsJsonObject().get("name").getAsString()) && (index == null
                        || p.getAsJsonObject().has("index") && index.equals(p.getAsJsonObject().get("index").getAsString()))) {
                    return p.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void aSocketOpensItsPageAndSwitchesOn() throws Exception {
        JsonObject device = ControlPages.seed("sock1", 30675, "插座", true);
        Intent page = ControlPages.open("sock1", 30675);
        assertEquals(SocketActivity.class.getName(), page.getComponent().getClassName());
        SocketActivity socket = ControlPages.show(page);
        socket.findViewById(R.id.img_socket_state).performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(value(device, "outletStatus")), 5_000));
    }

    @Test
    public void aCurtainClosesAndOpens() throws Exception {
        JsonObject device = ControlPages.seed("cur1", 30788, "窗帘", true, "curtainStatus", "2");
        Intent page = ControlPages.open("cur1", 30788);
        assertEquals(HonyarCurtainActivity.class.getName(), page.getComponent().getClassName());
        HonyarCurtainActivity curtain = ControlPages.show(page);
        curtain.findViewById(R.id.btn_honyar_curtain_close).performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(value(device, "curtainStatus")), 5_000));
        curtain.findViewById(R.id.btn_honyar_curtain_open).performClick();
        assertTrue(ScreenText.idleUntil(() -> "0".equals(value(device, "curtainStatus")), 5_000));
    }

    @Test
    public void aThermostatOpensItsPage() throws Exception {
        JsonObject device = ControlPages.seed("th1", 30800, "温控", true, "powerStatus", "1", "targetTemp", "24", "degC", "19");
        Intent page = ControlPages.open("th1", 30800);
        assertEquals(HonyarTempControlActivity.class.getName(), page.getComponent().getClassName());
        HonyarTempControlActivity thermostat = ControlPages.show(page);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(thermostat.getWindow().getDecorView()).contains("24"), 5_000));
        // it is online: no offline notice
        assertEquals(View.GONE, thermostat.findViewById(R.id.layout_device_offline).getVisibility());
        thermostat.findViewById(R.id.iv_temp_control_target_plus).performClick();
        assertTrue(ScreenText.idleUntil(() -> "25".equals(value(device, "targetTemp")), 5_000));
        thermostat.findViewById(R.id.btn_temp_control_power_switch).performClick();
        assertTrue(ScreenText.idleUntil(() -> "0".equals(value(device, "powerStatus")), 5_000));
    }

    @Test
    public void aThermostatTheAppHasNotListedYetShowsItsReadingOnceListed() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash();
        // the app lists no device of a type its catalogue lacks (this thermostat's, here) once the catalogue is in
        assertTrue(ScreenText.idleUntil(() -> DeviceTypeCache.getInstance().isLoaded(), 10_000));
        ControlPages.seed("th3", 30800, "温控", true, "powerStatus", "1", "targetTemp", "22", "degC", "19");
        HonyarTempControlActivity thermostat = ControlPages.show(new Intent(RuntimeEnvironment.getApplication(), HonyarTempControlActivity.class)
                .putExtra("device.id", "th3").putExtra("device.type.id", 30800));
        ScreenText.idleUntil(() -> false, 3_000);
        // the page has read the thermostat from the server; the app then lists it, as adding a device does
        SmartHomeDevice listed = new SmartHomeDevice();
        listed.setId("th3");
        listed.setConnected(true);
        SmartHomeDeviceManager.getInstance().addDevice(listed);
        assertEquals(View.GONE, thermostat.findViewById(R.id.layout_device_offline).getVisibility());
        assertEquals("22", ((TextView) thermostat.findViewById(R.id.tv_temp_control_target_temp_value)).getText().toString());
    }

    @Test
    public void aFreshAirControllerOpensItsPage() throws Exception {
        JsonObject device = ControlPages.seed("fa1", 30799, "新风", true, "powerStatus", "0");
        Intent page = ControlPages.open("fa1", 30799);
        assertEquals(HonyarNewWindActivity.class.getName(), page.getComponent().getClassName());
        HonyarNewWindActivity freshAir = ControlPages.show(page);
        freshAir.findViewById(R.id.iv_honyar_new_wind_icon).performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(value(device, "powerStatus")), 5_000));
    }

    @Test
    public void anInfraredHubOpensItsRemotes() throws Exception {
        ControlPages.seed("ir1", 21305, "红外", true);
        Intent page = ControlPages.open("ir1", 21305);
        assertEquals(MyInfraredDevicesListActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void anInfraredTvOpensItsRemote() throws Exception {
        ControlPages.seed("tv1", 21306, "电视", true);
        Intent page = ControlPages.open("tv1", 21306);
        assertEquals(TVInfraredControlActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void anUnknownTypeOpensTheH5ControlPage() throws Exception {
        ControlPages.seed("x1", 39999, "其他", true);
        Intent page = ControlPages.open("x1", 39999);
        assertEquals(HardwareControlWebviewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aSocketOpensItsTimingRulesAndStartsAndStopsACountDown() throws Exception {
        ControlPages.seed("sock2", 30135, "插座", true, "outletStatus", "1");
        SocketActivity socket = ControlPages.show(ControlPages.open("sock2", 30135));
        socket.findViewById(R.id.im_btn_to_timing).performClick();
        Intent rules = ControlPages.next(socket);
        assertEquals(SocketTimingRuleListActivity.class.getName(), rules.getComponent().getClassName());
        ControlPages.show(rules);
        socket.findViewById(R.id.im_btn_to_timing_count_down).performClick();
        Intent countDown = ControlPages.next(socket);
        assertEquals(SocketTimingCountDownSetActivity.class.getName(), countDown.getComponent().getClassName());
        SocketTimingCountDownSetActivity setting = ControlPages.show(countDown);
        // a count-down that switches the (on) socket off becomes one of its timed tasks
        setting.findViewById(R.id.bt_add_next).performClick();
        assertTrue(ScreenText.idleUntil(() -> countDowns("sock2").size() == 1, 30_000));
        synchronized (StandInServer.state()) {
            JsonObject off = countDowns("sock2").get(0).getAsJsonArray("parameters").get(0).getAsJsonObject();
            assertEquals("outletStatus", off.get("name").getAsString());
            assertEquals("0", off.get("value").getAsString());
        }
        // the page now shows the count-down running; its stop button stops the count-downs it has loaded
        android.app.Fragment[] running = new android.app.Fragment[1];
        assertTrue(ScreenText.idleUntil(() -> (running[0] = setting.getFragmentManager().findFragmentByTag("stop")) != null
                && running[0].getView() != null, 30_000));
        View stop = running[0].getView().findViewById(R.id.bt_add_next);
        assertTrue(ScreenText.idleUntil(() -> stop.performClick() && countDowns("sock2").isEmpty(), 30_000));
        assertTrue(ScreenText.idleUntil(setting::isFinishing, 30_000));
    }

    /** The count-down tasks (schedule type 2) of the owner's device in the stand-in. */
    private static java.util.List<JsonObject> countDowns(String deviceId) {
        java.util.List<JsonObject> found = new ArrayList<>();
        synchronized (StandInServer.state()) {
            for (JsonObject task : StandInServer.state().timeTasks.getOrDefault(ControlPages.OWNER, new ArrayList<>())) {
                if (deviceId.equals(task.get("deviceId").getAsString()) && task.get("scheduleType").getAsInt() == 2) {
                    found.add(task);
                }
            }
        }
        return found;
    }

    @Test
    public void anOfflineSocketOffersHelpToBringItOnline() throws Exception {
        ControlPages.seed("sock4", 30675, "插座", false);
        SocketActivity socket = ControlPages.show(ControlPages.open("sock4", 30675));
        View offline = socket.findViewById(R.id.layout_device_offline);
        assertTrue(ScreenText.idleUntil(() -> offline.getVisibility() == View.VISIBLE, 30_000));
        offline.performClick();
        Intent help = ControlPages.next(socket);
        assertEquals(PublicHealthDeviceMakeOnLineActivity.class.getName(), help.getComponent().getClassName());
        PublicHealthDeviceMakeOnLineActivity page = ControlPages.show(help);
        page.findViewById(R.id.button_retry).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCurtainWhoseReportedPositionIsEmptyStaysOpen() throws Exception {
        JsonObject device = ControlPages.seed("i40g4-cur3", 30788, "窗帘", true, "curtainStatus", "2");
        SmartHomeDevices.report(device, "curtainPosition", "");
        HonyarCurtainActivity curtain = ControlPages.show(ControlPages.open("i40g4-cur3", 30788));
        // the page reads the position from the history as it opens; an empty one is taken as 0
        ScreenText.idleUntil(() -> false, 3_000);
        assertFalse(curtain.isFinishing());
    }

    @Test
    public void anOfflineCurtainOffersHelp() throws Exception {
        ControlPages.seed("cur2", 30797, "窗帘", false, "curtainStatus", "2");
        HonyarCurtainActivity curtain = ControlPages.show(ControlPages.open("cur2", 30797));
        curtain.findViewById(R.id.layout_device_offline_banner).performClick();
        Intent help = ControlPages.next(curtain);
        assertEquals(OfflineResolutionActivity.class.getName(), help.getComponent().getClassName());
        ControlPages.show(help);
    }

    @Test
    public void anUnknownControlTypeWithoutItsResourcesReportsTheDownloadFailureAndOpensTheDeviceAfterClearingTheCache() throws Exception {
        ControlPages.seed("x2", 39998, "其他", true);
        Intent failed = ControlPages.dispatch("x2", 39998, ControlPages.model(99, "TYPE_UNKNOWN"), 1);
        assertEquals(XMLDownFailedActivity.class.getName(), failed.getComponent().getClassName());
        XMLDownFailedActivity page = ControlPages.show(failed);
        // the page offers to clear the cache; its confirm opens the device's control link again
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing());
        assertTrue(ApplianceSubPagesTest.click(offer.getWindow().getDecorView(), page.getString(R.string.hardware_clear_cache)));
        Intent again = ControlPages.next(page);
        assertEquals("x2", again.getData().getQueryParameter("did"));
        assertEquals(OpenDeviceControllerActivity.class.getName(), page.getPackageManager().resolveActivity(again, 0).activityInfo.name);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWaterPurifierShowsItsTdsReadings() throws Exception {
        ControlPages.seed("wp1", 30503, "净水器", true, "powerStatus", "1", "tdsOut", "12", "tdsIn", "230");
        WaterPurifierControlActivity purifier = BrandDevicesTest.page("wp1", 30503);
        TextView purified = purifier.findViewById(R.id.tv_tds_count);
        TextView tapWater = purifier.findViewById(R.id.tv_tds_detail);
        String tip = purifier.getString(R.string.hardware_no_water_purifier_tip, "230");
        assertTrue(ScreenText.idleUntil(() -> "12".equals(purified.getText().toString()) && tip.equals(tapWater.getText().toString()), 30_000));
    }

    @Test
    public void aSwitchPanelOpensItsPage() throws Exception {
        ControlPages.seed("sw1", 30502, "开关", true, "powerStatus", "0");
        Intent page = ControlPages.dispatch("sw1", 30502, ControlPages.model(2, "TYPE_NEW_SWITCH"), 1);
        assertEquals(SwitchActivity.class.getName(), page.getComponent().getClassName());
        ControlPages.show(page);
    }

    @Test
    public void aSwitchPanelKeepsItsTitleWhenItsDetailsComeBackUnrenamed() throws Exception {
        ControlPages.seed("sw4", 30502, "开关", true, "powerStatus", "0");
        SwitchActivity page = ControlPages.show(ControlPages.dispatch("sw4", 30502, ControlPages.model(2, "TYPE_NEW_SWITCH"), 1));
        TextView title = page.findViewById(R.id.text_view_common_title_bar_title);
        String shown = title.getText().toString();
        page.findViewById(R.id.image_view_common_title_bar_more).performClick();
        Intent details = ControlPages.next(page);
        // back from the details screen without a rename: RESULT_OK, no "new.name"
        org.robolectric.Shadows.shadowOf(page).receiveResult(details, android.app.Activity.RESULT_OK, new Intent().putExtra("delete", ""));
        assertEquals(shown, title.getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aGatewayOpensItsDetail() throws Exception {
        ControlPages.seed("gw1", 10074, "网关", true);
        Intent page = ControlPages.dispatch("gw1", 10074, null, 1);
        assertEquals(GatewayDetailActivity.class.getName(), page.getComponent().getClassName());
        ControlPages.show(page);
    }

    @Test
    public void aLampOpensItsPage() throws Exception {
        ControlPages.seed("lamp1", 30501, "灯", true, "powerStatus", "0");
        Intent page = ControlPages.dispatch("lamp1", 30501, ControlPages.model(7, "TYPE_LAMP1"), 1);
        assertEquals(LampLightActivity.class.getName(), page.getComponent().getClassName());
        ControlPages.show(page);
    }

    @Test
    public void theThermostatGoesNoHigherThan32() throws Exception {
        JsonObject device = ControlPages.seed("th2", 30801, "温控", true, "powerStatus", "1", "targetTemp", "32", "degC", "30");
        HonyarTempControlActivity thermostat = ControlPages.show(ControlPages.open("th2", 30801));
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(thermostat.getWindow().getDecorView()).contains("32"), 5_000));
        thermostat.findViewById(R.id.iv_temp_control_target_plus).performClick();
        ScreenText.idleUntil(() -> false, 300);
        assertEquals(thermostat.getString(R.string.hardware_temp_control_highest_target_temperature_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("32", value(device, "targetTemp"));
    }

    @Test
    public void aSecondTapWithinASecondOpensNothing() throws Exception {
        ControlPages.seed("sock3", 30675, "插座", true);
        assertEquals(SocketActivity.class.getName(), ControlPages.open("sock3", 30675).getComponent().getClassName());
        Intent url = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("com.zenritor.community://hejiaqin/smarthome/commonDevice?did=sock3&dType=30675"));
        // the dispatcher times taps by the wall clock, and a loaded machine may take over a second between
        // two taps: the last tap is dated ahead, so the second tap falls within its second however slow
        ControlPages.lastTapAt(System.currentTimeMillis() + 60_000);
        OpenDeviceControllerActivity again = org.robolectric.Robolectric.buildActivity(OpenDeviceControllerActivity.class, url).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        for (Intent started; (started = org.robolectric.Shadows.shadowOf(again).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null || !SocketActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void aMultiWaySwitchOpensItsPage() throws Exception {
        ControlPages.seed("ms1", 30506, "多路开关", true);
        assertTrue(BrandDevicesTest.page("ms1", 30506) instanceof MultipleSwitchActivity);
    }

    @Test
    public void aSceneSwitchOpensItsPage() throws Exception {
        ControlPages.seed("ss1", 30507, "场景开关", true);
        SceneSwitchActivity scene = BrandDevicesTest.page("ss1", 30507);
        View keys = scene.findViewById(R.id.scene_switch_rv);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(keys) && ScreenText.visibleTexts(keys).containsAll(java.util.Arrays.asList("回家", "离家")), 30_000));
    }

    @Test
    public void aTemperatureHumidityPanelShowsItsReadings() throws Exception {
        ControlPages.seed("thp1", 30509, "温湿度面板", true, "temperature", "23", "humidity", "45");
        HonyarTempHumActivity panel = BrandDevicesTest.page("thp1", 30509);
        View readings = panel.findViewById(R.id.melnolin_container);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(readings)
                && ScreenText.visibleTexts(readings).containsAll(java.util.Arrays.asList("温度  23℃", "湿度  45%")), 30_000));
    }

    @Test
    public void aPanelWithAMainValueButNoDescriptionShowsItsReadings() throws Exception {
        ControlPages.seed("i40g6-thp2", 30966, "温湿度面板", true, "temperature", "24");
        HonyarTempHumActivity panel = BrandDevicesTest.page("i40g6-thp2", 30966);
        View readings = panel.findViewById(R.id.melnolin_container);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(readings)
                && ScreenText.visibleTexts(readings).contains("温度  24℃"), 30_000));
    }

    @Test
    public void aColourLampOpensItsPage() throws Exception {
        ControlPages.seed("lamp2", 30510, "彩灯", true, "powerStatus", "0");
        Intent page = ControlPages.dispatch("lamp2", 30510, ControlPages.model(7, "TYPE_LAMP_COLOR"), 1);
        assertEquals(XmLampActivity.class.getName(), page.getComponent().getClassName());
        ControlPages.show(page);
    }
}
