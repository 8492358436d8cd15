/*
 * Turns a TFRemoteFile into a TimePart carrying its start time, end time and file name; unlike the
 * cloud mappers, it sets a file name and no event type.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;
import com.galsania.avlib.bean.TFRemoteFile;

public class TFRemoteFileModelMapper  extends BaseMapper<TimePart,TFRemoteFile>{
    @Override
    public TimePart transform(TFRemoteFile data) {
        TimePart model = new TimePart();
        model.setStartTimeStamp(data.getStartTime());
        model.setEndTimeStamp(data.getEndTime());
        model.setFileName(data.getFileName());
        return model;
    }
}
