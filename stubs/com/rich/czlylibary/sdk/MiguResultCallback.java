// Stand-in for the Migu music SDK's (czlylibary, not served) callback for plain-text replies.
package com.rich.czlylibary.sdk;

public interface MiguResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailed(String code, String message);

    void onFinish();
}
