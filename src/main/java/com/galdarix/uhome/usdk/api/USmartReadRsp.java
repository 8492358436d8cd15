/*
 * Exposes a read-attribute response by wrapping one SmartReadResponse, created in the constructor,
 * and passing each setter through to it.
 */
package com.galdarix.uhome.usdk.api;

/**
 * 对外提供的读属性响应对象，内部包装SmartReadResponse
 *
 */
public class USmartReadRsp {
    private com.galdarix.uhome.smart.model.SmartReadResponse response;

    public USmartReadRsp(int ReqSn) {
        response = new com.galdarix.uhome.smart.model.SmartReadResponse(ReqSn);
    }

    public void setValue(String value) {
        response.setValue(value);
    }

    @Override
    public String toString() {
        // Result is printed from the wrapped response, but no method here sets it.
        return "USmartReadRsp{" +
                "ReqSn=" + response.getReqSn() +
                ",Value=" + response.getValue() +
                ",Result=" + response.getResult() +
                '}';
    }

    public void setReqSn(int ReqSn) {
        response.setReqSn(ReqSn);
    }

    /**
     * Returns the live wrapped object, so changes made through it appear in toString.
     */
    public com.galdarix.uhome.smart.model.SmartReadResponse getResponse() {
        return response;
    }
}
