/*
 * Reports an integer event for a resource, identified by resId and the handle it arrived on, and
 * routes it to the ResourceEventHandler singleton.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.notify.ResourceEventHandler;

public class ResourceEventNotify extends BasicNotify {

    /**
     * The same long type as the handle ResourceNative.connect returns and the one
     * ResourceDataNotify carries.
     */
    @JSONField(name = "handle")
    private long handle;

    @JSONField(name = "resId")
    private String resId;

    /**
     * Stored as the raw int. With no event key the field keeps Java's default of 0.
     */
    @JSONField(name = "event")
    private int event;

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return ResourceEventHandler.getInstance();
    }

    @Override
    public String toString() {
        // Prints all three fields in declaration order.
        StringBuilder stringBuilder = new StringBuilder("ResourceEventNotify{");
        stringBuilder.append("handle=").append(handle);
        stringBuilder.append(", resId=").append(resId);
        stringBuilder.append(", event=").append(event);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

}
