package com.galdarix.uhome.smart.model.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.smart.data.DataItem;
import com.galdarix.uhome.smart.handler.OperationNotifyHandler;

import java.util.ArrayList;

/**
 * An operation request for a device, with its arguments.
 */
public class OperationNotify extends BasicNotify {
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "sn")
    private int sn;
    @JSONField(name = "op")
    private String op;
    @JSONField(name = "args")
    private ArrayList<DataItem> args;
    @JSONField(name = "from")
    private int from;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public ArrayList<DataItem> getArgs() {
        return args;
    }

    public void setArgs(ArrayList<DataItem> args) {
        this.args = args;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return OperationNotifyHandler.getInstance();
    }

    @Override
    public String toString() {
        return "OperationNotify{" + "devId=" + devId + ", " + "sn=" + sn + ", " + "op=" + op + ", " + "args=" + args + ", " + "from=" + from + "}";
    }
}
