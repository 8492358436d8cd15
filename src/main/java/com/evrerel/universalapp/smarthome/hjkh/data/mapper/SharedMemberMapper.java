/*
 * Turns a shared-user entity into a device-share member row. It builds a SharedMemberModel from
 * the watch time, phone, username, watch count and avatar, then wraps it so the row carries the
 * member view type.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemMember;

import java.util.Date;

public class SharedMemberMapper extends BaseMapper<DeviceShareItemMember, SharedUserEntity> {
    @Override
    public DeviceShareItemMember transform(SharedUserEntity picsBean) {
        SharedMemberModel model = new SharedMemberModel();
        // watch_time is read as milliseconds since the epoch, for example "0" gives the epoch
        // itself. A null or non-numeric value throws NumberFormatException.
        model.setDate(new Date(Long.parseLong(picsBean.getWatch_time())));
        model.setPhone(picsBean.getPhone());
        model.setName(picsBean.getUsername());
        model.setVisitTimes(picsBean.getWatch_times());
        model.setAvatar(picsBean.getAvatar());

        // The wrapper's constructor fixes viewType to DEVICE_SHARE_MEMBER.
        return new DeviceShareItemMember(model);
    }
}
