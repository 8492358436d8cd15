package com.evrerel.universalapp.smarthome.rule.activity;

import static com.evrerel.universalapp.smarthome.rule.activity.RuleEditTest.child;
import static com.evrerel.universalapp.smarthome.rule.activity.RuleEditTest.newRuleEditor;
import static com.evrerel.universalapp.smarthome.rule.activity.RuleEditTest.savedAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.List;

import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.module.common.R;
import standin.server.DeviceHome;
import standin.server.Rules;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/**
 * The rule editor's device and mode steps: a device's kept state, range or value as the trigger, a device's value as a
 * further condition, and another rule's switch, a home mode or a device's settings as the action.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleStepsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        SmartHomeDevices.add("door-41", 20601, "Front door", true).addProperty("owner", "13800000021");
        DeviceHome.conditions(20601, "triggers", JsonParser.parseString("[{name:'door',compareType:'keep',desc:'开门',"
                + "spec:{values:[{value:'1',compareType:'keep',desc:'开门超过_分钟'}]}},"
                + "{name:'temperature',compareType:'gt',desc:'温度高于_',spec:{min:'0',max:'50',unit:'℃',desc:'温度高于_',defaultValue:'30'}},"
                + "{name:'contact',compareType:'eq',desc:'门磁',spec:{dataType:'enum',values:[{value:'open',desc:'门打开'},{value:'closed',desc:'门关闭'}]}}]").getAsJsonArray());
        SmartHomeDevices.add("light-42", 20602, "Hall light", true).addProperty("owner", "13800000021");
        DeviceHome.conditions(20602, "states", JsonParser.parseString("[{name:'switch',index:'1',compareType:'eq',desc:'开关',"
                + "spec:{dataType:'enum',values:[{value:'1',desc:'灯开着'},{value:'0',desc:'灯关着'}]}},"
                + "{name:'brightness',index:'1',compareType:'lt',desc:'亮度低于_',spec:{dataType:'int',min:'0',max:'100',desc:'亮度低于_'}}]").getAsJsonArray());
        DeviceHome.conditions(20602, "actions", JsonParser.parseString("[{name:'switch',index:'1',desc:'开关',"
                + "spec:{dataType:'enum',values:[{value:'1',desc:'开灯'},{value:'0',desc:'关灯'}]}},"
                + "{name:'brightness',index:'1',desc:'亮度',spec:{dataType:'int',min:'0',max:'100',desc:'亮度调到_'}}]").getAsJsonArray());
        SmartHomeDevices.add("plug-43", 20603, "Kettle plug", true).addProperty("owner", "13800000021");
        DeviceHome.conditions(20603, "actions", JsonParser.parseString("[{name:'power',desc:'电源',"
                + "spec:{dataType:'enum',values:[{value:'on',desc:'插座通电'},{value:'off',desc:'插座断电'}]}}]").getAsJsonArray());
        SmartHomeDevices.add("switch-44", 30371, "Two-gang switch", true).addProperty("owner", "13800000021");
        DeviceHome.conditions(30371, "actions", JsonParser.parseString("[[{name:'gang',index:'1',desc:'左键',spec:{dataType:'enum',"
                + "values:[{value:'1',desc:'左键开'},{value:'0',desc:'左键关'}]}}],[{name:'gang',index:'2',desc:'右键',spec:{dataType:'enum',"
                + "values:[{value:'1',desc:'右键开'},{value:'0',desc:'右键关'}]}}]]").getAsJsonArray());
        DeviceHome.offerModes("AWAY", "SLEEP");
    }

    /** The new rule's editor, once the resident's rule conditions have come (the rule list fetches them as it opens). */
    private static SpRuleEditActivity editor() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash();
        boolean[] fetched = new boolean[1];
        RulesManagerSp.getInstance().fetchRuleConditions(new RulesManagerSp.StatusCallback() {
            @Override
            public String onSuccess(String message) {
                fetched[0] = true;
                return null;
            }

            @Override
            public String onFailure(String message) {
                return null;
            }
        });
        assertTrue(ScreenText.idleUntil(() -> fetched[0], 10_000));
        return newRuleEditor();
    }

    /** In the trigger list of the editor, taps the door's row and on its parameter list that parameter's row. */
    private static <T extends android.app.Activity> void doorTrigger(SpRuleEditActivity edit, String param, Class<T> step,
            java.util.function.Consumer<T> drive) throws Exception {
        edit.onAddConditionClick(null, 0, null);
        deviceStep(edit, "door-41", SpDeviceParaListActivity.class, paramRow(param, step, drive));
    }

    @Test
    public void aDoorKeptOpenTurnsAnotherAutomationOff() throws Exception {
        JsonObject night = Rules.add("13800000021", "夜间布防");
        synchronized (StandInServer.state()) {
            night.add("triggers", JsonParser.parseString("{timer:'0 0 22 * * ?'}"));
        }
        SpRuleEditActivity edit = editor();
        assertTrue(ScreenText.idleUntil(() -> RulesManagerSp.getInstance().getLocalRuleClone(night.get("id").getAsInt()) != null, 10_000));

        doorTrigger(edit, "door", SpKeepPeriodActivity.class, keep -> keep.findViewById(R.id.toolbar_save_edit_tv).performClick());
        edit.onAddActionClick(null, 0, null);
        child(edit, SpRuleAddElementActivity.class, add -> {
            RuleEditTest.tapElement(add, 9);
            try {
                child(add, SelectExecuteRuleActivity.class, pick -> {
                    pick.onItemClick(null, 0, RulesManagerSp.getInstance().getLocalRuleClone(night.get("id").getAsInt()));
                    try {
                        child(pick, SpExecuteRuleStatusSelectActivity.class, status -> status.findViewById(R.id.sm_rule_status_close).performClick());
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        String saved = savedAs(edit, "门开太久").toString();
        assertTrue(saved, saved.contains("door-41") && saved.contains("keep"));
        assertTrue(saved, saved.contains(night.get("id").getAsString()));
    }

    @Test
    public void aWarmRoomSetsTheHomeToSleepMode() throws Exception {
        SpRuleEditActivity edit = editor();

        doorTrigger(edit, "temperature", SpRangeChooseActivity.class, range -> {
            range.findViewById(R.id.iv_add_large).performClick();
            View wheel = shadowOf(range.getApplication()).getLatestPopupWindow().getContentView();
            wheel.findViewById(R.id.sm_bt_pop_confirm).performClick();
            assertEquals("30", ((android.widget.TextView) range.findViewById(R.id.tv_num_large)).getText().toString());
            range.findViewById(R.id.toolbar_save_edit_tv).performClick();
        });
        edit.onAddActionClick(null, 0, null);
        child(edit, SpRuleAddElementActivity.class, add -> {
            RuleEditTest.tapElement(add, 2);
            try {
                child(add, SpSelectSceneActivity.class, modes -> modes.onItemClick(null, 1, "SLEEP"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        JsonObject saved = savedAs(edit, "睡觉");
        assertTrue(saved.toString(), saved.toString().contains("SLEEP"));
        assertTrue(saved.toString(), saved.toString().contains("temperature") && saved.toString().contains("30"));
    }

    /** On a value list (SpDeviceParaValueSelectReturn*Activity), taps the row of that value of the parameter shown. */
    private static void tapValue(com.evrerel.universalapp.base.view.BaseFragmentActivity list, String value) {
        ParamBeanSp param = (ParamBeanSp) list.getIntent().getSerializableExtra("parameterBean");
        ((com.evrerel.universalapp.smarthome.listener.ItemClickListener) list).onItemClick(null, 0,
                param.getSpec().getValues().stream().filter(v -> value.equals(v.getValue())).findFirst().get());
    }

    /** In the element list that {@code from} started (trigger, state or action), taps that device's row. */
    private static <T extends android.app.Activity> void deviceStep(android.app.Activity from, String did, Class<T> step,
            java.util.function.Consumer<T> drive) throws Exception {
        child(from, SpRuleAddElementActivity.class, add -> {
            String kind = add.getIntent().getStringExtra("elementType");
            List<DevicesBeanSp> devices = "state".equals(kind) ? RulesManagerSp.getInstance().getStateDevices()
                    : "action".equals(kind) ? RulesManagerSp.getInstance().getActionDevices() : RulesManagerSp.getInstance().getTriggerDevices();
            DevicesBeanSp device = devices.stream().filter(d -> did.equals(d.getDid())).findFirst().get();
            add.onItemClick(null, 0, new SpRuleAddElementsWrapper(31, device));
            try {
                child(add, step, drive);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** On a device's parameter list (SpDeviceParaListActivity), taps that parameter's row and lets {@code drive} act on the next step. */
    private static <T extends android.app.Activity> java.util.function.Consumer<SpDeviceParaListActivity> paramRow(String param,
            Class<T> step, java.util.function.Consumer<T> drive) {
        return list -> {
            DevicesBeanSp device = (DevicesBeanSp) list.getIntent().getSerializableExtra("devicesBeanSp");
            list.onItemClick(null, 0, device.getParams().stream().filter(p -> param.equals(p.getName())).findFirst().get());
            try {
                child(list, step, drive);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
    }

    @Test
    public void aDoorOpeningWhileTheLightIsOffPowersThePlug() throws Exception {
        SpRuleEditActivity edit = editor();

        doorTrigger(edit, "contact", SpDeviceParaValueSelectReturnDeviceBeanActivity.class, values -> tapValue(values, "open"));
        edit.onAddConditionClick(null, 0, null);
        deviceStep(edit, "light-42", SpDeviceParaListActivity.class,
                paramRow("switch", SpDeviceParaValueSelectReturnDeviceBeanActivity.class, values -> tapValue(values, "0")));
        edit.onAddActionClick(null, 0, null);
        deviceStep(edit, "plug-43", SpDeviceParaValueSelectReturnDeviceBeanActivity.class, values -> tapValue(values, "on"));

        JsonObject saved = savedAs(edit, "开门烧水");
        JsonObject trigger = saved.getAsJsonObject("triggers").getAsJsonObject("device");
        assertEquals("door-41", trigger.get("did").getAsString());
        assertEquals("open", trigger.getAsJsonObject("params").get("compareValue").getAsString());
        JsonObject state = saved.getAsJsonObject("states").getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("light-42", state.get("did").getAsString());
        assertEquals("eq", state.getAsJsonObject("params").get("compareType").getAsString());
        assertEquals("0", state.getAsJsonObject("params").get("compareValue").getAsString());
        JsonObject action = saved.getAsJsonObject("actions").getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("plug-43", action.get("did").getAsString());
        assertEquals("on", action.getAsJsonArray("params").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void aDoorOpeningTurnsTheLightOnAtItsChosenBrightnessAndTheRightGangOn() throws Exception {
        SpRuleEditActivity edit = editor();
        doorTrigger(edit, "contact", SpDeviceParaValueSelectReturnDeviceBeanActivity.class, values -> tapValue(values, "open"));

        edit.onAddActionClick(null, 0, null);
        deviceStep(edit, "light-42", SpDeviceActionParaListActivity.class, settings -> {
            List<ParamBeanSp> params = ((com.evrerel.universalapp.smarthome.rule.model.ActionSp) settings.getIntent()
                    .getSerializableExtra("action")).getDevice().getParams();
            try {
                settings.onItemClick(null, 0, params.get(0));
                child(settings, SpDeviceParaValueSelectReturnParaActivity.class, values -> {
                    tapValue(values, "1");
                    values.findViewById(R.id.toolbar_return_back_iv).performClick();
                });
                settings.onItemClick(null, 1, params.get(1));
                child(settings, SpRangeChooseWheelAddActionActivity.class, wheel -> {
                    ((com.aigestudio.wheelpicker.WheelPicker) wheel.findViewById(R.id.wp_number)).setSelectedItemPosition(80);
                    wheel.findViewById(R.id.toolbar_save_edit_tv).performClick();
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            settings.findViewById(R.id.toolbar_save_edit_tv).performClick();
        });

        // a device of several elements: its element list, then the right gang's settings
        edit.onAddActionClick(null, 0, null);
        deviceStep(edit, "switch-44", SpDeviceHasMultiElementActivity.class, gangs -> {
            androidx.recyclerview.widget.RecyclerView list = gangs.findViewById(R.id.device_ability_rv);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            try {
                child(gangs, SpDeviceActionParaListActivity.class, settings -> {
                    settings.onItemClick(null, 0, ((com.evrerel.universalapp.smarthome.rule.model.ActionSp) settings.getIntent()
                            .getSerializableExtra("action")).getDevice().getParams().get(0));
                    try {
                        child(settings, SpDeviceParaValueSelectReturnParaActivity.class, values -> {
                            tapValue(values, "1");
                            values.findViewById(R.id.toolbar_return_back_iv).performClick();
                        });
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                    settings.findViewById(R.id.toolbar_save_edit_tv).performClick();
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        com.google.gson.JsonArray devices = savedAs(edit, "开门亮灯").getAsJsonObject("actions").getAsJsonArray("devices");
        assertEquals("switch-44 gang 2 = 1", devices.get(1).getAsJsonObject().get("did").getAsString() + " gang "
                + devices.get(1).getAsJsonObject().getAsJsonArray("params").get(0).getAsJsonObject().get("index").getAsString() + " = "
                + devices.get(1).getAsJsonObject().getAsJsonArray("params").get(0).getAsJsonObject().get("value").getAsString());
        JsonObject action = devices.get(0).getAsJsonObject();
        assertEquals("light-42", action.get("did").getAsString());
        StringBuilder set = new StringBuilder();
        action.getAsJsonArray("params").forEach(p -> set.append(p.getAsJsonObject().get("name").getAsString()).append('=')
                .append(p.getAsJsonObject().get("value").getAsString()).append(' '));
        assertEquals("switch=1 brightness=80 ", set.toString());
    }
}
