/*
 * Incoming notification whose handle() passes itself to the NotifyHandler each subclass returns
 * from getNotifyHandler().
 */
package com.galdarix.uhome.base.json;

import com.galdarix.uhome.base.handler.NotifyHandler;

/**
 * 接收状态通知
 */
public abstract class BasicNotify extends InComing {

    public abstract NotifyHandler getNotifyHandler();

    /**
     * 交由通知处理器处理
     */
    @Override
    public void handle() {
        getNotifyHandler().handleNotify(this);
    }
}
