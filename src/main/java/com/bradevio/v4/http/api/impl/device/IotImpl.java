/*
 * Builds the request bodies for door lock open events, door lock key lists and key renaming, wraps
 * each as {"data":{...}}, and posts them to the soul server with method code 1 through the
 * inherited requestAsync. Optional paging and type fields are left out when they are not positive.
 * A JSONException is only printed, so the request is still sent with whatever fields were put
 * before the failure.
 */
package com.bradevio.v4.http.api.impl.device;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDoorLockEventResult;
import com.bradevio.v4.http.api.model.NHEDoorLockKeyResult;
import com.bradevio.v4.http.api.protocol.device.IIot;
import com.bradevio.v4.httpclient.OnResultListener;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class IotImpl extends NHERequestWrapper implements IIot {

    private static final String URL_DOORLOCK_OPEN_LIST = "/iot/doorlock/open/list";

    /**
     * 门锁密码列表
     */
    private static final String URL_DOORLOCK_KEY_LIST = "/iot/doorlock/key/list";

    /**
     * 门锁密码名称修改
     */
    private static final String URL_DOORLOCK_MODIFY = "/iot/doorlock/key/name/modify";

    public IotImpl(@NonNull IDns dns, BaseConfiguration configuration) {
        this.mDns = dns;
        this.mConfig = configuration;
    }

    /**
     * None of this class's request methods call this; they build their bodies without common
     * parameters.
     */
    @Override
    public JSONObject getCommonParams(BaseConfiguration configuration) {
        return null;
    }

    /**
     * 获取门锁开锁事件信息
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param pageSize  分页每页筛选个数
     * @param pageNum   分页页数
     * @param resultListener
     */
    @Override
    public void getDoorLockEventList(String deviceId, long startTime, long endTime, int pageSize, int pageNum, OnResultListener<NHEDoorLockEventResult> resultListener) {
        // startTime and endTime are sent as the raw long values given, with no unit conversion.
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("deviceId", deviceId);
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            // For example, pageSize 20 with pageNum 0 sends pageSize only. A value of 0 or below
            // leaves its key out instead of being sent.
            if (pageSize > 0) {
                data.put("pageSize", pageSize);
            }
            if (pageNum > 0) {
                data.put("pageNum", pageNum);
            }
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSoulServer(), URL_DOORLOCK_OPEN_LIST, root.toString(), 1, resultListener);
    }

    /**
     * 获取门锁密码、卡等列表
     *
     * @param deviceId
     * @param type
     * @param resultListener
     */
    @Override
    public void getDoorLockKeyList(String deviceId, int type, OnResultListener<NHEDoorLockKeyResult> resultListener) {
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("deviceId", deviceId);
            // A type of 0 or below leaves the key out, so the body then holds only deviceId.
            if (type > 0) {
                data.put("type", type);
            }
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_DOORLOCK_KEY_LIST, root.toString(), 1, resultListener);
    }

    /**
     * 修改门锁密码名称
     *
     * @param keyId
     * @param name
     * @param resultListener
     */
    @Override
    public void modifyDoorLockKeyName(int keyId, String name, OnResultListener<NHEBaseModel> resultListener) {
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // keyId is sent under the key "id". A null name removes the name key instead of
            // sending JSON null.
            data.put("id", keyId);
            data.put("name", name);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_DOORLOCK_MODIFY, root.toString(), 1, resultListener);
    }
}
