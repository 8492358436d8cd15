/*
 * View contract that displays a list of wrapped rule log entries.
 */
package com.evrerel.universalapp.smarthome.rule.view2;

import com.evrerel.universalapp.smarthome.rule.model.RuleLogWrapper;

import java.util.List;

public interface RuleLogView {

    void showRuleLogs(List<RuleLogWrapper> ruleSp);
}
