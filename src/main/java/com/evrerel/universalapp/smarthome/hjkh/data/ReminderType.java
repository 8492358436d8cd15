/*
 * Three reminder kinds; ReminderMsgModel parcels each one by its ordinal.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * 提醒类型
 */

public enum ReminderType {

    /**
     * Ordinals are text 0, voice 1 and voiceMsg 2. Reordering these changes how parcels decode.
     */
    text,voice,voiceMsg
}
