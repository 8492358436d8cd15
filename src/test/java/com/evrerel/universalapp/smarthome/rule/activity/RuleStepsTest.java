package com.evrerel.universalapp.smarthome.rule.activity;

import static com.evrerel.universalapp.smarthome.rule.activity.RuleEditTest.child;
import static com.evrerel.universalapp.smarthome.rule.activity.RuleEditTest.newRuleEditor;
import static com.evrerel.universalapp.smarthome.rule.activity.RuleEditTest.savedAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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

/** The rule editor's device and mode steps: a device's kept state or range as the trigger, another rule's switch or a home mode as the action. */
@RunWith(RobolectricTestRunner.class)
public class RuleStepsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        SmartHomeDevices.add("door-41", 20601, "Front door", true).addProperty("owner", "13800000021");
        DeviceHome.conditions(20601, "triggers", JsonParser.parseString("[{name:'door',compareType:'keep',desc:'开门',"
                + "spec:{values:[{value:'1',compareType:'keep',desc:'开门超过_分钟'}]}},"
                + "{name:'temperature',compareType:'gt',desc:'温度高于_',spec:{min:'0',max:'50',unit:'℃',desc:'温度高于_',defaultValue:'30'}}]").getAsJsonArray());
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
        child(edit, SpRuleAddElementActivity.class, add -> {
            DevicesBeanSp door = RulesManagerSp.getInstance().getTriggerDevices().get(0);
            add.onItemClick(null, 0, new SpRuleAddElementsWrapper(34, door));
            try {
                child(add, SpDeviceParaListActivity.class, list -> {
                    DevicesBeanSp device = (DevicesBeanSp) list.getIntent().getSerializableExtra("devicesBeanSp");
                    ParamBeanSp row = device.getParams().stream().filter(p -> param.equals(p.getName())).findFirst().get();
                    list.onItemClick(null, 0, row);
                    try {
                        child(list, step, drive);
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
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
}
