/*
 * Reports a status code for a resource connection, identified by a numeric handle and a transId
 * string, and routes it to the ResourceConnectStateHandler singleton. None of the setters check
 * their input.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.notify.ResourceConnectStateHandler;

public class ResourceConnectStateNotify extends BasicNotify {

    /**
     * A long, the same type ResourceNative.connect returns for a handle. It stays at 0 when the
     * key is absent.
     */
    @JSONField(name = "handle")
    private long handle;

    @JSONField(name = "transId")
    private String transId;

    /**
     * Kept as the raw int. An absent key leaves 0, which cannot be told apart from a real status
     * of 0.
     */
    @JSONField(name = "status")
    private int status;

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return ResourceConnectStateHandler.getInstance();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("ResourceConnectStateNotify{");
        stringBuilder.append("handle=").append(handle);
        stringBuilder.append(", transId=").append(transId);
        stringBuilder.append(", status=").append(status);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

}
