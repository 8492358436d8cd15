/*
 * Serializable bean grouping a list of SubInformation, a list of AirConditionerAtomicButton and
 * two TDS strings. Nothing is defaulted, so every getter returns null until its setter is called.
 * The getters return the stored list references, not copies.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;

import java.io.Serializable;
import java.util.List;

public class WaterPurifierControlParam implements Serializable {
    private List<SubInformation> subInformations;
    private List<AirConditionerAtomicButton> switchBtns;
    /**
     * The field name starts with a capital letter, while its accessors are getTdsNoPurifierParam
     * and setTdsPurifierParam-style names. Tools that map by field name and tools that map by
     * accessor name therefore see different property names.
     */
    private String TdsNoPurifierParam;
    private String TdsPurifierParam;//TDS净水后水质

    public List<SubInformation> getSubInformations() {
        return this.subInformations;
    }

    public List<AirConditionerAtomicButton> getSwitchBtns() {
        return this.switchBtns;
    }

    public String getTdsNoPurifierParam() {
        return this.TdsNoPurifierParam;
    }

    public String getTdsPurifierParam() {
        return this.TdsPurifierParam;
    }

    public void setSubInformations(List<SubInformation> subInformations) {
        this.subInformations = subInformations;
    }

    public void setSwitchBtns(List<AirConditionerAtomicButton> switchBtns) {
        this.switchBtns = switchBtns;
    }

    public void setTdsNoPurifierParam(String tdsNoPurifierParam) {
        this.TdsNoPurifierParam = tdsNoPurifierParam;
    }

    public void setTdsPurifierParam(String tdsPurifierParam) {
        this.TdsPurifierParam = tdsPurifierParam;
    }
}
