package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.ServerConnectedHandler;

/**
 * The connection to the server is made.
 */
public class ServerConnectedNotify extends BasicNotify {
    @JSONField(name = "from")
    private int from;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return ServerConnectedHandler.getInstance();
    }

    @Override
    public String toString() {
        return "ServerConnectedNotify{" + "from=" + from + "}";
    }
}
