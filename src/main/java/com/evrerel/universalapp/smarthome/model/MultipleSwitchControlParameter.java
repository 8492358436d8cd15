/*
 * Serializable bean describing how a multi-switch device's controls are built and driven: command
 * name and value, switch labels, index bounds, feature flags, image URLs and button definitions.
 * Fields are set one by one through setters and read back through getters, and no method checks
 * one field against another. Two readers, getImageHttpUrlList and getSwitchNameList, split a
 * comma-separated string into a list on each call, so the raw string is the only stored form.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MultipleSwitchControlParameter implements Serializable{
    /**
     * These boolean fields keep an "is" prefix, but their accessors are
     * isHaveMasterSwitch/setHaveMasterSwitch and so on, so under JavaBean naming the property is
     * haveMasterSwitch, not isHaveMasterSwitch.
     */
    private boolean isHaveMasterSwitch ;
    private boolean isHaveParameterIndex ;
    private boolean isSupportTimingFunction;

    private String parameterName;
    private String parameterValue;
    private String switchName;
    private String indexs;
    /**
     * Both index bounds are strings, so a caller has to parse them before comparing or looping,
     * and nothing here checks that the minimum is not above the maximum.
     */
    private String minControlParameterIndex;//下发指令最小下标
    private String maxControlParameterIndex;//下发指令最大下标
    private int parameterControlNumber;//用来控制初始化多少个控件
    /**
     * These three feature flags are strings, unlike the boolean isSupportTimingFunction, and this
     * class does not decide which text means enabled.
     */
    private String isSupportRename;
    private String isSupportTiming;
    private String isSupportCountDown;

    private String imageHttpUrl;//电器图片在线地址，逗号分隔
    private String keyLocationTips;//钥匙放置提示语
    private String nonSwitchName;
    private String nonSwitchNameUnit;//非开关部分的名字的单位
    private String protectTagParameterName;//防误动标识指令（是否开启防误动）
    private String protectTagName;//防误动标识名字
    private String nonSwitchParameterName;//非开关部分的指令下标
    private String ledEnablePara;//LED灯开关指令
    private String ledEnableParaName;//LED灯开关名字

    private String powerMemoryPara;
    private String powerMemoryParaName;

    /**
     * The getter returns this same list reference, so edits made through its result change this
     * object's buttons.
     */
    private List<AirConditionerAtomicButton> switchBtns;

    public String getImageHttpUrl() {
        return imageHttpUrl;
    }

    /**
     * Splits on every comma on each call, so "a.png,b.png" gives [a.png, b.png]. String.split
     * drops trailing empty pieces, so "a.png," gives one item, while an empty string gives one
     * empty item. imageHttpUrl must be set first, because split on null throws
     * NullPointerException. Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public List<String> getImageHttpUrlList() {
        String[] urls = imageHttpUrl.split(",");
        return Arrays.asList(urls);
    }

    public String getIndexs() {
        return indexs;
    }

    public String getIsSupportCountDown() {
        return isSupportCountDown;
    }

    public String getIsSupportRename() {
        return isSupportRename;
    }

    public String getIsSupportTiming() {
        return isSupportTiming;
    }

    public String getKeyLocationTips() {
        return keyLocationTips;
    }

    public String getLedEnablePara() {
        return ledEnablePara;
    }

    public String getLedEnableParaName() {
        return ledEnableParaName;
    }

    public String getMaxControlParameterIndex() {
        return maxControlParameterIndex;
    }

    public String getMinControlParameterIndex() {
        return minControlParameterIndex;
    }

    public String getNonSwitchName() {
        return nonSwitchName;
    }

    public String getNonSwitchNameUnit() {
        return nonSwitchNameUnit;
    }

    public String getNonSwitchParameterName() {
        return nonSwitchParameterName;
    }

    /**
     * Plain int that stays 0 if never set.
     */
    public int getParameterControlNumber() {
        return parameterControlNumber;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public String getPowerMemoryPara() {
        return powerMemoryPara;
    }

    public String getPowerMemoryParaName() {
        return powerMemoryParaName;
    }

    public String getProtectTagName() {
        return protectTagName;
    }

    public String getProtectTagParameterName() {
        return protectTagParameterName;
    }

    public List<AirConditionerAtomicButton> getSwitchBtns() {
        return switchBtns;
    }

    public String getSwitchName() {
        return switchName;
    }

    /**
     * Uses the same splitting rules as getImageHttpUrlList: "Main,Left,Right" yields three names,
     * a null switchName throws, and the fixed-size list rejects add and remove. Adjacent commas
     * yield an empty name, so "A,,B" gives [A, , B].
     */
    public List<String> getSwitchNameList() {
        String[] names = switchName.split(",");
        return Arrays.asList(names);
    }

    public boolean isHaveMasterSwitch() {
        return isHaveMasterSwitch;
    }

    public boolean isHaveParameterIndex() {
        return isHaveParameterIndex;
    }

    public boolean isSupportTimingFunction() {
        return isSupportTimingFunction;
    }

    public void setHaveMasterSwitch(boolean haveMasterSwitch) { isHaveMasterSwitch = haveMasterSwitch; }

    public void setHaveParameterIndex(boolean haveParameterIndex) { isHaveParameterIndex = haveParameterIndex; }

    public void setImageHttpUrl(String imageHttpUrl) { this.imageHttpUrl = imageHttpUrl; }

    public void setIndexs(String indexs) { this.indexs = indexs; }

    public void setIsSupportCountDown(String isSupportCountDown) { this.isSupportCountDown = isSupportCountDown; }

    public void setIsSupportRename(String isSupportRename) { this.isSupportRename = isSupportRename; }

    public void setIsSupportTiming(String isSupportTiming) { this.isSupportTiming = isSupportTiming; }

    public void setKeyLocationTips(String keyLocationTips) { this.keyLocationTips = keyLocationTips; }

    public void setLedEnablePara(String ledEnablePara) { this.ledEnablePara = ledEnablePara; }

    public void setLedEnableParaName(String ledEnableParaName) { this.ledEnableParaName = ledEnableParaName; }

    public void setMaxControlParameterIndex(String maxControlParameterIndex) { this.maxControlParameterIndex = maxControlParameterIndex; }

    public void setMinControlParameterIndex(String minControlParameterIndex) { this.minControlParameterIndex = minControlParameterIndex; }

    public void setNonSwitchName(String nonSwitchName) { this.nonSwitchName = nonSwitchName; }

    public void setNonSwitchNameUnit(String nonSwitchNameUnit) { this.nonSwitchNameUnit = nonSwitchNameUnit; }

    public void setNonSwitchParameterName(String nonSwitchParameterName) { this.nonSwitchParameterName = nonSwitchParameterName; }

    public void setParameterControlNumber(int parameterControlNumber) { this.parameterControlNumber = parameterControlNumber; }

    public void setParameterName(String parameterName) { this.parameterName = parameterName; }

    public void setParameterValue(String parameterValue) { this.parameterValue = parameterValue; }

    public void setPowerMemoryPara(String powerMemoryPara) { this.powerMemoryPara = powerMemoryPara; }

    public void setPowerMemoryParaName(String powerMemoryParaName) { this.powerMemoryParaName = powerMemoryParaName; }

    public void setProtectTagName(String protectTagName) { this.protectTagName = protectTagName; }

    public void setProtectTagParameterName(String protectTagParameterName) { this.protectTagParameterName = protectTagParameterName; }

    public void setSupportTimingFunction(boolean supportTimingFunction) { isSupportTimingFunction = supportTimingFunction; }

    public void setSwitchBtns(List<AirConditionerAtomicButton> switchBtns) { this.switchBtns = switchBtns; }

    public void setSwitchName(String switchName) { this.switchName = switchName; }
}
