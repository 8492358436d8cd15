/*
 * Wraps one RuleLogData object under data on top of SmBaseEntity, with a plain getter and setter.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.RuleLogData;

/**
 * 执行日志返回实体
 */
public class SpWrapperRuleLogEntity extends SmBaseEntity {

    private RuleLogData data;

    public RuleLogData getData() {
        return data;
    }

    public void setData(RuleLogData data) {
        this.data = data;
    }
}
