/*
 * Maps a TFRemoteFile to a ChildStateCallback: the seconds-of-day value of its start time goes to
 * onCountChanged, that of its end time to onIndexChanged, and its file name to onNameChanged, with
 * the times used as given and not parsed.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import hjkh.video.touch.ChildStateCallback;
import app.smarthome.util.TimeUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.galsania.avlib.bean.TFRemoteFile;

public class TimePartModelFromTFMapper extends BaseMapper<ChildStateCallback, TFRemoteFile> {

    @Override
    public ChildStateCallback transform(TFRemoteFile source) {
        ChildStateCallback callback = new ChildStateCallback();
        callback.onCountChanged(TimeUtils.getSecondsOfDay(source.getStartTime()));
        callback.onIndexChanged(TimeUtils.getSecondsOfDay(source.getEndTime()));
        callback.onNameChanged(source.getFileName());
        return callback;
    }
}
