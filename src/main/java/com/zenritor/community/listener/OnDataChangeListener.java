/*
 * A single-method callback that hands the caller a value of type T.
 */
package com.zenritor.community.listener;

/**
 * 数据改变监听
 */
public interface OnDataChangeListener<T> {

    void getData(T data);
}
