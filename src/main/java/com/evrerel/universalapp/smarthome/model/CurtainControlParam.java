package com.evrerel.universalapp.smarthome.model;

/**
 * Curtain panel settings: the position property and the open/stop/close values.
 */
public class CurtainControlParam implements java.io.Serializable {
    private String curtainPositionParam;
    private String curtainStatusValue;
    private String curtainStatusDesc;

    public String getCurtainPositionParam() {
        return curtainPositionParam;
    }

    public void setCurtainPositionParam(String curtainPositionParam) {
        this.curtainPositionParam = curtainPositionParam;
    }

    public String getCurtainStatusValue() {
        return curtainStatusValue;
    }

    public void setCurtainStatusValue(String curtainStatusValue) {
        this.curtainStatusValue = curtainStatusValue;
    }

    public String getCurtainStatusDesc() {
        return curtainStatusDesc;
    }

    public void setCurtainStatusDesc(String curtainStatusDesc) {
        this.curtainStatusDesc = curtainStatusDesc;
    }
}
