/*
 * Describes one device shared to this user, with public fields mirrored by getters and setters.
 * The boolean fields isHemu and isAnfang use accessors isHemu()/setHemu and isAnfang()/setAnfang,
 * dropping the is prefix in the setter names. deviceType is a raw int with no named values here,
 * and shareDate is a long with no unit fixed in this class.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

/***
 * 【我被分享了的摄像头】 shareFrom 摄像头的主账号
 */
public class SmSharedDeviceEntity {

    public String deviceId;
    public int deviceType;
    public String description;
    public String shareFrom;
    public long shareDate;
    public boolean isHemu;
    public boolean isAnfang;
    public String getDescription() {
        return description;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public int getDeviceType() {
        return deviceType;
    }
    public long getShareDate() {
        return shareDate;
    }
    public String getShareFrom() {
        return shareFrom;
    }
    public boolean isAnfang() {
        return isAnfang;
    }
    public boolean isHemu() {
        return isHemu;
    }
    public void setAnfang(final boolean anfang) {
        isAnfang = anfang;
    }
    public void setDescription(final String description) {
        this.description = description;
    }
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }
    public void setDeviceType(final int deviceType) {
        this.deviceType = deviceType;
    }
    public void setHemu(final boolean hemu) {
        isHemu = hemu;
    }
    public void setShareDate(final long shareDate) {
        this.shareDate = shareDate;
    }
    public void setShareFrom(final String shareFrom) {
        this.shareFrom = shareFrom;
    }

}
