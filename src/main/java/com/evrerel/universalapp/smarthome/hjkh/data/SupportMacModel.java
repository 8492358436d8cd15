/*
 * Describes one supported device model for display: name, picture URL, brand, an H5 link,
 * production state, and the model both as a MacModel value and as a string. The class has only
 * getters and setters, and nothing in it keeps macModel and macModelString in step.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * 设备的型号
 */
public class SupportMacModel {
    //设备名称
    private String name;
    //图片url
    private String picUrl;
    //设备型号
    private MacModel macModel;

    //设备型号
    private String macModelString;

    //生产状态
    private MacProductionState productionState;

    //品牌名
    private String brandName;
    /**
     * The setter assigns this capitalised field through a parameter named h5link; renaming that
     * parameter to H5link would make the assignment write the parameter to itself.
     */
    private String H5link;

    public String getBrandName() {
        return brandName;
    }

    public String getH5link() {
        return H5link;
    }

    public MacModel getMacModel() {
        return macModel;
    }

    public String getMacModelString() {
        return macModelString;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public MacProductionState getProductionState() {
        return productionState;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setH5link(String h5link) {
        H5link = h5link;
    }

    public void setMacModel(MacModel macModel) {
        this.macModel = macModel;
    }

    public void setMacModelString(String macModelString) {
        this.macModelString = macModelString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductionState(MacProductionState productionState) {
        this.productionState = productionState;
    }
}
