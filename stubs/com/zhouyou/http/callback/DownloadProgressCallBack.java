/* Stand-in for RxEasyHttp's com.zhouyou.http.callback.DownloadProgressCallBack (see com.zhouyou.http.EasyHttp). */
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    private volatile boolean stop;

    /** Called as bytes arrive; contentLength is the body's length. */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    /** Called with the saved file's path once the whole body is written. */
    public abstract void onComplete(String path);

    /** true stops a running download: the partial file is deleted and nothing more is reported. */
    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public boolean isStop() {
        return stop;
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
