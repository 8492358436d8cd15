package com.galdarix.library.http;

import okhttp3.Request;

/**
 * An HTTP request, on OkHttp's; the builder adds a query string to the URL.
 */
public class Request2 {
    final Request request;

    Request2(Request request) {
        this.request = request;
    }

    public static class RequestBuilder2 {
        private final Request.Builder builder = new Request.Builder();
        private String url;
        private String query;

        public RequestBuilder2 url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder2 query(String query) {
            this.query = query;
            return this;
        }

        public RequestBuilder2 post(RequestBody2 body) {
            builder.post(body.body);
            return this;
        }

        public RequestBuilder2 put(RequestBody2 body) {
            builder.put(body.body);
            return this;
        }

        public Request2 build() {
            String full = url;
            if (query != null && !query.isEmpty()) {
                full = url + (url.contains("?") ? "&" : "?") + query;
            }
            return new Request2(builder.url(full).build());
        }
    }
}
