/*
 * Wraps one AlarmSwitch on top of SmBaseEntity; AlarmSwitch resolves from this same package
 * because it has no import.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

/**
 * 获取报警开关返回实体
 */
public class SmWrapperFJSwitchEntity extends SmBaseEntity {
    private AlarmSwitch alarmSwitch;

    public AlarmSwitch getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(AlarmSwitch alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }
}
