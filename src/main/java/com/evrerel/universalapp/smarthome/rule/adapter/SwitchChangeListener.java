/*
 * Turns a rule switch change into a status update sent through RulesManagerSp, with StatusCallback
 * reporting the result.
 */
package com.evrerel.universalapp.smarthome.rule.adapter;

import android.widget.CompoundButton;

import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

public class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RuleSp rule;

    public SwitchChangeListener(SpMineRuleAdapter adapter, RuleSp rule) {
        this.rule = rule;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Status 1 means enabled, 2 disabled; nothing to do if it already matches
        if (rule.getStatus() == (isChecked ? 1 : 2)) {
            return;
        }
        // The local rule is updated before the request, so a repeated event with the same state
        // stops at the check above.
        rule.setStatus(isChecked ? 1 : 2);
        // The id, name and new status are sent together, and the callback keeps isChecked to pick
        // its message.
        RulesManagerSp.getInstance().fetchRuleAttrs(new StatusCallback(this, isChecked), rule.getId(), rule.getName(), rule.getStatus());
    }
}
