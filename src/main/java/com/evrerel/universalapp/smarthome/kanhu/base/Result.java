package com.evrerel.universalapp.smarthome.kanhu.base;

/**
 * Code and message of a camera-service call; code 0 is success.
 */
public class Result implements java.io.Serializable {
    private int code;
    private String msg;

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
}
