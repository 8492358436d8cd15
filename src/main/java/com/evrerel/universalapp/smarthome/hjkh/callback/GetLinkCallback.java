/*
 * Callback that reports either a long link id or a failure message.
 */
package com.evrerel.universalapp.smarthome.hjkh.callback;

public interface GetLinkCallback {
    void onSuccess(long linkId);
    void onFail(String msg);
}
