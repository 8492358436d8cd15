/*
 * Names a scene by ruleId together with an int status, serving as the payload that ActionSp keeps
 * in ruleOperate.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

public class RuleOperateBean implements Serializable, Cloneable {

    /*
     * ruleId为场景编号
     */
    private int ruleId;
    private int status;

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        RuleOperateBean copy = null;

        // Both fields are primitives, so the shallow copy from super.clone is already independent
        // of the original.
        copy = (RuleOperateBean)super.clone();

        return copy;
    }

    public int getRuleId() {
        return ruleId;
    }


    public int getStatus() {
        return status;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }


    public void setStatus(int status) {
        this.status = status;
    }
}
