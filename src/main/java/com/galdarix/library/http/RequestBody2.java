package com.galdarix.library.http;

import okhttp3.RequestBody;

/**
 * A request body, on OkHttp's.
 */
public class RequestBody2 {
    final RequestBody body;

    RequestBody2(RequestBody body) {
        this.body = body;
    }

    public static RequestBody2 create(MediaType2 type, String content) {
        return new RequestBody2(RequestBody.create(type == null ? null : type.type, content));
    }

    public static RequestBody2 create(MediaType2 type, byte[] content) {
        return new RequestBody2(RequestBody.create(type == null ? null : type.type, content));
    }
}
