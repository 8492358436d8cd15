/*
 * Keeps one shared helper for AP direct-connection network setup. prepareApLink builds a
 * CLXSmartLinkAp from the cloud account and the app package name, starts its asynchronous prepare
 * step, and logs whether the response reported success; getSmartLinkAp hands out the helper built
 * by the last call.
 */
package com.evrerel.universalapp.smarthome.hjkh.manager;

import android.content.Context;

import app.log2.TagLogger;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.smartlinkopt.CLXSmartLinkAp;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

public class ApLinkManager {

    private static ApLinkManager instance = null;

    private TagLogger logger=TagLogger.getLogger("DeviceManager");

    private Context context ;

    /**
     * AP直连配网工具
     */
    private CLXSmartLinkAp smartLinkAp;

    public ApLinkManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: only the Context from the first call is stored, and later calls
     * ignore their argument.
     */
    public static ApLinkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApLinkManager.class) {
                if (instance == null) {
                    instance = new ApLinkManager(context);
                }
            }
        }
        return instance;
    }

    public void prepareApLink(){
        // Each call replaces the previous helper, and getSmartLinkAp returns null until this has
        // run once.
        smartLinkAp = new CLXSmartLinkAp(CloudManager.getInstance().getAccount(), context.getPackageName(),
                "", "a1", 0);
        smartLinkAp.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                // Success needs both a non-null response and code 0; any other outcome takes the
                // failure branch.
                if (response != null && response.getCode() == 0) {
                    setPrepared(true);
                    logger.debug(
                            "ap link prepare success ");

                } else {
                    logger.debug(
                            "ap link prepare failed ");
                    setPrepared(false);
                }
            }
        });
    }
    public void setPrepared(Boolean b) {

    }



    public CLXSmartLinkAp getSmartLinkAp() {
        return smartLinkAp;
    }
}
