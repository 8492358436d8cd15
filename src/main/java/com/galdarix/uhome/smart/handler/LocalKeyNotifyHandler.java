/*
 * Forwards local-key results to NotifyDispatcher.notifyDeviceFull, which calls onDeviceFull on
 * each listener with the device id, the Base64 form of the key, the length, the error code, the
 * sequence number and the source. One instance exists, created when the holder class loads.
 */
package com.galdarix.uhome.smart.handler;

import android.util.Base64;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.model.notify.LocalKeyNotify;

/**
 * 局域网 key 通知接口
 */
public class LocalKeyNotifyHandler extends BaseNotifyHandler {

    /**
     * 获取局域网 key 通知实例
     * @return 局域网 key 通知实例
     */
    public static LocalKeyNotifyHandler getInstance() {
        return LocalKeyNotifyHandlerHolder.INSTANCE;
    }

    private LocalKeyNotifyHandler() {
    }

    @Override
    public void onNotify(BasicNotify notify) {
        LocalKeyNotify tcpNotify = (LocalKeyNotify) notify;
        // DEFAULT flags add line breaks, including a trailing newline. The reported length is
        // passed through as received and is not computed from this string.
        String FULL = Base64.encodeToString(tcpNotify.getKey().getBytes(),
                android.util.Base64.DEFAULT);
        NotifyDispatcher.getInstance().notifyDeviceFull(tcpNotify.getDevId(), FULL,
                tcpNotify.getLen(), tcpNotify.getErr(), tcpNotify.getSn(), tcpNotify.getFrom());
        Logger2.info("notify device get local key msg: " + tcpNotify.toString());
    }

    public static class LocalKeyNotifyHandlerHolder {
        public static LocalKeyNotifyHandler INSTANCE = new LocalKeyNotifyHandler();

        private LocalKeyNotifyHandlerHolder() {
        }
    }
}
