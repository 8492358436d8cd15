/*
 * Names the alarm kinds as enum constants. MoveDetection matches the sample alarmType string in
 * AlarmEntity's field comment.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public enum AlarmType {
    /**
     * 哭声检测
     */
    CryVoiceDetect,

    /**
     * 家庭成员识别
     */
    GroupMemberDetect,

    /**
     * 陌生人检测
     */
    StrangerDetection,

    /**
     * 移动侦测
     */
    MoveDetection,

    /**
     * 声音检测
     */
    VoiceDetection
}
