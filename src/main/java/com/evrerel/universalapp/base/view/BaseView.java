package com.evrerel.universalapp.base.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.annotations.CheckReturnValue;

public interface BaseView extends FragmentCallback{

    /**
     * 自动绑定页面生命周期
     *
     * @param <T> the value type of the upstream and downstream
     * @return the transformer responsible for binding lifecycle
     */
    @CheckReturnValue
    <T> LifecycleTransformer<T> bindToLifecycle();

    /**
     * 绑定直到指定的生命周期事件
     *
     * @param <T>               要发射的数据类型
     * @param <R>               这个发送者的生命周期事件类型
     * @param lifecycleSubject  生命周期事件
     */
    @CheckReturnValue
    <T, R> LifecycleTransformer<T> bindUntilEvent2(@NonNull R lifecycleSubject);

    /**
     * dismiss 开启的渐变透明的进度对话框
     */
    void hideProgress();

    /**
     * 开启实渐变透明的进度对话框
     * @param msg 展示的消息
     */
    void showProgress(String msg);


    /**
     * 显示Toast消息
     * @param msg 要显示的消息
     */
    void showMsgToast(String msg);

    /**
     * 显示Toast消息
     * @param id 保存在values/string.xml中消息的资源id
     */
    void showMsgToast(int id);

    /**
     * Pairs with hideLoading.
     */
    void showLoading(String msg);

    /**
     * dismiss 开启的进度对话框
     */
    void hideLoading();

    /**
     * 显示网络错误页面
     */
    void showNetError(View.OnClickListener listener);


}
