package com.galdarix.uhome.base.api;

import com.galdarix.uhome.base.json.BasicResp;

/**
 * A response callback of a config request that is also told of error answers (timeout included),
 * just before the answer itself.
 */
public abstract class ConfigCallback implements ResponseCallback {

    public abstract void onError(BasicResp resp);
}
