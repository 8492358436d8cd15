/*
 * Base for outgoing protocol objects: subclasses render themselves through buildJson(), and the
 * RequestSender they hold is kept out of the JSON.
 */
package com.galdarix.uhome.base.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.dispatch.RequestSender;

/**
 * 出协议，主要是接口请求用
 */
public abstract class OutGoing {

    /**
     * 原生请求发送器
     */
    @JSONField(serialize = false)
    private RequestSender nativeSender;

    /**
     * 对象转json
     */
    public abstract String buildJson();

    public RequestSender getNativeSender() {
        return nativeSender;
    }

    public void setNativeSender(RequestSender nativeSender) {
        this.nativeSender = nativeSender;
    }
}
