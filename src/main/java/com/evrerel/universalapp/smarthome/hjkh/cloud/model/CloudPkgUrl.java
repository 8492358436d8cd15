package com.evrerel.universalapp.smarthome.hjkh.cloud.model;

/**
 * Reply to a cloud-storage package request: a code (0 success) and the shop page.
 */
public class CloudPkgUrl implements java.io.Serializable {
    private int code;
    private String msg;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
