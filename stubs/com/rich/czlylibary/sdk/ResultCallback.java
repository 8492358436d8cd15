// Stand-in for the Migu music SDK's (czlylibary, not served) request callback.
package com.rich.czlylibary.sdk;

public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailed(String code, String message);

    void onFinish();
}
