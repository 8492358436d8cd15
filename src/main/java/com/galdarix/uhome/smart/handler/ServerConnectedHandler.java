/*
 * Forwards successful server connections to NotifyDispatcher.notifyCode, which calls onCode on
 * each registered NotifyListener. One instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.ServerConnectedNotify;

/**
 * 服务器连接成功通知接口
 */
public class ServerConnectedHandler extends BaseNotifyHandler {

    /**
     * 获取服务器连接成功通知实例
     * @return 服务器连接成功通知实例
     */
    public static ServerConnectedHandler getInstance() {
        return ServerConnectedHandlerHolder.INSTANCE;
    }

    private ServerConnectedHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        ServerConnectedNotify tcpNotify = (ServerConnectedNotify) notify;
        Logger2.info("notify server connect successed!");
        // Only the notify source reaches listeners; the connected notify carries nothing else
        // onward.
        NotifyDispatcher.getInstance().notifyCode(tcpNotify.getFrom());
    }

    public static class ServerConnectedHandlerHolder {
        public static ServerConnectedHandler INSTANCE = new ServerConnectedHandler();

        private ServerConnectedHandlerHolder() {
        }
    }
}
