package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The camera cloud's reply head: code 0 is success, msg tells why otherwise.
 */
public class InnerBaseResult {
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

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg=" + msg + "}";
    }
}
