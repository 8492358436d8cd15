package com.galdarix.uhome.account.model;

/**
 * The code and text of a refused or failed account-cloud request.
 */
public class RespCommonModel {
    private String retCode;
    private String retInfo;

    public RespCommonModel() {
    }

    public RespCommonModel(String retCode, String retInfo) {
        this.retCode = retCode;
        this.retInfo = retInfo;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    @Override
    public String toString() {
        return "RespCommonModel{retCode=" + retCode + ", retInfo=" + retInfo + "}";
    }
}
