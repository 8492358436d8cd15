package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this succeeds only if SubInformation and AirConditionerAtomicButton and the list
 * implementations are serializable, or NotSerializableException is thrown.
 */
public class WaterPurifierControlParam implements Serializable {
    /**
     * All fields start as null, and getters return null until the setters are called.
     */
    private List<SubInformation> subInformations;
    private List<AirConditionerAtomicButton> switchBtns;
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

    public void setSubInformations(List<SubInformation> paramList) {
        this.subInformations = paramList;
    }

    public void setSwitchBtns(List<AirConditionerAtomicButton> paramList) {
        this.switchBtns = paramList;
    }

    public void setTdsNoPurifierParam(String paramString) {
        this.TdsNoPurifierParam = paramString;
    }

    public void setTdsPurifierParam(String paramString) {
        this.TdsPurifierParam = paramString;
    }
}
