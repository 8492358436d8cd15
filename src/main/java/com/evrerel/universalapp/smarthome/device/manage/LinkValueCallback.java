/*
 * Receives the media library's answer to GetLinkRunnable's request, records the outcome in the
 * manager's progressMap, and posts LinkSuccessTask or LinkFailTask to the main thread to notify
 * callers. Success puts the device in progressMap, so its next lookup runs with needUpdate false.
 * Failure removes it, so the next lookup runs with needUpdate true.
 */
package com.evrerel.universalapp.smarthome.device.manage;

import app.log2.ThreadUtil;

import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;

public class LinkValueCallback implements ValueCallBack<LinkInfo> {

    public final GetLinkRunnable getLinkRunnable;

    public LinkValueCallback(GetLinkRunnable getLinkRunnable) {
        this.getLinkRunnable = getLinkRunnable;
    }

    @Override
    public void success(LinkInfo linkInfo) {
        LinkManager.getLogger().debug("getLinkSuccess deviceId is:" + getLinkRunnable.linkInitCallback.deviceId + "/" + "linkId is :" + linkInfo.getLinkHandler());
        LinkManager.getProgressMap(getLinkRunnable.linkInitCallback.linkManager).put(getLinkRunnable.linkInitCallback.deviceId, false);
        ThreadUtil.postOnMainHandler(new LinkSuccessTask(this, linkInfo));

    }

    @Override
    public void fail(long errorCode, String errorMsg) {
        LinkManager.getLogger().error("getLinkFail deviceId is:" + getLinkRunnable.linkInitCallback.deviceId + "  /" + "error code:" + errorCode + "/" + "error msg:" + errorMsg);
        LinkManager.getProgressMap(getLinkRunnable.linkInitCallback.linkManager).remove(getLinkRunnable.linkInitCallback.deviceId);
        ThreadUtil.postOnMainHandler(new LinkFailTask(this, errorMsg));
        // The error code only selects which log line is written. Callers see only errorMsg,
        // because the fail task was already posted above, and codes other than these three get a
        // generic line.
        if (errorCode == 12297L) {
            LinkManager.getLogger().debug("Network timeout, please try again");
        } else if (errorCode == 12304L) {
            LinkManager.getLogger().debug("No access to this device");
        } else if (errorCode == 12307L) {
            LinkManager.getLogger().debug("Token is invalid or expired");
        } else {
            LinkManager.getLogger().debug("Connection failed");
        }
    }
}
