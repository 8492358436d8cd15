package com.evrerel.universalapp.base.http;

import java.io.Serializable;

/** The common envelope of the smart-home server's answers: a result code, a message and the data. */
public class CommonHttpResult<T> implements Serializable {
    private String code;
    private String message;
    private T data;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
