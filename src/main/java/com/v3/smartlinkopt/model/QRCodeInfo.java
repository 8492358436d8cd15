/*
 * Builds QR code payload data for a given Wi-Fi network and fills in the account name and
 * credential read from the CloudManager singleton at construction. It keeps a SecurityType enum in
 * step with the base class's integer security code.
 */
package com.v3.smartlinkopt.model;

import android.text.TextUtils;

import com.v2.clhttpclient.CloudManager;
import com.v2.clsdk.common.CLLog;
import com.v2.clsdk.common.utils.LocaleUtils;

public class QRCodeInfo extends QRCodeInfoBase {
    private static String TAG = "QRCodeInfo";

    private QRCodeInfo.SecurityType securityType;

    public QRCodeInfo(String qrcodeKey, String ssid, String wifiPwd, SecurityType type) {
        this(qrcodeKey, ssid, wifiPwd, type, "");
    }

    /**
     * Each constant carries the integer stored in the base class. Visible's -1 makes the base
     * layouts leave out the security line.
     */
    public enum SecurityType {
        Visible(-1),
        OpenNetwork(0),      //开放网络
        WPA(1),              //WPA
        WPA2(2),             //WPA2
        WEP(3);              //WEP
        private final int value;
        SecurityType(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    };

    public SecurityType getSecurityType() {
        return securityType;
    }

    /**
     * Writes both the enum and its integer. Passing null throws NullPointerException at getValue.
     */
    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
        setSecurity(securityType.getValue());
    }


    public QRCodeInfo(String qrcodeKey, String ssid, String wifiPwd, SecurityType securityType, String appId) {

        // User, password and locale start empty and security starts at -1. The body below replaces
        // all four.
        super("", "", ssid, wifiPwd, qrcodeKey, -1, "", appId);

        CloudManager cloudManager = CloudManager.getInstance();
        setUserName(cloudManager.getAccount());

        // 优先使用shortToken
        String password = "";
        // Only whether the password is empty is logged, never its value.
        if (!TextUtils.isEmpty(cloudManager.getShortToken())) {
            password = cloudManager.getShortToken();
            CLLog.d(TAG, "use shortToken");
        } else {
            password = cloudManager.getPassword();
            CLLog.d(TAG, "shortToken is empty, use password (is empty): " + TextUtils.isEmpty(password));
        }
        setUserPassword(password);

        setLocale(LocaleUtils.getLocale(true));
        setSecurityType(securityType);
    }

    @Override
    public QRCodeInfo clone() {
        // Goes through the constructor, so the account name, credential and locale are read again
        // from CloudManager and LocaleUtils rather than copied, and encryptAll and thirdParty fall
        // back to false.
        return new QRCodeInfo(getQrcodeKey(), getWifiSSID(), getWifiPassword(), getSecurityType(), getAppId());
    }

}
