package com.v2.settings.bean;

import java.io.Serializable;

/**
 * The camera's alert settings (profile/alerts/...).
 */
public class Alerts implements Serializable {

    public ScheduleNotSendAlerts scheduleNotSendAlerts;
    public SendAlerts sendAlerts;

    public ScheduleNotSendAlerts getScheduleNotSendAlerts() {
        return scheduleNotSendAlerts;
    }

    public void setScheduleNotSendAlerts(ScheduleNotSendAlerts scheduleNotSendAlerts) {
        this.scheduleNotSendAlerts = scheduleNotSendAlerts;
    }

    public SendAlerts getSendAlerts() {
        return sendAlerts;
    }

    public void setSendAlerts(SendAlerts sendAlerts) {
        this.sendAlerts = sendAlerts;
    }
}
