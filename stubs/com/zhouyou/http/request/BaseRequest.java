/*
 * Stand-in for RxEasyHttp's request base class (see com.zhouyou.http.EasyHttp): headers and params,
 * then execute() runs the call on OkHttp off the main thread and reports on the main thread.
 * A reply {"code":..,"msg":..,"data":..} succeeds with data when code is 0 and fails with
 * ApiException(code, msg) otherwise; any other reply is parsed whole into the callback's type.
 */
package com.zhouyou.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    static final Gson GSON = new Gson();
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            // The app's BaseReq.toMap() hands in numbers and booleans too, as JSON parsing gives them.
            for (Map.Entry<String, ?> e : ((Map<String, ?>) (Map) params).entrySet()) {
                params(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    /** The url as given when absolute, else resolved against EasyHttp's base url. */
    protected HttpUrl httpUrl() throws IOException {
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        HttpUrl base = EasyHttp.getBaseUrl() == null ? null : HttpUrl.parse(EasyHttp.getBaseUrl());
        HttpUrl resolved = base == null ? null : base.resolve(url);
        if (resolved == null) {
            throw new IOException("no base url for " + url);
        }
        return resolved;
    }

    protected HttpUrl withQuery(HttpUrl u) {
        HttpUrl.Builder b = u.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }

    /** Method, url and body of this request. */
    protected abstract Request.Builder builder() throws IOException;

    protected Response call() throws IOException, ApiException {
        Request.Builder b = builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            b.header(e.getKey(), e.getValue());
        }
        Response rsp = EasyHttp.getOkHttpClient().newCall(b.build()).execute();
        if (!rsp.isSuccessful()) {
            rsp.close();
            throw new ApiException(new IOException(rsp.message()), rsp.code(), rsp.message());
        }
        return rsp;
    }

    public <T> Disposable execute(final CallBack<T> callBack) {
        final Type type = callBack.getType();
        callBack.onStart();
        return Observable.fromCallable(() -> {
            try (Response rsp = call()) {
                return new Object[]{parse(rsp.body() == null ? "" : rsp.body().string(), type)};
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> {
                    callBack.onSuccess((T) result[0]);
                    callBack.onCompleted();
                },
                e -> callBack.onError(ApiException.handleException(e)));
    }

    static Object parse(String body, Type type) throws ApiException {
        JsonElement root;
        try {
            root = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            if (type == String.class) {
                return body;
            }
            throw ApiException.handleException(e);
        }
        if (root.isJsonObject() && root.getAsJsonObject().has("code")) {
            JsonObject o = root.getAsJsonObject();
            int code = o.get("code").getAsInt();
            if (code != 0) {
                String msg = text(o, o.has("msg") ? "msg" : "message");
                throw new ApiException(new IOException(msg), code, msg);
            }
            root = o.get("data");
        }
        if (root == null || root.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return root.isJsonPrimitive() ? root.getAsString() : root.toString();
        }
        return GSON.fromJson(root, type);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
