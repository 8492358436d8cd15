package app.net.http.callback;

import com.zhouyou.http.callback.SimpleCallBack;

/**
 * Callback of the app's requests: the reply's data arrives in onSuccess as T, a failure in
 * onError.
 */
public abstract class ResponseCallback<T> extends SimpleCallBack<T> {
}
