/*
 * Keeps the router's Wi-Fi radio settings in one shared instance and builds the requests that read
 * or change them. Each request gets a RequestTag named by a fresh short id, with a business type
 * for its kind, and that name is added to the pending set. For changes, the model being applied is
 * also stored against the tag so a response handler can find it through getModelByRequest, and
 * RouterManager2 then sends the request. When a list arrives, updateModels replaces the cached
 * models and sets aside the one at the main index.
 */
package router.wifi.settings;

import app.main.common.feature.gateway.router.manager.RouterManager2;
import app.gateway.request.GatewayRequestType;
import app.log2.TagLogger;
import net.landevex.RequestTag;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;
import com.evrerel.universalapp.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * WIFI数据管理类
 */

public class WifiSettingManager {

    private static final TagLogger LOG = TagLogger.getLogger(WifiSettingManager.class.getSimpleName());
    private List<RouterWiFiSettingModel> wifiModels;
    /**
     * Names of requests that have been sent; removePendingId and clearPendingIds take them out
     * again.
     */
    private HashSet<String> pendingRequestIds;
    /**
     * Models sent with switch, config and power requests, keyed by each request's tag.
     */
    private Map<RequestTag, RouterWiFiSettingModel> requestModels;

    private static volatile WifiSettingManager instance = null;
    /**
     * Index of the entry that applyModels takes out of the cached list and returns separately.
     */
    private static int MAIN_INDEX = 3;

    private WifiSettingManager() {
        pendingRequestIds = new HashSet<String>();
        wifiModels = new ArrayList<RouterWiFiSettingModel>();
        requestModels = new HashMap<RequestTag, RouterWiFiSettingModel>();

        CompositeDisposable disposables = new CompositeDisposable();
    }

