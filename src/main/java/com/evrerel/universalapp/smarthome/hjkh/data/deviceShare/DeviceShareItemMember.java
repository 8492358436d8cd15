/*
 * Makes a device-sharing list row that wraps one SharedMemberModel. Its view type is fixed to the
 * member tag, while the wrapped model can be swapped later.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.deviceShare;

import android.annotation.SuppressLint;

import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;

@SuppressLint("ParcelCreator")
public class DeviceShareItemMember extends DeviceShareItemBase {
    private SharedMemberModel sharedMemberModel;
    /**
     * SharedMemberMapper builds these from server user entries.
     */
    public DeviceShareItemMember(SharedMemberModel sharedMemberModel) {
        super(DEVICE_SHARE_MEMBER);
        this.sharedMemberModel = sharedMemberModel;
    }

    public SharedMemberModel getSharedMemberModel() {
        return sharedMemberModel;
    }

    public void setSharedMemberModel(SharedMemberModel sharedMemberModel) {
        this.sharedMemberModel = sharedMemberModel;
    }
}
