/*
 * Wraps a list of RuleSp stored in the field siddhiRules, read and written through getRules and
 * setRules.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

import java.util.List;

public class SmWrapperRuleSpListEntity extends SmBaseEntity {

    private List<RuleSp> siddhiRules;

    public List<RuleSp> getRules() {
        return siddhiRules;
    }

    public void setRules(List<RuleSp> rules) {
        this.siddhiRules = rules;
    }
}
