/*
 * Builds the JSON bodies for the purchase and service requests and sends each one through the
 * inherited performWithEncryptText call, to the host returned by mDns.getPurchaseServer(), with
 * the caller's callback receiving the typed result. Each request method starts from
 * getCommonParams, which fills in the token, then adds its own keys and picks one of the path
 * constants below. Two configurations feed that token: mConfig, set by the factory, supplies the
 * default, and mPurchaseConfig, filled through setPurchaseParams, can override it. Calling
 * setPurchaseParams with a token before a request makes that request carry the override.
 */
package com.v2.clhttpclient.api.impl.purchase;

import android.text.TextUtils;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.CheckTrialAllowResult;
import com.v2.clhttpclient.api.model.CurrentServiceResult;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.GetPurchaseInfoListResult;
import com.v2.clhttpclient.api.model.GetServiceInfoListResult;
import com.v2.clhttpclient.api.protocol.purchase.IPurchase;
import com.v2.clsdk.common.CLLog;

import androidx.annotation.NonNull;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase extends BaseRequestWrapper implements IPurchase {

    /**
     * Log tag passed to CLLog by getCurrentDeviceService and getCommonParams.
     */
    private static final String TAG = "Purchase";

    //获取套餐信息：
    private static final String URL_GET_PURCHASEINFO_LIST = "/lecam/service/serviceInfo/serviceListInfo";
    //已购服务：
    private static final String URL_CURRENT_SERVICE = "/lecam/service/purchase/currentService";
    //购买服务前价格检查：
    private static final String URL_PRICE_CHECK = "/lecam/service/price/priceCheck";
    //购买产品详情：
    private static final String URL_GET_SERVICE_LIST = "/lecam/service/service/serviceList";
    //服务检查：
    private static final String URL_SERVICE_CHECK = "/lecam/service/check/serviceCheck";
    //android应用支付信息检查
    private final static String URL_APPPAY_CHECK_ANDROID = "/lecam/service/payment/appPaymentInfo";
    //免费试用检查
    private static final String URL_CHECK_TRIAL_ALLOW = "/lecam/component/purchase/trial/allow";

    /**
     * Private, so instances come only from createRequest. Both arguments go into fields that every
     * request method reads, so a null dns fails at the first request, when getPurchaseServer is
     * called on it.
     */
    private Purchase(IDns dns, BaseConfiguration config) {
        this.mDns = dns;
        this.mConfig = config;
    }

    /**
     * 创建Purchase对象
     *
     * @param dns 　参见{@link IDns}
     * @return 参见{@link IPurchase}
     */
    public static IPurchase createRequest(@NonNull IDns dns, BaseConfiguration config) {
        // Each call builds a new instance and returns it typed as IPurchase.
        IPurchase instance = new Purchase(dns, config);
        return instance;
    }

    @Override
    public boolean setConfig(String key, String value) {
        // Delegates to setConfigParams and returns its result unchanged; this is separate from
        // setPurchaseParams, which writes to mPurchaseConfig instead.
        return setConfigParams(key, value);
    }

    @Override
    public <T extends GetPurchaseInfoListResult> void getPurchaseInfoList(final String did,
                                                                          final String userEmail,
                                                                          CLCallback<T> callback) {
        // Example body: did "d1" and userEmail "e1" give the token entry plus did "d1", useremail
        // "e1" and actionflag "user_service_purchase_info". If a put throws JSONException, the
        // trace is printed and the request is still sent with the keys added so far.
        JSONObject jsonParam = getCommonParams(mConfig);
        try {
            jsonParam.put("did", did);
            jsonParam.put("useremail", userEmail);
            jsonParam.put("actionflag", "user_service_purchase_info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_PURCHASEINFO_LIST,
                jsonParam.toString(), callback);
    }

    @Override
    public <T extends GetServiceInfoListResult> void getServiceInfoList(final int serviceID, CLCallback<T> callback) {
        // serviceID goes in as a JSON number under serviceid, and actionflag is the fixed
        // "user_service_list". The request goes to URL_GET_SERVICE_LIST, not to the service-check
        // path.
        JSONObject jsonParam = getCommonParams(mConfig);
        try {
            jsonParam.put("serviceid", serviceID);
            jsonParam.put("actionflag", "user_service_list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_SERVICE_LIST,
                jsonParam.toString(),
                callback);
    }

    @Override
    public <T extends CurrentServiceResult> void getCurrentDeviceService(final String deviceID, int serviceID, CLCallback<T> callback) {
        // Unlike the other request methods, a JSONException here is also logged through CLLog
        // under TAG before the request is sent.
        JSONObject jsonParams = getCommonParams(mConfig);
        try {
            jsonParams.put("deviceid", deviceID);
            jsonParams.put("serviceid", serviceID);
        } catch (JSONException j) {
            j.printStackTrace();
            CLLog.i(TAG, "getCurrentDeviceService error", j);
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_CURRENT_SERVICE, jsonParams.toString(),
                callback);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        // Starts from an empty object, so a null config yields {} and the request carries no token
        // at all; mPurchaseConfig is consulted only when config is non-null.
        JSONObject params = new JSONObject();
        if (config != null) {
            try {
                // The base token is written first, and a later put under the same key replaces it.
                // Example: config token "a" with purchase token "b" gives token "b"; a null or
                // empty purchase token leaves "a".
                params.put("token", config.getValue("token"));
                if (mPurchaseConfig != null) {
                    String purchaseToken =
                            (String) mPurchaseConfig.getValue("token");
                    if (!TextUtils.isEmpty(purchaseToken)) {
                        params.put("token", purchaseToken);
                    }
                }
            } catch (JSONException j) {
                j.printStackTrace();
                CLLog.i(TAG, "getCommonParams error", j);
            }
        }
        return params;
    }

    @Override
    public <T extends EsdRequestResult> void checkPrice(String did, String productKey,
                                                        double newPrice, String oldKey, String productPrice,
                                                        int serviceID, CLCallback<T> callback) {
        // newPrice is sent as a JSON number under price, while productPrice goes as a string under
        // coupon2 and oldKey under coupon1. productKey is sent under useremail, the same key
        // checkService uses for that parameter. No actionflag is added.
        JSONObject jsonParam = getCommonParams(mConfig);
        try {
            jsonParam.put("did", did);
            jsonParam.put("useremail", productKey);
            jsonParam.put("serviceid", serviceID);

            jsonParam.put("price", newPrice);
            jsonParam.put("coupon1", oldKey);
            jsonParam.put("coupon2", productPrice);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_PRICE_CHECK, jsonParam.toString(),
                callback);
    }

    @Override
    public <T extends EsdRequestResult> void checkService(String did, String productKey,
                                                          int serviceID, CLCallback<T> callback) {
        // Uses the same did, useremail and serviceid keys as checkPrice, without the price or
        // coupon fields, and posts to URL_SERVICE_CHECK.
        JSONObject jsonParam = getCommonParams(mConfig);

        try {
            jsonParam.put("did", did);
            jsonParam.put("useremail", productKey);
            jsonParam.put("serviceid", serviceID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_SERVICE_CHECK, jsonParam.toString(),
                callback);
    }

    @Override
    public <T extends CheckTrialAllowResult> void checkTrialAllow(String[] args, CLCallback<T> callback) {
        JSONObject jsonParam = getCommonParams(mConfig);
        // args must be non-null, because Arrays.asList throws on a null array; an empty array
        // becomes an empty deviceIds list. Example: {"A","B"} is sent as deviceIds ["A","B"].
        JSONArray jsonArray = new JSONArray(Arrays.asList(args));
        try {
            jsonParam.put("deviceIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_CHECK_TRIAL_ALLOW, jsonParam.toString(), callback);
    }

    @Override
    public <T extends EsdRequestResult> void checkPayment(String did, String useremail,
                                                          String appresult, String billingamount, int serviceid,
                                                          String orderitem, CLCallback<T> callback) {
        // billingamount is passed through as a string, not converted to a number, and serviceid is
        // the only numeric field; the body goes to URL_APPPAY_CHECK_ANDROID.
        JSONObject jsonParam = getCommonParams(mConfig);
        try {
            jsonParam.put("did", did);
            jsonParam.put("useremail", useremail);
            jsonParam.put("appresult", appresult);
            jsonParam.put("billingamount", billingamount);
            jsonParam.put("serviceid", serviceid);
            jsonParam.put("orderitem", orderitem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_APPPAY_CHECK_ANDROID, jsonParam.toString(),
                callback);
    }


    @Override
    public boolean setPurchaseParams(String key, String value) {
        // Locks on this so that two concurrent first calls cannot each create their own
        // BaseConfiguration and lose one key; later calls write into the same object. The method
        // returns true in every case, so its result carries no success signal.
        synchronized (this) {
            BaseConfiguration config = mPurchaseConfig;
            if (config == null) {
                config = new BaseConfiguration();
                mPurchaseConfig = config;
            }
            config.setString(key, value);
        }
        return true;
    }
}
