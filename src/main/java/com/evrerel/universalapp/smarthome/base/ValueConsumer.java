/*
 * Single-method callback that receives one value of type T.
 */
package com.evrerel.universalapp.smarthome.base;

/**
 * 回调
 */
public interface ValueConsumer<T> {
    void accept(T value);
}
