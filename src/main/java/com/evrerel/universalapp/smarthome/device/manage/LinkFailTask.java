/*
 * Delivers a failed link lookup on the main thread, posted by LinkValueCallback.fail. The first
 * caller's callback and then any callback queued in linkCallbacks receive the same errorMsg.
 * Manager state is reached through the chain LinkValueCallback, GetLinkRunnable, LinkInitCallback.
 */
package com.evrerel.universalapp.smarthome.device.manage;

public class LinkFailTask implements Runnable {
    public final LinkValueCallback linkValueCallback;
    public final String errorMsg;

    public LinkFailTask(LinkValueCallback linkValueCallback, String errorMsg) {
        this.linkValueCallback = linkValueCallback;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        if (linkValueCallback.getLinkRunnable.linkInitCallback.callback != null) {
            linkValueCallback.getLinkRunnable.linkInitCallback.callback.onFail(errorMsg);
        }
        // Clearing the flag ends merging for this device, so a later getLink starts a fresh
        // request instead of queuing behind this finished one.
        linkValueCallback.getLinkRunnable.linkInitCallback.linkManager.linkProgress.put(linkValueCallback.getLinkRunnable.linkInitCallback.deviceId, false);
        if (linkValueCallback.getLinkRunnable.linkInitCallback.linkManager.linkCallbacks.containsKey(linkValueCallback.getLinkRunnable.linkInitCallback.deviceId)) {
            LinkManager.getLogger().debug("getLinks fail getLinkCallbackHashMap contains device:" + linkValueCallback.getLinkRunnable.linkInitCallback.deviceId);
            linkValueCallback.getLinkRunnable.linkInitCallback.linkManager.linkCallbacks.get(linkValueCallback.getLinkRunnable.linkInitCallback.deviceId).onFail(errorMsg);
            linkValueCallback.getLinkRunnable.linkInitCallback.linkManager.linkCallbacks.remove(linkValueCallback.getLinkRunnable.linkInitCallback.deviceId);
        }
    }
}
