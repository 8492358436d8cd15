/*
 * Wraps OkHttpClient2 in helpers for GET, POST and PUT requests. Each helper builds a Request2
 * from a URL, an optional query map and an optional body, then enqueues it. Every response is
 * checked for cancellation and HTTP success, passed to the ResponseParser's parse, and the outcome
 * is posted to the parser's onSuccess or onFailure on the Android main thread through one shared
 * Handler. The client and handler are built once in the constructor and reused by every call.
 * executeSync is the only blocking path; it returns the raw Response2 instead of using a parser.
 */
package com.galdarix.library.http.client;

import android.os.Handler;
import android.os.Looper;

import com.galdarix.library.http.Callback2;
import com.galdarix.library.http.Call2;
import com.galdarix.library.http.FormBody2;
import com.galdarix.library.http.MediaType2;
import com.galdarix.library.http.OkHttpClient2;
import com.galdarix.library.http.QueryBuilder;
import com.galdarix.library.http.Request2;
import com.galdarix.library.http.RequestBody2;
import com.galdarix.library.http.Response2;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {
    /**
     * Content type for every JSON body sent by postJson and putJson; UTF-8 is declared in the type
     * itself.
     */
    public final static MediaType2 MEDIA_TYPE_JSON = MediaType2.parse("application/json; charset=utf-8");
    /**
     * Main-looper handler, so onSuccess and onFailure run on the UI thread rather than on the
     * network thread that received the response.
     */
    private Handler handler;
    private OkHttpClient2 client;


    /**
     * Builds the single client shared by all requests: an SSL socket factory over the platform's
     * default trust manager, wrapped in Tls12SocketFactory2 so each TLS socket gets its protocol
     * list set, plus the given timeout and, when debug is true, a logging interceptor.
     */
    private HttpClient(long timeout, TimeUnit unit, boolean debug) {
        X509TrustManager trustManager;
        Tls12SocketFactory2 sslSocketFactory;
        try {
            // platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first manager the factory returns and casts it, assuming it is an
            // X509TrustManager; the same object goes both to the SSL context and to the client
            // builder.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory factory = context.getSocketFactory();
            // A null factory leaves sslSocketFactory null, and that null is still handed to the
            // builder below.
            sslSocketFactory = factory == null ? null : new Tls12SocketFactory2(factory);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a failed init surfaces as an unchecked exception, so create()
            // throws instead of returning a partly built client.
            throw new RuntimeException(e);
        }
        OkHttpClient2.OkHttpClientBuilder builder = new OkHttpClient2.OkHttpClientBuilder()
                .sslSocketFactory(sslSocketFactory, trustManager)
                .timeout(timeout, unit);
        // BODY level logs full request and response bodies, not just headers.
        if (debug) builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        client = builder.build();
        // Looper.getMainLooper works from any thread, so the client may be created off the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }


    public static HttpClient create(long timeout, TimeUnit unit) {
        // The short form turns debug logging on; pass false to the three-argument form to keep
        // bodies out of the log.
        return create(timeout, unit, true);
    }

    public static HttpClient create(long timeout, TimeUnit unit, boolean debug) {
        return new HttpClient(timeout, unit, debug);
    }

    /**
     * Query parameters are added only when the map is non-null and non-empty; a null jsonBody
     * skips post(), so the request keeps whatever method the builder starts with.
     */
    public void postJson(String url, Map<String, String> urlParams, String jsonBody, ResponseParser parser) {
        Request2.RequestBuilder2 requestBuilder = new Request2.RequestBuilder2();
        requestBuilder.url(url);
        if (urlParams != null && !urlParams.isEmpty()) requestBuilder.query(QueryBuilder.toQueryString(urlParams));
        if (jsonBody != null) requestBuilder.post(RequestBody2.create(MEDIA_TYPE_JSON, jsonBody));
        enqueue(parser, requestBuilder.build());
    }

    /**
     * Builds a request with no body; urlParams may be null or empty.
     */
    public void get(String url, Map<String, String> urlParams, ResponseParser parser) {
        Request2.RequestBuilder2 requestBuilder = new Request2.RequestBuilder2();
        requestBuilder.url(url);
        if (urlParams != null && !urlParams.isEmpty()) requestBuilder.query(QueryBuilder.toQueryString(urlParams));
        enqueue(parser, requestBuilder.build());
    }

    /**
     * Each map entry becomes one form field, in the map's iteration order; a null map sends no
     * body, while an empty map still calls post() with an empty form.
     */
    public void postForm(String url, Map<String, String> urlParams, Map<String, String> bodyFormData, ResponseParser parser) {
        Request2.RequestBuilder2 requestBuilder = new Request2.RequestBuilder2();
        requestBuilder.url(url);
        if (urlParams != null && !urlParams.isEmpty()) requestBuilder.query(QueryBuilder.toQueryString(urlParams));
        if (bodyFormData != null) {
            FormBody2.FormBodyBuilder formBodyBuilder = new FormBody2.FormBodyBuilder();
            for (Map.Entry<String, String> entry : bodyFormData.entrySet())
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            requestBuilder.post(formBodyBuilder.build());
        }
        enqueue(parser, requestBuilder.build());
    }

    /**
     * Mirror of postJson using put(); the string is sent as is, so callers must supply JSON that
     * is already serialised.
     */
    public void putJson(String url, Map<String, String> urlParams, String json, ResponseParser parser) {
        Request2.RequestBuilder2 requestBuilder = new Request2.RequestBuilder2();
        requestBuilder.url(url);
        if (urlParams != null && !urlParams.isEmpty()) requestBuilder.query(QueryBuilder.toQueryString(urlParams));
        if (json != null) requestBuilder.put(RequestBody2.create(MEDIA_TYPE_JSON, json));
        enqueue(parser, requestBuilder.build());
    }

    /**
     * Same form handling as postForm, but sent with put(); a null map leaves the request without a
     * body.
     */
    public void putForm(String url, Map<String, String> urlParams, Map<String, String> bodyFormData, ResponseParser parser) {
        Request2.RequestBuilder2 requestBuilder = new Request2.RequestBuilder2();
        requestBuilder.url(url);
        if (urlParams != null && !urlParams.isEmpty()) requestBuilder.query(QueryBuilder.toQueryString(urlParams));
        if (bodyFormData != null) {
            FormBody2.FormBodyBuilder formBodyBuilder = new FormBody2.FormBodyBuilder();
            for (Map.Entry<String, String> entry : bodyFormData.entrySet())
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            requestBuilder.put(formBodyBuilder.build());
        }
        enqueue(parser, requestBuilder.build());
    }

    /**
     * mediaType2 is used only when bodyBytes is non-null, where it labels the raw bytes.
     */
    public void putBytes(String url, Map<String, String> urlParams, byte[] bodyBytes, MediaType2 mediaType2, ResponseParser parser) {
        Request2.RequestBuilder2 requestBuilder = new Request2.RequestBuilder2();
        requestBuilder.url(url);
        if (urlParams != null && !urlParams.isEmpty()) requestBuilder.query(QueryBuilder.toQueryString(urlParams));
        if (bodyBytes != null) requestBuilder.put(RequestBody2.create(mediaType2, bodyBytes));
        enqueue(parser, requestBuilder.build());
    }

    /**
     * Blocks the calling thread until the exchange finishes, so it must not run on the Android
     * main thread. When bodyBytes is non-null the request is a PUT. Returns null when the call
     * throws IOException; otherwise the caller receives the open response and must close its body.
     */
    public Response2 executeSync(String url, Map<String, String> urlParams, byte[] bodyBytes, MediaType2 mediaType2) {
        Request2.RequestBuilder2 requestBuilder = new Request2.RequestBuilder2();
        requestBuilder.url(url);
        if (urlParams != null && !urlParams.isEmpty()) requestBuilder.query(QueryBuilder.toQueryString(urlParams));
        if (bodyBytes != null) requestBuilder.put(RequestBody2.create(mediaType2, bodyBytes));
        return executeRequest(requestBuilder.build());
    }

    /**
     * Sends the request on the client's dispatcher and routes every outcome to the parser. The
     * parser may be null, in which case the request still runs but no callback is delivered.
     */
    private void enqueue(final ResponseParser parser, Request2 request) {
        Callback2 callback2 = new Callback2() {
            @Override
            public void onFailure(Call2 call, IOException e) {
                // Transport failures have no response, so the parser receives null as the first
                // argument.
                notifyFailure(HttpClient.this, null, e, parser);
            }

            @Override
            public void onResponse(Call2 call, Response2 response) throws IOException {
                try {
                    // A cancelled call is reported as a failure even when the server answered.
                    if (call.isCanceled()) {
                        notifyFailure(HttpClient.this, response, new Exception("request canceled"), parser);
                        return;
                    }
                    // A non-success status, for example 404, reaches onFailure with a message
                    // ending in that code, and parse is never called.
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        notifyFailure(HttpClient.this, response, new Exception("request failed,error code is " + code), parser);
                        return;
                    }
                    // With no parser there is nothing to parse into; the finally block still
                    // closes the body.
                    if (parser == null) return;
                    // parse runs on the network thread, so the body is read here; only its result
                    // is posted to the main thread.
                    notifySuccess(HttpClient.this, response, parser.parse(response), parser);
                } catch (Exception e) {
                    // Exceptions from parse, including an IOException while reading the body,
                    // become failures rather than escaping the callback.
                    notifyFailure(HttpClient.this, response, e, parser);
                } finally {
                    // Closing here releases the body once parse has read it. Because the success
                    // callback is posted later, onSuccess must use the parsed data and not read
                    // the body again.
                    if (response.body() != null) response.body().close();
                }
            }
        };
        client.newCall(request).enqueue(callback2);//异步请求
    }

    /**
     * Only IOException is caught and turned into a null result; any other exception propagates to
     * the caller of executeSync.
     */
    private Response2 executeRequest(Request2 request) {
        Response2 response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts onFailure to the main thread. The response is null for transport errors and non-null
     * for cancelled, non-success or parse failures.
     */
    private void deliverFailure(final Response2 response, final Exception e, final ResponseParser parser) {
        if (parser == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                parser.onFailure(response, e);
            }
        });
    }

    /**
     * data is whatever parse returned, for example a byte[] from ByteArrayResponseParser or a
     * String from StringResponseParser.
     */
    private void deliverSuccess(final Response2 response, final Object data, final ResponseParser parser) {
        if (parser == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                parser.onSuccess(response, data);
            }
        });
    }

    /**
     * Static entry used by the callback in enqueue; it forwards to the instance so delivery goes
     * through that client's handler.
     */
    public static void notifySuccess(HttpClient httpClient, Response2 response, Object data, ResponseParser parser) {
        httpClient.deliverSuccess(response, data, parser);
    }

    public static void notifyFailure(HttpClient httpClient, Response2 response, Exception e, ResponseParser parser) {
        httpClient.deliverFailure(response, e, parser);
    }
    //---------------------------------util--------------------------------------------------

    public static class TrustAllCertificates implements X509TrustManager {

        private TrustAllCertificates() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] x509Certificates = new X509Certificate[0];
            return x509Certificates;
        }

    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {

        private AllowAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }

    }
}
