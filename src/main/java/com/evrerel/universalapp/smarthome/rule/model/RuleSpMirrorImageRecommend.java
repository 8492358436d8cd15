/*
 * Holds a recommended rule: a trigger, an action list and a list of recommended action device
 * categories, built empty or from a RuleSp. The RuleSp constructor follows RuleSpMirrorImage but
 * keeps fewer parts. It retypes only mode, timer and device triggers, so a manual trigger keeps
 * the type it came with. It copies device, mode and notification actions only, ignoring states,
 * manuals, rule on/off and sms. No JSON body is built from this shape.
 */
package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RuleSpMirrorImageRecommend implements Serializable, Cloneable {
    private static final String TAG = "RuleSpMirrorImage";
    private String name;

    //recommend
    private List<RecommendActionDeviceCategory> recommendActionDeviceCategoryList;


    private TriggerSp trigger;


    private List<ActionSp> actionList;

    /**
     * Gives both lists as empty so items can be added at once.
     */
    public RuleSpMirrorImageRecommend() {
        actionList = new ArrayList<>();
        recommendActionDeviceCategoryList = new ArrayList<>();
    }

    /**
     * A null ruleSp leaves every field null. The category list is never filled here and stays
     * null, and actionList stays null when ruleSp has no actions block.
     */
    public RuleSpMirrorImageRecommend(RuleSp ruleSp) {
        if (ruleSp == null) {
            return;
        }

        if (ruleSp.getTriggers() != null) {
            trigger = ruleSp.getTriggers();
            if (trigger.isModeTrigger()) {
                trigger.setType(TriggerSp.TYPE_MODE_STATUS);
            } else if (trigger.isTimerTrigger()) {
                trigger.setType(TriggerSp.TYPE_PLAN);
            } else if (trigger.isDeviceTrigger()) {
                trigger.setType(TriggerSp.TYPE_DEVICE_PARAMETER);
            }
        }


        ActionsSp actions = ruleSp.getActions();
        if (actions != null) {
            if (actionList == null) {
                actionList = new ArrayList<>();
            } else {
                actionList.clear();
            }

            // Order of actionList: devices first, then the mode, then the notification.
            List<DevicesBeanSp> devices = actions.getDevices();
            if (devices != null) {
                for (DevicesBeanSp device : devices) {
                    actionList.add(new ActionSp(device));
                }
            }

            if (actions.getMode() != null) {
                actionList.add(new ActionSp(actions.getMode()));
            }

            if (actions.getNotification() != null) {
                actionList.add(new ActionSp(actions.getNotification()));
            }
        }
    }

    public TriggerSp getTrigger() {
        return trigger;
    }

    public void setTrigger(TriggerSp trigger) {
        this.trigger = trigger;
    }


    public List<ActionSp> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionSp> actionList) {
        this.actionList = actionList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RecommendActionDeviceCategory> getRecommendActionDeviceCategoryList() {
        return recommendActionDeviceCategoryList;
    }

    public void setRecommendActionDeviceCategoryList(List<RecommendActionDeviceCategory> recommendActionDeviceCategoryList) {
        this.recommendActionDeviceCategoryList = recommendActionDeviceCategoryList;
    }
}
