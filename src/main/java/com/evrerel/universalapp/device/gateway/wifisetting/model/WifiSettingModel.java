/*
 * Holds one Wi-Fi network's settings as strings and normalizes two of them when read. getEncrypt
 * maps an empty value to "1" and the labels "WPA/WPA2" and "WPA2" to "5". getPowerLevel turns an
 * empty level into "0" and stores it back in the field. hasChange compares seven fields through
 * these getters, so raw values that normalize alike count as equal. copyWifiModel copies all nine
 * fields through the getters, so the destination receives the normalized encrypt and power values.
 * Being Serializable lets an instance travel as an intent extra, as SignalPowerLevelActivity reads
 * it.
 */
package com.evrerel.universalapp.device.gateway.wifisetting.model;

import android.text.TextUtils;

import java.io.Serializable;

public class WifiSettingModel implements Serializable,Cloneable{
    private String ssidindex;
    private String channel;
    private String ssid;
    private String enable;
    private String pwd;
    private String encrypt;
    private String powerLevel;
    private String guest;
    private String hidden;

    public static final int TYPE_WIFI_LINE = 1;
    public static final int TYPE_24G_LINE = 4;//2.4G开关
    public static final int TYPE_5G_LINE = 8;//5G开关

    public static final String DISABLE = "0";
    public static final String ENABLE = "1";
    public static final String ERENABLE = "2";
    public static final String HIDDEN_OFF = "0";
    public static final String HIDDEN_ON = "1";
    /**
     * Power thresholds used by SignalPowerLevelActivity: a level above 60 shows as high, 40 or
     * below as low, and anything between as middle.
     */
    public static final int LOW_POWER_LEVEL=40;
    public static final int MIDDLE_POWER_LEVEL=60;
    public static final int HIGH_POWER_LEVEL=100;


    public static final String ENCRYPT_SHARED="2";//共享密钥
    public static final String ENCRYPT_WPA_PSK="3";
    public static final String ENCRYPT_WPA_PSK2="4";
    public static final String ENCRYPT_MIXED_WPA_PSK2="5";

    /**
     * HYBRID_ENCRYPTION has the same code "5" as ENCRYPT_MIXED_WPA_PSK2, so a text label that
     * getEncrypt normalizes compares equal to that numeric code.
     */
    public static final String HYBRID_ENCRYPTION = "5";
    public static final String NONE_ENCRYPTION = "1";

    public static final String GUESTWIFI_SSIDINDEX = "3";

    public WifiSettingModel() {
    }

    public WifiSettingModel(String ssidindex, String channel, String ssid, String enable, String pwd, String encrypt, String powerLevel, String guest, String hidden) {
        this.ssidindex = ssidindex;
        this.channel = channel;
        this.ssid = ssid;
        this.enable = enable;
        this.pwd = pwd;
        this.encrypt = encrypt;
        this.powerLevel = powerLevel;
        this.guest = guest;
        this.hidden = hidden;
    }

    public void setSsidindex(String ssidindex) {
        this.ssidindex = ssidindex;
    }

    public String getSsidindex() {
        return ssidindex;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * A null or empty value reads as "1" and both WPA text labels read as "5". Every other value
     * is returned unchanged, so "3" stays "3" and "WPA" stays "WPA".
     */
    public String getEncrypt() {
        if(TextUtils.isEmpty(encrypt)){
            return NONE_ENCRYPTION;
        }
        if("WPA/WPA2".equals(encrypt)){
            return HYBRID_ENCRYPTION;
        }
        if("WPA2".equals(encrypt)){
            return HYBRID_ENCRYPTION;
        }
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getPowerLevel() {
        // This getter writes the field as well, so once an empty level has been read the object
        // holds "0" from then on.
        if(TextUtils.isEmpty(powerLevel)){
            powerLevel="0";
        }
        return powerLevel;
    }

    public void setPowerLevel(String powerLevel) {
        this.powerLevel = powerLevel;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    /**
     * Guest and hidden are not compared. The argument and every field of this object except
     * encrypt and powerLevel must be non-null, because equals is called on this object's getter
     * results. The comparison is on normalized values, so encrypt "WPA2" matches encrypt "5".
     */
    public boolean hasChange(WifiSettingModel model){
        if(!this.getSsidindex().equals(model.getSsidindex()) ||
                !this.getChannel().equals(model.getChannel()) ||
                !this.getEncrypt().equals(model.getEncrypt()) ||
                !this.getSsid().equals(model.getSsid()) ||
                !this.getPowerLevel().equals(model.getPowerLevel()) ||
                !this.getEnable().equals(model.getEnable()) ||
                !this.getPwd().equals(model.getPwd())){

            return true;
        }
        return false;
    }

    /**
     * Does nothing if either model is null. The destination gets normalized values, e.g. a source
     * encrypt of "WPA/WPA2" arrives as "5". Reading an empty power level also rewrites the
     * source's own field to "0".
     */
    public static void copyWifiModel(WifiSettingModel dstModel,WifiSettingModel srcModel){
        if(dstModel==null || srcModel == null){
            return;
        }

        dstModel.setSsidindex(srcModel.getSsidindex());
        dstModel.setChannel(srcModel.getChannel());
        dstModel.setSsid(srcModel.getSsid());
        dstModel.setEnable(srcModel.getEnable());
        dstModel.setPwd(srcModel.getPwd());
        dstModel.setEncrypt(srcModel.getEncrypt());
        dstModel.setPowerLevel(srcModel.getPowerLevel());
        dstModel.setGuest(srcModel.getGuest());
        dstModel.setHidden(srcModel.getHidden());
    }
}
