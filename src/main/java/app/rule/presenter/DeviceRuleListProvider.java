/*
 * Lists the visible user rules whose triggers relate to one device's trigger key, value and name,
 * grouped into manual and automatic rows like the full rule list. loadRules opens the editor
 * prefilled with that device trigger when RulesManagerSp can build one. getRuleSps returns an
 * empty list, so no recommended rules are offered here.
 */
package app.rule.presenter;

import android.content.Context;

import app.speaker.AppResources;
import app.rule.cron.CronHelper;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.rule.model.TriggerSp;
import com.evrerel.universalapp.smarthome.rule.view2.RuleListView;

import java.util.ArrayList;
import java.util.List;

public class DeviceRuleListProvider implements RuleListView {
    /**
     * Together with triggerKey, triggerName and triggerValue, passed both to the rule match in
     * matchingRules and to getDeviceTrigger in loadRules.
     */
    private String deviceId;
    private String triggerKey;
    private String triggerName;
    private String triggerValue;

    public DeviceRuleListProvider(String deviceId, int categoryId, String triggerKey, String triggerValue, String triggerName) {
        this.deviceId = deviceId;
        this.triggerKey = triggerKey;
        this.triggerValue = triggerValue;
        this.triggerName = triggerName;
    }

    @Override
    public List<SpRuleBeanWrapper> getRuleBeans() {
        List<SpRuleBeanWrapper> beans = new ArrayList<>();
        List<SpRuleBeanWrapper> rules1 = new ArrayList<>();
        List<SpRuleBeanWrapper> rules2 = new ArrayList<>();
        SpRuleBeanWrapper tail;

        // matchingRules rescans all visible rules on each call, so this check and the loop below
        // each do a full scan.
        if (matchingRules().size() > 0) {
            for (RuleSp rule : matchingRules()) {
                // Manual-trigger rules become type 4 rows and the rest type 0, each group placed
                // under its own type 2 header.
                if (rule.getTriggers().isManualTrigger()) {
                    rules1.add(new SpRuleBeanWrapper(4, rule));
                } else {
                    rules2.add(new SpRuleBeanWrapper(0, rule));
                }
            }

            if (rules1.size() > 0) {
                beans.add(new SpRuleBeanWrapper(2, SmartHomeDeviceUtil.getStringRes(AppResources.StringRes.hardware_my_rule_manual)));
                beans.addAll(rules1);
            }

            if (rules2.size() > 0) {
                beans.add(new SpRuleBeanWrapper(2, SmartHomeDeviceUtil.getStringRes(AppResources.StringRes.hardware_my_rule_auto)));
                beans.addAll(rules2);
            }
            // The tail is type 1 with matches and type 11 without; showAddButton returns true
            // here, so it is appended in both cases.
            if (showAddButton()) {
                tail = new SpRuleBeanWrapper(1);
            } else {
                return beans;
            }
        } else {
            if (showAddButton()) {
                tail = new SpRuleBeanWrapper(11);
            } else {
                return beans;
            }
        }
        beans.add(tail);
        return beans;
    }


    public boolean showAddButton() {
        return true;
    }

    @Override
    public void loadRules(Context context) {
        TriggerSp triggerSp = RulesManagerSp.getInstance().getDeviceTrigger(deviceId, triggerKey, triggerValue, triggerName);
        // When no trigger can be built for this device, the editor opens with nothing prefilled.
        if (triggerSp != null) {
            SpRuleEditActivity.startWithTrigger(context, triggerSp);
        } else {
            SpRuleEditActivity.start(context);
        }
    }

    @Override
    public List<RuleSp> getRuleSps() {
        List<RuleSp> list = new ArrayList<>();
        return list;
    }

    /**
     * 匹配的规则数据
     */
    public List<RuleSp> matchingRules() {
        List<RuleSp> list = new ArrayList<>();

        for (RuleSp data : RulesManagerSp.getInstance().getVisibleUserRules()) {
            // Matching rules keep their order from getVisibleUserRules.
            if (CronHelper.getInstance().isTriggerRelatedWithDeviceValue(data.getTriggers(), deviceId, triggerKey, triggerValue, triggerName)) {
                list.add(data);
            }
        }
        return list;
    }
}
