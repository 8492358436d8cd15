/*
 * Contract for a source that, once subscribed with a context, pushes serializable device messages
 * to a consumer through publish.
 */
package com.calrovia.android.ble.core.ancs.source;

import android.content.Context;

import com.calrovia.android.ble.core.ancs.model.BinarySerializable;

import io.reactivex.functions.Consumer;

/**
 * 设备消息来源接口定义
 *
 */

public interface NotificationSource<T extends BinarySerializable> {

    void subscribe(Context context, Consumer<T> callback);

    void unsubscribe();

    void publish(T t);
}
