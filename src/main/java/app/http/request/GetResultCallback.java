package app.http.request;

import app.http.response.CallResult;
import app.sdk.core.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.sdk.ResultCallback;

/**
 * Reads a Migu GET reply (plain JSON) as the given result class: resCode "000000" is success, any
 * other code fails with the body; a body that does not parse fails with 90000.
 */
public class GetResultCallback<T extends Result> extends BaseCallback {
    private final ResultCallback<T> callback;
    private final Class<T> clazz;

    public GetResultCallback(ResultCallback<T> callback, Class<T> clazz) {
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        callback.onStart();
    }

    @Override
    public void onSuccess(CallResult<String> response) {
        T result;
        try {
            result = new Gson().fromJson(response.getData(), clazz);
        } catch (JsonSyntaxException e) {
            result = null;
        }
        if (result == null) {
            callback.onFailed("90000", "service data not applicable!");
        } else if ("000000".equals(result.getResCode())) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result.getResCode(), response.getData());
        }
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
