package com.evrerel.universalapp.smarthome.control;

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
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.PublicPowerTotalActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.timing.SocketTimingSetActivity;
import com.evrerel.universalapp.smarthome.devices.brivitix.PublicBriviTixActivity;
import com.evrerel.universalapp.smarthome.devices.lamp.XmLampActivity;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.KeepOnlineActivity;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.SceneSwitchActivity;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.devices.lamp.LightingLampControlParameter;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;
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

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    /** A socket's control model whose function list holds the energy statistics button (energy and clear parameters). */
    private static ControlModel energySocket() {
        AirConditionerAtomicButton statistics = new AirConditionerAtomicButton();
        statistics.setLabel("电量统计");
        statistics.setRequestKey("energy,clearEnergy");
        statistics.setSingleButtonType("SWITCH_TYPE_CONTROL_POWER_TOTAL");
        MultipleSwitchControlParameter functions = new MultipleSwitchControlParameter();
        functions.setSwitchBtns(Collections.singletonList(statistics));
        ControlModel model = ControlPages.model(1, "TYPE_SOCKET");
        model.setControlParameter(functions);
        return model;
    }

    @Test
    public void aSocketShowsItsEnergyAndClearsIt() throws Exception {
        JsonObject device = ControlPages.seed("socke1", 30676, "插座", true, "outletStatus", "1", "energy", "1234.5");
        Intent page = ControlPages.dispatch("socke1", 30676, energySocket(), 1);
        assertEquals(SocketActivity.class.getName(), page.getComponent().getClassName());
        SocketActivity socket = ControlPages.show(page);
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
        MultipleSwitchControlParameter switches = new MultipleSwitchControlParameter();
        switches.setIndexs("1,2");
        switches.setParameterName("outletStatus,outletStatus");
        switches.setSwitchName("插孔1,插孔2");
        switches.setSupportTimingFunction(true);
        ControlModel model = ControlPages.model(2, "TYPE_POWER_STRIP");
        model.setControlParameter(switches);
        Intent page = ControlPages.dispatch("pbt1", 30508, model, 1);
        assertEquals(PublicBriviTixActivity.class.getName(), page.getComponent().getClassName());
        PublicBriviTixActivity strip = ControlPages.show(page);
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
    public void anOfflineSceneSwitchOffersHelp() throws Exception {
        ControlPages.seed("ss2", 30507, "场景开关", false);
        ControlModel model = ControlPages.model(11, "TYPE_SCENE_SWITCH");
        MultipleSwitchControlParameter keys = new MultipleSwitchControlParameter();
        keys.setIndexs("1,2");
        keys.setParameterName("sceneSwitch,sceneSwitch");
        keys.setSwitchName("回家,离家");
        model.setControlParameter(keys);
        SceneSwitchActivity scene = ControlPages.show(ControlPages.dispatch("ss2", 30507, model, 1));
        scene.findViewById(R.id.layout_device_offline_view).performClick();
        Intent help = ControlPages.next(scene);
        assertEquals(KeepOnlineActivity.class.getName(), help.getComponent().getClassName());
        ControlPages.show(help);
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
    public void eachKeyOfASwitchPanelSwitchesItsIndexedParameter() throws Exception {
        JsonObject device = ControlPages.seed("sw3", 30502, "开关", true, "powerStatus", "0", "powerStatus", "0");
        synchronized (StandInServer.state()) {
            // a two-key panel reports one powerStatus per key, told apart by its index
            device.getAsJsonArray("parameters").get(0).getAsJsonObject().addProperty("index", "1");
            device.getAsJsonArray("parameters").get(1).getAsJsonObject().addProperty("index", "2");
        }
        MultipleSwitchControlParameter keys = new MultipleSwitchControlParameter();
        keys.setParameterControlNumber(2);
        keys.setIndexs("1,2");
        keys.setParameterName("powerStatus,powerStatus");
        keys.setSwitchName("左键,右键");
        ControlModel model = ControlPages.model(2, "TYPE_NEW_SWITCH");
        model.setControlParameter(keys);
        SwitchActivity panel = ControlPages.show(ControlPages.dispatch("sw3", 30502, model, 1));
        RecyclerView rows = panel.findViewById(R.id.rv_switch);
        for (int key = 1; key <= 2; key++) {
            View row = ApplianceScreensTest.row(rows, key - 1);
            row.findViewById(R.id.image_socket_switch).performClick();
            String index = String.valueOf(key);
            assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, "powerStatus", index)), 5_000));
        }
        assertEquals("1", ApplianceControlTest.value(device, "powerStatus", "1"));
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
        LightingLampControlParameter lighting = new LightingLampControlParameter();
        lighting.setLampParameterName("powerStatus");
        lighting.setBrightnessName("brightness");
        lighting.setColorTempName("colorTemperature");
        ControlModel model = ControlPages.model(7, "TYPE_XM_LAMP");
        model.setLightingLampControlParameter(lighting);
        Intent page = ControlPages.dispatch("xml1", 30504, model, 1);
        assertEquals(XmLampActivity.class.getName(), page.getComponent().getClassName());
        XmLampActivity lamp = ControlPages.show(page);
        TextView power = lamp.findViewById(R.id.lamp_power_control_btn);
        String turnOff = lamp.getString(R.string.hardware_sm_light_off);
        assertTrue(ScreenText.idleUntil(() -> lamp.getString(R.string.hardware_lamp_on).equals(power.getText().toString()), 10_000));
        power.performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(device, "powerStatus"))
                && turnOff.equals(power.getText().toString()), 5_000));
        assertEquals(View.INVISIBLE, lamp.findViewById(R.id.lamp_status_tips_tv).getVisibility());
    }
}
