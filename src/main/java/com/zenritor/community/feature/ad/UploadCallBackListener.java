/*
 * Callback for AdLogUploadDataUtil.upload, reporting whether the tallied data was handled.
 */
package com.zenritor.community.feature.ad;

public interface UploadCallBackListener {
    void OnSuccess();

    void OnFail();
}
