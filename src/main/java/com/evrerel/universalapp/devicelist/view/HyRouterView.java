/*
 * Receives router lists; Activity.finish satisfies finish() for implementing activities.
 */
package com.evrerel.universalapp.devicelist.view;

import com.evrerel.universalapp.smarthome.model.HyRouter;

import java.util.List;

public interface HyRouterView {
    void showRouters(List<HyRouter> routers);

    void finish();
}
