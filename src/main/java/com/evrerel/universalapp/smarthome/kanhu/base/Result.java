package com.evrerel.universalapp.smarthome.kanhu.base;

import java.io.Serializable;

/**
 * Reply of the camera service: a code (0 is success), its message and the data.
 */
public class Result<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
