/*
 * Serializable bag of per-device control settings: links, one parameter object per supported
 * device family, display flags and a list of name/value properties. Callers fill it through
 * setters and read it back through getters, with no validation in between. Two parts carry logic.
 * getControlType prefers newControlType once that is zero or more. The property list supports
 * lookup by name, and appending works only after a list has been supplied.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.devices.lamp.LightingLampControlParameter;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockControlXmlParam;
import com.evrerel.universalapp.smarthome.http.model.PublicControlParameter;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also writes every non-null referenced parameter object and list, so each
 * of those must itself be Serializable or writing fails with NotSerializableException.
 */
public class ControlModel implements Serializable {

    /**
     * Each device-specific parameter field starts null and stays null until its setter runs;
     * getters hand back the stored reference itself, so changes made through it show up here.
     */
    private AirConditionerControlParam airConditionerControlParam;
    private String controlLink;
    private MultipleSwitchControlParameter controlParameter;
    private String controlTestLink;
    /**
     * Raw control type, read through getControlType, which returns it only while newControlType is
     * negative.
     */
    private int controlType;
    private CurtainControlParam curtainControlParam;
    private HealthDeviceControlParameter healthDeviceControlParameter;
    private LightingLampControlParameter lightingLampControlParameter;
    private LockControlXmlParam mLockControlXmlParam;
    private Pm25MelnoLinAirControlParam mPm25MelnoLinAirControlParam;
    private PublicControlParameter publicControlParameter;
    private SoundLightAlarmControlParam soundLightAlarmControlParam;
    private WaterPurifierControlParam waterPurifierControlParam;
    /**
     * Public and initially null; addProperty and getProperty treat null as an empty list, so a
     * list must be supplied through setPropertyList or direct assignment before additions stick.
     */
    public ArrayList<Property> propertyList;

    private String pmTAG;
    private String deviceName;
    private String deviceType;
    private String makeDeviceOnline;

    private boolean isButtonLineShow;
    private boolean isNowStateShow;
    private boolean isPowerCountShow;
    private boolean isEnergyCountShow;
    private boolean isShowTime;
    private boolean canNoProtection;
    private String ruleEntranceName;
    private String deviceFactory;
    private String deviceTypeId;
    private String stateDesc;
    private boolean isShowTemperatureHistory;
    private boolean isShowHumidityHistory;
    // 负数表示未设置，此时使用 controlType
    private int newControlType = -1;
    /**
     * 协议版本号
     */
    private int protocolVersion;
    /**
     * Null until setSpecDataKeyValueList is called; the getter returns the stored list itself.
     */
    private  ArrayList<SpecDataKeyValue> specDataKeyValueList;
    private boolean isSocketOpenShow;
    private boolean isSocketTipShow;
    private String shopUrl;

    /**
     * 是否显示场景一览
     */
    private boolean isShowSceneHistory;

    /**
     * canNoProtection is the only flag that starts true, and shopUrl starts empty rather than
     * null; the other two assignments repeat Java defaults, and newControlType is already -1 from
     * its initializer.
     */
    public ControlModel() {
        canNoProtection = true;
        isShowSceneHistory = false;
        protocolVersion = 0;
        shopUrl= "";
    }

    /**
     * Silently drops the property when no list has been set, so setPropertyList must come first.
     */
    public void addProperty(Property property){
        if ((propertyList != null)){
            propertyList.add(property);
        }
    }

    public AirConditionerControlParam getAirConditionerControlParam() {
        return airConditionerControlParam;
    }

    public String getControlLink() {
        return controlLink;
    }

    public MultipleSwitchControlParameter getControlParameter() {
        return controlParameter;
    }

    public String getControlTestLink() {
        return controlTestLink;
    }

    /**
     * Example: controlType 3 with newControlType left at -1 gives 3; after setNewControlType(7) it
     * gives 7, and setNewControlType(0) also wins because only negatives fall back.
     */
    public int getControlType() {
        if(newControlType<0){
            return controlType;
        }
        return newControlType;
    }

    public CurtainControlParam getCurtainControlParam() {
        return curtainControlParam;
    }

