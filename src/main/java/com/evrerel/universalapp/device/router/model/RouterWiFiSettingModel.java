/*
 * Holds one router WiFi configuration, with Gson mapping each field to a JSON key such as "SSID"
 * or "Pwd". There are two ways to copy one. The copy constructor feeds every field of another
 * instance into the full constructor, and copyWifiModel sets each field onto an existing target.
 * hasChange reports whether another instance differs in most of these fields. The static constants
 * supply the codes for band types, encryption, the enable and hidden flags, and transmit power
 * levels.
 */
package com.evrerel.universalapp.device.router.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 路由器WIFI设置实体
 */
public class RouterWiFiSettingModel implements Serializable, Cloneable {

    /**
     * These are the single-bit values 1, 4 and 8, so they can be combined into one mask and tested
     * with bitwise AND.
     */
    public static final int TYPE_WIFI_LINE = 0X01;
    public static final int TYPE_24G_LINE = 0X04;
    public static final int TYPE_5G_LINE = 0X08;

    /**
     * These codes are strings. GUESTWIFI_SSIDINDEX is the text "3" while mIndex is an int, so
     * comparing the two needs a conversion such as String.valueOf.
     */
    public static final String NONE_ENCRYPTION = "1";
    public static final String HYBRID_ENCRYPTION = "5";
    public static final String ERENABLE = "2";
    public static final String GUESTWIFI_SSIDINDEX = "3";

    @SerializedName("SSID")
    private String mSSID;
    @SerializedName("SecurityMode")
    private String mSecurityMode;
    @SerializedName("Hidden")
    private String mHidden;
    /**
     * Takes 0 or 1, matching DISABLE and ENABLE below.
     */
    @SerializedName("Enable")
    private int mEnable;
    @SerializedName("Pwd")
    private String mPwd;
    @SerializedName("MaxAssociateNum")
    private int mMaxAssociateNum;
    @SerializedName("SSIDAdvertisementEnabled")
    private int mSSIDAdvertisementEnabled;
    /**
     * Stored as a string, while the power level constants are ints, so HIGH_POWER_LEVEL (100) has
     * to be set here as the text "100".
     */
    @SerializedName("TransmitPower")
    private String mTransmitPower;
    @SerializedName("Radio")
    private String mRadio;
    @SerializedName("Channel")
    private int mChannel;
    @SerializedName("Index")
    private int mIndex;
    public static final String SECURITY_MODE_NONE_ENCRYPTION = "None";
    public static final String SECURITY_MODE_STRONG_ENCRYPTION = "WPA2-Personal";
    public static final String SECURITY_MODE_HYBID_ENCRYPTION = "MIXED-WPAPSK2";

    /**
     * 关闭
     */
    public static final int DISABLE = 0;
    /**
     * 打开
     */
    public static final int ENABLE = 1;

    /**
     * 隐身关闭
     */
    public static final String HIDDEN_OFF = "0";

    /**
     * 隐身打开
     */
    public static final String HIDDEN_ON = "1";

    /**
     * WIFI发射功率高
     */
    public static final int HIGH_POWER_LEVEL = 100;

    /**
     * WIFI发射功率中
     */
    public static final int MIDDLE_POWER_LEVEL = 60;

    /**
     * WIFI发射功率低
     */
    public static final int LOW_POWER_LEVEL = 40;

    public RouterWiFiSettingModel() {
    }

    /**
     * Reads the source fields directly, so a null model throws NullPointerException. String fields
     * end up referring to the same objects as in the source.
     */
    public RouterWiFiSettingModel(RouterWiFiSettingModel model) {
        this(model.mRadio, model.mIndex, model.mEnable, model.mSSID, model.mSecurityMode, model.mPwd,
                model.mMaxAssociateNum, model.mSSIDAdvertisementEnabled, model.mChannel, model.mTransmitPower, model.mHidden);
    }

