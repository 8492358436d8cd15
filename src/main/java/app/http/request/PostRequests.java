/*
 * Sends POST requests whose body is AES-encrypted JSON and whose headers carry a signed, encrypted
 * description of the device and account. Each public method tags its request with the URL and
 * builds it through buildEncryptedPostRequest or buildPostRequest. Both of these call
 * buildHeaders(url) and encrypt with the CzlyInit channel code as key. The callback decides how
 * the reply is handled: postForResult parses it into a Result type, postForString passes it to
 * StringCallbackBase, and postAndLog only logs it.
 */
package app.http.request;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.core.util.AesCipher;
import app.sdk.core.util.AppContext;
import app.sdk.core.util.DeviceInfo2;
import app.util.JsonUtil;
import app.util2.Logger2;
import app.sdk.core.util.NetworkInfo2;
import app.sdk.core.http.RequestFactory;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.model.HttpHeaders;
import com.rich.czlylibary.http.request.PostRequest;
import com.rich.czlylibary.manager.CzlyInit;
import com.rich.czlylibary.sdk.MiguResultCallback;
import com.rich.czlylibary.sdk.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequests {

    /**
     * Requests built in this class are tagged with their URL, so that URL is the tag to pass here.
     */
    public static void cancel(String tag) {
        RequestFactory.getInstance().cancel(tag);
    }

    public static <T extends Result> void postForResult(String url, Class clazz, HashMap<String, String> params, ResultCallback<T> callback) {
        Logger2.logInfo("url=" + url + "--- params=" + params.toString());
        PostRequest<String> request = (PostRequest<String>) PostRequests.<String>buildEncryptedPostRequest(url, params).tag(url);
        request.execute(new ResultCallbackAdapter<>(callback, clazz));
    }

    /**
     * There is no caller callback: the reply or error is printed under the "czlyuplod" tag only
     * when the configured log level is "2".
     */
    public static void postAndLog(String url, HashMap<String, String> params) {
        PostRequest<String> request = (PostRequest<String>) PostRequests.<String>buildPostRequest(url, params).tag(url);
        request.execute(new StringCallback(new MiguResultCallback<String>() {
            public void logSuccess(String data) {

                if ("2".equals(CzlyInit.getInstance().getLogLevel())) {
                    Log.e("czlyuplod", data);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                logSuccess(data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

                // Code and message are joined with no separator, so code "500" and message "err"
                // log as "500err".
                if ("2".equals(CzlyInit.getInstance().getLogLevel())) {
                    Log.e("czlyuplod", errorCode + errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));

    }

    /**
     * Unlike postForResult, the reply goes to StringCallbackBase wrapping the given callback, not
     * to ResultCallbackAdapter.
     */
    public static void postForString(String url, HashMap<String, String> params, MiguResultCallback<String> callback) {
        PostRequest<String> postRequest = (PostRequest<String>) PostRequests.<String>buildEncryptedPostRequest(url, params).tag(url);
        postRequest.execute(new StringCallbackBase(callback));
    }

    private static HttpHeaders buildHeaders(String url) {
        HttpHeaders headers = new HttpHeaders();
        // The Authorization value is the "OEPAUTH " prefix followed by comma-separated key="value"
        // pairs, each added only when its value is non-empty.
        StringBuilder builder = new StringBuilder("OEPAUTH ");
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getChCode())) {
            builder.append("chCode=\"" + CzlyInit.getInstance().getChCode() + "\",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getSmartDeviceId())) {
            builder.append("smartDeviceId=\"" + CzlyInit.getInstance().getSmartDeviceId() + "\",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getUserId())) {
            builder.append("uid=\"" + CzlyInit.getInstance().getUserId() + "\",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getAppId())) {
            builder.append("appID=\"" + CzlyInit.getInstance().getAppId() + "\",");
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getMsisdn())) {
            // msisdn is left out for the music download path, and also when url is empty.
            if (!TextUtils.isEmpty(url) && !url.contains("/1.0/rest/download/music/do")) {
                builder.append("msisdn=\"" + CzlyInit.getInstance().getMsisdn() + "\",");
            }

        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getPubKey())) {
            builder.append("pubKey=\"" + CzlyInit.getInstance().getPubKey() + "\",");
        }
        // The raw network type string is sent here, not the two-digit code the GET headers use.
        if (!TextUtils.isEmpty(NetworkInfo2.getNetworkType())) {
            builder.append("netMode=\"" + NetworkInfo2.getNetworkType() + "\",");
        }
        if (!TextUtils.isEmpty(AppContext.getInstance().getPackageName())) {
            builder.append("packageName=\"" + AppContext.getInstance().getPackageName() + "\",");
        }
        // Appended unconditionally, so the builder always ends in a comma for the cut below. For
        // example, OEPAUTH appID="a",version="v", becomes OEPAUTH appID="a",version="v".
        builder.append("version=\"" + DeviceInfo2.getVersion() + "\",");
        if (!TextUtils.isEmpty(NetworkInfo2.getImei())) {
            builder.append("imei=\"" + NetworkInfo2.getImei() + "\",");
        }
        if (!TextUtils.isEmpty(NetworkInfo2.getImsi())) {
            builder.append("sim=\"" + NetworkInfo2.getImsi() + "\",");
        }
        String osVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(osVersion)) {
            builder.append("os=\"" + osVersion + "\",");
        }
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            builder.append("brand=\"" + brand + "\",");
        }
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            builder.append("model=\"" + model + "\",");
        }
        if (!TextUtils.isEmpty(DeviceInfo2.getMac())) {
            builder.append("mac=\"" + DeviceInfo2.getMac() + "\",");
        }

        // drop the trailing comma
        String value = builder.substring(0, builder.length() - 1);
        try {
            // The Sign payload is the chCode, the literal android_v1.0 and the local time as
            // yyyyMMddHHmmss, joined by "|" and encrypted with a fixed key. If this throws, no
            // Sign header is added.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            AesCipher cipher1 = new AesCipher("YOUR_SIGN_KEY");
            String time = sdf.format(new Date());
            headers.put("Sign", cipher1.encrypt(CzlyInit.getInstance().getChCode() + "|android_v1.0|" + time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same literal as the middle part of the Sign payload.
        headers.put("Version", "android_v1.0");

        try {
            // The pair list is encrypted with the channel code as key before it goes out as
            // Authorization.
            value = new AesCipher(CzlyInit.getInstance().getChCode()).encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.put("Authorization", value);
        return headers;
    }


    /**
     * The body is the parameter map as JSON, AES-encrypted with the channel code. If encryption
     * throws, an empty body is sent instead.
     */
    private static <T> PostRequest<T> buildEncryptedPostRequest(String url, HashMap<String, String> params) {
        HttpHeaders headers = buildHeaders(url);
        JSONObject jsonObject = JsonUtil.toJsonObject(params);
        String body;
        try {
            AesCipher aesCipher = new AesCipher(CzlyInit.getInstance().getChCode());
            body = aesCipher.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }

        return RequestFactory.<T>post(url)
                .headers(headers)
                .upJson(body);
    }

    /**
     * Differs from buildEncryptedPostRequest only in building the JSON with buildJsonBody, which
     * adds userId.
     */
    private static <T> PostRequest<T> buildPostRequest(String url, HashMap<String, String> params) {
        HttpHeaders headers = buildHeaders(url);
        JSONObject jsonObject = buildJsonBody(params);
        String body;
        try {
            AesCipher aesCipher = new AesCipher(CzlyInit.getInstance().getChCode());
            body = aesCipher.encrypt(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            body = "";
        }

        return RequestFactory.<T>post(url)
                .headers(headers)
                .upJson(body);
    }

    /**
     * userId is written last, so it replaces any "userId" in params. org.json removes a key when
     * put is given null, so a null user ID leaves no userId at all. On JSONException the partly
     * filled object is returned.
     */
    private static JSONObject buildJsonBody(HashMap<String, String> params) {
        JSONObject body = new JSONObject();
        Set<Map.Entry<String, String>> entries = params.entrySet();

        try {
            for (Map.Entry<String, String> entry : entries) {
                body.put(entry.getKey(), entry.getValue());
            }
            body.put("userId", CzlyInit.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }



}
