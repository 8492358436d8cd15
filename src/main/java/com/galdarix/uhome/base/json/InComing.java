package com.galdarix.uhome.base.json;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 入协议: a message from a native module (its id is "to"), parsed from JSON, that handles itself.
 */
public abstract class InComing {
    @JSONField(serialize = false, deserialize = false)
    private int to;

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public abstract void handle();
}
