// Stand-in for the HUAWEI ID auth SDK's result callback (hwidauth, not served).
package com.huawei.hwidauth.api;

public interface ResultCallBack {
    void onResult(Result result);
}
