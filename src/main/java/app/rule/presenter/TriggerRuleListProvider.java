/*
 * Lists the visible user rules whose triggers match one trigger key, grouped into manual and
 * automatic rows like the full rule list. It also offers recommended rules whose triggers support
 * a given trigger type. Because showAddButton returns false, no add row follows the matches, and
 * an empty result gets a single type 12 row.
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
import com.evrerel.universalapp.smarthome.rule.view2.RuleListView;

import java.util.ArrayList;
import java.util.List;

public class TriggerRuleListProvider implements RuleListView {
    private String triggerKey;
    /**
     * Used only by getRuleSps to filter recommended rules through supportsProduct.
     */
    private int triggerType;

    public TriggerRuleListProvider(String triggerKey, int triggerType) {
        this.triggerKey = triggerKey;
        this.triggerType = triggerType;
    }

    @Override
    public List<SpRuleBeanWrapper> getRuleBeans() {
        List<SpRuleBeanWrapper> beans = new ArrayList<>();
        List<SpRuleBeanWrapper> rules1 = new ArrayList<>();
        List<SpRuleBeanWrapper> rules2 = new ArrayList<>();
        SpRuleBeanWrapper tail;

        // matchingRules is rebuilt on each call, so this check and the loop each scan all visible
        // rules.
        if (matchingRules().size() > 0) {
            for (RuleSp rule : matchingRules()) {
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
            // With matches and showAddButton returning false, the rows are returned without a
            // tail; for example, one automatic rule gives just its header and that rule.
            if (showAddButton()) {
                tail = new SpRuleBeanWrapper(1);
            } else {
                return beans;
            }
        } else {
            // With no matches the tail is 11 if the add button is shown and 12 otherwise, so the
            // returned list is never empty.
            if (showAddButton()) {
                tail = new SpRuleBeanWrapper(11);
            } else {
                tail = new SpRuleBeanWrapper(12);
            }
        }
        beans.add(tail);
        return beans;
    }


    public boolean showAddButton() {
        return false;
    }

    /**
     * 匹配的规则数据
     */
    public List<RuleSp> matchingRules() {
        List<RuleSp> list = new ArrayList<>();

        for (RuleSp data : RulesManagerSp.getInstance().getVisibleUserRules()) {
            // Keeps rules whose triggers isTriggerDevice matches against triggerKey, in their
            // visible-rule order.
            if (CronHelper.getInstance().isTriggerDevice(data.getTriggers(), triggerKey)) {
                list.add(data);
            }
        }


        return list;
    }


    @Override
    public void loadRules(Context context) {
        // Opens the editor with no prefilled trigger.
        SpRuleEditActivity.start(context);
    }

    @Override
    public List<RuleSp> getRuleSps() {
        List<RuleSp> list = new ArrayList<>();
        // Keeps the recommended rules, in order, whose triggers supportsProduct accepts for
        // triggerType.
        for (RuleSp data : RulesManagerSp.getInstance().getRecommendRules()) {
            if (CronHelper.getInstance().supportsProduct(data.getTriggers(), triggerType)) {
                list.add(data);
            }
        }
        return list;
    }
}
