/*
 * Groups three rule parts on top of SmBaseEntity: an ActionsSp, a StatesSp and a TriggersSp, each
 * held as a single object with its own getter and setter. None of them is checked or given a
 * default, so any of them may be null when not set.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.rule.model.ActionsSp;
import com.evrerel.universalapp.smarthome.rule.model.StatesSp;
import com.evrerel.universalapp.smarthome.rule.model.TriggersSp;

public class SmWrapperRuleNewElementsEntity extends SmBaseEntity {
    private ActionsSp actions;
    private StatesSp states;
    private TriggersSp triggers;

    public ActionsSp getActions() {
        return actions;
    }

    public StatesSp getStates() {
        return states;
    }

    public TriggersSp getTriggers() {
        return triggers;
    }

    public void setActions(ActionsSp actions) {
        this.actions = actions;
    }

    public void setStates(StatesSp states) {
        this.states = states;
    }

    public void setTriggers(TriggersSp triggers) {
        this.triggers = triggers;
    }
}
