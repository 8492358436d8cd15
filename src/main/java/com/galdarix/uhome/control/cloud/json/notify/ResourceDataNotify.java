/*
 * Delivers a block of data for a named resource on a given handle to the ResourceDataHandler
 * singleton. All three fields are copied from their JSON keys without checks.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.notify.ResourceDataHandler;

public class ResourceDataNotify extends BasicNotify {

    /**
     * Unlike the other fields this one is public, so it can be read or written directly as well as
     * through the accessors.
     */
    @JSONField(name = "handle")
    public long handle;

    @JSONField(name = "resName")
    private String resName;

    @JSONField(name = "data")
    private String data;

    @Override
    public NotifyHandler getNotifyHandler() {
        return ResourceDataHandler.getInstance();
    }

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
