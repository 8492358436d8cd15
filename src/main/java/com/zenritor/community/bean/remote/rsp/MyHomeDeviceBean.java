/*
 * Plain holder for one device's fields as MyHomeDeviceRsp nests them: identifiers, product name, a
 * numeric state and switch type, a path, an open flag and a phone number, each exposed through a
 * getter and setter with no conversion.
 */
package com.zenritor.community.bean.remote.rsp;

public class MyHomeDeviceBean {

    private String deviceId;
    private String productId;
    private String productName;
    /**
     * Numeric code with no mapping here; MyHomeDevice.randomCreate sets it to 1.
     */
    private int state;
    private String path;
    private int switchType;
    /**
     * Kept as a String rather than a boolean; nothing here parses it, so callers compare the raw
     * text.
     */
    private String isOpen;
    private String andlinkUserPhone;

    public String getAndlinkUserPhone() {
        return andlinkUserPhone;
    }

    public void setAndlinkUserPhone(String andlinkUserPhone) {
        this.andlinkUserPhone = andlinkUserPhone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getPath() {
        return path;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getState() {
        return state;
    }

    public int getSwitchType() {
        return switchType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }
}
