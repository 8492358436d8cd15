package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The actions part of a rule as the server sends it, one list or value per kind of action. */
public class ActionsSp implements Serializable, Cloneable {
    private String mode;
    private List<String> modes;
    private NotificationBeanSp notification;
    private SmSBeanSp sms;
    private List<DevicesBeanSp> devices;
    private List<RuleOperateBean> manuals;
    private List<RuleOperateBean> rulesOnOff;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The devices list is rebuilt from clones; the other lists and values stay shared.
        ActionsSp copy = (ActionsSp) super.clone();
        if (devices != null) {
            List<DevicesBeanSp> list = new ArrayList<>();
            for (DevicesBeanSp device : devices) {
                list.add((DevicesBeanSp) device.clone());
            }
            copy.setDevices(list);
        }
        return copy;
    }

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public List<String> getModes() { return modes; }
    public void setModes(List<String> modes) { this.modes = modes; }
    public NotificationBeanSp getNotification() { return notification; }
    public void setNotification(NotificationBeanSp notification) { this.notification = notification; }
    public SmSBeanSp getSms() { return sms; }
    public void setSms(SmSBeanSp sms) { this.sms = sms; }
    public List<DevicesBeanSp> getDevices() { return devices; }
    public void setDevices(List<DevicesBeanSp> devices) { this.devices = devices; }
    public List<RuleOperateBean> getManuals() { return manuals; }
    public void setManuals(List<RuleOperateBean> manuals) { this.manuals = manuals; }
    public List<RuleOperateBean> getRulesOnOff() { return rulesOnOff; }
    public void setRulesOnOff(List<RuleOperateBean> rulesOnOff) { this.rulesOnOff = rulesOnOff; }
}
