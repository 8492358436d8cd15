/*
 * Describes one device parameter: its id, product id, name and type, a description, several
 * integer flags, creation and update times, and a display template. Each field has a plain getter
 * and setter, and no method interprets or validates any value. It implements Serializable with a
 * fixed serialVersionUID.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

/**
 * Function:设备参数
 */
public class DeviceParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is a primitive int, so an unset id reads as 0.
     */
    private int id;
    private String andlinkProductId;
    private String paramName;
    private String paramType;
    private String description;
    /**
     * Each int flag defaults to 0 when absent. No value range is enforced here, so any int is
     * accepted.
     */
    private int appPush;
    private int appFunc;
    private int isControlled;
    /**
     * aallow, sallow and tallow are independent plain ints; nothing in this class links them to
     * one another or to the other flags.
     */
    private int aallow;
    private int sallow;
    private int isConfigured;
    private int tallow;
    /**
     * Both timestamps are kept as raw strings with no parsing. Their format is whatever the
     * producer supplied, and any comparison or date math needs a conversion step elsewhere.
     */
    private String createTime;
    private String updateTime;
    /**
     * The template is stored verbatim and is not parsed here.
     */
    private String displayTemplate;

    public int getAallow() {
        return aallow;
    }

    public String getAndlinkProductId() {
        return andlinkProductId;
    }

    public int getAppFunc() {
        return appFunc;
    }

    public int getAppPush() {
        return appPush;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public int getId() {
        return id;
    }

    public int getIsConfigured() {
        return isConfigured;
    }

    public int getIsControlled() {
        return isControlled;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamType() {
        return paramType;
    }

    public int getSallow() {
        return sallow;
    }

    public int getTallow() {
        return tallow;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAallow(int aallow) {
        this.aallow = aallow;
    }

    public void setAndlinkProductId(String andlinkProductId) {
        this.andlinkProductId = andlinkProductId;
    }

    public void setAppFunc(int appFunc) {
        this.appFunc = appFunc;
    }

    public void setAppPush(int appPush) {
        this.appPush = appPush;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayTemplate(String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsConfigured(int isConfigured) {
        this.isConfigured = isConfigured;
    }

    public void setIsControlled(int isControlled) {
        this.isControlled = isControlled;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public void setSallow(int sallow) {
        this.sallow = sallow;
    }

    public void setTallow(int tallow) {
        this.tallow = tallow;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
