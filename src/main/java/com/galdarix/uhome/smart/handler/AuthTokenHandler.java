/*
 * Receives authorization token notifications and hands their state, token and source to
 * NotifyDispatcher.notifyCodeText, which calls onCodeText on each registered NotifyListener. One
 * instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.AuthTokenNotify;

/**
 * 授权通知接口
 */
public class AuthTokenHandler extends BaseNotifyHandler {

    /**
     * 获取授权通知实例
     * @return 授权通知实例
     */
    public static AuthTokenHandler getInstance() {
        return AuthTokenHandlerHolder.INSTANCE;
    }

    private AuthTokenHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        // The cast throws ClassCastException if a notify of another type reaches this handler. The
        // log line runs only after the hand-off returns.
        AuthTokenNotify authNotify = (AuthTokenNotify) notify;
        // 授权回调
        NotifyDispatcher.getInstance().notifyCodeText(authNotify.getSt(), authNotify.getToken(),
                authNotify.getFrom());
        Logger2.info("notify device auth token msg: " + authNotify.toString());
    }

    public static class AuthTokenHandlerHolder {
        public static AuthTokenHandler INSTANCE = new AuthTokenHandler();

        private AuthTokenHandlerHolder() {
        }
    }
}
