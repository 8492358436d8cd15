/*
 * Base incoming response that carries the serial number of the request it answers and an error
 * code, read from the JSON keys sn and errNo. Its handle() passes it to the ResponseHandler
 * singleton, and the two-argument constructor builds one directly.
 */
package com.galdarix.uhome.base.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.ResponseHandler;

/**
 * 返回状态码
 */
public class BasicResp extends InComing {

    /**
     * 序列号
     */
    @JSONField(name = "sn")
    private int sn;

    /**
     * 错误码
     */
    @JSONField(name = "errNo")
    private int errNo;

    /**
     * ProtocolProcessor.createResponseByErrorConst calls this constructor when no response class
     * is given.
     */
    public BasicResp() {
        super();
    }

    public int getErrNo() {
        return errNo;
    }

    public int getSn() {
        return sn;
    }

    /**
     * 交由响应处理器处理
     */
    @Override
    public void handle() {
        ResponseHandler.getInstance().handleResponse(this);
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        return "BasicResp{" + "sn=" + sn + ", errNo=" + errNo + '}';
    }

    /**
     * 构造
     * 
     * @param sn
     *            序列号
     * @param errNo
     *            错误码
     */
    public BasicResp(int sn, int errNo) {
        super();
        this.sn = sn;
        this.errNo = errNo;
    }
}
