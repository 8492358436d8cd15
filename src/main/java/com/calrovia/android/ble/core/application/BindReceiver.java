package com.calrovia.android.ble.core.application;

import com.calrovia.android.ble.core.application.model.enums.BindState;

/**
 * Hears how a bind goes: the final state, and the device asking the user for its random number.
 */
public interface BindReceiver {
    void onReceiveBindState(BindState state);

    void onReceiveRandomNumberRequest();
}
