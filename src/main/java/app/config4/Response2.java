/*
 * Result of one HttpExecutor call, holding the request and a TextSource body set through
 * Response2.Builder.
 */
package app.config4;

import com.evrerel.universalapp.base.http2.TextSource;

import java.util.HashMap;
import java.util.Map;

public class Response2 {
    private Request2 request;
    private TextSource body;

    private Response2(Builder builder) {
        this.request = Builder.getRequest(builder);
        // Code and headers are read from the builder but not stored, so a Response2 exposes only
        // its request and body.
        Builder.getCode(builder);
        Builder.getHeaders(builder);
        this.body = Builder.getBody(builder);
    }

    public Request2 getRequest() {
        return request;
    }

    public TextSource getBody() {
        return body;
    }


    public static class Builder {
        private Request2 request;
        private int code;
        /**
         * No setter fills this map, so it stays empty.
         */
        private Map<String,String> headers = new HashMap<>();
        private TextSource body;

        public static Request2 getRequest(Builder builder) {
            return builder.request;
        }

        public static int getCode(Builder builder) {
            return builder.code;
        }

        public static Map getHeaders(Builder builder) {
            return builder.headers;
        }

        public static TextSource getBody(Builder builder) {
            return builder.body;
        }

        /**
         * HttpExecutor passes the HTTP status code here.
         */
        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder request(Request2 request) {
            this.request = request;
            return this;
        }

        public Builder body(TextSource in) {
            this.body = in;
            return this;
        }
        public Response2 build(){
            return new Response2(this);
        }
    }


}
