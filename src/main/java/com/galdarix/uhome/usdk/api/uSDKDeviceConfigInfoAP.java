/*
 * Describes one access point found during SoftAP configuration: its SSID, signal power, encryption
 * type and whether it needs a password. The constructor leaves isNeedPwd false until setNeedPwd is
 * called.
 */
package com.galdarix.uhome.usdk.api;

import java.io.Serializable;

/**
 * 设备配置SoftAP方式获取的AP对象类型
 * 
 *
 */
public class uSDKDeviceConfigInfoAP implements Serializable {

	private static final long serialVersionUID = 4511821586034710205L;
	private String ssid;
	private int power;
	private boolean isNeedPwd;
	private uSDKApEncryptionTypeConst encryptionType;

	public uSDKDeviceConfigInfoAP(String ssid, int power,
			uSDKApEncryptionTypeConst encryptType) {
		// Stored as given, so a null SSID can still appear here even though setSsid turns null
		// into "".
		this.ssid = ssid;
		this.power = power;
		encryptionType = encryptType;
	}

	public uSDKApEncryptionTypeConst getEncryptionType() {
		return encryptionType;
	}

	public int getPower() {
		return power;
	}

	public String getSsid() {
		return ssid;
	}

	public boolean isNeedPwd() {
		return isNeedPwd;
	}

	public void setEncryptionType(uSDKApEncryptionTypeConst encryptionType) {
		this.encryptionType = encryptionType;
	}

	public void setNeedPwd(boolean isNeedPwd) {
		this.isNeedPwd = isNeedPwd;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setSsid(String ssid) {
		// A null SSID becomes an empty string, so values set through this method never print as
		// "null".
		this.ssid = ssid != null ? ssid : "";
	}

	@Override
	public String toString() {
		return "uSDKDeviceConfigInfoAP{" + "ssid='" + ssid + ", power="
				+ power + ", isNeedPwd=" + isNeedPwd + ", encryptionType="
				+ encryptionType + '}';
	}

}
