package com.galdarix.library.http;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An HTTP response, on OkHttp's.
 */
public class Response2 {
    private final Response response;

    Response2(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public ResponseBody body() {
        return response.body();
    }
}
