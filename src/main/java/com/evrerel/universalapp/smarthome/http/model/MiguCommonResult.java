/*
 * Generic response envelope holding a payload of type D, a message string and a result code
 * string, all plain fields with getters and setters. Java serialization of an instance succeeds
 * only if the payload's runtime class is itself serializable.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class MiguCommonResult<D> implements Serializable {

    private D data;

    private String msg;

    private String recode;

    public D getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRecode() {
        return recode;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecode(String recode) {
        this.recode = recode;
    }
}
