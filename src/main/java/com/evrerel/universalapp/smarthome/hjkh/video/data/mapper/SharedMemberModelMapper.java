/*
 * Copies a shared user entity into a SharedMemberModel: last watch time, phone, user name, visit
 * count and avatar.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.SharedMemberModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SharedUserEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;

import java.util.Date;

public class SharedMemberModelMapper extends BaseMapper<SharedMemberModel,SharedUserEntity> {
    @Override
    public SharedMemberModel transform(SharedUserEntity data) {
        SharedMemberModel model = new SharedMemberModel();
        // The watch time string is read as milliseconds since the epoch, so a non-numeric value
        // throws.
        model.setDate(new Date(Long.parseLong(data.getWatch_time())));
        model.setPhone(data.getPhone());
        model.setName(data.getUsername());
        model.setVisitTimes(data.getWatch_times());
        model.setAvatar(data.getAvatar());
        return model;
    }
}
