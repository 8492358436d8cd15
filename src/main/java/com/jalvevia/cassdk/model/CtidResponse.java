/*
 * Holds the reply to an apply request: the bid assigned by the app platform and the ctid
 * verification code, each a string with a plain getter and setter.
 */
package com.jalvevia.cassdk.model;

/**
 * 申请-response
 */
public class CtidResponse {

    /**
     * App平台分配的标识
     */
    public String bid;
    /**
     * 核实码
     */
    public String ctid;

    public String getBid() {
        return bid;
    }

    public String getCtid() {
        return ctid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

}
