// Stand-in for the Migu music SDK's (czlylibary, not served) GET request; params travel in the
// query string.
package com.rich.czlylibary.http.request;

import com.rich.czlylibary.http.request.base.Request;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder newBuilder(HttpUrl url) {
        return new okhttp3.Request.Builder().url(url).get();
    }
}
