package com.galdarix.uhome.control.cloud.json.notify;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A device of the user's cloud device list: its id, type id and online flag ("1" online).
 */
public class CloudDeviceInfo {
    @JSONField(name = "id")
    private String id;

    @JSONField(name = "upid")
    private String upid;

    @JSONField(name = "ol")
    private String ol;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpid() {
        return upid;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public String getOl() {
        return ol;
    }

    public void setOl(String ol) {
        this.ol = ol;
    }

    @Override
    public String toString() {
        return "CloudDeviceInfo{" + id + ", " + upid + ", ol=" + ol + '}';
    }
}
