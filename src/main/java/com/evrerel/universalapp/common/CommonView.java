package com.evrerel.universalapp.common;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;

/**
 * Adds refresh, message and loading callbacks to BaseMusicView.
 */
public interface CommonView extends BaseMusicView {

    /**
     * 刷新
     */
    void refresh();

    /**
     * 展示消息
     *
     * @param msg 内容
     */
    void showMessage(String msg);

    /**
     * 设置加载状态
     *
     * @param isLoading 是否加载中
     */
    void setLoading(boolean isLoading);

    void finish2();
}
