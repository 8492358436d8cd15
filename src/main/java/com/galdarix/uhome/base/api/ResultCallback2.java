/*
 * Callback reporting a typed result on success or an ErrorConst.
 */
package com.galdarix.uhome.base.api;

public interface ResultCallback2<RESULT> {
    void onSuccess(RESULT result);

    void onError(ErrorConst error);
}
