package com.galdarix.uhome.control.base.json;

/**
 * A device's network quality as the device cloud reports it: net type, signal strength and the
 * hardware and software of its module.
 */
public class DeviceNetQualityDto {
    private String netType;
    private int strength;
    private String hardwareType;
    private String hardwareVers;
    private String softwareType;
    private String softwareVers;

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public String getHardwareType() {
        return hardwareType;
    }

    public void setHardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }

    public String getHardwareVers() {
        return hardwareVers;
    }

    public void setHardwareVers(String hardwareVers) {
        this.hardwareVers = hardwareVers;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public void setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
    }

    public String getSoftwareVers() {
        return softwareVers;
    }

    public void setSoftwareVers(String softwareVers) {
        this.softwareVers = softwareVers;
    }
}
