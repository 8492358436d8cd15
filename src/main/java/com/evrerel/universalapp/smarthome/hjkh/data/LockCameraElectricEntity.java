/*
 * Holds the battery level and the charge status as strings, matching the sample in the field
 * comment where the level arrives as the text "76". Callers that need a number must parse
 * electricity_value themselves.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class LockCameraElectricEntity {
    /** {"charge_status":"no","electricity_value":"76"} **/
    public String electricity_value;
    public String charge_status;

    public String getCharge_status() {
        return charge_status;
    }

    public String getElectricity_value() {
        return electricity_value;
    }

    public void setCharge_status(String charge_status) {
        this.charge_status = charge_status;
    }

    public void setElectricity_value(String electricity_value) {
        this.electricity_value = electricity_value;
    }
}
