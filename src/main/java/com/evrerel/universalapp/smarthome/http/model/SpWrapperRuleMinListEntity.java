/*
 * Wraps a list of RuleMin kept in the field siddhiRules and exposed through getRules and setRules,
 * on top of SmBaseEntity.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleMin;

import java.util.List;

/**
 * 获取家庭规则列表返回实体
 */
public class SpWrapperRuleMinListEntity extends SmBaseEntity {

    private List<RuleMin> siddhiRules;

    public List<RuleMin> getRules() {
        return siddhiRules;
    }

    public void setRules(List<RuleMin> rules) {
        this.siddhiRules = rules;
    }
}