    public static WifiSettingManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (WifiSettingManager.class) {
                if (instance == null) {
                    instance = new WifiSettingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first cached model with that index, or null when none matches.
     */
    public synchronized RouterWiFiSettingModel getModelByIndex(int index) {
        for (RouterWiFiSettingModel model : wifiModels) {
            if (model.getIndex() == index) {
                return model;
            }
        }
        return null;
    }

    public RouterWiFiSettingModel getModelByRequest(RequestTag reqTag) {
        if (requestModels == null) {
            return null;
        }
        // The lookup finds a model when given the same tag object that was passed with the
        // request.
        RouterWiFiSettingModel mode = requestModels.get(reqTag);
        if (mode != null) {
            return mode;
        } else {
            return null;
        }
    }

    public void clearPendingIds() {
        pendingRequestIds.clear();
    }

    public void removePendingId(String id) {
        if (pendingRequestIds.contains(id)) {
            pendingRequestIds.remove(id);
        }
    }

    public void getWifiList(String url, String secretKey) {
        RequestTag requestTag = newGetRequest();
        LOG.debug("getWifiList:" + requestTag.getName());
        pendingRequestIds.add(requestTag.getName());

        // The query sends no body; only the tag's name is tracked, and no model is stored for it.
        RouterManager2.getInstance().queryWifiList(url, secretKey, null, requestTag);
    }


    public void switchWifi(String url, String secretKey, int index, String radio, int enable) {

        JSONObject paramObj = new JSONObject();
        paramObj.put("Radio", radio);
        paramObj.put("Enable", enable);
        paramObj.put("Index", index);

        RequestTag requestTag = newSwitchRequest();
        // The index also rides on the tag as its extra, and the stored model holds only index and
        // enable, not the radio or other settings.
        requestTag.setExtra(index);
        LOG.debug("switchWifi:" + requestTag.getName());

        pendingRequestIds.add(requestTag.getName());
        RouterWiFiSettingModel model = new RouterWiFiSettingModel();
        model.setIndex(index);
        model.setEnable(enable);
        requestModels.put(requestTag, model);

        RouterManager2.getInstance().setWifiSwitch(url, secretKey, paramObj, requestTag);
    }

    public void setWifiSettings(String url, String secretKey, RouterWiFiSettingModel model) {

        JSONObject paramObj = new JSONObject();

        paramObj.put("Radio", model.getRadio());
        paramObj.put("Index", model.getIndex());
        paramObj.put("Enable", model.getEnable());
        paramObj.put("SSID", model.getSSID());
        paramObj.put("SecurityMode", model.getSecurityMode());
        paramObj.put("Pwd", model.getPwd());
        paramObj.put("MaxAssociateNum", model.getMaxAssociateNum());
        paramObj.put("SSIDAdvertisementEnabled", model.getSSIDAdvertisementEnabled());

        // The single configuration is wrapped in a Configurations array next to the shared
        // syncCode, which stays "-1" until something assigns it.
        JSONArray configurationsArray = new JSONArray();
        configurationsArray.add(paramObj);

        JSONObject paramsObj = new JSONObject();
        paramsObj.put("SyncCode", syncCode);
        paramsObj.put("Configurations", configurationsArray);

        RequestTag requestTag = newSetRequest();
        pendingRequestIds.add(requestTag.getName());
        // The caller's own model object is stored, so later changes to it show through
        // getModelByRequest.
        requestModels.put(requestTag, model);

        RouterManager2.getInstance().setWifiConfig(url, secretKey, paramsObj, requestTag);
    }

    public synchronized void updateModels(List<RouterWiFiSettingModel> models) {
        applyModels(models);
    }


    public RequestTag newGetRequest() {
        String requestId = CommonUtil.generateShortId();
        RequestTag tag = new RequestTag();
        tag.setName(requestId);
        tag.setBusinessType(GatewayRequestType.wifiListType);
        return tag;
    }

    public RequestTag newSwitchRequest() {
        String requestId = CommonUtil.generateShortId();
        RequestTag tag = new RequestTag();
        tag.setName(requestId);
        tag.setBusinessType(GatewayRequestType.wifiSwitchType);
        return tag;
    }

    public RequestTag newSetRequest() {
        String requestId = CommonUtil.generateShortId();
        RequestTag tag = new RequestTag();
        tag.setName(requestId);
        tag.setBusinessType(GatewayRequestType.setWifiConfigType);
        return tag;
    }

    public RequestTag newPowerRequest() {
        String requestId = CommonUtil.generateShortId();
        RequestTag tag = new RequestTag();
        tag.setName(requestId);
        tag.setBusinessType(GatewayRequestType.setWifiPowerLevelType);
        return tag;
    }

    public List<RouterWiFiSettingModel> getModels() {
        return this.wifiModels;
    }

    /**
     * Models with indexes 1, 2 and 3, for example, leave 1 and 2 cached and return model 3. The
     * main model is also removed from the list passed in, so the caller's list changes, and if
     * several entries have index 3, the last one found is returned. Null entries are skipped in
     * the search but still copied into the cache.
     */
    public RouterWiFiSettingModel applyModels(List<RouterWiFiSettingModel> models) {
        RouterWiFiSettingModel mainModel = null;
        for (RouterWiFiSettingModel model : models) {

            if (model == null) {
                continue;
            }

            if (model.getIndex() == MAIN_INDEX) {
                mainModel = model;
            }
        }
        // Only the swap of the cached list is locked, so getModelByIndex, which locks the same
        // instance, never sees it half filled.
        synchronized (this) {
            if (mainModel != null) {
                models.remove(mainModel);
            }
            wifiModels.clear();
            wifiModels.addAll(models);
            return mainModel;
        }
    }

    public HashSet<String> getPendingIds() {
        return this.pendingRequestIds;
    }

    public void setTransmitPower(String url, String secretKey, RouterWiFiSettingModel model) {
        JSONObject paramObj = new JSONObject();
        paramObj.put("Radio", model.getRadio());
        // Only the radio and the transmit power are sent.
        paramObj.put("TransmitPower", model.getTransmitPower());

        RequestTag requestTag = newPowerRequest();
        pendingRequestIds.add(requestTag.getName());
        requestModels.put(requestTag, model);
        RouterManager2.getInstance().setWifiPowerLevel(url, secretKey, paramObj, requestTag);
    }

    public static String syncCode = "-1";
}
