/*
 * Holds the reply to a pre-apply request: the business serial number and a random number, both
 * strings, filled and read through plain setters and getters.
 */
package com.jalvevia.cassdk.model;

/**
 * 预申请-response
 */
public class IdentityApplyResponse {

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
