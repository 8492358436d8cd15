/*
 * Wraps a server reply around a ClientInfo payload, with a numeric result code and a message.
 * Callers read isSuccess() to decide whether getData() is usable.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class WrapperClientInfo implements Serializable{

    private int code;
    /**
     * Defaults to a login-failure text, so a reply that carries no message still has something to
     * show.
     */
    private String message = "登录失败";
    private ClientInfo data;

    public int getCode() {
        return code;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public ClientInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public void setData(ClientInfo data) {
        this.data = data;
    }

    /**
     * Only the exact code 1000000 counts as success. Any other value, including the default 0,
     * means failure.
     */
    public boolean isSuccess() {
        return this.code == 1000000;
    }
}
