/*
 * Abstract holder for a single process-wide implementation of native operations called from web
 * pages. `init` stores the object in a static field, and `getInstance` returns it, or null until
 * `init` has run. Each operation hands its outcome to a `CmccPublicSdkCallBack`'s
 * `responseCallBack` string rather than returning a value.
 */
package com.evrerel.universalapp.sdk;

import android.app.Activity;

public abstract class SdkCallNativeInterface {
    /**单例*/
    private static SdkCallNativeInterface callNativeInterface;

    /**获取单利实例*/
    public static SdkCallNativeInterface getInstance() {
        return callNativeInterface;
    }

    /***调用此方法初始化*/
    public static void init(SdkCallNativeInterface uiPresistent) {
        // No check is made on the argument: a later call replaces the earlier instance, and
        // passing null makes `getInstance` return null again.
        callNativeInterface = uiPresistent;
    }

    public interface CmccPublicSdkCallBack {
        /***
         *  回调通知H5
         */
        void responseCallBack(String result);
    }
    /**
     *  检查会话
     */
    public abstract void checkSession(CmccPublicSdkCallBack cmccPublicSdkCallBack);

    public abstract void actionPlugin(String pluginName, CmccPublicSdkCallBack cmccPublicSdkCallBack);

    /**
     * 获取uid加密串
     */
    public abstract void getUIDwithStrCallback(CmccPublicSdkCallBack cmccPublicSdkCallBack);

    /**
     * 获取用户信息
     */
    public abstract void getUserInfo(CmccPublicSdkCallBack cmccPublicSdkCallBack);

    /**
     * 通知H5 退出登陆
     */
    public abstract void sessionInvalid(CmccPublicSdkCallBack cmccPublicSdkCallBack);

    /**
     * 判断uid
     */
    public abstract void checkUid(String uidNew, CmccPublicSdkCallBack cmccPublicSdkCallBack);



    /**获取登陆状态*/
    public abstract void loginStatus(CmccPublicSdkCallBack cmccPublicSdkCallBack);

    /**扫描二维码*/
    public abstract void qrScan(CmccPublicSdkCallBack cmccPublicSdkCallBack, Activity activity);

}
