/*
 * Forwards request notifications to NotifyDispatcher.notifyDeviceResult, which calls
 * onDeviceResult on each registered NotifyListener. One instance exists, created when the holder
 * class loads.
 */
package com.galdarix.uhome.smart.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.UsdkRequestNotify;

/**
 * uSDK 请求通知接口
 */
public class UsdkRequestNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取 uSDK 请求通知实例
     * @return uSDK 请求通知实例
     */
    public static UsdkRequestNotifyHandler getInstance() {
        return UsdkRequestNotifyHandlerHolder.INSTANCE;
    }

    private UsdkRequestNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        UsdkRequestNotify usdkRequestNotify = (UsdkRequestNotify) notify;
        // The request is logged before the dispatch, so it is recorded even if the dispatch
        // throws.
        Logger2.info("notify usdk req <%s>", usdkRequestNotify.toString());
        // The device id, sequence number, request type and source are passed in the order that
        // notifyDeviceResult declares them.
        NotifyDispatcher.getInstance().notifyDeviceResult(usdkRequestNotify.getDevId(),
                usdkRequestNotify.getSn(), usdkRequestNotify.getType(), usdkRequestNotify.getFrom());
    }

    public static class UsdkRequestNotifyHandlerHolder {
        public static UsdkRequestNotifyHandler INSTANCE = new UsdkRequestNotifyHandler();

        private UsdkRequestNotifyHandlerHolder() {
        }
    }
}
