package com.evrerel.universalapp.andmusic.http;

import com.google.gson.annotations.SerializedName;

/**
 * 和音响智能家居接口的返回码
 */
public class AndMusicSmartHomeHttpResult {
    @SerializedName(value = "recode", alternate = {"code"})
    private int recode;

    public int getRecode() {
        return recode;
    }
}
