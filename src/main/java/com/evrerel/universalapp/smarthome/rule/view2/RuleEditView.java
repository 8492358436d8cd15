/*
 * View contract for editing a rule: it reports selected ids and validity, toggles the enabled
 * state, sets trigger and action values by position on a mirror image, adds actions, shows a rule
 * and saves it.
 */
package com.evrerel.universalapp.smarthome.rule.view2;

import com.evrerel.universalapp.smarthome.rule.model.ActionSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSpMirrorImage;

import java.util.ArrayList;

public interface RuleEditView {

    ArrayList<String> getSelectedIds();

    void saveRule(RuleSpMirrorImage ruleSp);

    void setEnabled(boolean enable);

    void setActionValue(RuleSpMirrorImage mirrorImage, int pos, String action);

    void setTriggerValue(RuleSpMirrorImage mirrorImage, int pos, String trigger);

    void addAction(ActionSp addActionSp);

    void showRule(RuleSp displayRule);

    boolean isValid();
}
