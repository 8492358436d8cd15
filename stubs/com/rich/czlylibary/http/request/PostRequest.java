// Stand-in for the Migu music SDK's (czlylibary, not served) POST request with a JSON body;
// params travel in the query string.
package com.rich.czlylibary.http.request;

import com.rich.czlylibary.http.request.base.Request;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json = "";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder newBuilder(HttpUrl url) {
        return new okhttp3.Request.Builder().url(url).post(RequestBody.create(JSON, json));
    }
}