    public String getDeviceFactory() {
        return deviceFactory;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public HealthDeviceControlParameter getHealthDeviceControlParameter() {
        return healthDeviceControlParameter;
    }

    public LightingLampControlParameter getLightingLampControlParameter() {
        return lightingLampControlParameter;
    }

    public LockControlXmlParam getLockControlXmlParam() {
        return mLockControlXmlParam;
    }

    public String getMakeDeviceOnline() {
        return makeDeviceOnline;
    }

    /**
     * Returns the raw override, -1 when unset, unlike getControlType, which resolves it.
     */
    public int getNewControlType() {
        return newControlType;
    }

    public Pm25MelnoLinAirControlParam getPm25MelnoLinAirControlParam() {
        return mPm25MelnoLinAirControlParam;
    }

    public String getPmTAG() {
        return pmTAG;
    }

    /**
     * Linear scan returning the value of the first entry whose name matches; later entries with
     * the same name are ignored.
     */
    public String getProperty(String name){
        if(propertyList != null){
            for (Property property : propertyList){
                // name is the receiver, so a null name throws NullPointerException whenever the
                // list is non-empty; an entry with a null name simply does not match.
                if (name.equals(property.getName())){
                    return property.getValue();
                }
            }
        }
        // Empty string, not null, both when the list is null and when nothing matches, so callers
        // cannot tell a missing property from one stored with an empty value.
        return "";
    }

    public ArrayList<Property> getPropertyList() {
        return propertyList;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public PublicControlParameter getPublicControlParameter() {
        return publicControlParameter;
    }

    public String getRuleEntranceName() {
        return ruleEntranceName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public SoundLightAlarmControlParam getSoundLightAlarmControlParam() {
        return soundLightAlarmControlParam;
    }

    public ArrayList<SpecDataKeyValue> getSpecDataKeyValueList() {
        return specDataKeyValueList;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public WaterPurifierControlParam getWaterPurifierControlParam() {
        return waterPurifierControlParam;
    }

    public boolean isButtonLineShow() {
        return isButtonLineShow;
    }

    public boolean isCanNoProtection() {
        return canNoProtection;
    }

    public boolean isEnergyCountShow() {
        return isEnergyCountShow;
    }

    public boolean isNowStateShow() {
        return isNowStateShow;
    }

    public boolean isPowerCountShow() {
        return isPowerCountShow;
    }

    public boolean isShowHumidityHistory() {
        return isShowHumidityHistory;
    }

    public boolean isShowSceneHistory() {
        return isShowSceneHistory;
    }

    public boolean isShowTemperatureHistory() {
        return isShowTemperatureHistory;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public boolean isSocketOpenShow() {
        return isSocketOpenShow;
    }

    public boolean isSocketTipShow() {
        return isSocketTipShow;
    }

    public void setAirConditionerControlParam(AirConditionerControlParam airConditionerControlParam) {
        this.airConditionerControlParam = airConditionerControlParam;
    }

    public void setButtonLineShow(boolean buttonLineShow) {
        isButtonLineShow = buttonLineShow;
    }

    public void setCanNoProtection(boolean canNoProtection) {
        this.canNoProtection = canNoProtection;
    }

    public void setControlLink(String controlLink) {
        this.controlLink = controlLink;
    }

    public void setControlParameter(MultipleSwitchControlParameter controlParameter) {
        this.controlParameter = controlParameter;
    }

    public void setControlTestLink(String controlTestLink) {
        this.controlTestLink = controlTestLink;
    }

    /**
     * Stored as given; has no effect on getControlType while newControlType is zero or more.
     */
    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public void setCurtainControlParam(CurtainControlParam curtainControlParam) {
        this.curtainControlParam = curtainControlParam;
    }

    public void setDeviceFactory(String deviceFactory) {
        this.deviceFactory = deviceFactory;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setEnergyCountShow(boolean energyCountShow) {
        isEnergyCountShow = energyCountShow;
    }

    public void setHealthDeviceControlParameter(HealthDeviceControlParameter healthDeviceControlParameter) {
        this.healthDeviceControlParameter = healthDeviceControlParameter;
    }

    public void setLightingLampControlParameter(LightingLampControlParameter lightingLampControlParameter) {
        this.lightingLampControlParameter = lightingLampControlParameter;
    }

    public void setLockControlXmlParam(LockControlXmlParam lockControlXmlParam) {
        mLockControlXmlParam = lockControlXmlParam;
    }

    public void setMakeDeviceOnline(String makeDeviceOnline) {
        this.makeDeviceOnline = makeDeviceOnline;
    }

    /**
     * Passing any negative value restores the fallback to controlType.
     */
    public void setNewControlType(int newControlType) {
        this.newControlType = newControlType;
    }

    public void setNowStateShow(boolean nowStateShow) {
        isNowStateShow = nowStateShow;
    }

    public void setPm25MelnoLinAirControlParam(Pm25MelnoLinAirControlParam pm25MelnoLinAirControlParam) {
        mPm25MelnoLinAirControlParam = pm25MelnoLinAirControlParam;
    }

    public void setPmTAG(String pmTAG) {
        this.pmTAG = pmTAG;
    }

    public void setPowerCountShow(boolean powerCountShow) {
        isPowerCountShow = powerCountShow;
    }

    /**
     * Stores the caller's list itself, so later changes to it, including addProperty calls, are
     * seen by both sides.
     */
    public void setPropertyList(ArrayList<Property> propertyList) {
        this.propertyList = propertyList;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setPublicControlParameter(PublicControlParameter publicControlParameter) {
        this.publicControlParameter = publicControlParameter;
    }

    public void setRuleEntranceName(String ruleEntranceName) {
        this.ruleEntranceName = ruleEntranceName;
    }

    /**
     * Accepts null, which replaces the empty-string default set by the constructor.
     */
    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setShowHumidityHistory(boolean showHumidityHistory) {
        isShowHumidityHistory = showHumidityHistory;
    }

    public void setShowSceneHistory(boolean showSceneHistory) {
        isShowSceneHistory = showSceneHistory;
    }

    public void setShowTemperatureHistory(boolean showTemperatureHistory) {
        isShowTemperatureHistory = showTemperatureHistory;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setSocketOpenShow(boolean socketOpenShow) {
        isSocketOpenShow = socketOpenShow;
    }

    public void setSocketTipShow(boolean socketTipShow) {
        isSocketTipShow = socketTipShow;
    }

    public void setSoundLightAlarmControlParam(SoundLightAlarmControlParam soundLightAlarmControlParam) {
        this.soundLightAlarmControlParam = soundLightAlarmControlParam;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void setSpecDataKeyValueList(ArrayList<SpecDataKeyValue> specDataKeyValueList) {
        this.specDataKeyValueList = specDataKeyValueList;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setWaterPurifierControlParam(WaterPurifierControlParam waterPurifierControlParam) {
        this.waterPurifierControlParam = waterPurifierControlParam;
    }
}
