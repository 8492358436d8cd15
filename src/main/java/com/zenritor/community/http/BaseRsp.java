/*
 * Holds one server response: an integer result code, a message and a raw Gson JsonElement payload.
 * The payload is left unparsed so callers can map it to whatever type a given request expects. It
 * is Serializable with a fixed serialVersionUID, and toString prints all three fields for logging.
 */
package com.zenritor.community.http;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class BaseRsp implements Serializable {
    private static final long serialVersionUID = 1L;
    private int recode;
    private String msg;
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRecode() {
        return recode;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecode(int recode) {
        this.recode = recode;
    }

    @Override
    public String toString() {
        return "BaseRsp{" +
                "recode=" + recode +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
