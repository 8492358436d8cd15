package com.zenritor.community.feature.property.work;

/**
 * Result of logging in the property's smart-home admin account before a device page opens.
 */
public interface GetAdminAccountCallback {
    void onSuccess(String phone, String hscAccessToken);

    void onFail();
}
