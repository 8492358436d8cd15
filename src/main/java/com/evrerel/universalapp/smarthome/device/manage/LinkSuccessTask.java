/*
 * Delivers a successful link lookup on the main thread, posted by LinkValueCallback.success. The
 * first caller's callback gets the link handler, and the device's progress flag goes false. Any
 * callback queued in linkCallbacks for the device then gets the same handler, and that entry is
 * removed.
 */
package com.evrerel.universalapp.smarthome.device.manage;

import com.galsania.avlib.bean.LinkInfo;

public class LinkSuccessTask implements Runnable {

    public final LinkValueCallback linkValueCallback;
    public final LinkInfo linkInfo;

    public LinkSuccessTask(LinkValueCallback linkValueCallback, LinkInfo linkInfo) {
        this.linkValueCallback = linkValueCallback;
        this.linkInfo = linkInfo;
    }

    @Override
    public void run() {
        if (linkValueCallback.getLinkRunnable.linkInitCallback.callback != null) {
            linkValueCallback.getLinkRunnable.linkInitCallback.callback.onSuccess(linkInfo.getLinkHandler());
        }
        // Once this is false, a getLink for the device starts a new request rather than adding to
        // linkCallbacks, whose entry is removed just below.
        linkValueCallback.getLinkRunnable.linkInitCallback.linkManager.linkProgress.put(linkValueCallback.getLinkRunnable.linkInitCallback.deviceId, false);
        if (linkValueCallback.getLinkRunnable.linkInitCallback.linkManager.linkCallbacks.containsKey(linkValueCallback.getLinkRunnable.linkInitCallback.deviceId)) {
            LinkManager.getLogger().debug("getLinkIdByDeviceid success getLinkCallbackHashMap contains device:" + linkValueCallback.getLinkRunnable.linkInitCallback.deviceId);
            linkValueCallback.getLinkRunnable.linkInitCallback.linkManager.linkCallbacks.get(linkValueCallback.getLinkRunnable.linkInitCallback.deviceId).onSuccess(linkInfo.getLinkHandler());
            linkValueCallback.getLinkRunnable.linkInitCallback.linkManager.linkCallbacks.remove(linkValueCallback.getLinkRunnable.linkInitCallback.deviceId);
        }
    }
}
