package com.zenritor.community.feature.security;

/**
 * Told when the smart-home account of a device's owner is logged in, so the device's page can open.
 */
public interface AccountSwitchSuccessCallback<T> {
    void onSuccess(T device);
}
