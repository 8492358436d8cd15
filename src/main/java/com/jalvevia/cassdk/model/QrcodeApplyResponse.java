/*
 * Holds the reply to a QR code pre-apply request: the business serial number and a random number,
 * both strings, set and read through plain accessors.
 */
package com.jalvevia.cassdk.model;

/**
 * 二维码-预申请-response
 */
public class QrcodeApplyResponse {

    /**
     * 业务场景流水号
     */
    public String bizSerialNum;
    /**
     * 随机数
     */
    public String randNum;

    public String getBizSerialNum() {
        return bizSerialNum;
    }

    public String getRandNum() {
        return randNum;
    }

    public void setBizSerialNum(String bizSerialNum) {
        this.bizSerialNum = bizSerialNum;
    }

    public void setRandNum(String randNum) {
        this.randNum = randNum;
    }

}
