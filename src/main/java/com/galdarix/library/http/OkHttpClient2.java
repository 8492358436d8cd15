package com.galdarix.library.http;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The HTTP client, on OkHttp's; timeout sets the connect, read and write timeouts.
 */
public class OkHttpClient2 {
    private final OkHttpClient client;

    OkHttpClient2(OkHttpClient client) {
        this.client = client;
    }

    public Call2 newCall(Request2 request) {
        return new Call2(client.newCall(request.request));
    }

    public static class OkHttpClientBuilder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public OkHttpClientBuilder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            if (factory != null) {
                builder.sslSocketFactory(factory, trustManager);
            }
            return this;
        }

        public OkHttpClientBuilder timeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit).readTimeout(timeout, unit).writeTimeout(timeout, unit);
            return this;
        }

        public OkHttpClientBuilder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public OkHttpClient2 build() {
            return new OkHttpClient2(builder.build());
        }
    }
}
