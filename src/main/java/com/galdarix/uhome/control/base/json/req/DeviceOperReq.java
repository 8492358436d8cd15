package com.galdarix.uhome.control.base.json.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.control.base.json.OperArgs;

import java.util.ArrayList;

/**
 * Runs an operation with its arguments on a device.
 */
public class DeviceOperReq extends BasicDeviceReq {
    @JSONField(name = "op")
    private String op;
    @JSONField(name = "args")
    private ArrayList<OperArgs> args;
    @JSONField(name = "timeout")
    private int timeout;
    @JSONField(name = "traceId")
    private String traceId;

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public ArrayList<OperArgs> getArgs() {
        return args;
    }

    public void setArgs(ArrayList<OperArgs> args) {
        this.args = args;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String buildJson() {
        return new JsonBuilder().put("device_oper_req", JSON.toJSONString(this)).build();
    }
}
