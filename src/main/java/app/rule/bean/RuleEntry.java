/*
 * Holds a rule name paired with its RuleSp model; both fields are set only through the
 * two-argument constructor and have no setters.
 */
package app.rule.bean;

import com.evrerel.universalapp.smarthome.rule.model.RuleSp;

public class RuleEntry {
    private String ruleName;
    private RuleSp ruleSp;

    public RuleEntry() {
    }

    public RuleEntry(String ruleName, RuleSp ruleSp) {
        this.ruleName = ruleName;
        this.ruleSp = ruleSp;
    }

    public String getRuleName() {
        return ruleName;
    }

    public RuleSp getRuleSp() {
        return ruleSp;
    }
}
