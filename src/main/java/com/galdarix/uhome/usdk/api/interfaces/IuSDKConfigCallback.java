package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Result of a no-password config: the device found, or the error.
 */
public interface IuSDKConfigCallback {
    void onConfigCallback(uSDKDevice device, uSDKErrorConst error);
}
