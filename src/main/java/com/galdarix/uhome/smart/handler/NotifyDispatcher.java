package com.galdarix.uhome.smart.handler;

import com.galdarix.uhome.base.handler.BaseDispatcher;
import com.galdarix.uhome.smart.data.DataItem;
import com.galdarix.uhome.smart.notify.NotifyListener;

import java.util.ArrayList;

/**
 * 通知分发器, 将底层通知分发给各个监听者.
 */
public class NotifyDispatcher extends BaseDispatcher {
    /**
     * 获取通知分发器实例
     * @return 通知分发器实例
     */
    public static NotifyDispatcher getInstance() {
        return NotifyDispatcherHolder.getInstance();
    }

    /**
     * Listeners are called in the order they were added. A listener added twice is notified twice.
     */
    private ArrayList<NotifyListener> listeners;

    private NotifyDispatcher() {
        listeners = new ArrayList<>();
    }

    /**
     * 服务器连接失败通知
     * @param cnt 连接失败次数
     * @param notifyFrom 通知来源
     */
    public void notifyCodes(final int cnt, final int notifyFrom) {
        // Parameters are final so the anonymous Runnable can capture them. Listeners are called
        // from the Runnable handed to dispatch, so dispatch decides when and on which thread they
        // run.
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onCodes(cnt, notifyFrom);
                }
            }
        });
    }

    /**
     * uSDK 请求通知
     * @param devId 设备 ID
     * @param sn 序列号
     * @param type 请求类型
     * @param from 通知来源
     */
    public void notifyDeviceResult(final String devId, final int sn, final int type,
            final int from) {
        // Every notify method below follows the same pattern: one Runnable per notification,
        // looping over all listeners.
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onDeviceResult(devId, sn, type, from);
                }
            }
        });
    }

    /**
     * 添加通知监听
     * @param listener 通知监听
     */
    public void addListener(NotifyListener listener) {
        // Null is ignored. Duplicates are not checked.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 设备读取通知
     * @param devId 设备 ID
     * @param sn 序列号
     * @param name 读取的属性名
     * @param from 通知来源
     */
    public void notifyDeviceEvent(final String devId, final int sn, final String name,
            final int from) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onRead(devId, sn, name, from);
                }
            }
        });
    }

    /**
     * 设备写入通知
     * @param devId 设备 ID
     * @param sn 序列号
     * @param name 写入的属性名
     * @param value 写入的属性值
     * @param from 通知来源
     */
    public void notifyDeviceDetail(final String devId, final int sn, final String name,
            final String value, final int from) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onWrite(devId, sn, name, value, from);
                }
            }
        });
    }

    /**
     * 设备操作通知
     * @param devId 设备 ID
     * @param sn 序列号
     * @param op 操作名
     * @param args 操作参数列表
     * @param from 通知来源
     */
    public void notifyDeviceList(final String devId, final int sn, final String op,
            final ArrayList<DataItem> args, final int from) {
        // The same args list goes to every listener, so a listener that changes it changes what
        // later listeners see.
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onOp(devId, sn, op, args, from);
                }
            }
        });
    }

    /**
     * 设备状态通知
     * @param state 状态
     * @param from 通知来源
     */
    public void notifyCodePair(final int state, final int from) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onCodePair(state, from);
                }
            }
        });
    }

    /**
     * 设备业务数据通知
     * @param devId 设备 ID
     * @param type 数据类型
     * @param date 数据字节数组
     * @param notifyFrom 通知来源
     */
    public void notifyDeviceData(final String devId, final String type, final byte[] date,
            final int notifyFrom) {
        // The same byte array goes to every listener in turn, so a listener that changes it
        // changes what the next one sees.
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onBusinessUp(devId, type, date, notifyFrom);
                }
            }
        });
    }

    /**
     * 设备绑定结果通知
     * @param devId 设备 ID
     * @param sn 序列号
     * @param err 错误码
     * @param notifyFrom 通知来源
     */
    public void notifyDeviceCommand(final String devId, final String sn, final int err,
            final int notifyFrom) {
        // The sn here is a String, unlike the int sn in the other notify methods.
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onCommand(devId, sn, err, notifyFrom);
                }
            }
        });
    }

    /**
     * 设备云端通知
     * @param devId 设备 ID
     * @param err 错误码
     * @param sn 序列号
     * @param notifyFrom 通知来源
     */
    public void notifyDeviceStatus(final String devId, final int err, final int sn,
            final int notifyFrom) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onCloudMsg(devId, err, sn, notifyFrom);
                }
            }
        });
    }

    /**
     * 设备局域网 key 获取结果通知
     * @param devId 设备 ID
     * @param key 局域网 LocalKey
     * @param len 局域网 LocalKey 长度
     * @param err 错误码
     * @param sn 序列号
     * @param notifyFrom 通知来源
     */
    public void notifyDeviceFull(final String devId, final String key, final int len,
            final int err, final int sn, final int notifyFrom) {
        // The key arrives already Base64-encoded by LocalKeyNotifyHandler, and len comes
        // separately from the notify.
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onDeviceFull(devId, key, len, err, sn, notifyFrom);
                }
            }
        });
    }

    /**
     * 服务器连接成功通知
     * @param notifyFrom 通知来源
     */
    public void notifyCode(final int notifyFrom) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onCode(notifyFrom);
                }
            }
        });
    }

    /**
     * 设备授权 token 通知
     * @param st 授权状态
     * @param token 授权 token
     * @param notifyFrom 通知来源
     */
    public void notifyCodeText(final int st, final String token, final int notifyFrom) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener listener : listeners) {
                    listener.onCodeText(st, token, notifyFrom);
                }
            }
        });
    }

    /**
     * INSTANCE is built once, on the first call to getInstance, by class initialization of this
     * holder.
     */
    public static class NotifyDispatcherHolder {

        private static NotifyDispatcher INSTANCE = new NotifyDispatcher();

        private NotifyDispatcherHolder() {
        }

        public static NotifyDispatcher getInstance() {
            return INSTANCE;
        }
    }

}
