/*
 * Serializable guide configuration for adding one device: identity strings, pairing settings,
 * timing values, help and video links, a list of GuidePage pages, and GuideTip tips for connection
 * trouble. Most fields are public and also have getters and setters, so values can be read or
 * written either way. Only prodId, ruleInfos and isSendPhoneNum are private and reachable solely
 * through accessors. The single computed accessor is getGuideType, which chooses between the two
 * guide type fields.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.http.model.RuleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuideModel implements Serializable {

    public String cannotConnectDesc;
    /**
     * cannotConnectTips and the other list fields have no initializer, so they start as null
     * rather than empty.
     */
    public List<GuideTip> cannotConnectTips;
    /**
     * Boxed flags default to FALSE instead of null, but a setter can still store null, and code
     * that unboxes the getter result would then throw a NullPointerException.
     */
    public Boolean deviceAddFailedRetryShow = Boolean.FALSE;
    public String deviceAddFailedTips;
    public String deviceFactory;
    public String deviceModeName;
    public String deviceName;
    public String deviceType;
    public String deviceTypeId;
    public String equivalentDeviceType;
    public String guideLink;
    public String guideTestLink;
    public String helpLink;
    public List<GuidePage> pageList;
    public String pairType;
    public Boolean permitJoinTag = Boolean.FALSE;
    public int searchDevicePeriod;
    public String sendExtraParam;
    public String sendPairInfoType;
    public String sendPairInfoTypeNew;
    public String urnTypeName;
    public String urnTypeVendor;
    public String version;
    public String videoUrl;
    /**
     * Starts at 120, whereas searchDevicePeriod above has no initializer and starts at 0.
     */
    public int windowPeriod = 120;
    public int guideType = 1;//引导类型
    public int newGuideType = -1;//新引导类型，非负时优先于guideType
    public boolean toSelectMode;//是否进入选择方式页
    public boolean supportCloud = false;//是否支持接入能力
    /**
     * Private, unlike most fields here, so only getProdId and setProdId reach it.
     */
    private String prodId;
    /**
     * Declared as ArrayList rather than List. The getter hands back this same list object, so
     * changes made through it show up in the model.
     */
    private ArrayList<RuleInfo> ruleInfos;//场景服务
    /**
     * The setter drops the is prefix: setSendPhoneNum writes this field and isSendPhoneNum reads
     * it.
     */
    private boolean isSendPhoneNum = false;
    public boolean directZigbee;//网关下zigbee直接添加
    public boolean gatewayToZigbee;//网关为了添加zigbee的配网方式

    public String getCannotConnectDesc() {
        return cannotConnectDesc;
    }

    public List<GuideTip> getCannotConnectTips() {
        return cannotConnectTips;
    }

    public Boolean getDeviceAddFailedRetryShow() {
        return deviceAddFailedRetryShow;
    }

    public String getDeviceAddFailedTips() {
        return deviceAddFailedTips;
    }

    public String getDeviceFactory() {
        return deviceFactory;
    }

    public String getDeviceModeName() {
        return deviceModeName;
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

    public String getEquivalentDeviceType() {
        return equivalentDeviceType;
    }

    public String getGuideLink() {
        return guideLink;
    }

    public String getGuideTestLink() {
        return guideTestLink;
    }

    public int getGuideType() {
        // With the defaults, newGuideType is -1, so guideType 1 is returned. After
        // setNewGuideType(0), the result is 0 even if guideType is 3, because 0 passes the >= 0
        // test.
        return newGuideType >= 0 ? newGuideType : guideType;
    }

    public String getHelpLink() {
        return helpLink;
    }

    /**
     * Returns the raw field, -1 when unset, without falling back to guideType; getGuideType gives
     * the value actually in effect.
     */
    public int getNewGuideType() {
        return newGuideType;
    }

    public List<GuidePage> getPageList() {
        return pageList;
    }

    public String getPairType() {
        return pairType;
    }

    /**
     * Returns null if setPermitJoinTag(null) was called, despite the FALSE default.
     */
    public Boolean getPermitJoinTag() {
        return permitJoinTag;
    }

    public String getProdId() {
        return prodId;
    }

    public ArrayList<RuleInfo> getRuleInfos() {
        return ruleInfos;
    }

    public int getSearchDevicePeriod() {
        return searchDevicePeriod;
    }

    public String getSendExtraParam() {
        return sendExtraParam;
    }

    public String getSendPairInfoType() {
        return sendPairInfoType;
    }

    public String getSendPairInfoTypeNew() {
        return sendPairInfoTypeNew;
    }

    public String getUrnTypeName() {
        return urnTypeName;
    }

    public String getUrnTypeVendor() {
        return urnTypeVendor;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWindowPeriod() {
        return windowPeriod;
    }

    public boolean isDirectZigbee() {
        return directZigbee;
    }

    public boolean isSendPhoneNum() {
        return isSendPhoneNum;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public boolean isToSelectMode() {
        return toSelectMode;
    }

    public boolean isGatewayToZigbee() {
        return gatewayToZigbee;
    }

    public void setCannotConnectDesc(String cannotConnectDesc) {
        this.cannotConnectDesc = cannotConnectDesc;
    }

    public void setCannotConnectTips(List<GuideTip> cannotConnectTips) {
        this.cannotConnectTips = cannotConnectTips;
    }

    public void setDeviceAddFailedRetryShow(Boolean deviceAddFailedRetryShow) {
        this.deviceAddFailedRetryShow = deviceAddFailedRetryShow;
    }

    public void setDeviceAddFailedTips(String deviceAddFailedTips) {
        this.deviceAddFailedTips = deviceAddFailedTips;
    }

    public void setDeviceFactory(String deviceFactory) {
        this.deviceFactory = deviceFactory;
    }

    public void setDeviceModeName(String deviceModeName) {
        this.deviceModeName = deviceModeName;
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

    public void setDirectZigbee(boolean directZigbee) {
        this.directZigbee = directZigbee;
    }

    public void setEquivalentDeviceType(String equivalentDeviceType) {
        this.equivalentDeviceType = equivalentDeviceType;
    }

    public void setGuideLink(String guideLink) {
        this.guideLink = guideLink;
    }

    public void setGuideTestLink(String guideTestLink) {
        this.guideTestLink = guideTestLink;
    }

    /**
     * Changing guideType has no effect on getGuideType while newGuideType is 0 or more.
     */
    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    /**
     * Setting any negative value makes getGuideType fall back to guideType again.
     */
    public void setNewGuideType(int newGuideType) {
        this.newGuideType = newGuideType;
    }

    public void setPageList(List<GuidePage> pageList) {
        this.pageList = pageList;
    }

    public void setPairType(String pairType) {
        this.pairType = pairType;
    }

    public void setPermitJoinTag(Boolean permitJoinTag) {
        this.permitJoinTag = permitJoinTag;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setRuleInfos(ArrayList<RuleInfo> ruleInfos) {
        this.ruleInfos = ruleInfos;
    }

    public void setSearchDevicePeriod(int searchDevicePeriod) {
        this.searchDevicePeriod = searchDevicePeriod;
    }

    public void setSendExtraParam(String sendExtraParam) {
        this.sendExtraParam = sendExtraParam;
    }

    public void setSendPairInfoType(String sendPairInfoType) {
        this.sendPairInfoType = sendPairInfoType;
    }

    public void setSendPairInfoTypeNew(String sendPairInfoTypeNew) {
        this.sendPairInfoTypeNew = sendPairInfoTypeNew;
    }

    public void setSendPhoneNum(boolean sendPhoneNum) {
        isSendPhoneNum = sendPhoneNum;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.supportCloud = supportCloud;
    }

    public void setToSelectMode(boolean toSelectMode) {
        this.toSelectMode = toSelectMode;
    }

    public void setUrnTypeName(String urnTypeName) {
        this.urnTypeName = urnTypeName;
    }

    public void setUrnTypeVendor(String urnTypeVendor) {
        this.urnTypeVendor = urnTypeVendor;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWindowPeriod(int windowPeriod) {
        this.windowPeriod = windowPeriod;
    }

    public void setGatewayToZigbee(boolean gatewayToZigbee) {
        this.gatewayToZigbee = gatewayToZigbee;
    }
}
