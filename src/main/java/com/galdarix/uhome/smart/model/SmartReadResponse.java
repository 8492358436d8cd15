package com.galdarix.uhome.smart.model;

/**
 * The answer to a read of a smart device's attribute: the request's sn, the value read and the
 * result code.
 */
public class SmartReadResponse {
    private int reqSn;
    private String value;
    private int result;

    public SmartReadResponse(int reqSn) {
        this.reqSn = reqSn;
    }

    public int getReqSn() {
        return reqSn;
    }

    public void setReqSn(int reqSn) {
        this.reqSn = reqSn;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getResult() {
        return result;
    }
}
