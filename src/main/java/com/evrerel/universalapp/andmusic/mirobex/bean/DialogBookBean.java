package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class DialogBookBean implements Serializable {
    private String contentId;
    private String contentName;
    private String contentPicUrl;
    private boolean isPaid;
    private String packageId;
    private String packageName;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentPicUrl() {
        return contentPicUrl;
    }

    public void setContentPicUrl(String contentPicUrl) {
        this.contentPicUrl = contentPicUrl;
    }

    public boolean isIsPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
