/*
 * Converts a recent-alarm entity into a RecentAlarmModel. It copies the time, replaces a null
 * person with an empty string, and turns the type string into an AlarmType.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmType;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmModel;

public class RecentAlarmModelMapper extends BaseMapper<RecentAlarmModel, RecentAlarmEntity> {
    @Override
    public RecentAlarmModel transform(RecentAlarmEntity presenter) {
        RecentAlarmModel recentAlarmModel = new RecentAlarmModel();
        // The empty-string fallback gives the UI a non-null person for alarms that have no
        // recognised face.
        recentAlarmModel.setPerson(presenter.getPerson()!=null? presenter.getPerson():"");
        recentAlarmModel.setTime(presenter.getTime());

        String type = presenter.getType();
        // There is no default branch, so an unrecognised type string leaves the model's type
        // unset. A null type throws NullPointerException from the String switch.
        switch (type) {
            case "StrangerDetection":
                recentAlarmModel.setType(AlarmType.StrangerDetection);
                break;
            case "MoveDetection":
                recentAlarmModel.setType(AlarmType.MoveDetection);
                break;
            case "GroupMemberDetect":
                recentAlarmModel.setType(AlarmType.GroupMemberDetect);
                break;
            case "CryVoiceDetect":
                recentAlarmModel.setType(AlarmType.CryVoiceDetect);
                break;
            case "VoiceDetection":
                recentAlarmModel.setType(AlarmType.VoiceDetection);
                break;
        }


        return recentAlarmModel;
    }
}
