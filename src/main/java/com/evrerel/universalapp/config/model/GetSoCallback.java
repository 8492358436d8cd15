/*
 * Reports an SoFileModel on success, or a code and message on failure.
 */
package com.evrerel.universalapp.config.model;

public interface GetSoCallback {
    void onSuccess(SoFileModel soFile);
    void onFailed(String code, String msg);
}
