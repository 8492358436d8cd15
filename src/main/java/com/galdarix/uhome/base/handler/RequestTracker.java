package com.galdarix.uhome.base.handler;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.dispatch.RequestManager;
import com.galdarix.uhome.base.json.BasicReq;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the requests (sn) and keeps those sent until their answer comes back.
 */
public class RequestTracker {
    private static final RequestTracker INSTANCE = new RequestTracker();

    private final AtomicInteger sn = new AtomicInteger(0);
    private final ConcurrentHashMap<Integer, BasicReq> pending = new ConcurrentHashMap<>();

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public int nextSn() {
        return sn.incrementAndGet();
    }

    /**
     * Keeps the request by its sn and sends it; a send the module refuses is answered at once.
     */
    public void handleRequest(BasicReq req) {
        pending.put(req.getSn(), req);
        int ret = req.getNativeSender().send(req);
        if (ret != 0) {
            pending.remove(req.getSn());
            RequestManager.fail(req, ErrorConst.getErrorConstById(ret));
        }
    }

    public BasicReq takeRequest(int sn) {
        return pending.remove(sn);
    }
}
