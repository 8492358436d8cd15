package com.bradevio.clhttpclient.api.protocol.purchase;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;

/**
 * Purchase and trial calls.
 */
public interface IPurchase extends IBaseConfig {

    <T extends CheckTrialAllowResult> void checkTrialAllow(String[] deviceCodes, CLCallback<T> callback);

    /** A value sent with the purchase calls only, ahead of the common one of the same key. */
    boolean setPurchaseParams(String key, String value);
}
