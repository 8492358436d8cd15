package com.evrerel.universalapp.login;

/**
 * @类描述： 自登录内部提供监听类
 */
public interface LoginResultCallback {

    /**
     * @param resultCode 结果代码
     */
    void onResult(String resultCode, String message);

    /**
     * @param resultCode 结果代码
     */
    void onResultDetail(String resultCode, String message, String detail);
}
