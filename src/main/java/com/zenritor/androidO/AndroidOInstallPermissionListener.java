package com.zenritor.androidO;

/**
 * Reports whether the install-packages permission request run by AndroidOPermissionActivity
 * succeeded or failed.
 */
public interface AndroidOInstallPermissionListener {
    void onPermissionSuccess();
    void onPermissionFail();
}
