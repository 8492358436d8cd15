/*
 * Holds per-request HTTP settings: connect and read timeouts in milliseconds, a charset name, an
 * ordered interceptor list, and whether TLS is verified. All of these are copied from a Builder
 * through its static getters. createDefault gives the usual setup: TLS verification on, with a
 * header interceptor that runs before a logging interceptor.
 */
package app.config4;

import net.landevex.HeaderInterceptor;
import net.landevex.LoggingInterceptor;

import com.evrerel.universalapp.base.http2.Interceptor2;

import java.util.ArrayList;
import java.util.List;

public class HttpConfig {

    private int connectTimeout;

    /**
     * Field initialisers, including verifySsl = true below, run before this body wherever the
     * fields are declared, so every value ends up coming from the builder.
     */
    public HttpConfig(Builder builder) {
        connectTimeout = Builder.getConnectTimeout(builder);
        readTimeout = Builder.getReadTimeout(builder);
        charset = Builder.getCharset(builder);
        // The config keeps the builder's own list rather than a copy, so interceptors added to
        // that builder after build also show up here.
        interceptors = (List<Interceptor2>) Builder.getInterceptors(builder);
        verifySsl = Builder.isVerifySsl(builder);
    }

    private int readTimeout;
    private String charset;
    private List<Interceptor2> interceptors;

    private boolean verifySsl = true;

    public static HttpConfig createDefault() {
        Builder builder = new Builder();
        // Order matters: HttpExecutor runs interceptors from index 0, so the header interceptor
        // sees the request before the logging one does.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new LoggingInterceptor());
        builder.setVerifySsl(true);
        return builder.build();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getCharset() {
        return charset;
    }

    public List<Interceptor2> getInterceptors() {
        return interceptors;
    }

    public boolean isVerifySsl() {
        return verifySsl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        /**
         * Defaults are a 20000 ms connect timeout, a 15000 ms read timeout, UTF-8, no interceptors
         * and TLS verification on. Only interceptors and verifySsl have setters, so the timeouts
         * and charset always keep these values.
         */
        private int connectTimeout = 20 * 1000;
        private int readTimeout = 15 * 1000;//15s
        private String charset = "UTF-8";
        private List<Interceptor2> interceptors = new ArrayList<>();
        private boolean verifySsl = true;

        public Builder addInterceptor(Interceptor2 interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder() {

        }

        public Builder setVerifySsl(boolean verifySsl) {
            this.verifySsl = verifySsl;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }

        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public static String getCharset(Builder builder) {
            return builder.charset;
        }

        public static List getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public static boolean isVerifySsl(Builder builder) {
            return builder.verifySsl;
        }
    }
}
