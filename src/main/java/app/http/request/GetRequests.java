/*
 * Sends GET requests whose headers describe the device, the network and values held in the
 * CzlyInit singleton. All call parameters travel as one JSON string. Each public method logs the
 * URL and parameters, builds a fresh request through buildGetRequest and tags it with its URL. It
 * then hands the reply to a callback wrapper that is given the target class. Headers are rebuilt
 * on every call, so the timestamp and any changed singleton values are current for each request.
 */
package app.http.request;

import android.os.Build;
import android.text.TextUtils;

import app.sdk.core.util.DeviceInfo2;
import app.util.JsonUtil;
import app.util2.Logger2;
import app.sdk.core.util.NetworkInfo2;
import app.sdk.core.http.RequestFactory;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.model.HttpHeaders;
import com.rich.czlylibary.http.request.GetRequest;
import com.rich.czlylibary.manager.CzlyInit;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class GetRequests {
    /**
     * Optional values are added only when non-empty, so a missing channel, uid or IMEI leaves that
     * header out rather than sending an empty one.
     */
    private static HttpHeaders buildHeaders() {
        HttpHeaders headers = new HttpHeaders();
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getChannel())) {
            headers.put("channel", CzlyInit.getInstance().getChannel());
        }
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getSubChannel())) {
            headers.put("subchannel", CzlyInit.getInstance().getSubChannel());
        }
        String userAgent;
        // On first use the device user agent is written back into CzlyInit, so later calls take
        // the stored value instead of asking DeviceInfo2 again.
        if (!TextUtils.isEmpty(CzlyInit.getInstance().getUserAgent())) {
            userAgent = CzlyInit.getInstance().getUserAgent();
        } else {
            CzlyInit.getInstance().setUserAgent(DeviceInfo2.getUserAgent());
            userAgent = DeviceInfo2.getUserAgent();
        }
        headers.put("mgm_user_agent", userAgent);

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getSmartDeviceId())) {
            headers.put("smartDeviceId", CzlyInit.getInstance().getSmartDeviceId());
        }

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getUid())) {
            headers.put("uid", CzlyInit.getInstance().getUid());
        }

        if (!TextUtils.isEmpty(CzlyInit.getInstance().getMsisdn())) {
            headers.put("msisdn", CzlyInit.getInstance().getMsisdn());
        }
        // Maps the reported type to a two-digit code: "WIFI" becomes "04", and any other non-empty
        // unlisted value becomes "01". An empty type skips both network headers.
        String networkType = NetworkInfo2.getNetworkType();
        if (!TextUtils.isEmpty(networkType)) {
            switch (networkType) {
                case "CMWAP":
                    networkType = "02";
                    break;
                case "CMNET":
                    networkType = "03";
                    break;
                case "WIFI":
                    networkType = "04";
                    break;
                default:
                    networkType = "01";
                    break;
            }
            headers.put("mgm_Network_type", networkType);
            headers.put("mgm_Network_standard", "04");
        }

        headers.put("version", DeviceInfo2.getVersion());
        if (!TextUtils.isEmpty(NetworkInfo2.getImei())) {
            headers.put("IMEI", NetworkInfo2.getImei());
        }

        if (!TextUtils.isEmpty(NetworkInfo2.getImsi())) {
            headers.put("IMSI", NetworkInfo2.getImsi());
        }

        String osVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(osVersion)) {
            headers.put("os", osVersion);
        }

        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            headers.put("brand", brand);
        }

        if (!TextUtils.isEmpty(DeviceInfo2.getMac())) {
            headers.put("mac", DeviceInfo2.getMac());
        }

        // Milliseconds since the epoch as a decimal string, taken when the headers are built.
        headers.put("timeStamp", System.currentTimeMillis() + "");
        headers.put("verify", "111111");
        headers.put("ua", "Cz_migu");
        headers.put("version=\"" ,"5.0.0\",");

        return headers;
    }

    private static <T> GetRequest<T> buildGetRequest(String url, HashMap<String, String> params) {
        HttpHeaders headers = buildHeaders();
        // The whole parameter map is sent as one JSON string under "data", so the server sees a
        // single parameter rather than one per key.
        JSONObject jsonObject = JsonUtil.toJsonObject(params);
        GetRequest<T> request = RequestFactory.<T>get(url)
                .headers(headers)
                .params("data", jsonObject.toString());
        return request;
    }

    public static <T extends Result> void getForResult(String url, Class clazz, HashMap<String, String> params, ResultCallback<T> callback) {
        // params must not be null, since its toString is logged before the request is built.
        Logger2.logInfo("url=" + url + "--- params=" + params.toString());
        // The tag is the URL itself, which is the kind of tag PostRequests.cancel hands to
        // RequestFactory.
        GetRequest<String> getRequest = (GetRequest<String>) GetRequests.<String>buildGetRequest(url, params).tag(url);
        getRequest.execute(new GetResultCallback<>(callback, clazz));
    }

    /**
     * Same path as getForResult, except that the reply goes to GetListCallback instead of
     * GetResultCallback.
     */
    public static <T extends Result> void getForResultList(String url, Class clazz, HashMap<String, String> params, ResultCallback<T> callback) {
        Logger2.logInfo("url=" + url + "--- params=" + params.toString());
        GetRequest<String> getRequest = (GetRequest<String>) GetRequests.<String>buildGetRequest(url, params).tag(url);
        getRequest.execute(new GetListCallback<>(callback, clazz));
    }
}
