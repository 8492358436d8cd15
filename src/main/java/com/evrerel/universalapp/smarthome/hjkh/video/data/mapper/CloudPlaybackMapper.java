/*
 * Turns a cloud playback result into a model that holds one TimePart per time range in the
 * result's data list, in the same order.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePartEntity;

import java.util.ArrayList;
import java.util.List;

public class CloudPlaybackMapper extends BaseMapper<CloudPlaybackModel,CloudPlaybackResult> {
    @Override
    public CloudPlaybackModel transform(CloudPlaybackResult data) {
        CloudPlaybackModel model = new CloudPlaybackModel();
        List<TimePart> list = new ArrayList<>();
        // Only the start and end times are copied here; no event type or file name is set. An
        // empty data list gives a model with an empty times list.
        for(TimePartEntity entity : data.getData()){
            TimePart timePart = new TimePart();
            timePart.setStartTimeStamp(entity.getStart_time());
            timePart.setEndTimeStamp(entity.getEnd_time());
            list.add(timePart);
        }
        model.setTimes(list);
        return model;
    }
}
