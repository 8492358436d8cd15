/*
 * Full description of one security device: its ids, product details, MAC, state and switch type,
 * linked andlink user, room and floor placement, brand and model, open flag, creation time, latest
 * log, three allow ints and a bind state. The static transform copies a subset of these into the
 * shared MyHomeDeviceRsp.MyHomeDevice type. SecurityHouseDevice.transform calls it for each device
 * and then stamps the space name on the result.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class SecurityDevice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String deviceId;
    private String productId;
    private String productName;
    private String deviceMac;
    /**
     * Both switchType and the state field below are forwarded by transform, each into its own
     * constructor argument.
     */
    private int switchType;
    private int state;
    private String andlinkUserId;
    private String andlinkUserPhone;
    private int productType;
    private String path;
    private long uuid;
    /**
     * Room id, room name and floor name are not carried over by transform; only the space name set
     * by SecurityHouseDevice reaches the result.
     */
    private long roomUuid;
    private String roomName;
    private String floorName;
    /**
     * noteName is a separate user-facing label. transform forwards productName, not this field.
     */
    private String noteName;
    private String brand;
    private String productModel;
    private String andlinkProductId;
    /**
     * Kept as a String rather than a boolean and passed through to MyHomeDevice unchanged.
     */
    private String isOpen;
    private String createTime;
    /**
     * Holds a single log entry typed as the nested LogBean of WarmLogRsp, not a list.
     */
    private WarmLogRsp.LogBean log;
    /**
     * These three allow values and bindState are plain ints with no logic here, and transform does
     * not copy them.
     */
    private int tallow;
    private int sallow;
    private int aallow;
    private int bindState;

    /**
     * Builds the result by passing eight getters positionally: deviceId, productId, productName,
     * state, path, switchType, isOpen and andlinkUserPhone. Their order must match the
     * MyHomeDevice constructor's parameter order, because a swap between same-typed strings or
     * ints compiles silently. The device must be non-null. Every other field is dropped.
     */
    public static MyHomeDeviceRsp.MyHomeDevice transform(SecurityDevice device) {
        return new MyHomeDeviceRsp.MyHomeDevice(
                device.getDeviceId(),
                device.getProductId(),
                device.getProductName(),
                device.getState(),
                device.getPath(),
                device.getSwitchType(),
                device.getIsOpen(),
                device.getAndlinkUserPhone()
        );
    }


    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAndlinkUserId() {
        return andlinkUserId;
    }

    public void setAndlinkUserId(String andlinkUserId) {
        this.andlinkUserId = andlinkUserId;
    }

    public String getAndlinkUserPhone() {
        return andlinkUserPhone;
    }

    public void setAndlinkUserPhone(String andlinkUserPhone) {
        this.andlinkUserPhone = andlinkUserPhone;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public long getRoomUuid() {
        return roomUuid;
    }

    public void setRoomUuid(long roomUuid) {
        this.roomUuid = roomUuid;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getAndlinkProductId() {
        return andlinkProductId;
    }

    public void setAndlinkProductId(String andlinkProductId) {
        this.andlinkProductId = andlinkProductId;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public WarmLogRsp.LogBean getLog() {
        return log;
    }

    public void setLog(WarmLogRsp.LogBean log) {
        this.log = log;
    }

    public int getTallow() {
        return tallow;
    }

    public void setTallow(int tallow) {
        this.tallow = tallow;
    }

    public int getSallow() {
        return sallow;
    }

    public void setSallow(int sallow) {
        this.sallow = sallow;
    }

    public int getAallow() {
        return aallow;
    }

    public void setAallow(int aallow) {
        this.aallow = aallow;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }
}
