/*
 * Callbacks a WebView host reports to its owner: title, icon and progress updates, load start and
 * finish, history navigation queries, URL intents and bar visibility.
 */
package com.evrerel.universalapp.index.webcallback;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * WebView执行类的回调
 */

public interface WebViewCallback {
    /**
     * WebView当前title改变
     * @param title WebView能获取到的title值
     */
    void onTitleChanged(String title);


    /**
     * WebView开始加载url
     */
    void onLoadStart();

    /**
     * 获取到WebView的icon
     * @param icon WebView当前展示是页面的icon
     */
    void onIconReceived(Bitmap icon);

    void onLoadFinish();




    /**
     * These two are queries rather than notifications: implementations return whether back or
     * forward history navigation is possible.
     */
    boolean canGoBack2();

    boolean canGoForward();

    /**
     * @param progress WebView加载进度
     */
    void setProgress(int progress);



    void handleUrlIntent(String url, Intent mobileIntent);

    void setBarVisibility(boolean hidden, boolean animation);








}
