/* Stand-in for RxEasyHttp's com.zhouyou.http.callback.SimpleCallBack (see com.zhouyou.http.EasyHttp). */
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
