/*
 * Serializable bundle for one lock control. It holds a property key with its value and
 * description, an optional special key, value and description, and an icon URL and id for each of
 * three states (on, closed, alert), plus a flag for showing an animation. Every field is a plain
 * string or boolean with a getter and setter and no checks.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

/**
 * 功能简述:门锁右下角的操作 在门锁首页底部半个item上，显示一个大大的按钮和一行公共描述
 *
 * 这个类的字段对应都是门锁首页获取的 properties 的 属性
 */
public class PublicControlParameter implements Serializable {

    /**
     * Declared before the field it reads. Bean naming exposes the flag as showAnimator, and it
     * stays false unless setShowAnimator(true) is called.
     */
    public boolean isShowAnimator() {
        return isShowAnimator;
    }

    public void setShowAnimator(boolean showAnimator) {
        isShowAnimator = showAnimator;
    }

    //属性键 properties 属性值
    private String dataKey;
    //数据
    private String dataValue;
    //描述
    private String dataDesc;
    //配合 展示特殊描述 , 这是一种类型 内部类用这个字段去控制视图效果
    private String specDataKey;
    //开图
    private String onIconUrl;
    /**
     * Each icon state keeps a URL and an id side by side; nothing here requires either to be set,
     * so both may be null.
     */
    private String onIconId;
    //关图
    private String closeIconUrl;
    private String closeIconId;
    //报警图
    private String alertIconUrl;
    private String alertIconId;
    //当展示是百分比类型的时候 才使用这个字段
    private String specDataDesc;
    /**
     * Paired with specDataDesc; both stay null unless set.
     */
    private String specDataValue;

    /**
     * @ignore
     * 是否需要在这里显示动画
     */
    private boolean isShowAnimator = false;

    public String getAlertIconId() {
        return alertIconId;
    }

    public String getAlertIconUrl() {
        return alertIconUrl;
    }

    public String getCloseIconId() {
        return closeIconId;
    }

    public String getCloseIconUrl() {
        return closeIconUrl;
    }

    public String getDataDesc() {
        return dataDesc;
    }

    public String getDataKey() {
        return dataKey;
    }

    /**
     * Returns the raw string as stored, so any numeric or percentage use needs conversion by the
     * caller.
     */
    public String getDataValue() {
        return dataValue;
    }

    public String getOnIconId() {
        return onIconId;
    }

    public String getOnIconUrl() {
        return onIconUrl;
    }

    public String getSpecDataDesc() {
        return specDataDesc;
    }

    public String getSpecDataKey() {
        return specDataKey;
    }

    public String getSpecDataValue() {
        return specDataValue;
    }

    public void setAlertIconId(String alertIconId) {
        this.alertIconId = alertIconId;
    }

    public void setAlertIconUrl(String alertIconUrl) {
        this.alertIconUrl = alertIconUrl;
    }

    public void setCloseIconId(String closeIconId) {
        this.closeIconId = closeIconId;
    }

    public void setCloseIconUrl(String closeIconUrl) {
        this.closeIconUrl = closeIconUrl;
    }

    public void setDataDesc(String dataDesc) {
        this.dataDesc = dataDesc;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public void setOnIconId(String onIconId) {
        this.onIconId = onIconId;
    }

    public void setOnIconUrl(String onIconUrl) {
        this.onIconUrl = onIconUrl;
    }

    public void setSpecDataDesc(String specDataDesc) {
        this.specDataDesc = specDataDesc;
    }

    public void setSpecDataKey(String specDataKey) {
        this.specDataKey = specDataKey;
    }

    public void setSpecDataValue(String specDataValue) {
        this.specDataValue = specDataValue;
    }
}
