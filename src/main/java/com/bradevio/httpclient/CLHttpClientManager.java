/*
 * Wraps one shared HTTP client in a lazily created singleton that can only be obtained after init
 * has run. Before each request, its domain is stripped of any scheme and added to a static domain
 * list, and the client is rebuilt whenever that list grows. Around every synchronous or
 * asynchronous call, an event message is built from the request first and reported afterward with
 * the response's codes and an end time. uninit clears the list and drops the singleton, so init
 * must run again.
 */
package com.bradevio.httpclient;

import android.text.TextUtils;

import com.bradevio.httpclient.http.CLHttpClient;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.v2.nhe.elk.CLGPManager;
import com.v2.nhe.model.CLGPAPIReqMessage;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CLHttpClientManager {

    private static final String TAG = "CLHttpClientManager";
    private static final String SCHEME_SEPARATOR = "://";

    private CLHttpClient httpClient;
    /**
     * Shared by every client this class builds; init replaces it with the caller's own list
     * object, so later additions and uninit's clear act on that same list.
     */
    private static List<String> domains = new ArrayList<>();
    private static boolean secure;
    private static volatile CLHttpClientManager instance;
    private static boolean initialized = false;

    private CLHttpClientManager() {
        this.httpClient = new CLHttpClient(domains, secure);
    }

    private CLGPAPIReqMessage buildMessage(CLRequest request) {
        CLGPAPIReqMessage eventMsg = (CLGPAPIReqMessage) CLGPManager.getInstance().newEventMsg("70010");
        eventMsg.setRegion(request.getDomain());
        eventMsg.setPath(request.getPath());
        // Form data takes precedence over raw data; the chosen body is URL-encoded, and stays null
        // when neither is set.
        String body = request.getFormData() != null ? request.getFormData().toString() : request.getData();
        eventMsg.setBody(body != null ? URLEncoder.encode(body) : null);
        return eventMsg;
    }

    private void reportEvent(CLGPAPIReqMessage eventMsg, CLResponse response, String reqId) {
        // With a null response only the end time is recorded before the event is sent.
        if(response != null) {
            eventMsg.setStatusCode(response.getCode());
            eventMsg.setSdkCode(response.getSdkCode());
            eventMsg.setMsg(response.getMessage());
        }
        eventMsg.setEndTime(System.currentTimeMillis());
        CLGPManager.getInstance().onEvent("70010", eventMsg, reqId);
    }

    private void addDomain(String domain) {
        if(!TextUtils.isEmpty(domain)) {
            if(domain.contains(SCHEME_SEPARATOR)) {
                domain = domain.substring(domain.indexOf(SCHEME_SEPARATOR) + SCHEME_SEPARATOR.length());
            }
            synchronized (CLHttpClientManager.class) {
                // Rechecked under the class lock because the list is shared across threads; a
                // duplicate domain skips the client rebuild.
                if(!TextUtils.isEmpty(domain) && !domains.contains(domain)) {
                    domains.add(domain);
                    // Rebuild the client so it picks up the new domain list
                    httpClient = new CLHttpClient(domains, secure);
                }
            }
        }
    }

    /**
     * Double-checked creation: the init check runs only while no instance exists.
     */
    public static CLHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (CLHttpClientManager.class) {
                if(!initialized) {
                    throw new IllegalStateException("Not init yet!");
                }
                if (instance == null)
                    instance = new CLHttpClientManager();
            }
        }

        return instance;
    }

    public static void init(List<String> domains, boolean enableSsl) {
        synchronized (CLHttpClientManager.class) {
            CLHttpClientManager.domains = domains;
            CLHttpClientManager.secure = enableSsl;
            initialized = true;
        }
    }

    public void addOnFailureCallback(CLOnFailureCallback onFailureCallback) {
        httpClient.addOnFailureCallback(onFailureCallback);
    }

    public CLResponse perform(CLRequest request) {
        // The domain is registered before the message is built and the request is sent, so the
        // client already knows it.
        addDomain(request != null ? request.getDomain() : null);
        CLGPAPIReqMessage eventMsg = buildMessage(request);
        CLResponse response = httpClient.perform(request);
        reportEvent(eventMsg, response, request.getReqId());
        return response;
    }

    public void performAsync(final CLRequest request, final InnerCallback innerCallback) {
        addDomain(request != null ? request.getDomain() : null);
        final CLGPAPIReqMessage eventMsg = buildMessage(request);
        // The wrapper reports the event before passing the response on; the caller's callback is
        // optional.
        httpClient.performAsync(request, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                reportEvent(eventMsg, response, request.getReqId());
                if(innerCallback != null) {
                    innerCallback.onResponse(response);
                }
            }
        });
    }

    public void removeOnFailureCallback(CLOnFailureCallback onFailureCallback) {
        httpClient.removeOnFailureCallback(onFailureCallback);
    }

    public void uninit() {
        synchronized (CLHttpClientManager.class) {
            domains.clear();
            // After this, getInstance throws until init runs again.
            instance = null;
            initialized = false;
        }
    }
}
