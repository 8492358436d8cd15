package com.bradevio.settings.bean;

/**
 * A camera's settings: the general ones and the alert ones.
 */
public class Profile extends BaseProfile {

    public General general;
    public Alerts alerts;

    public General getGeneral() {
        return general;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    public Alerts getAlerts() {
        return alerts;
    }

    public void setAlerts(Alerts alerts) {
        this.alerts = alerts;
    }
}
