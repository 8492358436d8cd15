/*
 * Posts a URL to a signature-check endpoint and returns the server's list of strings as an
 * Observable. The Retrofit service is built lazily on first use, against the accessTokenUrlDomain
 * from the JSSDK module config when present. It is then cached in a static field for every later
 * call.
 */
package app.home.webview;

import android.text.TextUtils;

import app.network.observer.RetrofitProvider;
import app.user.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.index.webview.auth.CheckSignatureApi;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class UrlCheckApi {
    private static CheckSignatureApi apiService;

    private static CheckSignatureApi getApiService() {
        // Once built, the service is reused for the life of the process, so a domain that appears
        // in the config later is not picked up.
        if (apiService == null) {
            String accessTokenUrlDomain = null;
            try {
                String moduleJson = AppConfigManager.getInstance().getModuleJson(AppConfigManager.Module.JSSDK);
                JSONObject jsSDKConfig = JSON.parseObject(moduleJson);
                if (jsSDKConfig != null) {
                    accessTokenUrlDomain = jsSDKConfig.getString("accessTokenUrlDomain");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty or missing domain, including after any config failure printed above,
            // selects the default Retrofit instance.
            apiService = (!TextUtils.isEmpty(accessTokenUrlDomain)
                    ? RetrofitProvider.createRetrofit(accessTokenUrlDomain)
                    : RetrofitProvider.getDefaultRetrofit())
                    .create(CheckSignatureApi.class);
        }
        return apiService;
    }

    public static Observable<CommonHttpResult<List<String>>> checkUrl(String url, String postParam) {
        // An empty postParam is replaced by a body holding only the url, e.g. url "x" gives
        // {"url":"x"}; a non-empty postParam is sent as is and url is then unused.
        if (TextUtils.isEmpty(postParam)) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("url", url);
                postParam = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), postParam);
        // The avatar value from UserInfo goes along with the body. Any error becomes a result with
        // code "failed" and null data, so subscribers get it as a normal item instead of onError.
        return getApiService().checkSignature(UserInfo.getInstance().getAvatar(), requestBody).onErrorReturn(new Function<Throwable, CommonHttpResult<List<String>>>() {
            @Override
            public CommonHttpResult<List<String>> apply(Throwable throwable) throws Exception {
                CommonHttpResult commonHttpResult = new CommonHttpResult();
                commonHttpResult.setCode("failed");
                commonHttpResult.setData(null);
                return commonHttpResult;
            }
        });
    }
}
