/*
 * Keeps one process-wide CLHttpClient behind a lazily created singleton, and init must run before
 * getInstance or IllegalStateException is thrown. Each request first adds the host part of its
 * domain to the domain list, and the client is rebuilt whenever that host is new. Each request is
 * also wrapped in a "70010" event from CLGPManager that records the domain, path, encoded body and
 * result. uninit clears the list and resets the flags, so init is needed again before the next
 * getInstance.
 */
package com.v3.httpclient;

import android.text.TextUtils;

import com.v2.clsdk.elk.CLGPManager;
import com.v2.clsdk.model.CLGPAPIReqMessage;
import com.bradevio.httpclient.http.CLHttpClient;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CLHttpClientManager {
    private static final String SCHEME_SEPARATOR = "://";
    private static final String TAG = "CLHttpClientManager";
    private static volatile CLHttpClientManager instance;
    /**
     * init replaces this with the caller's own list object, so addDomain and uninit mutate that
     * list.
     */
    private static List<String> domains = new ArrayList();
    private static boolean initialized = false;
    private static boolean secure;
    /**
     * Built when the singleton is created, from whatever domains and secure flag init last stored.
     */
    private CLHttpClient httpClient = new CLHttpClient(domains, secure);

    private CLHttpClientManager() {
    }

    private CLGPAPIReqMessage createEventMessage(CLRequest request) {
        CLGPAPIReqMessage message = (CLGPAPIReqMessage) CLGPManager.getInstance().newEventMsg("70010");
        message.setRegion(request.getDomain());
        message.setPath(request.getPath());
        // Form fields take priority over raw data for the reported body, and the body is
        // URL-encoded before it is stored.
        String body = request.getFormData() == null ? request.getData() : request.getFormData().toString();
        message.setBody(body == null ? null : URLEncoder.encode(body));
        return message;
    }

    private void reportEvent(CLGPAPIReqMessage message, CLResponse response, String requestId) {
        if (response != null) {
            message.setStatusCode(response.getCode());
            message.setSdkCode(response.getSdkCode());
            message.setMsg(response.getMessage());
        }
        message.setEndTime(System.currentTimeMillis());
        CLGPManager.getInstance().onEvent("70010", message, requestId);
    }

    private void addDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            if (domain.contains(SCHEME_SEPARATOR)) {
                domain = domain.substring(domain.indexOf(SCHEME_SEPARATOR) + 3);
            }
            synchronized (CLHttpClientManager.class) {
                if (!TextUtils.isEmpty(domain)) {
                    if (!domains.contains(domain)) {
                        domains.add(domain);
                        httpClient = new CLHttpClient(domains, secure);
                    }
                }
            }
        }
    }

    /**
     * Double-checked locking on the volatile instance. Only the first call after init takes the
     * lock, and a call before init throws.
     */
    public static CLHttpClientManager getInstance() {
        if (instance == null) {
            Class cls = CLHttpClientManager.class;
            synchronized (cls) {
                if (!initialized) {
                    throw new IllegalStateException("Not init yet!");
                } else if (instance == null) {
                    instance = new CLHttpClientManager();
                }
            }
        }
        return instance;
    }

    public static void init(List<String> domains, boolean secure) {
        synchronized (CLHttpClientManager.class) {
            CLHttpClientManager.domains = domains;
            CLHttpClientManager.secure = secure;
            initialized = true;
        }
    }

    public void addOnFailureCallback(CLOnFailureCallback callback) {
        httpClient.addOnFailureCallback(callback);
    }

    public CLResponse perform(CLRequest request) {
        CLResponse response;
        addDomain(request != null ? request.getDomain() : null);
        CLGPAPIReqMessage message = createEventMessage(request);
        response = httpClient.perform(request);
        // Read after the call, so this is the id buildRequest generated when the request had none.
        reportEvent(message, response, request.getReqId());
        return response;
    }

    public void performAsync(final CLRequest request, final InnerCallback innerCallback) {
        addDomain(request != null ? request.getDomain() : null);
        final CLGPAPIReqMessage message = createEventMessage(request);
        httpClient.performAsync(request, new InnerCallback() {

            // Runs on the main thread, so the event is reported before the caller's callback gets
            // the same response.
            public void onResponse(CLResponse response) {
                CLHttpClientManager.this.reportEvent(message, response, request.getReqId());
                if (innerCallback != null) {
                    innerCallback.onResponse(response);
                }
            }
        });
    }

    public void removeOnFailureCallback(CLOnFailureCallback callback) {
        httpClient.removeOnFailureCallback(callback);
    }

    /**
     * Clears the list passed to init and drops the singleton; a CLHttpClientManager obtained
     * earlier keeps its own client.
     */
    public void uninit() {
        synchronized (CLHttpClientManager.class) {
            domains.clear();
            instance = null;
            initialized = false;
        }
    }
}
