/*
 * Listener interface receiving a user ID string through onChangeUserID.
 */
package com.cmcc.tracesdk.client;

public interface TraceUserIDCallback {
    public void onChangeUserID(String userID);
}
