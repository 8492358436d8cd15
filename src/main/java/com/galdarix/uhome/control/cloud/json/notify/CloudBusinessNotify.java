/*
 * Carries one string named info and routes it to the CloudBusinessHandler singleton through
 * getNotifyHandler, the hook each BasicNotify subclass overrides to pick its handler.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.control.cloud.notify.CloudBusinessHandler;

public class CloudBusinessNotify extends BasicNotify {

    /**
     * Filled from the JSON key info and kept exactly as received, with no check.
     */
    @JSONField(name = "info")
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return CloudBusinessHandler.getInstance();
    }

    @Override
    public String toString() {
        return "CloudBusinessNotify{" +
                "info=" + info +
                '}';
    }

}
