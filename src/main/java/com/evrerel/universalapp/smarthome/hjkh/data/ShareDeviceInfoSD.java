/*
 * Wraps a ShareDeviceInfo from the HTTP client library as a DeviceShareItemBase list item. The
 * constructor passes the view type up to the superclass and keeps the info object. organization is
 * optional and stays null until setOrganization is called.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.annotation.SuppressLint;

import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemBase;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;

/**
 * Silences the lint check for a Parcelable class without a CREATOR field; no CREATOR is declared
 * in this class.
 */
@SuppressLint("ParcelCreator")
public class ShareDeviceInfoSD extends DeviceShareItemBase {

    private String organization;
    private ShareDeviceInfo shareDeviceInfo;

    public ShareDeviceInfoSD(final int itemViewType, final ShareDeviceInfo shareDeviceInfo) {
        super(itemViewType);
        this.shareDeviceInfo = shareDeviceInfo;
    }

    public String getOrganization() {
        return organization;
    }

    public ShareDeviceInfo getShareDeviceInfo() {
        return shareDeviceInfo;
    }

    public void setOrganization(final String organization) {
        this.organization = organization;
    }

    public void setShareDeviceInfo(final ShareDeviceInfo shareDeviceInfo) {
        this.shareDeviceInfo = shareDeviceInfo;
    }

}
