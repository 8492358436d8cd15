/*
 * Banner or advert entry from the server, plus a helper that turns a list of banners into image
 * URLs for display. getAdAttr tells real adverts (any adType except 3) apart from entries built
 * locally with BannerInfo(String). Those entries set adType to 3 and carry only a picture. Several
 * fields are typed Object, so whatever JSON type arrives for them is kept.
 */
package com.zenritor.community.bean.remote.rsp;

import android.text.TextUtils;

import app.config5.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returns one entry per banner, in input order, and never null. A banner with an empty picUrl
     * gets "", which keeps indices aligned with the input list. Every other picUrl is passed
     * through AppConstants.withBaseUrl.
     */
    public static List<String> getImageList(List<BannerInfo> bannerInfo) {
        // An empty input gets a new list, not a shared one, so callers may add to it.
        if (bannerInfo == null || bannerInfo.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> imageList = new ArrayList<>();
        for (BannerInfo item : bannerInfo) {
            // A null element in the list throws NullPointerException at item.getPicUrl().
            imageList.add(TextUtils.isEmpty(item.getPicUrl()) ? "" : AppConstants.withBaseUrl(item.getPicUrl()));
        }
        return imageList;
    }

    /**
     * False only for adType 3, which BannerInfo(String) sets. A server entry with adType 0, 1 or 2
     * returns true.
     */
    public boolean getAdAttr() {
        return adType != 3;
    }

    /**
     * Defaults to 0 with the no-arg constructor, so getAdAttr returns true unless the value is set
     * to 3.
     */
    private int adType;
    private String content;
    private String coverUrl;
    private String createTime;
    /**
     * Typed Object, so these fields keep whatever value arrives without a fixed type. Callers must
     * check the runtime type before casting.
     */
    private Object createUser;
    private String h5Url;
    private Object isDelete;
    private String mobileH5Url;
    private Object sort;
    private String title;
    private Object updateTime;
    private Object updateUser;
    private String uuid;
    /**
     * Banner图
     */
    private String picUrl;

    public int getAdType() {
        return adType;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public String getH5Url() {
        return h5Url;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public String getMobileH5Url() {
        return mobileH5Url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Object getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public void setMobileH5Url(String mobileH5Url) {
        this.mobileH5Url = mobileH5Url;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Declared because adding BannerInfo(String) removes the implicit no-arg constructor.
     */
    public BannerInfo() {}

    /**
     * Builds a local picture-only banner. adType 3 makes getAdAttr return false, and every other
     * field stays null.
     */
    public BannerInfo(String pic) {
        this.picUrl = pic;
        this.adType = 3;
    }
}
