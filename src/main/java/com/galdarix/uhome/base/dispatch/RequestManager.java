package com.galdarix.uhome.base.dispatch;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.ConfigCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.json.ProtocolProcessor;

/**
 * Sends a request to its native module and waits for the answer with the same sn, at most
 * timeout seconds; a refused send or the timeout answers with the matching error. A
 * ConfigCallback hears an error answer through onError first.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends with the default wait of 15 seconds.
     */
    public void send(BasicReq req, ResponseCallback callback) {
        send(req, 15, callback);
    }

    public void send(BasicReq req, int timeoutSeconds, final ResponseCallback callback) {
        ResponseCallback delivered = callback;
        if (callback instanceof ConfigCallback) {
            delivered = new ResponseCallback() {
                @Override
                public void onResponse(BasicResp resp) {
                    if (resp.getErrNo() != ErrorConst.RET_USDK_OK.getErrorId()) {
                        ((ConfigCallback) callback).onError(resp);
                    }
                    callback.onResponse(resp);
                }
            };
        }
        req.init();
        req.prepare(MainDispatcher.getInstance().getHandler(), timeoutSeconds * 1000L, delivered);
        if (req.getNativeSender() == null) {
            fail(req, ErrorConst.ERR_MODULE_UNSTARTED);
            return;
        }
        req.handle();
    }

    /**
     * Answers the request with an error response of its response class.
     */
    public static void fail(BasicReq req, ErrorConst error) {
        try {
            req.setResponse(ProtocolProcessor.createResponseByErrorConst(
                    ProtocolProcessor.getResponseClass(req.getClass()), error));
        } catch (Exception e) {
            Logger2.error("request %d failed: %s", req.getSn(), e.toString());
        }
    }
}
