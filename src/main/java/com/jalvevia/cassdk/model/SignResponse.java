/*
 * Holds the reply to a sign request: the bid assigned by the app platform.
 */
package com.jalvevia.cassdk.model;

/**
 * 签名-response
 */
public class SignResponse {

    /**
     * App平台分配的标识
     */
    public String bid;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

}
