package com.evrerel.universalapp.smarthome.http;

import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.smarthome.SmBaseEntity;

/**
 * Reply with the user's rules.
 */
public class SmWrapperRuleListEntity extends SmBaseEntity {
    private JSONArray siddhiRules;

    public JSONArray getSiddhiRules() {
        return siddhiRules;
    }

    public void setSiddhiRules(JSONArray siddhiRules) {
        this.siddhiRules = siddhiRules;
    }
}
