/*
 * Wraps a result callback so that a result reaches it on the Android main looper via
 * MainThreadExecutor. postResult and postError both go through dispatch: a status of RET_USDK_OK
 * selects onSuccess with the data, and any other status selects onFail with that status.
 */
package com.galdarix.uhome.usdk.api.callback;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Delivers one result to a callback through MainThreadExecutor.
 */
public class CallbackHolder<T> {

    private IuSDKResultCallback<T> callback;

    public CallbackHolder(IuSDKResultCallback<T> callback) {
        this.callback = callback;
    }

    // the callback is invoked at most once and released afterwards
    private void dispatch(final uSDKErrorConst error, final T data) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                } else if (error == uSDKErrorConst.RET_USDK_OK) {
                    callback.onSuccess(data);
                } else {
                    callback.onFail(error);
                }
                callback = null;
            }
        });
    }

    public void postResult(uSDKErrorConst error, T data) {
        dispatch(error, data);
    }

    public void postError(uSDKErrorConst error) {
        dispatch(error, null);
    }

    /**
     * Stays true after a post until the posted runnable has run on the main thread, because the
     * field is cleared only inside that runnable.
     */
    public boolean hasCallback() {
        return callback != null;
    }
}
