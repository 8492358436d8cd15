package app.http.request;

import app.http.response.CallResult;
import app.sdk.core.http.callback.BaseCallback;

import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.sdk.MiguResultCallback;

/**
 * Hands a Migu text reply to the caller as it came; a transport failure is code 70000.
 */
public class StringCallbackBase extends BaseCallback {
    private final MiguResultCallback<String> callback;

    public StringCallbackBase(MiguResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        callback.onStart();
    }

    @Override
    public void onSuccess(CallResult<String> response) {
        callback.onSuccess(response.getData());
    }

    @Override
    public void onFailure(CallResult<String> response) {
        callback.onFailed("70000", String.valueOf(response.getException()));
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}
