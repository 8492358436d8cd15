/*
 * Extends InnerBaseResult with one DeviceClockEntity payload, null until set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class DeviceClockResult extends InnerBaseResult {

    private DeviceClockEntity alarmClock;

    public DeviceClockEntity getAlarmClock() {
        return alarmClock;
    }

    public void setAlarmClock(DeviceClockEntity alarmClock) {
        this.alarmClock = alarmClock;
    }
}
