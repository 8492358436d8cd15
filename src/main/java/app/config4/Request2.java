/*
 * Describes one HTTP call: its URL, its method, headers kept as params, an optional body and a
 * tag. Requests are built through Request2.Builder. HttpExecutor turns each param into a request
 * header and writes the body only for POST, PUT or DELETE. newBuilder copies a request and adds a
 * session Cookie header before it is rebuilt.
 */
package app.config4;

import app.log2.TagLogger;
import app.session.SessionStore;

import org.apache.http.client.methods.HttpGet;

import java.util.HashMap;
import java.util.Map;

public class Request2 {
    private com.evrerel.universalapp.base.http2.RequestBody2 body;
    private String method;
    /**
     * HttpExecutor sends these as request headers, not as query or form parameters.
     */
    private Map<String, Object> params;
    private Object tag;
    private String url;
    private static TagLogger logger = TagLogger.getLogger(Request2.class.getSimpleName());

    private Request2(Builder builder) {
        this.url = Builder.getUrl(builder);
        // Without an explicit tag the request tags itself, so getTag never returns null.
        this.tag = Builder.getTag(builder) == null ? this : Builder.getTag(builder);
        this.params = Builder.getParams(builder);
        this.method = Builder.getMethod(builder);
        this.body = Builder.getBody(builder);
    }

    public static Map getParamsOf(Request2 request) {
        return request.params;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    public String getMethod() {
        return method;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public com.evrerel.universalapp.base.http2.RequestBody2 getBody() {
        return this.body;
    }

    public Object getTag() {
        return tag;
    }


    public String getUrl() {
        return url;
    }

    public static class Builder {
        private com.evrerel.universalapp.base.http2.RequestBody2 body;
        /**
         * A new builder defaults to GET with an empty header map.
         */
        private String method = HttpGet.METHOD_NAME;
        private Map<String, Object> params = new HashMap<>();
        private Object tag;
        private String url;

        public Builder() {

        }

        private Builder(Request2 request) {
            this.body(request.getBody());
            this.tag(request.getTag());
            this.url(request.getUrl());
            // The source request's map is reused rather than copied, so the Cookie entry below is
            // also added to the source request's params.
            this.params = getParamsOf(request);
            this.method = request.getMethod();
            // Sets or replaces the Cookie header with the current session id; if the stored cookie
            // is abc, the header becomes JSESSIONID=abc.
            this.params.put("Cookie", "JSESSIONID=" + SessionStore.getSessionCookie());
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Object getTag(Builder builder) {
            return builder.tag;
        }

        public static Map getParams(Builder builder) {
            return builder.params;
        }

        public static String getMethod(Builder builder) {
            return builder.method;
        }

        public static com.evrerel.universalapp.base.http2.RequestBody2 getBody(Builder builder) {
            return builder.body;
        }

        public Builder body(com.evrerel.universalapp.base.http2.RequestBody2 body) {
            this.body = body;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addParam(String key, Object param) {
            // Adding an existing key replaces its value, so each header name holds exactly one
            // value.
            this.params.put(key, param);
            return this;
        }

        public Request2 build() {
            return new Request2(this);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }


}
