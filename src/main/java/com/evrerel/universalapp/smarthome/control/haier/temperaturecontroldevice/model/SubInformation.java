/*
 * Serializable data holder describing one sub-information row: the key it reads, its icon, display
 * name and value format. It also carries optional extras: a phone number, dialog and name tips, a
 * control key and value with a warning tip, an H5 page, a history key, a refresh flag and a type
 * code. Every member is a plain field with a getter and setter, with no validation or derived
 * values.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import java.io.Serializable;

public class SubInformation implements Serializable {
    /**
     * 普通类型的数据展示，需要判断设备是否存在
     */
    public static final int TYPE_CHECK_EXIST_BY_IOT = 3;
    /**
     * Defaults to false; neither constructor sets it, so it stays false until setNormalItem is
     * called.
     */
    private boolean isNormalItem;
    private String iconUrl;
    private String key;
    /**
     * display name
     */
    private String displayName;
    /**
     * value format
     */
    private String valueFormat;
    /**
     * Each of these optional extras is null until its setter is called; no constructor fills them.
     */
    private String subInfoPhone;
    private String subInfoDialogTip;
    private String subInfoDisplayNameTip;
    private String subInfoControlKey;
    private String subInfoH5;
    private String subInfoHistoryKey;
    private String subInfoControlValue;
    //控制警告tip
    private String subInfoControlWarningTip;
    //刷新后数据不展示
    private boolean subInfoRefreshNotShow;

    /**
     * Plain int with no range check; it is 0 until setSubInformationType is called.
     */
    private int subInformationType;

    /**
     * Leaves every field at its default: null strings, false flags and a type of 0.
     */
    public SubInformation() {

    }

    /**
     * Sets only the four core display fields; all sub-info extras stay null, both flags false and
     * the type 0.
     */
    public SubInformation(String key, String iconUrl, String displayName, String valueFormat) {
        this.key = key;
        this.iconUrl = iconUrl;
        this.displayName = displayName;
        this.valueFormat = valueFormat;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValueFormat() {
        return valueFormat;
    }

    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }

    public boolean isNormalItem() {
        return isNormalItem;
    }

    public void setNormalItem(boolean normalItem) {
        isNormalItem = normalItem;
    }

    public String getSubInfoPhone() {
        return subInfoPhone;
    }

    public void setSubInfoPhone(String subInfoPhone) {
        this.subInfoPhone = subInfoPhone;
    }

    public String getSubInfoDialogTip() {
        return subInfoDialogTip;
    }

    public void setSubInfoDialogTip(String subInfoDialogTip) {
        this.subInfoDialogTip = subInfoDialogTip;
    }

    public String getSubInfoDisplayNameTip() {
        return subInfoDisplayNameTip;
    }

    public void setSubInfoDisplayNameTip(String subInfoDisplayNameTip) {
        this.subInfoDisplayNameTip = subInfoDisplayNameTip;
    }

    public String getSubInfoControlKey() {
        return subInfoControlKey;
    }

    public void setSubInfoControlKey(String subInfoControlKey) {
        this.subInfoControlKey = subInfoControlKey;
    }

    public String getSubInfoH5() {
        return subInfoH5;
    }

    public void setSubInfoH5(String subInfoH5) {
        this.subInfoH5 = subInfoH5;
    }

    public String getSubInfoHistoryKey() {
        return subInfoHistoryKey;
    }

    public void setSubInfoHistoryKey(String subInfoHistoryKey) {
        this.subInfoHistoryKey = subInfoHistoryKey;
    }

    public String getSubInfoControlValue() {
        return subInfoControlValue;
    }

    public void setSubInfoControlValue(String subInfoControlValue) {
        this.subInfoControlValue = subInfoControlValue;
    }

    public String getSubInfoControlWarningTip() {
        return subInfoControlWarningTip;
    }

    public void setSubInfoControlWarningTip(String subInfoControlWarningTip) {
        this.subInfoControlWarningTip = subInfoControlWarningTip;
    }

    /**
     * Returns false when the flag was never set.
     */
    public boolean getSubInfoRefreshNotShow() {
        return subInfoRefreshNotShow;
    }

    public void setSubInfoRefreshNotShow(boolean subInfoRefreshNotShow) {
        this.subInfoRefreshNotShow = subInfoRefreshNotShow;
    }

    public int getSubInformationType() {
        return subInformationType;
    }

    /**
     * Stores any int as given, without checking it against TYPE_CHECK_EXIST_BY_IOT or any other
     * value.
     */
    public void setSubInformationType(int subInformationType) {
        this.subInformationType = subInformationType;
    }
}
