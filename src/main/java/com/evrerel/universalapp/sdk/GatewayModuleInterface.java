/*
 * Abstract service locator for gateway features. An implementation is registered through init and
 * fetched through getInstance, which returns null until init has run. Callers use it to open the
 * router screen for a gateway id, read the current and local gateways, fetch the remote list as an
 * Observable, and push synced JSON data.
 */
package com.evrerel.universalapp.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;

public abstract class GatewayModuleInterface {

    private static GatewayModuleInterface instance;

    public static void init(GatewayModuleInterface instance) {
        GatewayModuleInterface.instance = instance;
    }

    public static GatewayModuleInterface getInstance() {
        return instance;
    }

    public abstract void startRouterMainActivity(@NonNull Context context, @NonNull String gatewayId, boolean isLocal);

    public abstract void startRouterMainActivityForResult(@NonNull Context context, @NonNull String gatewayId, boolean isLocal, int requestCode);

    public abstract GateWayModel getCurrentGateway();

    public abstract Observable<CommonHttpResult<List<GateWayModel>>> getRemoteGatewayList(String userCode);

    public abstract List<GateWayModel> getLocalGatewayList();

    public abstract void syncData(JSONObject dataJson);
}
