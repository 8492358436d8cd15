package app.sdk.core.http.callback;

import app.http.response.CallResult;

import com.rich.czlylibary.http.callback.Callback;
import com.rich.czlylibary.http.request.base.Request;

/**
 * Callback of a Migu text request whose steps do nothing unless a subclass overrides them.
 */
public abstract class BaseCallback implements Callback<String> {
    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onSuccess(CallResult<String> response) {
    }

    @Override
    public void onFailure(CallResult<String> response) {
    }

    @Override
    public void onFinish() {
    }
}
