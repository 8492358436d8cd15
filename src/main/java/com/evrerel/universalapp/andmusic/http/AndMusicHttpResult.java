package com.evrerel.universalapp.andmusic.http;

import com.google.gson.annotations.SerializedName;

/**
 * 和音响接口的返回: 返回码, 信息和数据
 */
public class AndMusicHttpResult<T> {
    @SerializedName(value = "recode", alternate = {"code", "resultCode"})
    private int recode;
    @SerializedName(value = "msg", alternate = {"message", "resultMsg"})
    private String msg;
    private T data;

    public int getRecode() {
        return recode;
    }

    public void setRecode(int recode) {
        this.recode = recode;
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
