/*
 * Serves as the base for items in a device-sharing list. Each item carries a fixed view type plus
 * expanded and organization flags that the list toggles.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.deviceShare;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The annotation silences the lint check for a Parcelable CREATOR field. Subclasses repeat it.
 */
@SuppressLint("ParcelCreator")
public class DeviceShareItemBase implements Parcelable {

    private boolean Expanded;
    private boolean isOrganization;
    /**
     * These three values are the possible viewType tags; DeviceShareItemMember always passes
     * DEVICE_SHARE_MEMBER.
     */
    public static final int DEVICE_SHARE_HEADER = 0;
    public static final int DEVICE_SHARE_TITLE = 1;
    public static final int DEVICE_SHARE_MEMBER = 2;

    /**
     * Set once by the constructor, yet public and writable.
     */
    public int viewType;

    public DeviceShareItemBase(int type) {
        viewType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No fields are written to the parcel, so the view type and both flags are not carried across
     * a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public boolean isExpanded() {
        return Expanded;
    }

    public boolean isOrganization() {
        return isOrganization;
    }

    public void setExpanded(boolean expanded) {
        Expanded = expanded;
    }

    public void setOrganization(boolean organization) {
        isOrganization = organization;
    }

}
