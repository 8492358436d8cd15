/*
 * Asks the media library, on a worker thread started by LinkInitCallback, for the device's link
 * handler. It passes the manager's stored user id and its needUpdate flag, and the answer goes to
 * a LinkValueCallback wrapping this runnable.
 */
package com.evrerel.universalapp.smarthome.device.manage;

import com.galsania.avlib.basemedia.MediaControl;

public class GetLinkRunnable implements Runnable {
    public final LinkInitCallback linkInitCallback;

    public GetLinkRunnable(LinkInitCallback linkInitCallback) {
        this.linkInitCallback = linkInitCallback;
    }

    @Override
    public void run() {
        MediaControl.getInstance().getLinkHandler(linkInitCallback.deviceId, "YOUR_APP_KEY",
                "YOUR_APP_SECRET", LinkManager.getUserId(linkInitCallback.linkManager), linkInitCallback.linkManager.needUpdate, new LinkValueCallback(this));
    }
}
