package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Result of a uSDK call.
 */
public interface IuSDKCallback {
    void onCallback(uSDKErrorConst errorConst);
}
