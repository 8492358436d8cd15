package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device as a rule's trigger, state or action names it: id, name, type, room, the parameters
 * chosen for it, an optional delay in minutes, and the description shown for the choice.
 */
public class DevicesBeanSp implements Serializable, Cloneable {
    private String did;
    private String deviceName;
    private String deviceType;
    private String roomName;
    private String desc;
    private int minutes;
    private List<Integer> products;
    private List<ParamBeanSp> params;
    private boolean fold;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The params list is rebuilt from clones of its items; products stays shared.
        DevicesBeanSp copy = (DevicesBeanSp) super.clone();
        if (params != null) {
            List<ParamBeanSp> list = new ArrayList<>();
            for (ParamBeanSp param : params) {
                list.add((ParamBeanSp) param.clone());
            }
            copy.setParams(list);
        }
        return copy;
    }

    /** desc becomes the selected descriptions of the params, in order, joined as the action filler joins them (no separator). */
    public void updateDescByParams() {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (ParamBeanSp param : params) {
                if (param == null || TextUtils.isEmpty(param.getSelectDesc())) continue;
                sb.append(param.getSelectDesc());
            }
        }
        desc = sb.toString();
    }

    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = String.valueOf(deviceType); }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public int getMinutes() { return minutes; }
    public void setMinutes(int minutes) { this.minutes = minutes; }
    public List<Integer> getProducts() { return products; }
    public void setProducts(List<Integer> products) { this.products = products; }
    public List<ParamBeanSp> getParams() { return params; }
    public void setParams(List<ParamBeanSp> params) { this.params = params; }
    public boolean isFold() { return fold; }
    public void setFold(boolean fold) { this.fold = fold; }
}
