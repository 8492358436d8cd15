/*
 * Builds signed JSON bodies that send or verify a check code and send an activation mail, then
 * posts them asynchronously to the cloud server. The caller's callback is handed straight to
 * requestAsync, so nothing is parsed or stored here. Each body starts with client_id from mConfig
 * and ends with a sig computed over the fields before it. The supported mobile country list is
 * requested with no body. setCommonServiceParams fills a separate configuration that is created
 * lazily under the instance lock.
 */
package com.v2.clhttpclient.api.impl.common;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.GetCaptchaResult;
import com.v2.clhttpclient.api.model.SupportMobileCountryResult;
import com.v2.clhttpclient.api.protocol.common.IGateWay;
import com.v2.clsdk.common.CLLog;
import com.v2.clsdk.common.utils.LocaleUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GateWay extends BaseRequestWrapper implements IGateWay {

    private final static String TAG = "GateWay";

    private final String URL_CLOUD_GET_CHECK_CODE = "/core/v1/checkcode/send";

    private final String URL_CLOUD_VERIFY_CHECK_CODE = "/core/v1/checkcode/verify";

    private final String URL_CLOUD_ACTIVATE_MAIL = "/core/v1/user/activate_mail";

    private final String URL_SUPPORT_MOILE_COUNTRY = "/support/mobile/country";


    public GateWay(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration item) {
        return null;
    }


    @Override
    public <T extends CloudRequestResult> void verifyAuthCode(String mobile, String code, int type, int countryCode,
                                                              final CLCallback<T> callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("client_id", mConfig.getValue("product_key"));
            json.put("mobile", mobile);
            json.put("type", type);
            json.put("check_code", code);
            // -1 omits countryCode; any other value, 0 included, is sent.
            if (countryCode != -1) {
                json.put("countryCode", countryCode);
            }
            // sig is computed over the fields already put, so it must be added last; a later field
            // would not be signed.
            String _sig = signature(json.toString());
            json.put("sig", _sig);
        } catch (JSONException e) {
            // On JSONException the partly built body is still sent below.
            e.printStackTrace();
            CLLog.i(TAG, "verifyAuthCode error", e);
        }

        requestAsync(mDns.getCloudServer(), URL_CLOUD_VERIFY_CHECK_CODE, json.toString(), callback);
    }

    @Override
    public <T extends GetCaptchaResult> void getAuthCode(String mobile, int type, int countryCode, final CLCallback<T> callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("client_id", mConfig.getValue("product_key"));
            json.put("mobile", mobile);
            json.put("type", type);
            json.put("local", LocaleUtils.getLocale());
            // Same rule as verifyAuthCode: -1 leaves the country out.
            if (countryCode != -1) {
                json.put("countryCode", countryCode);
            }

            // Signed after every other field, as in the other builders.
            String _sig = signature(json.toString());
            json.put("sig", _sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getAuthCode error", e);
        }

        requestAsync(mDns.getCloudServer(), URL_CLOUD_GET_CHECK_CODE, json.toString(), callback);
    }


    @Override
    public <T extends CloudRequestResult> void sendActivateEmail(String email, final CLCallback<T> callback) {

        JSONObject json = new JSONObject();

        try {
            json.put("client_id", mConfig.getValue("product_key"));
            json.put("email", email);
            json.put("locale", LocaleUtils.getLocale());
            // The signature covers client_id, email and locale only.
            String _sig = signature(json.toString());
            json.put("sig", _sig);
        } catch (JSONException e) {
            e.printStackTrace();
            // Logs the failure; the request below is still sent with whatever fields were put.
            CLLog.i(TAG, "sendActivateEmail error", e);
        }

        requestAsync(mDns.getCloudServer(), URL_CLOUD_ACTIVATE_MAIL, json.toString(), callback);
    }


    @Override
    public boolean setCommonServiceParams(String key, String value) {
        // Locking the instance lets concurrent first calls share one lazily created configuration;
        // the result is always true.
        synchronized (this) {
            if (mCommonServiceConfig == null) {
                mCommonServiceConfig = new BaseConfiguration();
            }
            mCommonServiceConfig.setString(key, value);
            return true;
        }
    }


    @Override
    public boolean setConfig(String key, String value) {
        // Writes through setConfigParams, the same path CLInvocationHandler.setConfig uses for
        // this wrapper.
        return setConfigParams(key, value);
    }


    @Override
    public <T extends SupportMobileCountryResult> void getSupportCountryList(final CLCallback<T> callback) {

        // Passes null as the body, so this request has no client_id and no signature.
        requestAsync(mDns.getCloudServer(), URL_SUPPORT_MOILE_COUNTRY, null, callback);
    }


}
