/*
 * Converts one cloud playback event into a TimePart. The start and end timestamps come from the
 * event's data block, and the entity's type becomes the event type.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackEventEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;

public class CloudPlaybackEventMapper extends BaseMapper<TimePart,CloudPlaybackEventEntity> {
    @Override
    public TimePart transform(CloudPlaybackEventEntity entity) {
        TimePart model = new TimePart();
        model.setStartTimeStamp(entity.getData().getEvent_start());
        model.setEndTimeStamp(entity.getData().getEvent_end());
        model.setEventType(entity.getType());
        return model;
    }
}
