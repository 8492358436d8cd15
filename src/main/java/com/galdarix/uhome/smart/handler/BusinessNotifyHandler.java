/*
 * Turns business notifications into raw bytes and passes them, with device id, data type and
 * source, to NotifyDispatcher.notifyDeviceData, which calls onBusinessUp on each listener. One
 * instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import android.util.Base64;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.BusinessNotify;

/**
 * 基本业务通知接口
 */
public class BusinessNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取基本业务通知实例
     * @return 基本业务通知实例
     */
    public static BusinessNotifyHandler getInstance() {
        return BusinessNotifyHandlerHolder.INSTANCE;
    }

    private BusinessNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        BusinessNotify businessNotify = (BusinessNotify) notify;
        // The data string is Base64-decoded with NO_WRAP. Input that is not valid Base64 makes
        // decode throw IllegalArgumentException before any listener is reached.
        byte[] bData = Base64.decode(businessNotify.getData().getBytes(),
                android.util.Base64.NO_WRAP);
        NotifyDispatcher.getInstance().notifyDeviceData(businessNotify.getDevId(),
                businessNotify.getType(), bData, businessNotify.getFrom());
        Logger2.info("notify device business msg: " + businessNotify.toString());
    }

    public static class BusinessNotifyHandlerHolder {
        public static BusinessNotifyHandler INSTANCE = new BusinessNotifyHandler();

        private BusinessNotifyHandlerHolder() {
        }
    }
}
