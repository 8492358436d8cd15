/*
 * A StringCallbackBase whose two overrides only call the base class, so it behaves exactly like
 * StringCallbackBase. postAndLog uses it.
 */
package app.http.request;

import app.http.response.CallResult;

import com.rich.czlylibary.sdk.MiguResultCallback;

public class StringCallback extends StringCallbackBase {


    public StringCallback(MiguResultCallback<String> callback) {
        super(callback);
    }

    @Override
    public void onFailure(CallResult<String> response) {
        super.onFailure(response);
    }

    @Override
    public void onSuccess(CallResult<String> response) {
        super.onSuccess(response);
    }
}
