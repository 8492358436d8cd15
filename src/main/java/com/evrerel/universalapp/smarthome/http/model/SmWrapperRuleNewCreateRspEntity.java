/*
 * Wraps one RuleMin object under rule on top of SmBaseEntity, with a plain getter and setter.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleMin;

/**
 * 保存新的规则返回实体
 */
public class SmWrapperRuleNewCreateRspEntity extends SmBaseEntity {

    private RuleMin rule;

    public RuleMin getRule() {
        return rule;
    }

    public void setRule(RuleMin rule) {
        this.rule = rule;
    }

}
