package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.AuthTokenHandler;

/**
 * The device auth token the native layer got from the cloud.
 */
public class AuthTokenNotify extends BasicNotify {
    @JSONField(name = "st")
    private int st;
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "from")
    private int from;

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return AuthTokenHandler.getInstance();
    }

    @Override
    public String toString() {
        return "AuthTokenNotify{" + "st=" + st + ", " + "token=" + token + ", " + "from=" + from + "}";
    }
}
