/*
 * Builds a SharedMemberModel from a shared user entity, filling the same fields as
 * SharedMemberModelMapper. The model is then wrapped in a DeviceShareItemMember, which is the type
 * this mapper returns.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.deviceShare.DeviceShareItemMember;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;

import java.util.Date;

public class SharedMemberMapper extends BaseMapper<DeviceShareItemMember,SharedUserEntity> {
    @Override
    public DeviceShareItemMember transform(SharedUserEntity data) {
        SharedMemberModel model = new SharedMemberModel();
        // The watch time string is parsed as milliseconds since the epoch; a non-numeric string
        // throws NumberFormatException.
        model.setDate(new Date(Long.parseLong(data.getWatch_time())));
        model.setPhone(data.getPhone());
        model.setName(data.getUsername());
        model.setVisitTimes(data.getWatch_times());
        model.setAvatar(data.getAvatar());
        DeviceShareItemMember item = new DeviceShareItemMember(model);
        return item;
    }
}
