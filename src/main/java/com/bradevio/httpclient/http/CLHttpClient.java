/*
 * Sends form-encoded or multipart POST requests through OkHttp, either blocking or queued, and
 * copies each reply into a CLResponse. The constructor picks one of two underlying clients: one
 * that pins certificates for a list of domains, or one that uses the platform trust store.
 * buildRequest turns a CLRequest into an OkHttp Request, and handleResponse reads the body. When
 * that body parses as JSON, handleResponse passes a code and message to every registered failure
 * callback, even when the code is 0. Queued requests hand their CLResponse to the caller's
 * callback on the main thread through mainHandler.
 */
package com.bradevio.httpclient.http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.v2.clsdk.common.CLLog;
import com.v2.clsdk.elk.ProtoLogManager;
import com.v3.httpclient.CLOnFailureCallback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class CLHttpClient implements IBaseHttpClient {
    /**
     * Backup and primary SHA-256 pins that createPinnedClient registers together for every domain.
     */
    private static final String PIN_SHA256_BACKUP = "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=";
    private static final String PIN_SHA256_PRIMARY = "sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=";
    private static final String TAG = "CLHttpClient";
    private static final int TIMEOUT_SECONDS = 15;
    /**
     * Name of the header that carries the request id; the value comes from the CLRequest or is
     * generated in buildRequest.
     */
    private static String traceIdHeader = "msgTraceId";
    /**
     * Built on the main looper, so queued results reach callbacks on the main thread whichever
     * thread made the call.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write so notifyFailure can iterate on an OkHttp callback thread while other threads
     * add or remove callbacks.
     */
    private List<CLOnFailureCallback> failureCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Stays null when client creation in the constructor threw; perform then catches the resulting
     * exception, logs it and returns an empty response.
     */
    private OkHttpClient okHttpClient;
    private TrustAllTrustManager trustManager;

    // Accepts every host name.
    public class TrustAllHostnameVerifier implements HostnameVerifier {
        private TrustAllHostnameVerifier() {
        }

        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }

    // Accepts every certificate chain.
    public class TrustAllTrustManager implements X509TrustManager {
        private TrustAllTrustManager() {
        }

        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        }

        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Loading from a null stream gives an empty store, so an IOException is not expected here and
     * is rethrown as an AssertionError instead of being declared.
     */
    private KeyStore createKeyStore(char[] password) throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Acts only on API levels 16 to 21. There it replaces the socket factory with a
     * Tls12SocketFactory over a TLSv1.2 context that uses platform trust, and sets a single
     * MODERN_TLS spec. Any failure is logged and the builder is returned as it was.
     */
    private OkHttpClient.Builder enableTls12(OkHttpClient.Builder client) {
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                X509TrustManager trustManager = defaultTrustManager();
                sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), trustManager);
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
                List<ConnectionSpec> specs = new ArrayList();
                specs.add(cs);
                client.connectionSpecs(Collections.unmodifiableList(specs));
            } catch (Exception exc) {
                CLLog.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
        return client;
    }

    /**
     * The default client trusts the platform CA store through a Tls12SocketFactory on every API
     * level. If the context cannot be created, the error is logged and OkHttp's own socket factory
     * is used. All three timeouts are 15 seconds.
     */
    private OkHttpClient createDefaultClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            X509TrustManager defaultTrustManager = defaultTrustManager();
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{defaultTrustManager}, new SecureRandom());
            builder.sslSocketFactory(new Tls12SocketFactory(ctx.getSocketFactory()), defaultTrustManager);
        } catch (GeneralSecurityException e) {
            CLLog.e(TAG, "create default socket factory error " + e.getMessage());
        }
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        // A pool holding at most zero idle connections, so connections are not kept for reuse
        // between calls.
        builder.connectionPool(new ConnectionPool(0, 5, TimeUnit.MINUTES));
        return builder.build();
    }

    /**
     * Trusts only the certificates read from the stream, with no custom timeouts. Security errors
     * are rethrown unchecked, and an empty certificate set raises IllegalArgumentException from
     * trustManagerFromCertificates.
     */
    private OkHttpClient createClientFromCertificates(InputStream certificates) {
        try {
            X509TrustManager trustManager = trustManagerFromCertificates(certificates);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
        } catch (GeneralSecurityException exc) {
            throw new RuntimeException(exc);
        }
    }

    private OkHttpClient createPinnedClient(List<String> domains) {
        ConnectionSpec cs;
        // -1 in the log distinguishes a null list from an empty one.
        int domainNum = -1;
        if (domains != null) {
            domainNum = domains.size();
        }
        CLLog.d("CLHttpClient", "create secure client with domain size:" + domainNum);
        // Below API 22 the spec keeps MODERN_TLS's default versions; from API 22 it allows TLS 1.2
        // only.
        if (Build.VERSION.SDK_INT < 22) {
            cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
        } else {
            cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2}).build();
        }
        CertificatePinner.Builder certificatePinner = new CertificatePinner.Builder();
        // With a null or empty list the pinner has no entries, so no host is pinned.
        if (domains != null) {
            for (String domain : domains) {
                // Each domain gets both pins, and OkHttp accepts a chain matching either one.
                certificatePinner.add(domain, PIN_SHA256_PRIMARY, PIN_SHA256_BACKUP);
            }
        }
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okBuilder.readTimeout(15, TimeUnit.SECONDS);
        okBuilder.writeTimeout(15, TimeUnit.SECONDS);
        okBuilder.connectionPool(new ConnectionPool(0, 5, TimeUnit.MINUTES));
        okBuilder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(cs)));
        okBuilder.certificatePinner(certificatePinner.build());
        // Applied last, so on API 16 to 21 its socket factory and spec list replace the ones set
        // above.
        return enableTls12(okBuilder).build();
    }

    private Request buildRequest(CLRequest req) {
        Request.Builder builder = new Request.Builder();
        okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder().setType(MultipartBody.FORM);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (TextUtils.isEmpty(req.getDomain())) {
            CLLog.e(TAG, "domain is null");
        }
        if (TextUtils.isEmpty(req.getPath())) {
            CLLog.w(TAG, "path is null");
        }
        builder.url(req.getDomain() + req.getPath());
        // The raw data body is set first, and any later post call replaces it.
        builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), req.getData()));
        if (!TextUtils.isEmpty(req.getUserAgent())) {
            builder.addHeader("User-Agent", req.getUserAgent());
        } else {
            CLLog.e(TAG, "User-Agent is null");
        }
        if (!TextUtils.isEmpty(req.getFlowInfo())) {
            builder.addHeader("FLOWINFO", req.getFlowInfo());
        } else {
            CLLog.w(TAG, "FLOWINFO is null");
        }
        String reqId = req.getReqId();
        // The generated id is written back to the request, so callers that read getReqId after the
        // call see the same id that was sent in the header.
        if (TextUtils.isEmpty(reqId)) {
            reqId = ProtoLogManager.generateRequestId();
            req.setReqId(reqId);
        }
        builder.addHeader(traceIdHeader, reqId);
        RequestBody body;
        // Three outcomes. With a file and a key, a multipart body holds the file as text/plain
        // plus every form field. Without them, when data is empty and form fields exist, a
        // url-encoded form body is used. Otherwise the raw data body from above stays.
        if (req.getUploadFile() == null || TextUtils.isEmpty(req.getUploadFileKey())) {
            if (TextUtils.isEmpty(req.getData()) && req.getFormData() != null) {
                for (Map.Entry<String, String> field : req.getFormData().entrySet()) {
                    bodyBuilder.add(field.getKey(), field.getValue());
                }
                body = bodyBuilder.build();
                builder.post(body);
            }
        } else {
            File file = req.getUploadFile();
            formBuilder.addFormDataPart(req.getUploadFileKey(), file.getName(), RequestBody.create(MediaType.parse("text/plain"), file));
            if (req.getFormData() != null) {
                for (Map.Entry<String, String> field : req.getFormData().entrySet()) {
                    formBuilder.addFormDataPart(field.getKey(), field.getValue());
                }
            }
            body = formBuilder.build();
            builder.post(body);
        }
        return builder.build();
    }

    /**
     * Runs the callbacks on the caller's thread, which for queued requests is OkHttp's callback
     * thread, not the main thread.
     */
    private void notifyFailure(int code, String error) {
        if (this.failureCallbacks.size() > 0) {
            for (CLOnFailureCallback failureCallback : this.failureCallbacks) {
                failureCallback.onFailure(code, error);
            }
        }
    }

    private void postToMainHandler(Runnable runnable) {
        this.mainHandler.post(runnable);
    }

    /**
     * Once a response exists, sdkCode is 0 and the HTTP status is copied. The whole body is then
     * read with string(), which consumes it, and kept verbatim as the message. A body that is not
     * JSON is only logged, so no failure callback runs for it.
     */
    private void handleResponse(Response response, CLResponse wrapperResponse) throws IOException {
        if (response != null) {
            wrapperResponse.setSdkCode(0);
            wrapperResponse.setCode(response.code());
            if (response.body() != null) {
                String body = response.body().string();
                wrapperResponse.setMessage(body);
                try {
                    JSONObject jSONObject = new JSONObject(body);
                    // -1 marks a missing or non-integer field for the precedence checks below.
                    int code = jSONObject.optInt("code", -1);
                    int failflag = jSONObject.optInt("failflag", -1);
                    String error = jSONObject.optString("error");
                    String description = jSONObject.optString("description");
                    String failmsg = jSONObject.optString("failmsg");
                    String msg = jSONObject.optString("msg");
                    // "code" wins over "failflag"; 0 when neither is present
                    if (code != -1) {
                        failflag = code;
                    } else if (failflag == -1) {
                        failflag = 0;
                    }
                    // first non-empty of error, description, failmsg, msg
                    if (!TextUtils.isEmpty(error)) {
                        description = error;
                    } else if (!TextUtils.isEmpty(description)) {
                    } else {
                        if (!TextUtils.isEmpty(failmsg)) {
                            description = failmsg;
                        } else if (!TextUtils.isEmpty(msg)) {
                            description = msg;
                        } else {
                            description = null;
                        }
                    }
                    // Example: {"failflag":3,"msg":"busy"} gives code -1 and failflag 3, so this
                    // call gets (3, "busy"). {"code":0} gives (0, null).
                    notifyFailure(failflag, description);
                } catch (JSONException e) {
                    CLLog.e("CLHttpClient", e.getMessage());
                }
            }
        }
    }

    /**
     * Reads the whole stream with the default charset and keeps only the BEGIN/END CERTIFICATE
     * blocks, each followed by a newline. The lazy match stops at the first END, so consecutive
     * blocks stay separate and text between them is dropped. The result is returned as UTF-8
     * bytes.
     */
    @RequiresApi(api = 19)
    private static InputStream extractPemCertificates(InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = br.readLine();
            if (line == null) {
                break;
            }
            sb.append(line + "\n");
        }
        br.close();
        Matcher matcher = Pattern.compile("(-----BEGIN CERTIFICATE-----[\\s\\S]*?-----END CERTIFICATE-----)").matcher(sb.toString());
        StringBuilder cleanSb = new StringBuilder();
        while (matcher.find()) {
            cleanSb.append(matcher.group(1) + "\n");
        }
        return new ByteArrayInputStream(cleanSb.toString().getBytes(StandardCharsets.UTF_8.name()));
    }

    private SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            this.trustManager = new TrustAllTrustManager();
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{this.trustManager}, new SecureRandom());
            ssfFactory = ctx.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Initialising with a null KeyStore makes the factory use the platform's default CA store. The
     * first trust manager must be an X509TrustManager, otherwise IllegalStateException is thrown.
     */
    private static X509TrustManager defaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers != null && trustManagers.length >= 1 && (trustManagers[0] instanceof X509TrustManager)) {
            return (X509TrustManager) trustManagers[0];
        }
        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
    }

    private X509TrustManager trustManagerFromCertificates(InputStream in) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Parses every certificate in the stream, DER or PEM, as X.509.
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(in);
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        char[] password = "password".toCharArray();
        KeyStore keyStore = createKeyStore(password);
        int index = 0;
        // Aliases are the positions "0", "1", ... so each certificate gets a distinct entry.
        for (Certificate certificate : certificates) {
            String certificateAlias = Integer.toString(index);
            keyStore.setCertificateEntry(certificateAlias, certificate);
            index++;
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Requires exactly one X509 trust manager from the factory; anything else throws
        // IllegalStateException.
        if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
            return (X509TrustManager) trustManagers[0];
        }
        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
    }

    /**
     * When secure is true the pinned client is built for the given domains; otherwise the default
     * client is used. Exceptions are logged, leaving okHttpClient null.
     */
    public CLHttpClient(List<String> domains, boolean secure) {
        try {
            this.okHttpClient = secure ? createPinnedClient(domains) : createDefaultClient();
        } catch (Exception e) {
            CLLog.e("CLHttpClient", "create CLHttpClient error " + e.getMessage());
        }
    }

    /**
     * Duplicates are detected with equals and are not added again; null is only logged.
     */
    public void addOnFailureCallback(CLOnFailureCallback callback) {
        if (callback == null) {
            CLLog.e(TAG, "callback is null");
        } else if (this.failureCallbacks.contains(callback)) {
            CLLog.w(TAG, "callback is already added");
        } else {
            this.failureCallbacks.add(callback);
        }
    }

    /**
     * Blocks the calling thread for the network call and never returns null. When the request
     * cannot be built or the call throws, the CLResponse carries only the fields handleResponse
     * had set, possibly none.
     */
    public CLResponse perform(CLRequest request) {
        Response response;
        CLResponse wrapperResponse = new CLResponse();
        Request okHttpRequest = null;
        try {
            okHttpRequest = buildRequest(request);
        } catch (RuntimeException e) {
            CLLog.e(TAG, "perform convert to request error " + e.getMessage());
        }
        if (okHttpRequest == null) {
            CLLog.e(TAG, "perform, okRequest is null");
            return wrapperResponse;
        }
        try {
            response = this.okHttpClient.newCall(okHttpRequest).execute();
            // handleResponse runs before logging, so the logged body is the message it stored.
            handleResponse(response, wrapperResponse);
            if (response != null) {
                String format = "requestSync: %s\nresponse: %s\nbody: %s";
                Object[] objArr = new Object[3];
                objArr[0] = request.toString();
                objArr[1] = response.toString();
                objArr[2] = wrapperResponse.getMessage();
                CLLog.d("CLHttpClient", String.format(format, objArr));
            } else {
                CLLog.d("CLHttpClient", String.format("requestSync\uff0c response is null\uff0c request\uff1a%s", new Object[]{request.toString()}));
            }
        } catch (Exception e) {
            CLLog.e("CLHttpClient", String.format("requestSync error\uff0c exception: %s\uff0c request\uff1a%s", new Object[]{e.getMessage(), request.toString()}));
        }
        return wrapperResponse;
    }

    /**
     * Every outcome with a non-null callback ends in one onResponse post on the main thread. When
     * the request cannot be built or the call fails, that post carries a CLResponse with no fields
     * set.
     */
    public void performAsync(final CLRequest request, final InnerCallback callback) {
        final CLResponse wrapperResponse = new CLResponse();
        Request okRequest = null;
        try {
            okRequest = buildRequest(request);
        } catch (RuntimeException e) {
            CLLog.e(TAG, "performAsync convert to request error " + e.getMessage());
        }
        if (okRequest == null) {
            if (callback != null) {
                postToMainHandler(new Runnable() {
                    public void run() {
                        callback.onResponse(wrapperResponse);
                    }
                });
                return;
            }
            return;
        }
        this.okHttpClient.newCall(okRequest).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                CLLog.d("CLHttpClient", String.format("requestAsync error: %s, request: %s", new Object[]{e.toString(), request.toString()}));
                if (callback != null) {
                    CLHttpClient.this.postToMainHandler(new Runnable() {
                        public void run() {
                            callback.onResponse(wrapperResponse);
                        }
                    });
                }
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    try {
                        // Runs on OkHttp's callback thread, so failure callbacks fire there before
                        // the main-thread post.
                        CLHttpClient.this.handleResponse(response, wrapperResponse);
                    } catch (IOException e) {
                        CLLog.e("CLHttpClient", "requestAsync read body error: " + e.getMessage());
                    }
                    if (response != null) {
                        String format = "requestAsync: %s\nresponse: %s\nbody: %s";
                        Object[] objArr = new Object[3];
                        objArr[0] = request.toString();
                        objArr[1] = response.toString();
                        objArr[2] = wrapperResponse.getMessage();
                        CLLog.d("CLHttpClient", String.format(format, objArr));
                    } else {
                        CLLog.d("CLHttpClient", "responseAsync: null");
                    }
                    CLHttpClient.this.postToMainHandler(new Runnable() {
                        public void run() {
                            callback.onResponse(wrapperResponse);
                        }
                    });
                } else if (response != null) {
                    response.close();
                }
            }
        });
    }

    /**
     * Removal uses equals; a null or unknown callback is only logged.
     */
    public void removeOnFailureCallback(CLOnFailureCallback callback) {
        if (callback == null) {
            CLLog.e(TAG, "callback is null");
        } else if (this.failureCallbacks.contains(callback)) {
            this.failureCallbacks.remove(callback);
        } else {
            CLLog.e(TAG, "callback is not added");
        }
    }
}
