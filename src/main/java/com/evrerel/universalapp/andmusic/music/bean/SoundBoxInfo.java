/*
 * Device information record, mapped by the afinal @Table annotation to a SQLite table named
 * SoundBoxInfo. It holds identifiers, version text, SIM data, state codes and the MAC address of
 * each network interface. Each field has a matching getter and setter with no logic or validation.
 * The table name is fixed in the annotation, so renaming the class does not rename the table.
 */
package com.evrerel.universalapp.andmusic.music.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 设备信息结构体
 */
@Table(name = "SoundBoxInfo")
public class SoundBoxInfo {

    /**
     * Defaults to 1 instead of 0, so a record never given an id still carries 1.
     */
    private int id = 1;
    private String did;//设备号
    private String pid;//产品ID
    private String mid;//mac地址
    /**
     * The version is held as a string, so any ordering done on it is textual, not numeric.
     */
    private String deviceVersion;//设备当前版本号(公版号)
    private String didSn;//设备mac地址
    private String sn;//设备sn
    private String sim;//设备sim
    /**
     * The SIM type, power, type, state and OS codes are raw ints that this class never interprets.
     */
    private int simType;//sim卡类型
    private int power;//电源标识
    private int type;//设备类型
    private int devState;//设备的状态标识
    private int devOs;//操作系统
    private String didName;//设备名称
    /**
     * The creation time is stored as text and never parsed here.
     */
    private String createTime;//创建时间
    private int deviceTypeId;//设备类型id
    private String pidPictureUrl;//设备图片地址
    /**
     * The upgrade and wake flags are strings, not booleans, so callers compare text values, while
     * the wake duration next to them is an int.
     */
    private String upgradeState;//升级标志
    private String wakeUp;//是否唤醒
    private int wakeUpSecond;//唤醒时长
    private int hasBattery;//是否有电池
    /**
     * The network switch is an int code that this class never maps to true or false.
     */
    private int onOff;// 是否关闭网络
    /**
     * Each MAC address and name is a plain string with no format check, and any of them may stay
     * null when unset.
     */
    private String blueMasterMac;// 蓝牙主mac地址
    private String blueMasterMacName;//蓝牙主mac名称
    private String blueSlaveMac;//蓝牙从mac地址
    private String blueSlaveMacName;//蓝牙从mac名称
    private String rj45Mac;//有线网卡mac地址
    private String wifiMac;//wifi网卡mac地址
    private String otherMac;// 其他mac地址

    public String getBlueMasterMac() {
        return blueMasterMac;
    }

    public String getBlueMasterMacName() {
        return blueMasterMacName;
    }

    public String getBlueSlaveMac() {
        return blueSlaveMac;
    }

    public String getBlueSlaveMacName() {
        return blueSlaveMacName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDevOs() {
        return devOs;
    }

    public int getDevState() {
        return devState;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getDid() {
        return did;
    }

    public String getDidName() {
        return didName;
    }

    public String getDidSn() {
        return didSn;
    }

    public int getHasBattery() {
        return hasBattery;
    }

    /**
     * Returns 1 until setId replaces the default.
     */
    public int getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public int getOnOff() {
        return onOff;
    }

    public String getOtherMac() {
        return otherMac;
    }

    public String getPid() {
        return pid;
    }

    public String getPidPictureUrl() {
        return pidPictureUrl;
    }

    public int getPower() {
        return power;
    }

    public String getRj45Mac() {
        return rj45Mac;
    }

    public String getSim() {
        return sim;
    }

    public int getSimType() {
        return simType;
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }

    public String getUpgradeState() {
        return upgradeState;
    }

    public String getWakeUp() {
        return wakeUp;
    }

    public int getWakeUpSecond() {
        return wakeUpSecond;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setBlueMasterMac(String blueMasterMac) {
        this.blueMasterMac = blueMasterMac;
    }

    public void setBlueMasterMacName(String blueMasterMacName) {
        this.blueMasterMacName = blueMasterMacName;
    }

    public void setBlueSlaveMac(String blueSlaveMac) {
        this.blueSlaveMac = blueSlaveMac;
    }

    public void setBlueSlaveMacName(String blueSlaveMacName) {
        this.blueSlaveMacName = blueSlaveMacName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDevOs(int devOs) {
        this.devOs = devOs;
    }

    public void setDevState(int devState) {
        this.devState = devState;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDidName(String didName) {
        this.didName = didName;
    }

    public void setDidSn(String didSn) {
        this.didSn = didSn;
    }

    public void setHasBattery(int hasBattery) {
        this.hasBattery = hasBattery;
    }

    /**
     * Overwrites the default id of 1.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public void setOtherMac(String otherMac) {
        this.otherMac = otherMac;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPidPictureUrl(String pidPictureUrl) {
        this.pidPictureUrl = pidPictureUrl;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRj45Mac(String rj45Mac) {
        this.rj45Mac = rj45Mac;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSimType(int simType) {
        this.simType = simType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpgradeState(String upgradeState) {
        this.upgradeState = upgradeState;
    }

    public void setWakeUp(String wakeUp) {
        this.wakeUp = wakeUp;
    }

    public void setWakeUpSecond(int wakeUpSecond) {
        this.wakeUpSecond = wakeUpSecond;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
