package com.evrerel.universalapp.smarthome.control;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlDeviceControlActivity;
import com.evrerel.universalapp.smarthome.control.lamp.LampLightActivity;
import com.evrerel.universalapp.smarthome.control.newswitch.SwitchActivity;
import com.evrerel.universalapp.smarthome.control.newpowerstrip.BriviTixActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.PublicPowerTotalActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingSetActivity;
import com.evrerel.universalapp.smarthome.devices.brivitix.PublicBriviTixActivity;
import com.evrerel.universalapp.smarthome.devices.lamp.XmLampActivity;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.KeepOnlineActivity;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.SceneSwitchActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** More appliance pages (part sh-appliance): energy statistics, timing rules, power strips, the Haier temperature panel, offline help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ApplianceScreensTest {

    private static final String BRAND = "apps";
    private static final int THREE_KEYS = 30512;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // the brand's control XML: a socket's energy statistics button, the switches' keys, a lamp's parameters
        ControlPages.control(BRAND, 30676, "<controlType>1</controlType><deviceType>TYPE_SOCKET</deviceType><controlParameter><switchBtns><button>"
                + "<label>电量统计</label><requestKey>energy,clearEnergy</requestKey><singleButtonType>SWITCH_TYPE_CONTROL_POWER_TOTAL</singleButtonType>"
                + "</button></switchBtns></controlParameter>");
        ControlPages.control(BRAND, 30508, "<controlType>2</controlType><deviceType>TYPE_POWER_STRIP</deviceType>"
                + keys("1,2", "outletStatus", "插孔1,插孔2").replace("</controlParameter>", "<isSupportTimingFunction>true</isSupportTimingFunction></controlParameter>"));
        ControlPages.control(BRAND, 30505, "<controlType>2</controlType><deviceType>TYPE_NEW_POWER_STRIP</deviceType>" + keys("1,2", "outletStatus", "插孔1,插孔2"));
        ControlPages.control(BRAND, 30507, "<controlType>11</controlType><deviceType>TYPE_SCENE_SWITCH</deviceType>" + keys("1,2", "sceneSwitch", "回家,离家"));
        ControlPages.control(BRAND, 30502, "<controlType>2</controlType><deviceType>TYPE_NEW_SWITCH</deviceType>" + keys("-1", "powerStatus", "开关"));
        ControlPages.control(BRAND, THREE_KEYS, "<controlType>2</controlType><deviceType>TYPE_NEW_SWITCH</deviceType>" + keys("1,2,3", "powerStatus", "左键,中键,右键"));
        ControlPages.control(BRAND, 30504, "<controlType>7</controlType><deviceType>TYPE_XM_LAMP</deviceType><lightingLampControlParameter>"
                + "<lampParameterName>powerStatus</lampParameterName><brightnessName>brightness</brightnessName>"
                + "<colorTempName>colorTemperature</colorTempName></lightingLampControlParameter>");
    }

    /** A control XML's keys (controlParameter): each key's index (-1: none), the parameter they switch, their names. */
    private static String keys(String indexes, String parameter, String names) {
        int count = indexes.split(",").length;
        return "<controlParameter><parameterControlNumber>" + count + "</parameterControlNumber><indexs>" + indexes + "</indexs><parameterName>"
                + String.join(",", Collections.nCopies(count, parameter)) + "</parameterName><switchName>" + names + "</switchName></controlParameter>";
    }

    @After
    public void closePages() throws Exception {
        ControlPages.closeAll();
        // the brand's catalogue that a test loaded is not the next one's
        ControlPages.noCatalogueCached();
    }

    @Test
    public void aSocketShowsItsEnergyAndClearsIt() throws Exception {
        JsonObject device = ControlPages.seed("socke1", 30676, "插座", true, "outletStatus", "1", "energy", "1234.5");
        // its control XML's function list holds the energy statistics button (energy and clear parameters)
        SocketActivity socket = BrandDevicesTest.page("socke1", 30676);
        RecyclerView functions = socket.findViewById(R.id.socket_control_function_rv);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(functions), 5_000));
        functions.getChildAt(0).findViewById(R.id.item_non_control_function_image).performClick();
        Intent total = ControlPages.next(socket);
        assertEquals(PublicPowerTotalActivity.class.getName(), total.getComponent().getClassName());
        PublicPowerTotalActivity statistics = ControlPages.show(total);
        TextView energy = statistics.findViewById(R.id.total_power_value_tv);
        assertTrue(ScreenText.idleUntil(() -> "1,234.50".equals(energy.getText().toString()), 5_000));

        statistics.findViewById(R.id.power_consumption_clear_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(ApplianceSubPagesTest.click(confirm.getWindow().getDecorView(),
                statistics.getString(R.string.hardware_honyar_power_total_consumption_clear)));
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, "clearEnergy")), 5_000));
    }

    @Test
    public void aSocketAddsAWeeklyTimingRule() throws Exception {
        ControlPages.seed("sockt1", 30135, "插座", true, "outletStatus", "1");
        SocketActivity socket = ControlPages.show(ControlPages.open("sockt1", 30135));
        socket.findViewById(R.id.im_btn_to_timing).performClick();
        SocketTimingRuleListActivity rules = ControlPages.show(ControlPages.next(socket));
        rules.findViewById(R.id.socket_iv_title_save).performClick();
        Intent add = ControlPages.next(rules);
        assertEquals(SocketTimingSetActivity.class.getName(), add.getComponent().getClassName());
        SocketTimingSetActivity rule = ControlPages.show(add);
        rule.findViewById(R.id.clock_monday_cb).performClick();
        rule.findViewById(R.id.socket_tv_add_save).performClick();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (StandInServer.state()) {
                List<JsonObject> tasks = StandInServer.state().timeTasks.get(ControlPages.OWNER);
                return tasks != null && tasks.size() == 1 && "sockt1".equals(tasks.get(0).get("deviceId").getAsString());
            }
        }, 5_000));
    }

    @Test
    public void aTimedPowerStripOpensItsPage() throws Exception {
        ControlPages.seed("pbt1", 30508, "智能插排", true, "outletStatus", "0");
        PublicBriviTixActivity strip = BrandDevicesTest.page("pbt1", 30508);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(strip.getWindow().getDecorView()).contains("智能插排"), 5_000));
    }

    @Test
    public void theHaierTemperaturePanelRaisesTheTargetTemperature() throws Exception {
        JsonObject device = ControlPages.seed("hai1", 30811, "温控器", true, "powerStatus", "1", "targetTemp", "24", "degC", "21");
        Intent page = ControlPages.dispatch("hai1", 30811, ControlPages.model(8, "TYPE_TEMP_CONTROL_DEVICE"), 1);
        assertEquals(TemperatureControlDeviceControlActivity.class.getName(), page.getComponent().getClassName());
        TemperatureControlDeviceControlActivity panel = ControlPages.show(page);
        View plus = panel.findViewById(R.id.button_set_temperature_plus);
        TextView reading = panel.findViewById(R.id.text_main_data_value);
        // the reading (degC) once the panel has the device's state, its target on the slider
        assertTrue(ScreenText.idleUntil(() -> plus.isEnabled() && "21".equals(reading.getText().toString()), 10_000));
        plus.performClick();
        assertTrue(ScreenText.idleUntil(() -> "25".equals(ApplianceControlTest.value(device, "targetTemp")), 5_000));
    }

    @Test
    public void theHaierTemperaturePanelOfADeviceThatReportsNoPowerStatusSaysItsDataIsLoading() throws Exception {
        ControlPages.seed("hai2", 30811, "温控器", true, "targetTemp", "24", "degC", "21");
        TemperatureControlDeviceControlActivity panel = ControlPages.show(
                ControlPages.dispatch("hai2", 30811, ControlPages.model(8, "TYPE_TEMP_CONTROL_DEVICE"), 1));
        // online, but with no power status its state is not known: neither on, off nor offline
        TextView status = panel.findViewById(R.id.text_device_status);
        String loading = panel.getString(R.string.hardware_device_data_loading);
        assertTrue(ScreenText.idleUntil(() -> loading.equals(status.getText().toString()), 10_000));
    }

    @Test
    public void anOfflineSceneSwitchOffersHelp() throws Exception {
        ControlPages.seed("ss2", 30507, "场景开关", false);
        SceneSwitchActivity scene = BrandDevicesTest.page("ss2", 30507);
        scene.findViewById(R.id.layout_device_offline_view).performClick();
        Intent help = ControlPages.next(scene);
        assertEquals(KeepOnlineActivity.class.getName(), help.getComponent().getClassName());
        ControlPages.show(help);
    }

    @Test
    public void aSceneSwitchThatReachesTheCacheAfterItsPageOpenedIsShownThen() throws Exception {
        ControlPages.seed("ss3", 30507, "场景开关", true);
        Intent later = new Intent(BrandDevicesTest.<SceneSwitchActivity>page("ss3", 30507).getIntent()).putExtra("device.id", "ss4");
        SceneSwitchActivity scene = ControlPages.show(later);
        // the page waits for a device that the device list does not hold yet; it comes within that wait
        ControlPages.seed("ss4", 30507, "后来的开关", true);
        ControlPages.fetched("ss4");
        TextView name = scene.findViewById(R.id.tv_switch_name);
        assertTrue(ScreenText.idleUntil(() -> "后来的开关".equals(name.getText().toString()), 20_000));
        assertTrue(((RecyclerView) scene.findViewById(R.id.scene_switch_rv)).getAdapter() != null);
    }

    @Test
    public void aLampIsSwitchedOnFromItsPage() throws Exception {
        JsonObject device = ControlPages.seed("lamp3", 30501, "灯", true, "powerStatus", "0");
        LampLightActivity lamp = ControlPages.show(ControlPages.dispatch("lamp3", 30501, ControlPages.model(7, "TYPE_LAMP1"), 1));
        // the lamp's header takes taps once the page knows the lamp is online and its loading dialog is gone
        View power = lamp.findViewById(R.id.header_icon);
        assertTrue(ScreenText.idleUntil(() -> power.hasOnClickListeners()
                && lamp.getFragmentManager().findFragmentByTag("simple_lamp_light_loading") == null, 10_000));
        power.performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, "powerStatus")), 5_000));
    }

    @Test
    public void aOneKeyAndAThreeKeySwitchPanelShowTheirKeysAndEachKeySwitchesItsParameter() throws Exception {
        JsonObject one = ControlPages.seed("sw1", 30502, "开关", true, "powerStatus", "0");
        RecyclerView key = BrandDevicesTest.<SwitchActivity>page("sw1", 30502).findViewById(R.id.rv_switch);
        row(key, 0).findViewById(R.id.image_socket_switch).performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(one, "powerStatus")), 5_000));
        assertEquals(java.util.Arrays.asList("开关"), names(key));

        JsonObject three = keyed("sw3", THREE_KEYS, "powerStatus", 3);
        RecyclerView keys = BrandDevicesTest.<SwitchActivity>page("sw3", THREE_KEYS).findViewById(R.id.rv_switch);
        eachKeySwitchesItsParameter(keys, three, "powerStatus", 3);
        assertEquals(java.util.Arrays.asList("左键", "中键", "右键"), names(keys));
    }

    @Test
    public void aPowerStripsSocketsSwitchOneByOne() throws Exception {
        JsonObject strip = keyed("ps1", 30505, "outletStatus", 2);
        RecyclerView sockets = BrandDevicesTest.<BriviTixActivity>page("ps1", 30505).findViewById(R.id.rv_switch);
        eachKeySwitchesItsParameter(sockets, strip, "outletStatus", 2);
    }

    /** A device of that many keys, each reporting the parameter off under its own index (1, 2, ...). */
    private static JsonObject keyed(String id, int type, String parameter, int keys) {
        JsonObject device = ControlPages.seed(id, type, "开关", true);
        synchronized (StandInServer.state()) {
            for (int key = 1; key <= keys; key++) {
                device.getAsJsonArray("parameters").add(json("{name:'" + parameter + "',value:'0',index:'" + key + "'}"));
            }
        }
        return device;
    }

    /** Taps each key of the list in turn: its own indexed parameter switches on, the next key's stays off. */
    private static void eachKeySwitchesItsParameter(RecyclerView rows, JsonObject device, String parameter, int keys) throws Exception {
        for (int key = 1; key <= keys; key++) {
            row(rows, key - 1).findViewById(R.id.image_socket_switch).performClick();
            String index = String.valueOf(key);
            assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, parameter, index)), 5_000));
            if (key < keys) {
                assertEquals("0", ApplianceControlTest.value(device, parameter, String.valueOf(key + 1)));
            }
        }
    }

    /** The key names the list's rows show. */
    private static List<String> names(RecyclerView rows) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.multiple_switch_name_tv)).getText().toString());
        }
        return names;
    }

    /** The list's row at that position once it takes taps (the device is known online). */
    private static View row(RecyclerView rows, int position) throws InterruptedException {
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(rows) && rows.getChildCount() > position
                && rows.getChildAt(position).findViewById(R.id.image_socket_switch).hasOnClickListeners(), 10_000));
        return rows.getChildAt(position);
    }

    @Test
    public void anXmLampIsSwitchedOnFromItsPageAndShowsItOn() throws Exception {
        JsonObject device = ControlPages.seed("xml1", 30504, "灯", true, "powerStatus", "0", "brightness", "50", "colorTemperature", "3000");
        XmLampActivity lamp = BrandDevicesTest.page("xml1", 30504);
        TextView power = lamp.findViewById(R.id.lamp_power_control_btn);
        String turnOff = lamp.getString(R.string.hardware_sm_light_off);
        assertTrue(ScreenText.idleUntil(() -> lamp.getString(R.string.hardware_lamp_on).equals(power.getText().toString()), 10_000));
        power.performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, "powerStatus"))
                && turnOff.equals(power.getText().toString()), 5_000));
        assertEquals(View.INVISIBLE, lamp.findViewById(R.id.lamp_status_tips_tv).getVisibility());
    }
}
