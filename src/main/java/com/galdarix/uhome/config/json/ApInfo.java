package com.galdarix.uhome.config.json;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A Wi-Fi network the device sees: SSID, signal power and encryption.
 */
public class ApInfo {
    @JSONField(name = "ssid")
    private String ssid;

    @JSONField(name = "power")
    private int power;

    @JSONField(name = "encrypt")
    private String encrypt;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
}
