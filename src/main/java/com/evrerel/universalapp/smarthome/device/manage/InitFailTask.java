/*
 * Runs on the main thread after video init fails for one getLink request. The first caller gets
 * "getLinks init error". The device's in-progress flag is cleared so the next getLink starts a new
 * request. Any callback queued behind the request gets "init error" and is removed.
 */
package com.evrerel.universalapp.smarthome.device.manage;

public class InitFailTask implements Runnable {

    public final LinkInitCallback linkInitCallback;

    public InitFailTask(LinkInitCallback linkInitCallback) {
        this.linkInitCallback = linkInitCallback;
    }

    @Override
    public void run() {
        if (linkInitCallback.callback != null) {
            linkInitCallback.callback.onFail("getLinks init error");
        }
        linkInitCallback.linkManager.linkProgress.put(linkInitCallback.deviceId, false);
        if (linkInitCallback.linkManager.linkCallbacks.containsKey(linkInitCallback.deviceId)) {
            LinkManager.getLogger().debug("getLinks init error getLinkCallbackHashMap contains device:" + linkInitCallback.deviceId);
            linkInitCallback.linkManager.linkCallbacks.get(linkInitCallback.deviceId).onFail("init error");
            linkInitCallback.linkManager.linkCallbacks.remove(linkInitCallback.deviceId);
        }
    }
}
