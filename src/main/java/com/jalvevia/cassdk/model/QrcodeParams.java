/*
 * Groups the QR code settings that CreateQrCodeRequest copies in its constructor: business data,
 * valid duration and number of uses, all as strings.
 */
package com.jalvevia.cassdk.model;

/**
 * 二维码配置参数
 */
public class QrcodeParams {

    /**
     * 业务数据字段
     */
    public String bizData = "";
    /**
     * 二维码有效时长
     */
    public String duration;
    /**
     * 二维码有效次数
     */
    public String availableTimes;

    public String getAvailableTimes() {
        return availableTimes;
    }

    /**
     * Returns an empty string unless setBizData was called, since bizData starts empty while
     * duration and availableTimes start null.
     */
    public String getBizData() {
        return bizData;
    }

    public String getDuration() {
        return duration;
    }

    public void setAvailableTimes(String availableTimes) {
        this.availableTimes = availableTimes;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
