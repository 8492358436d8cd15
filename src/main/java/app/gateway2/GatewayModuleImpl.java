/*
 * Exposes the gateway component to other components. Gateway queries delegate to the
 * GatewayManager singleton, the router screen is launched through one Intent-building method, and
 * syncData hands one JSON payload to two other managers.
 */
package app.gateway2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import gateway.device.speed.DeviceListManager;
import app.gateway.GateWayManager;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.device.router.home.view.RouterMainActivity;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;

import io.reactivex.Observable;

import java.util.List;

/**
 * 组件间交互
 */

public class GatewayModuleImpl extends GatewayModuleInterface {

    /**
     * 获取当前已经选择的路由器
     */
    @Override
    public GateWayModel getCurrentGateway() {
        return GatewayManager.getInstance().getCurrentGateway();
    }

    @Override
    public List<GateWayModel> getLocalGatewayList() {
        // Returns the manager's live list, not a copy.
        return GatewayManager.getInstance().getGatewayList();
    }

    @Override
    public Observable<CommonHttpResult<List<GateWayModel>>> getRemoteGatewayList(String userId) {
        return GatewayManager.getInstance().fetchRemoteGatewayList(userId);
    }

    @Override
    public void startRouterMainActivity(Context context, String gatewayId, boolean isSupportApExt) {
        // -1 requests no result, so the launch below falls back to startActivity.
        startRouterMainActivityForResult(context, gatewayId, isSupportApExt, -1);
    }

    @Override
    public void startRouterMainActivityForResult(Context context, String gatewayId, boolean isSupportApExt, int requestCode) {
        // A null context or empty gateway id makes the launch a silent no-op.
        if (context == null || TextUtils.isEmpty(gatewayId)) {
            return;
        }
        Intent intent = new Intent(context, RouterMainActivity.class);
        intent.putExtra("routerId", gatewayId);
        intent.putExtra("isSupportApExtent", isSupportApExt);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A result is requested only when requestCode is non-negative and the context is an
        // Activity; requestCode 3 with an application context still takes the plain startActivity
        // branch.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void syncData(JSONObject data) {
        // GateWayManager from app.gateway is a different class from GatewayManager; the same data
        // object is parsed for gateways first, then for devices.
        GateWayManager.getInstance().parseGateways(data);
        DeviceListManager.getInstance().loadDevices(data);
    }
}
