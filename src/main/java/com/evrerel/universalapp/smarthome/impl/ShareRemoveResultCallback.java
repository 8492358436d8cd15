/*
 * Reports the outcome of the HeMu share cancellation started by ShareQueryCallback, using that
 * callback's listener. A null response or a nonzero failflag gives "failed"; otherwise the
 * listener receives "succ" with null data.
 */
package com.evrerel.universalapp.smarthome.impl;

import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.EsdRequestResult;

public class ShareRemoveResultCallback implements CLCallback<EsdRequestResult> {
    public final ShareQueryCallback outer;

    public ShareRemoveResultCallback(ShareQueryCallback query) {
        this.outer = query;
    }

    @Override
    public void onResponse(EsdRequestResult esdRequestResult) {
        if (esdRequestResult == null || esdRequestResult.getFailflag() != 0) {
            this.outer.listener.onFailure("failed", null);
            return;
        }

        this.outer.listener.onSuccess("succ", null);
    }
}
