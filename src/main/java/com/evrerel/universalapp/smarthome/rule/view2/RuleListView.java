/*
 * View contract that loads rules with a context and exposes both the loaded rules and their
 * wrapped beans.
 */
package com.evrerel.universalapp.smarthome.rule.view2;

import android.content.Context;

import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.SpRuleBeanWrapper;

import java.util.List;

public interface RuleListView {
    void loadRules(Context context);

    List<RuleSp> getRuleSps();

    List<SpRuleBeanWrapper> getRuleBeans();
}
