package com.galdarix.uhome.base.api;

import com.galdarix.uhome.base.json.BasicResp;

/**
 * A response callback that also hears every real answer of the module, repeats included.
 */
public interface TrueResponseCallback extends ResponseCallback {
    void onTrueResponse(BasicResp resp);
}
