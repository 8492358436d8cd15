package com.evrerel.universalapp.smarthome.rule.model;

import java.util.List;

/** One page of rule run logs, as the rule records answer carries it. */
public class RuleLogData {
    private List<RuleLog> list;

    public List<RuleLog> getList() { return list; }
    public void setList(List<RuleLog> list) { this.list = list; }
}
