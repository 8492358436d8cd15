/*
 * Lets a whitelisted web page make HTTP requests through the app's Retrofit client. handleAsync
 * routes the "sendHttp" action to handleSendHttp. That method parses a JSON-array argument, checks
 * the page host against the WebViewManager whitelist, converts header and body into string maps
 * and picks a SmartHomeApi call by method name. The request runs on the io scheduler, and the
 * reply is delivered on the Android main thread. Every reply sent is a JSON string with errcode
 * and errmsg, plus data on success. The SmartHomeApi service is created lazily and shared by all
 * instances.
 */
package app.jsbridge.handlers;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.home.webview.WebViewManager;
import app.network.observer.RetrofitProvider;

import com.evrerel.universalapp.jsbridge.JsBridgeHandler;
import com.evrerel.universalapp.smarthome.api.SmartHomeApi;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

public class HttpBridgeHandler implements JsBridgeHandler {
    /**
     * Volatile, so a thread that sees it non-null also sees the fully created service.
     */
    private static volatile SmartHomeApi apiService;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a service.
     */
    private static SmartHomeApi getApiService() {
        if (apiService == null) {
            synchronized (HttpBridgeHandler.class) {
                if (apiService == null) {
                    apiService = RetrofitProvider.getDefaultRetrofit().create(SmartHomeApi.class);
                }
            }
        }
        return apiService;
    }

    @Override
    public void handleAsync(String action, String data, CallBackFunction callback, WebView webView) {
        // An empty or null action gets no reply. Only "sendHttp" is served, and any other action
        // is ignored without a callback.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "sendHttp":
                handleSendHttp(data, callback, webView);
                break;
            default:
                break;
        }
    }

    @Override
    public String handleSync(String action, String data, WebView webView) {
        return null;
    }

    private void handleSendHttp(String data, final CallBackFunction callback, WebView webView) {
        // Each check below replies with errcode 1 and returns, so a rejected call gets exactly one
        // reply and no request starts.
        if (TextUtils.isEmpty(data)) {
            sendError(callback, 1, "args is empty");
            return;
        }
        JSONObject args = null;
        String url = "";
        String method = "";
        try {
            // data must be a JSON array whose first element is an object, e.g.
            // [{"url":"...","method":"GET","header":{...},"body":{...}}]. A parse error is only
            // logged and leaves args null, which the check below rejects.
            JSONArray argsArray = new JSONArray(data);
            if (argsArray.length() > 0) {
                args = argsArray.getJSONObject(0);
                url = args.optString("url", "");
                method = args.optString("method", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (args == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            sendError(callback, 1, "request url or method is null");
            return;
        }

        // An empty page URL fails here, before the host check runs.
        String pendingData = findNativeParams(webView);
        if (TextUtils.isEmpty(pendingData)) {
            sendError(callback, 1, "current page url is empty");
            return;
        }

        boolean inWhiteList = false;
        try {
            // A parse error or a missing host leaves inWhiteList false and rejects the request.
            String host = Uri.parse(pendingData).getHost();
            if (!TextUtils.isEmpty(host) && WebViewManager.getInstance() != null) {
                Set<String> whiteList = WebViewManager.getInstance().getJsNames();
                if (whiteList != null && whiteList.contains(host)) {
                    inWhiteList = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!inWhiteList) {
            sendError(callback, 1, "current page url's host is not in whitelist");
            return;
        }

        Map<String, String> header = null;
        try {
            // optString turns a nested object into its JSON text, so header may be given as an
            // object. A missing key parses "{}" into an empty map. A value Gson can't read as
            // string pairs is logged and replaced by an empty map.
            String headerData = args.optString("header", "{}");
            header = new Gson().fromJson(headerData, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (header == null) {
            header = new HashMap<>();
        }

        Map<String, String> body = null;
        try {
            String bodyData = args.optString("body", "{}");
            body = new Gson().fromJson(bodyData, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A body that failed to parse is sent as an empty map, not null.
        Observable<ResponseBody> request = request(method, url, header, body == null ? new HashMap<String, String>() : body);
        // request returns null for any method other than GET, POST, DELETE or PUT. The match is
        // exact, so "get" is rejected too.
        if (request == null) {
            sendError(callback, 1, "only support GET/POST/DELETE/PUT; can not support method: " + method);
            return;
        }

        request.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody response) throws Exception {
                        if (response != null) {
                            String result = response.string();
                            // The trimmed response text is stored as a string under data, e.g. a
                            // body of " {"a":1}\n" gives data "{"a":1}" with errcode 0.
                            return buildResult(0, "success", result == null ? "" : result.trim());
                        }
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseJson) throws Exception {
                        // An empty value only comes from a null response and gets the generic
                        // failure reply.
                        if (!TextUtils.isEmpty(responseJson)) {
                            sendCallback(callback, responseJson);
                        } else {
                            sendDefaultError(callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An HTTP error status is passed through, e.g. a 404 reply gives errcode
                        // 404. A code of 0, and any error that is not an HttpException, becomes 1.
                        // A missing message falls back to the default text.
                        String message = throwable == null || TextUtils.isEmpty(throwable.getMessage()) ? "请求失败" : throwable.getMessage();
                        int errCode = 1;
                        if (throwable instanceof HttpException) {
                            HttpException exception = (HttpException) throwable;
                            errCode = exception.code() == 0 ? 1 : exception.code();
                        }
                        sendError(callback, errCode, message);
                    }
                });
    }

    private Observable<ResponseBody> request(String method, String url, Map<String, String> header, Map<String, String> body) {
        Observable<ResponseBody> responseBodyObservable = null;
        // Each supported method calls the matching SmartHomeApi request with the same url, header
        // and body.
        switch (method) {
            case "GET":
                responseBodyObservable = getApiService().getRequest(url, header, body);
                break;
            case "POST":
                responseBodyObservable = getApiService().postRequest(url, header, body);
                break;
            case "DELETE":
                responseBodyObservable = getApiService().deleteRequest(url, header, body);
                break;
            case "PUT":
                responseBodyObservable = getApiService().putRequest(url, header, body);
                break;
            default:
                break;
        }
        return responseBodyObservable;
    }

    private String buildResult(int errCode, String errMsg, String data) {
        JsonObject result = new JsonObject();
        result.addProperty("errcode", errCode);
        result.addProperty("errmsg", errMsg);
        // data is left out when null, which is how error replies differ in shape from successes.
        if (data != null) {
            result.addProperty("data", data);
        }
        return result.toString();
    }

    // URL of the current page, as held by the web view's "callNative" handler
    private String findNativeParams(WebView webView) {
        // Returns "" rather than null when the view or handler type doesn't match, so callers can
        // test with TextUtils.isEmpty.
        if (webView instanceof CustomWebView) {
            BridgeHandler handler = ((CustomWebView) webView).findHandler("callNative");
            if (handler instanceof app.webview.bridge2.JsBridgeHandler) {
                return ((app.webview.bridge2.JsBridgeHandler) handler).getPendingData();
            }
        }
        return "";
    }

    private void sendDefaultError(CallBackFunction callback) {
        sendError(callback, 1, "请求失败");
    }

    private void sendError(CallBackFunction callback, int errCode, String errMsg) {
        // A null message is replaced by the default failure text, so errmsg is always set.
        sendCallback(callback, buildResult(errCode, errMsg == null ? "请求失败" : errMsg, null));
    }

    private void sendCallback(CallBackFunction callback, String data) {
        if (callback != null) {
            callback.onCallBack(data);
        }
    }
}
