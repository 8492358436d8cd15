/* Stand-in for RxEasyHttp's upload progress callback (see com.zhouyou.http.EasyHttp). */
package com.zhouyou.http.callback;

public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
