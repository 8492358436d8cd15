// Stand-in for the Migu music SDK's (czlylibary, not served) request base, handing the HTTP work
// on to OkHttp. Replies are read as text, so T is the text type of the callers. A reply with a
// non-2xx status is a failure, as is a transport error.
package com.rich.czlylibary.http.request.base;

import android.os.Handler;
import android.os.Looper;

import app.http.response.CallResult;

import com.rich.czlylibary.http.callback.Callback;
import com.rich.czlylibary.http.model.HttpHeaders;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders httpHeaders) {
        headers.putAll(httpHeaders.toMap());
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String name, String value) {
        params.put(name, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request for this one, built by the GET and POST kinds. */
    protected abstract okhttp3.Request.Builder newBuilder(HttpUrl url);

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // a run or a test on this machine that started the stand-in server (README) goes there
        String standIn = System.getProperty("standin.url");
        if (standIn != null) {
            HttpUrl local = HttpUrl.get(standIn);
            urlBuilder.scheme(local.scheme()).host(local.host()).port(local.port());
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        okhttp3.Request.Builder builder = newBuilder(urlBuilder.build()).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, CallResult.<T>ofError(false, call, null, e), false);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? null : body.string();
                    if (response.isSuccessful()) {
                        deliver(callback, CallResult.ofSuccess(true, (T) text, call, response), true);
                    } else {
                        deliver(callback, CallResult.<T>ofError(false, call, response,
                                new IOException("HTTP " + response.code() + " " + response.message())), false);
                    }
                } catch (IOException e) {
                    deliver(callback, CallResult.<T>ofError(false, call, response, e), false);
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final CallResult<T> result, final boolean success) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(result);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
