/*
 * Maps a cloud recording time entry to a ChildStateCallback holding the seconds-of-day values of
 * its start and end times.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import hjkh.video.touch.ChildStateCallback;
import app.smarthome.util.TimeUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.CloudVideoTimeEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;

public class TimePartModelFromCloudMapper extends BaseMapper<ChildStateCallback, CloudVideoTimeEntity> {

    @Override
    public ChildStateCallback transform(CloudVideoTimeEntity source) {
        ChildStateCallback callback = new ChildStateCallback();
        // Start goes to onCountChanged and end to onIndexChanged; if the time is a string that
        // does not hold a valid long, Long.valueOf throws NumberFormatException.
        callback.onCountChanged(TimeUtils.getSecondsOfDay(Long.valueOf(source.getStart_time())));
        callback.onIndexChanged(TimeUtils.getSecondsOfDay(Long.valueOf(source.getEnd_time())));

        return callback;
    }
}
