/*
 * Wraps a list of RuleSp in the field siddhiRules behind getRules and setRules, the same shape as
 * SmWrapperRuleSpListEntity.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

import java.util.List;

public class SpWrapperRuleRecommendListEntity extends SmBaseEntity {

    private List<RuleSp> siddhiRules;

    public List<RuleSp> getRules() {
        return siddhiRules;
    }

    public void setRules(List<RuleSp> rules) {
        this.siddhiRules = rules;
    }
}
