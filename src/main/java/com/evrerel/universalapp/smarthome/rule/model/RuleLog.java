package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One run of a rule: which rule and when it was triggered (milliseconds). */
public class RuleLog implements Serializable {
    private int ruleId;
    private String ruleName;
    private long triggeringTime;

    public int getRuleId() { return ruleId; }
    public void setRuleId(int ruleId) { this.ruleId = ruleId; }
    public String getRuleName() { return ruleName; }
    public void setRuleName(String ruleName) { this.ruleName = ruleName; }
    public long getTriggeringTime() { return triggeringTime; }
    public void setTriggeringTime(long triggeringTime) { this.triggeringTime = triggeringTime; }

    /** The time of day of the run, HH:mm. */
    public String getTriggeringTimeFormat() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(triggeringTime));
    }
}
