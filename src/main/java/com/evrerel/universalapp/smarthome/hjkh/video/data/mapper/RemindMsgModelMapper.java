/*
 * Converts a reminder entity into a reminder model, copying its id, repeat flag, time, duration,
 * voice URLs and text.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.RemindMsgEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderType;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;

import java.util.Date;

public class RemindMsgModelMapper extends BaseMapper<ReminderMsgModel,RemindMsgEntity> {
    @Override
    public ReminderMsgModel transform(RemindMsgEntity data) {
        ReminderMsgModel model = new ReminderMsgModel();
        model.setId(data.getRemindId());
        // A repeat value of 1 means repeating; any other number means not repeating.
        model.setRepeat(data.getRepeat() == 1);
        // The remind time string is parsed as milliseconds since the epoch, the unit Date expects;
        // a non-numeric string throws NumberFormatException.
        model.setDate(new Date(Long.parseLong(data.getRemindTime())));
        model.setVoiceLength(data.getDuration());
        // An unrecognised source type leaves the model's type unset.
        if(data.getSourceType().equals("voice")){
            model.setType(ReminderType.voice);
        }else if(data.getSourceType().equals("text")){
            model.setType(ReminderType.text);
        }else if(data.getSourceType().equals("leaveMessage")){
            model.setType(ReminderType.voiceMsg);
        }
        model.setMp3Url(data.getVoice().getMp3());
        model.setVoiceUrl(data.getVoice().getAmr());
        model.setText(data.getText());
        return model;
    }
}
