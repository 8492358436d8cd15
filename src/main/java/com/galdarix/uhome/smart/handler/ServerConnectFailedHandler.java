/*
 * Forwards server-connection failures to NotifyDispatcher.notifyCodes, which calls onCodes on each
 * registered NotifyListener with the failure count and source. One instance exists, created when
 * the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.ServerConnectFailedNotify;

/**
 * 服务器连接失败通知接口
 */
public class ServerConnectFailedHandler extends BaseNotifyHandler {

    /**
     * 获取服务器连接失败通知实例
     * @return 服务器连接失败通知实例
     */
    public static ServerConnectFailedHandler getInstance() {
        return ServerConnectFailedHandlerHolder.INSTANCE;
    }

    private ServerConnectFailedHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        ServerConnectFailedNotify tcpNotify = (ServerConnectFailedNotify) notify;
        // The failure count is logged before the dispatch, so it is recorded even if the dispatch
        // throws.
        Logger2.info("notify server connect failed! cnt: %d", tcpNotify.getCnt());
        NotifyDispatcher.getInstance().notifyCodes(tcpNotify.getCnt(), tcpNotify.getFrom());
    }

    public static class ServerConnectFailedHandlerHolder {
        public static ServerConnectFailedHandler INSTANCE = new ServerConnectFailedHandler();

        private ServerConnectFailedHandlerHolder() {
        }
    }
}
