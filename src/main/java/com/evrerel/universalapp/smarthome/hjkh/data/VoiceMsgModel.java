/*
 * Carries a user's reminder messages split into two lists of ReminderMsgModel, one for ongoing and
 * one for overdue items. The setters store the given list references as they are, and the getters
 * return those same references, or null if nothing was set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class VoiceMsgModel {
    private List<ReminderMsgModel> onGoingVoiceMsg;
    private List<ReminderMsgModel> overDueVoiceMsg;


    public List<ReminderMsgModel> getOnGoingVoiceMsg() {
        return onGoingVoiceMsg;
    }

    public void setOnGoingVoiceMsg(List<ReminderMsgModel> onGoingVoiceMsg) {
        this.onGoingVoiceMsg = onGoingVoiceMsg;
    }

    public List<ReminderMsgModel> getOverDueVoiceMsg() {
        return overDueVoiceMsg;
    }

    public void setOverDueVoiceMsg(List<ReminderMsgModel> overDueVoiceMsg) {
        this.overDueVoiceMsg = overDueVoiceMsg;
    }
}
