/*
 * Base outgoing request that pairs a JSON body with a callback that fires once. Construction draws
 * a serial number from RequestTracker. init() caches the buildJson() output for getContent().
 * prepare() stores the callback and Handler and posts a timeout task, and handle() passes the
 * request to RequestTracker. Whichever of setResponse() or the timeout task first flips respEd
 * makes the single onResponse call, and the other skips it.
 */
package com.galdarix.uhome.base.json;

import android.os.Handler;

import com.galdarix.library.common.log.Logger2;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.TrueResponseCallback;
import com.galdarix.uhome.base.handler.RequestTracker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 基础请求
 */
public abstract class BasicReq extends OutGoing {

    /**
     * Each request takes the next serial number from RequestTracker when it is constructed, and it
     * is sent as "sn".
     */
    @JSONField(name = "sn")
    private int sn = RequestTracker.getInstance().nextSn();

    /**
     * Set by prepare() to the runtime subclass, so the timeout task can look up the matching
     * response class.
     */
    @JSONField(serialize = false)
    private Class<?> mReqClass;

    /**
     * Handler that the timeout runnable is posted on; setResponse removes the runnable from it
     * once a response wins.
     */
    @JSONField(serialize = false)
    private Handler handler;

    /**
     * Null until prepare() runs, and both setResponse and the timeout task return early while it
     * is null.
     */
    @JSONField(serialize = false)
    private ResponseCallback respCallback;

    /**
     * @attention 避免原生重复回调与超时回调，所以加锁保证不重复回调
     */
    @JSONField(serialize = false)
    private AtomicBoolean respEd = new AtomicBoolean(false);

    /**
     * buildJson()的结果持久化
     */
    @JSONField(serialize = false)
    private String mContent;
    
    /**
     * Holds the last response given to setResponse, even one that arrives after the callback has
     * already fired.
     */
    @JSONField(serialize = false)
    public BasicResp response;

    /**
     * Runs timeoutMs after prepare() and reports a timeout only if no response has been delivered
     * yet. For example, a LogLevelSetReq that times out produces a LogLevelSetResp whose errNo
     * comes from ERR_USDK_TIMEOUT.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (respCallback == null) {
                return;
            }

            if (respEd.compareAndSet(false, true)) {

                Class<BasicResp> respClz = ProtocolProcessor.getResponseClass(mReqClass);
                Logger2.error("sendRequest [%d] timeout ", getSn());
                try {
                    respCallback.onResponse(ProtocolProcessor.createResponseByErrorConst(respClz,
                            ErrorConst.ERR_USDK_TIMEOUT));
                } catch (Exception e) {
                    Logger2.error("timeout error!!! protocol req:" + mReqClass + "-resp:" + respClz);
                    e.printStackTrace();
                }
            }
        }
    };

    public BasicReq() {
        super();
    }

    /*-------------------------------------本文件业务逻辑代码------------------------------------------*/

    public String getContent() {
        return mContent;
    }

    public int getSn() {
        return sn;
    }

    public void handle() {
        RequestTracker.getInstance().handleRequest(this);
    }

    /**
     * Must run before getContent(), which returns null until then.
     */
    public void init() {
        mContent = buildJson();
    }

    /**
     * 发起请求
     */
    public void prepare(Handler handler, long timeoutMs, ResponseCallback callback) {
        this.respCallback = callback;
        this.handler = handler;
        mReqClass = getClass();
        // The timeout is armed only here, so a request that is never prepared never times out and
        // never calls back.
        handler.postDelayed(timeoutRunnable, timeoutMs); 
    }
 
    /**
     * 请求回调
     */
    public void setResponse(BasicResp response) {
        if (respCallback == null) {
            return;
        }
        
        this.response = response;
        // The timeout task is removed only by the call that wins the flag, so a late duplicate
        // response leaves the handler untouched.
        if (respEd.compareAndSet(false, true)) {
            if (handler != null) {
                handler.removeCallbacks(timeoutRunnable);
            }

            Class<BasicResp> respClz = ProtocolProcessor.getResponseClass(getClass());
            Logger2.debug("sendRequest [%d] ok,return [%s]", getSn(), response);
            try {
                // A null response, or one whose class differs from the mapped response class, is
                // reported as a timeout error of the mapped class instead.
                if (response == null || !respClz.equals(response.getClass())) {
                    respCallback.onResponse(ProtocolProcessor.createResponseByErrorConst(respClz,
                            ErrorConst.ERR_USDK_TIMEOUT));
                } else {
                    respCallback.onResponse(response);
                }
            } catch (Exception e) {
                Logger2.error("response error!!! protocol req:" + mReqClass + "-resp:" + respClz);
                e.printStackTrace();
            }
        }
        
        // Runs on every call, even after respEd was already set, so a TrueResponseCallback can
        // still receive onTrueResponse after a timeout or for repeated responses. Only a non-null
        // response of exactly the mapped class is passed on.
        if (respCallback instanceof TrueResponseCallback) {
            Class<BasicResp> respClz = ProtocolProcessor.getResponseClass(getClass());
            Logger2.debug("sendRequest [%d] ok, true return [%s]", getSn(), response);
            try {
                TrueResponseCallback trueCallback = ((TrueResponseCallback) respCallback);
                if (response == null || !respClz.equals(response.getClass())) {
                    return;
                } else {
                    trueCallback.onTrueResponse(response);
                }
            } catch (Exception e) {
                Logger2.error("onTrueResp error!!! protocol req:" + mReqClass + "-resp:" + respClz);
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "BasicReq{" + "sn=" + sn + '}';
    }
}
