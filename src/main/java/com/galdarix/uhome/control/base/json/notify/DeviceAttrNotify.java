/*
 * Carries a device attribute notification: the inherited devId plus a list of Attr entries.
 * getNotifyHandler routes it to AttrNotifyHandler, and toString prints both fields for logs.
 */
package com.galdarix.uhome.control.base.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.base.json.Attr;
import com.galdarix.uhome.control.base.notify.AttrNotifyHandler;

import java.util.List;

public class DeviceAttrNotify extends BasicDeviceNotify {
    @JSONField(name = "attrs")
    private List<Attr> attrs;

    public List<Attr> getAttrs() {
        return this.attrs;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return AttrNotifyHandler.getInstance();
    }

    /**
     * Null throws IllegalArgumentException and leaves the field untouched; an empty list is
     * accepted as is.
     */
    public void setAttrs(List<Attr> attrs) {
        if (attrs == null) {
            throw new IllegalArgumentException("attrs should not be null");
        }
        this.attrs = attrs;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceAttrNotify{devId=");
        sb.append(getDevId());
        sb.append(", attrs=");
        // Prints [] when the list was never set, so logging a partly filled notify never prints
        // null here.
        sb.append(this.attrs == null ? "[]" : this.attrs.toString());
        sb.append('}');
        return sb.toString();
    }
}
