/*
 * Holds the option lists for an air-conditioner code set (the model, powerState and windspeed
 * string lists) plus a temperature range, with every field public and also reachable through
 * getters and setters.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

public class AcStateEntity implements Serializable {
    public List<String> model;
    public List<String> powerState;
    public List<String> windspeed;
    /**
     * Starts at 30 and min_temp at 16 until a setter changes them; nothing checks that min_temp
     * stays below max_temp.
     */
    public int max_temp = 30;
    public int min_temp = 16;

    public int getMax_temp() {
        return max_temp;
    }

    public void setMax_temp(int max_temp) {
        this.max_temp = max_temp;
    }

    public int getMin_temp() {
        return min_temp;
    }

    public void setMin_temp(int min_temp) {
        this.min_temp = min_temp;
    }

    public List<String> getModel() {
        return model;
    }

    public void setModel(List<String> model) {
        this.model = model;
    }

    public List<String> getPowerState() {
        return powerState;
    }

    public void setPowerState(List<String> powerState) {
        this.powerState = powerState;
    }

    public List<String> getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(List<String> windspeed) {
        this.windspeed = windspeed;
    }
}
