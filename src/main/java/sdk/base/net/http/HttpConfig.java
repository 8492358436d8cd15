package sdk.base.net.http;

import com.belvilor.base.http.HttpDigest;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Settings of HttpService: the server, its TLS checks, and the digest credentials.
 */
public class HttpConfig {
    private final String baseUrl;
    private final HostnameVerifier hostnameVerifier;
    private final SSLSocketFactory sslSocketFactory;
    private final HttpDigest digest;
    private final String appId;
    private final String appSecret;

    private HttpConfig(Builder b) {
        baseUrl = b.baseUrl;
        hostnameVerifier = b.hostnameVerifier;
        sslSocketFactory = b.sslSocketFactory;
        digest = b.digest;
        appId = b.appId;
        appSecret = b.appSecret;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public HttpDigest getDigest() {
        return digest;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public static class Builder {
        private String baseUrl;
        private HostnameVerifier hostnameVerifier;
        private SSLSocketFactory sslSocketFactory;
        private HttpDigest digest;
        private String appId;
        private String appSecret;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        public Builder setSslSocketFactory(SSLSocketFactory factory) {
            this.sslSocketFactory = factory;
            return this;
        }

        public Builder setDigest(HttpDigest digest) {
            this.digest = digest;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
