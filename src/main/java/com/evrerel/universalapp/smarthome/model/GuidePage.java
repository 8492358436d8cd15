/*
 * Serializable description of one guide page: titles, button text, an input length limit, links,
 * the tips to show on the page and when the device is not ready, and a nested list of step pages
 * of the same type, so pages can form a tree. Fields are public except inputDesc and inputHint.
 * All fields are also exposed through getters and setters that do nothing beyond reading and
 * writing.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;
import java.util.List;

public class GuidePage implements Serializable {

    public String checkStateDesc;
    public List<GuideTip> guideTipList;
    /**
     * inputDesc and inputHint are private, so they are reachable only through their getters and
     * setters.
     */
    private String inputDesc;
    private String inputHint;
    /**
     * Starts at 0 when not set.
     */
    public int inputLength;
    public String nextButton;
    public String notReadyDesc;
    public String notReadyLink;
    public List<GuideTip> notReadyTips;
    public String pageLink;
    public String pageRedirectLink;
    /**
     * Each entry is itself a GuidePage, so steps can nest to any depth; a null list ends the
     * nesting.
     */
    public List<GuidePage> pageStepList;
    public String pageType;
    public String qrcodeRuleInfo;
    public String subTitle;
    public String title;
    public String wifiPrefix;
    /**
     * Primitive flag read through isWindowPeriodShow() and written with setWindowPeriodShow.
     */
    public boolean isWindowPeriodShow = false;//是否显示等待添加

    /**
     * Boxed flag whose getter is getNotReadyRetryShow, not isNotReadyRetryShow. It starts as
     * FALSE, but setNotReadyRetryShow(null) makes the getter return null.
     */
    public Boolean isNotReadyRetryShow = Boolean.FALSE;
    /**
     * Autoboxing turns false into Boolean.FALSE here; like the other boxed flag, it can still be
     * set to null.
     */
    public Boolean sendRequest = false;//进入页面请求后台

    public String getCheckStateDesc() {
        return checkStateDesc;
    }

    public List<GuideTip> getGuideTipList() {
        return guideTipList;
    }

    public String getInputDesc() {
        return inputDesc;
    }

    public String getInputHint() {
        return inputHint;
    }

    public int getInputLength() {
        return inputLength;
    }

    public String getNextButton() {
        return nextButton;
    }

    public String getNotReadyDesc() {
        return notReadyDesc;
    }

    public String getNotReadyLink() {
        return notReadyLink;
    }

    public Boolean getNotReadyRetryShow() {
        return isNotReadyRetryShow;
    }

    public List<GuideTip> getNotReadyTips() {
        return notReadyTips;
    }

    public String getPageLink() {
        return pageLink;
    }

    public String getPageRedirectLink() {
        return pageRedirectLink;
    }

    public List<GuidePage> getPageStepList() {
        return pageStepList;
    }

    public String getPageType() {
        return pageType;
    }

    public String getQrcodeRuleInfo() {
        return qrcodeRuleInfo;
    }

    public Boolean getSendRequest() {
        return sendRequest;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getWifiPrefix() {
        return wifiPrefix;
    }

    public boolean isWindowPeriodShow() {
        return isWindowPeriodShow;
    }

    public void setCheckStateDesc(String checkStateDesc) {
        this.checkStateDesc = checkStateDesc;
    }

    public void setGuideTipList(List<GuideTip> guideTipList) {
        this.guideTipList = guideTipList;
    }

    public void setInputDesc(String inputDesc) {
        this.inputDesc = inputDesc;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    public void setNextButton(String nextButton) {
        this.nextButton = nextButton;
    }

    public void setNotReadyDesc(String notReadyDesc) {
        this.notReadyDesc = notReadyDesc;
    }

    public void setNotReadyLink(String notReadyLink) {
        this.notReadyLink = notReadyLink;
    }

    public void setNotReadyRetryShow(Boolean notReadyRetryShow) {
        isNotReadyRetryShow = notReadyRetryShow;
    }

    public void setNotReadyTips(List<GuideTip> notReadyTips) {
        this.notReadyTips = notReadyTips;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }

    public void setPageRedirectLink(String pageRedirectLink) {
        this.pageRedirectLink = pageRedirectLink;
    }

    public void setPageStepList(List<GuidePage> pageStepList) {
        this.pageStepList = pageStepList;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setQrcodeRuleInfo(String qrcodeRuleInfo) {
        this.qrcodeRuleInfo = qrcodeRuleInfo;
    }

    public void setSendRequest(Boolean sendRequest) {
        this.sendRequest = sendRequest;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWifiPrefix(String wifiPrefix) {
        this.wifiPrefix = wifiPrefix;
    }

    public void setWindowPeriodShow(boolean windowPeriodShow) {
        isWindowPeriodShow = windowPeriodShow;
    }

    @Override
    public String toString() {
        // Prints eleven fields and leaves out inputDesc, inputHint, inputLength, notReadyLink,
        // pageLink, pageRedirectLink, pageStepList, qrcodeRuleInfo and wifiPrefix. Tip lists print
        // through each element's own toString, and GuideTip does not override it, so each tip
        // shows as its class name and hash.
        return "GuidePage{" + "title='" + title + '\'' + ", subTitle='" + subTitle + '\'' + ", pageType='" + pageType + '\'' + ", isWindowPeriodShow=" + isWindowPeriodShow + ", checkStateDesc='" + checkStateDesc + '\'' + ", notReadyTips=" + notReadyTips + ", nextButton='" + nextButton + '\'' + ", isNotReadyRetryShow=" + isNotReadyRetryShow + ", sendRequest=" + sendRequest + ", guideTipList=" + guideTipList + ", notReadyDesc='" + notReadyDesc + '\'' + '}';
    }
}
