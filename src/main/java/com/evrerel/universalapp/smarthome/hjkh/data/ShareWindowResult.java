/*
 * Carries a response with an integer code, a message, a ChannelEntity payload and a list of
 * ShareWindowModel channel configs. It declares its own code and msg rather than extending
 * InnerBaseResult, and nothing here checks the code.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class ShareWindowResult {
    private int code;
    private List<ShareWindowModel> channelConfig;
    private ChannelEntity data;
    private String msg;

    public List<ShareWindowModel> getChannelConfig() {
        return channelConfig;
    }

    public int getCode() {
        return code;
    }

    public ChannelEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setChannelConfig(List<ShareWindowModel> channelConfig) {
        this.channelConfig = channelConfig;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ChannelEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
