/*
 * Holds one banner's data as a plain serializable bean: image, background and action links, texts,
 * identifiers, a creation time and a sort number. Instances sort by sortNum from highest to lowest
 * through compareTo, so a sorted list puts the largest sortNum first. Every other member reads or
 * writes one field only, and nothing checks values or ties fields to each other.
 */
package com.evrerel.universalapp.devicelist.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class BannerItem implements Serializable,Comparable<BannerItem>{

    private String actionUrl;

    private long appId;

    private String backgroundUrl;

    private long bannerId;

    private String bannerName;

    private long createdTime;

    private String disclaimer;

    private String encrypt;

    private String extrInfo;

    private String imgUrl;

    private String placeId;

    private String provCode;

    /**
     * Defaults to 0, so under compareTo a banner whose sort number is never set ranks below any
     * banner with a positive value and above any with a negative one.
     */
    private int sortNum = 0;

    private String subtitle;

    private String title;

    public BannerItem() {
    }

    /**
     * Fills only the action link, image link and disclaimer. Every other string stays null, the
     * ids and createdTime stay 0, and sortNum keeps its default of 0.
     */
    public BannerItem(String actionUrl, String imgUrl, String disclaimer) {
        this.actionUrl = actionUrl;
        this.imgUrl = imgUrl;
        this.disclaimer = disclaimer;
    }

    @Override
    public int compareTo(@NonNull BannerItem o) {
        return o.sortNum - this.sortNum;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public long getAppId() {
        return appId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public long getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getExtrInfo() {
        return extrInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getProvCode() {
        return provCode;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setExtrInfo(String extrInfo) {
        this.extrInfo = extrInfo;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field, in an order that differs from the declarations. A null string prints
        // as 'null' inside the quotes, which looks the same as the text null.
        return "BannerItem{" +
                "bannerId=" + bannerId +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", bannerName='" + bannerName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", disclaimer='" + disclaimer + '\'' +
                ", encrypt='" + encrypt + '\'' +
                ", extrInfo='" + extrInfo + '\'' +
                ", placeId='" + placeId + '\'' +
                ", sortNum=" + sortNum +
                ", createdTime=" + createdTime +
                ", provCode='" + provCode + '\'' +
                ", appId=" + appId +
                '}';
    }
}
