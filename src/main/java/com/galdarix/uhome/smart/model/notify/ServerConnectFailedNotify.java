package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.handler.ServerConnectFailedHandler;

/**
 * A failed connection to the server; cnt counts the tries.
 */
public class ServerConnectFailedNotify extends BasicNotify {
    @JSONField(name = "cnt")
    private int cnt;
    @JSONField(name = "from")
    private int from;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return ServerConnectFailedHandler.getInstance();
    }

    @Override
    public String toString() {
        return "ServerConnectFailedNotify{" + "cnt=" + cnt + ", " + "from=" + from + "}";
    }
}
