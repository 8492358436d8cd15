package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Progress and result of a SoftAP config: the device took the config info, then the device found
 * on the network (or the error).
 */
public interface IuSDKSoftApCallback {
    void sendConfigInfoSuccess();

    void onSoftApConfigCallback(uSDKDevice device, uSDKErrorConst error);
}
