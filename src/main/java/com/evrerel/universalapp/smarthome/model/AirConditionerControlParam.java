package com.evrerel.universalapp.smarthome.model;

/**
 * Air-conditioner panel settings: the main values with their descriptions.
 */
public class AirConditionerControlParam implements java.io.Serializable {
    private String mainDataValue;
    private String mainDataDesc;
    private boolean hasCloseBtn;

    public String getMainDataValue() {
        return mainDataValue;
    }

    public void setMainDataValue(String mainDataValue) {
        this.mainDataValue = mainDataValue;
    }

    public String getMainDataDesc() {
        return mainDataDesc;
    }

    public void setMainDataDesc(String mainDataDesc) {
        this.mainDataDesc = mainDataDesc;
    }

    public boolean isHasCloseBtn() {
        return hasCloseBtn;
    }

    public void setHasCloseBtn(boolean hasCloseBtn) {
        this.hasCloseBtn = hasCloseBtn;
    }
}
