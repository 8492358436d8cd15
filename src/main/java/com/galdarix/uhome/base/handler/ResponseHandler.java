package com.galdarix.uhome.base.handler;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.BasicResp;

/**
 * Gives a response to the request with its sn.
 */
public class ResponseHandler {
    private static final ResponseHandler INSTANCE = new ResponseHandler();

    public static ResponseHandler getInstance() {
        return INSTANCE;
    }

    public void handleResponse(BasicResp resp) {
        BasicReq req = RequestTracker.getInstance().takeRequest(resp.getSn());
        if (req == null) {
            Logger2.warn("no request waits for response sn %d", resp.getSn());
            return;
        }
        req.setResponse(resp);
    }
}
