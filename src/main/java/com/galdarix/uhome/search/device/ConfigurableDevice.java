package com.galdarix.uhome.search.device;

/**
 * A device hotspot found by the scanner, parsed from its SSID: vendor, device id, serial, firmware
 * id, config type, the SSID as seen and as configured, whether it takes a no-password config and
 * its broadcast id. The vendor and serial make its key.
 */
public class ConfigurableDevice {
    private final String vendor;
    private String devId;
    private final String sn;
    private final String firmwareId;
    private String configType;
    private final String ssid;
    private final String convertedSsid;
    private boolean supportNoPwdConfig;
    private final String broadcastId;

    public ConfigurableDevice(String vendor, String devId, String sn, String firmwareId, String configType,
                              String ssid, String convertedSsid, boolean supportNoPwdConfig, String broadcastId) {
        this.vendor = vendor;
        this.devId = devId;
        this.sn = sn;
        this.firmwareId = firmwareId;
        this.configType = configType;
        this.ssid = ssid;
        this.convertedSsid = convertedSsid;
        this.supportNoPwdConfig = supportNoPwdConfig;
        this.broadcastId = broadcastId;
    }

    public String getKey() {
        return vendor + ":" + sn;
    }

    public String getName() {
        return convertedSsid;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public void setSupportNoPwdConfig(boolean supportNoPwdConfig) {
        this.supportNoPwdConfig = supportNoPwdConfig;
    }

    public boolean isSupportNoPwdConfig() {
        return supportNoPwdConfig;
    }

    @Override
    public String toString() {
        return "ConfigurableDevice{" + vendor + ", " + devId + ", " + sn + ", " + firmwareId + ", " + ssid + ", "
                + broadcastId + '}';
    }
}