    /**
     * @param Radio                  WiFi频段
     * @param Index                  3=访客模式
     * @param Enable                 0=关闭 1=打开
     * @param SSID                   WiFi名称
     * @param SecurityMode           加密方式
     * @param Pwd                    WiFi密码
     * @param MaxAssociateNum        最大连接数
     * @param SSIDAdvertisementEnabled SSID广播
     * @param Channel                WiFi信道
     * @param TransmitPower          WIFI发射功率 100 高/60 中/40 低
     * @param Hidden                 1=隐身打开 0=隐身关闭
     */
    public RouterWiFiSettingModel(String Radio, int Index, int Enable, String SSID, String SecurityMode, String Pwd,
                                  int MaxAssociateNum, int SSIDAdvertisementEnabled, int Channel, String TransmitPower,
                                  String Hidden) {
        // The field order follows the parameter list, which differs from the order the fields are
        // declared in.
        super();
        mRadio = Radio;
        mIndex = Index;
        mEnable = Enable;
        mSSID = SSID;
        mSecurityMode = SecurityMode;
        mPwd = Pwd;
        mMaxAssociateNum = MaxAssociateNum;
        mSSIDAdvertisementEnabled = SSIDAdvertisementEnabled;
        mChannel = Channel;
        mTransmitPower = TransmitPower;
        mHidden = Hidden;
    }

    /**
     * Sets all eleven fields on des from src. If either argument is null, nothing is copied and no
     * error is raised.
     */
    public static void copyWifiModel(RouterWiFiSettingModel des, RouterWiFiSettingModel src) {
        if (des == null || src == null) {
            return;
        }
        des.setRadio(src.getRadio());
        des.setSecurityMode(src.getSecurityMode());
        des.setTransmitPower(src.getTransmitPower());
        des.setMaxAssociateNum(src.getMaxAssociateNum());
        des.setSSIDAdvertisementEnabled(src.getSSIDAdvertisementEnabled());
        des.setIndex(src.getIndex());
        des.setChannel(src.getChannel());
        des.setSSID(src.getSSID());
        des.setEnable(src.getEnable());
        des.setPwd(src.getPwd());
        des.setHidden(src.getHidden());

    }

    public int getChannel() {
        return mChannel;
    }

    public int getEnable() {
        return mEnable;
    }

    public String getHidden() {
        return mHidden;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getMaxAssociateNum() {
        return mMaxAssociateNum;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getRadio() {
        return mRadio;
    }

    public String getSSID() {
        return mSSID;
    }

    public int getSSIDAdvertisementEnabled() {
        return mSSIDAdvertisementEnabled;
    }

    public String getSecurityMode() {
        return mSecurityMode;
    }

    public String getTransmitPower() {
        return mTransmitPower;
    }

    /**
     * Calls equals on this object's strings, so a null radio, security mode, transmit power or
     * password here throws NullPointerException, while a null in model just counts as a change.
     * SSID and the hidden flag are not compared, so two models that differ only in those return
     * false.
     */
    public boolean hasChange(RouterWiFiSettingModel model) {
        if (!getRadio().equals(model.getRadio())
                || getIndex() != model.getIndex()
                || !getSecurityMode().equals(model.getSecurityMode())
                || !getTransmitPower().equals(model.getTransmitPower())
                || getMaxAssociateNum() != model.getMaxAssociateNum()
                || getSSIDAdvertisementEnabled() != model.getSSIDAdvertisementEnabled()
                || getIndex() != model.getIndex()
                || getChannel() != model.getChannel()
                || getEnable() != model.getEnable()
                || !getPwd().equals(model.getPwd())) {
            return true;
        }
        return false;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setEnable(int enable) {
        mEnable = enable;
    }

    public void setHidden(String hidden) {
        mHidden = hidden;
    }


    /**
     * For the guest network this holds 3, the same number that GUESTWIFI_SSIDINDEX keeps as text.
     */
    public void setIndex(int index) {
        mIndex = index;
    }

    public void setMaxAssociateNum(int maxAssociateNum) {
        mMaxAssociateNum = maxAssociateNum;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public void setRadio(String radio) {
        mRadio = radio;
    }

    public void setSSID(String ssid) {
        mSSID = ssid;
    }

    public void setSSIDAdvertisementEnabled(int ssidAdvertisementEnabled) {
        mSSIDAdvertisementEnabled = ssidAdvertisementEnabled;
    }

    public void setSecurityMode(String securityMode) {
        mSecurityMode = securityMode;
    }

    public void setTransmitPower(String transmitPower) {
        mTransmitPower = transmitPower;
    }

}
