package com.galdarix.uhome.base.api;

import com.galdarix.uhome.base.json.BasicResp;

/**
 * The response to a request sent to an SDK module.
 */
public interface ResponseCallback {
    void onResponse(BasicResp resp);
}
