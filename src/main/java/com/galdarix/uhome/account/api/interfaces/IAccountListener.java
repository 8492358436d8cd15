package com.galdarix.uhome.account.api.interfaces;

import com.galdarix.uhome.account.model.RespCommonModel;

/**
 * Outcome of an account-cloud request: the answer text, a refusal by the cloud (its retCode), or
 * an HTTP failure.
 */
public interface IAccountListener {
    void onResponseSuccess(Object response);

    void onResponseFailed(RespCommonModel respCommonModel);

    void onHttpError(RespCommonModel respCommonModel);
}
