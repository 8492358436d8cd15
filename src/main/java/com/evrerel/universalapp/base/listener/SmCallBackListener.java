/*
 * Generic listener that receives a message and a typed payload on success or on failure.
 */
package com.evrerel.universalapp.base.listener;

public interface SmCallBackListener<T> {
    /**
     * 成功
     */
    public void onSuccess(String msg, T t);

    /**
     * 失败
     */
    public void onFailure(String msg, T t);
}
