/*
 * Receives the video init result for one getLink request and carries the manager, the device id
 * and the first caller's callback to the next stage. Failure posts InitFailTask to the main
 * thread. Success sets needUpdate and starts GetLinkRunnable on a worker thread.
 */
package com.evrerel.universalapp.smarthome.device.manage;

import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.hjkh.callback.GetLinkCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.InitCallback;

public class LinkInitCallback implements InitCallback{
    public final LinkManager linkManager;
    public final String deviceId;
    public final GetLinkCallback callback;

    public LinkInitCallback(LinkManager linkManager, String deviceId, GetLinkCallback callback){
        this.linkManager = linkManager;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onFail() {
        ThreadUtil.postOnMainHandler(new InitFailTask(this));
        LinkManager.getLogger().error("init is fail so do nothing");
    }

    @Override
    public void onSuccess() {
        LinkManager.getLogger().debug("init is success");
        // needUpdate becomes false only when progressMap already holds the device, that is, after
        // an earlier lookup succeeded and was not cleared. The field is shared on the manager and
        // is read later by GetLinkRunnable.
        linkManager.needUpdate = true;
        if (LinkManager.getProgressMap(linkManager).containsKey(deviceId)) {
            linkManager.needUpdate = false;
        }
        LinkManager.getLogger().debug("begin getLink needUpdate?:"+linkManager.needUpdate);
        ThreadUtil.execute(new GetLinkRunnable(this));
    }


}
