/*
 * Builds the display rows for all visible user rules: a manual group and an automatic group, each
 * under a localized header row of type 2, followed by a tail row. loadRules opens the rule editor,
 * and getRuleSps supplies the recommended rules from RulesManagerSp.
 */
package app.rule.presenter;

import android.content.Context;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeDeviceUtil;

import com.evrerel.universalapp.smarthome.rule.activity.SpRuleEditActivity;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;
import com.evrerel.universalapp.smarthome.rule.view2.RuleListView;

import java.util.ArrayList;
import java.util.List;

public class AllRuleListProvider implements RuleListView {

    public AllRuleListProvider() {
    }

    @Override
    public List<SpRuleBeanWrapper> getRuleBeans() {
        List<SpRuleBeanWrapper> beans = new ArrayList<>();
        List<SpRuleBeanWrapper> rules1 = new ArrayList<>();
        List<SpRuleBeanWrapper> rules2 = new ArrayList<>();
        SpRuleBeanWrapper tail;

        if (RulesManagerSp.getInstance().getVisibleUserRules().size() > 0) {
            for (RuleSp rule : RulesManagerSp.getInstance().getVisibleUserRules()) {
                // Manual-trigger rules become type 4 rows and all others type 0, each keeping its
                // order from getVisibleUserRules; for example manual A, auto B, manual C yields
                // manual header, A, C, auto header, B.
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
            // The tail is type 1 when rules exist and type 11 when none. Because showAddButton
            // returns true here it is appended either way; an override returning false would
            // return the rows without it.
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
        SpRuleEditActivity.start(context);
    }

    @Override
    public List<RuleSp> getRuleSps() {
        return RulesManagerSp.getInstance().getRecommendRules();
    }
}
