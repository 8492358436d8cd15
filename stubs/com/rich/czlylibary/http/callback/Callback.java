// Stand-in for the Migu music SDK's (czlylibary, not served) request callback: told when a request
// starts, then of its reply or failure, then that it has finished, on the main thread.
package com.rich.czlylibary.http.callback;

import app.http.response.CallResult;

import com.rich.czlylibary.http.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(CallResult<T> response);

    void onFailure(CallResult<T> response);

    void onFinish();
}
