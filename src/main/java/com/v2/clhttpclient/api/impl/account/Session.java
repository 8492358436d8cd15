/*
 * Builds signed JSON bodies for password login, token login and registration, and posts them
 * asynchronously to the cloud server that mDns supplies. Each login entry point hands off to one
 * of two private handlers, and the `virtual` flag decides whether a successful response is also
 * stored locally. For a non-virtual login the raw response is serialized back to JSON and parsed
 * as CloudLoginResult. When its code is 0, the token and unified id go into this wrapper's config,
 * the cloud session is logged out and the shared AccountInfo is refilled. The caller's callback
 * then receives the same JSON parsed into the type named by the callback's generic argument.
 */
package com.v2.clhttpclient.api.impl.account;

import android.text.TextUtils;

import com.v2.clhttpclient.CloudManager;
import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.AccountInfo;
import com.v2.clhttpclient.api.model.CloudLoginResult;
import com.v2.clhttpclient.api.model.CloudRegisterResult;
import com.v2.clhttpclient.api.protocol.account.ISession;
import com.v2.clhttpclient.utils.GsonUtils;
import com.v2.clsdk.common.CLLog;
import com.v2.clsdk.common.utils.LocaleUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class Session extends BaseRequestWrapper implements ISession {

    private final static String TAG = "Session";

    private final String URL_CLOUD_LOGIN_WITH_PASSWORD = "/core/v1/auth/login";

    private final String URL_CLOUD_LOGIN_WITH_TOKEN = "/oauth/accessToken";

    private final String URL_CLOUD_REGISTER = "/core/v1/auth/register";


    /**
     * Every request builder below reads mConfig for product_key and device_uuid without a null
     * check. A null config raises NullPointerException, which the JSONException handlers do not
     * catch.
     */
    public Session(@NonNull IDns dns, BaseConfiguration config) {

        mDns = dns;
        mConfig = config;
    }

    /**
     * Returns null; the request builders in this class assemble their own parameters instead of
     * calling this.
     */
    @Override
    public JSONObject getCommonParams(BaseConfiguration item) {
        return null;
    }


    /**
     * Passes virtual=false, so a successful response is also stored into the config and
     * AccountInfo before the callback runs; note the handler takes the password first.
     */
    @Override
    public <T extends CloudLoginResult> void login(String mobile, String password, int type, int countryCode
            , CLCallback<T> callback) {
        handlerLoginResult(password, mobile, type, countryCode, false, callback);
    }


    /**
     * Passes virtual=true, so the response only reaches the callback and no local state changes.
     */
    @Override
    public <T extends CloudLoginResult> void loginVirtual(String mobile, String password, int type, int countryCode,
                                                          CLCallback<T> callback) {
        handlerLoginResult(password, mobile, type, countryCode, true, callback);
    }


    @Override
    public <T extends CloudRegisterResult> void register(String mobile, String password, String authCode,
                                                         int tag, int countryCode, final CLCallback<T> callback) {

        JSONObject json = new JSONObject();
        try {

            json.put("client_id", mConfig.getValue("product_key"));
            json.put("device_id", mConfig.getValue("device_uuid"));
            String hotline;

            // With no authCode the value is sent as an email, with direct_activate "false" and
            // is_send_email "1". With a code it is sent as a mobile checked by check_code, with
            // direct_activate "true" and is_send_email "0".
            if (TextUtils.isEmpty(authCode)) {
                json.put("email", mobile);
                json.put("direct_activate", "false");
                hotline = "1";
            } else {
                json.put("mobile", mobile);
                json.put("check_code", authCode);
                json.put("direct_activate", "true");
                hotline = "0";
            }
            json.put("is_send_email", hotline);

            // Only the username is replaced: for "a" the email field keeps "a" while username
            // becomes "Undefined"; null or longer than 254 characters behaves the same.
            if (mobile == null || mobile.length() < 2 || mobile.length() > 254) {
                mobile = "Undefined";
            }

            json.put("username", mobile);
            json.put("password", password);
            json.put("locale", LocaleUtils.getLocale());
            json.put("person_tag", tag);
            // -1 means no country and omits the field; any other value, including 0, is sent.
            if (countryCode != -1) {
                json.put("countryCode", countryCode);
            }

            // The signature covers only the fields put so far, so sig must be the last field; a
            // field added after this line is outside the signed text.
            String _sig = signature(json.toString());
            json.put("sig", _sig);
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "registerNotice error", e);
        }

        // The caller's callback goes straight to requestAsync, so registration stores nothing
        // locally.
        requestAsync(mDns.getCloudServer(), URL_CLOUD_REGISTER, json.toString(), callback);
    }


    @Override
    public <T extends CloudLoginResult> void loginVirtual(String token, String from, final CLCallback<T> callback) {
        handlerLoginWithTokenResult(token, from, true, callback);
    }


    @Override
    public <T extends CloudLoginResult> void login(String token, String from, final CLCallback<T> callback) {
        handlerLoginWithTokenResult(token, from, false, callback);
    }


    @Override
    public boolean setAccountParams(String key, String value) {
        // Locking the instance makes concurrent first calls share one lazily created
        // configuration; the result is always true.
        synchronized (this) {
            if (mAccountConfig == null) {
                mAccountConfig = new BaseConfiguration();
            }
            mAccountConfig.setString(key, value);
            return true;
        }
    }


    @Override
    public boolean setConfig(String key, String value) {
        // processLoginResult stores token and unified_id through this method.
        return setConfigParams(key, value);

    }


    /**
     * The account value is sent under "email" whichever login entry point called this.
     */
    private <T extends CloudLoginResult> void handlerLoginResult(String password, final String account, int type, int countryCode,
                                                                 final boolean virtual, final CLCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            //Common Params start
            json.put("client_id", mConfig.getValue("product_key"));
            json.put("device_id", mConfig.getValue("device_uuid"));
            // device_name carries the device uuid as well, the same value as device_id.
            json.put("device_name", mConfig.getValue("device_uuid"));
            //Common Params end
            json.put("email", account);
            json.put("password", password);
            // Negative types omit login_type; 0 and above are sent.
            if (type >= 0) {
                json.put("login_type", type);
            }
            if (countryCode != -1) {
                json.put("countryCode", countryCode);
            }
            String _sig = signature(json.toString());
            json.put("sig", _sig);

        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "loginWithPassword Param error", e);
        }

        // The wrapper is typed Object so one response can be converted twice: once to
        // CloudLoginResult for local storage and once to the caller's type.
        requestAsync(mDns.getCloudServer(), URL_CLOUD_LOGIN_WITH_PASSWORD, json.toString(), new CLCallback<Object>() {
            @Override
            public void onResponse(Object result) {

                // A null response reaches the caller as null, and nothing is stored.
                if (result == null) {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                    return;
                }

                // Serializing whatever requestAsync produced back to JSON text gives both model
                // conversions the same input.
                String strResult = GsonUtils.toJson(result);

                if (!virtual) {
                    CloudLoginResult entry = GsonUtils.gsonToModel(strResult, CloudLoginResult.class);
                    // Storing happens before the callback, so the caller already sees the updated
                    // config and AccountInfo. The empty token makes processLoginResult keep the
                    // server's token.
                    processLoginResult(entry, account, password, "");
                }

                if (callback == null) {
                    return;
                }

                // The result model type is taken from the callback's generic argument
                Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                // The reflection above reads the first generic interface of the callback's class.
                // It works only for a class that directly implements CLCallback with a concrete
                // argument, such as new CLCallback<CloudLoginResult>(){...}. A lambda has no
                // ParameterizedType there, so the cast throws ClassCastException.
                T entry = GsonUtils.gsonToModel(strResult, (Class<T>) type);

                if (callback != null) {
                    callback.onResponse(entry);
                }

            }
        });
    }


    /**
     * Same flow as the password handler, but the body carries an access token instead of
     * credentials.
     */
    private <T extends CloudLoginResult> void handlerLoginWithTokenResult(final String token, String from, final boolean virtual
            , final CLCallback<T> callback) {

        JSONObject json = new JSONObject();

        try {

            json.put("client_id", mConfig.getValue("product_key"));
            json.put("access_token", token);
            json.put("device_id", mConfig.getValue("device_uuid"));
            json.put("loc", LocaleUtils.getLocale());
            // hemu_token is added only for a non-empty from; null and "" both omit it.
            if (!TextUtils.isEmpty(from)) {
                json.put("hemu_token", from);
            }
            // As in the other builders, sig is computed over every field already put and added
            // last.
            String _sig = signature(json.toString());
            json.put("sig", _sig);

        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "loginWithToken error", e);
        }

        requestAsync(mDns.getCloudServer(), URL_CLOUD_LOGIN_WITH_TOKEN, json.toString(), new CLCallback<Object>() {
            @Override
            public void onResponse(Object result) {

                if (result == null) {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                    return;
                }

                String strResult = GsonUtils.toJson(result);

                if (!virtual) {
                    CloudLoginResult entity = GsonUtils.gsonToModel(strResult, CloudLoginResult.class);
                    // Empty account and password make processLoginResult take the mobile from the
                    // server result and keep the caller's token, not the server's.
                    processLoginResult(entity, "", "", token);
                }

                if (callback == null) {
                    return;
                }
                // Same requirement as the password handler: the callback class must directly
                // implement CLCallback with a concrete type argument.
                Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                T entity = GsonUtils.gsonToModel(strResult, (Class<T>) type);

                if (callback != null) {
                    callback.onResponse(entity);
                }
            }
        });
    }


    /**
     * Only code 0 changes state; other codes are just logged. For a token login with "abc", config
     * token becomes "abc", AccountInfo is parsed with result.getMobile() and an empty password,
     * then setToken("abc") overrides whatever parse set. For a password login the token is empty,
     * so result.getToken() is stored.
     */
    private void processLoginResult(CloudLoginResult result, String mobile, String password, String token) {

        if (result == null) {
            return;
        }

        // Logs the account label and result code but not the password.
        CLLog.d(TAG, String.format("loginT account=[%s], result code=[%s], error=[%s]", mobile, result.getCode()
                , result.getError()));

        if (result.getCode() == 0) {
            setConfig("token", TextUtils.isEmpty(token) ? result.getToken() : token);
            setConfig("unified_id", result.getUnifiedId());
            // Runs after the new token and unified id are saved and before AccountInfo is refilled
            // from the result.
            CloudManager.getInstance().logoutCloud();
            AccountInfo account = CloudManager.getInstance().getAccountInfo();
            account.parse(result, TextUtils.isEmpty(mobile) ? result.getMobile() : mobile, password);
            if (!TextUtils.isEmpty(token)) {
                account.setToken(token);
            }
        }
    }

}
