/*
 * Flat record of one supported model as plain values: brand, display name, image, an H5 link,
 * model string, a prefix model string and an int state. It has no logic, and every field keeps its
 * default until set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class SupportMacModelEntity {
    private String brandName;
    private String displayName;
    private String H5link;
    private String image;
    private String macModel;
    private String prefixMacModel;
    private int state;

    public String getBrandName() {
        return brandName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getH5link() {
        return H5link;
    }

    public String getImage() {
        return image;
    }

    public String getMacModel() {
        return macModel;
    }

    public String getPrefixMacModel() {
        return prefixMacModel;
    }

    public int getState() {
        return state;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The unqualified H5link here is the field only because the parameter is spelled h5link; a
     * parameter with the same name would need this.H5link.
     */
    public void setH5link(String h5link) {
        H5link = h5link;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMacModel(String macModel) {
        this.macModel = macModel;
    }

    public void setPrefixMacModel(String prefixMacModel) {
        this.prefixMacModel = prefixMacModel;
    }

    public void setState(int state) {
        this.state = state;
    }
}
