package com.jalvevia.cassdk.model;

/**
 * Envelope of every card-server reply: code "0" means success, msg explains a failure, data holds
 * the payload.
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
