package com.galdarix.uhome.control.cloud.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.control.cloud.notify.InvalidTokenHandler;

/**
 * The cloud refused the login token.
 */
public class InvalidTokenNotify extends BasicNotify {
    @JSONField(name = "token")
    private String token;

    @Override
    public NotifyHandler getNotifyHandler() {
        return InvalidTokenHandler.getInstance();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
