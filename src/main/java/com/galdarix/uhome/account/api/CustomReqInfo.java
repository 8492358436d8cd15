package com.galdarix.uhome.account.api;

import java.util.Map;

/**
 * A request to the account cloud made on the user's behalf: URL, method, JSON body, access token
 * and timeout (seconds).
 */
public class CustomReqInfo {
    private String url;
    private String token;
    private HttpRequestType requestType = HttpRequestType.POST;
    private Map<String, Object> body;
    private boolean https;
    private boolean notUwsType;
    private long timeout = 15L;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public HttpRequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(HttpRequestType requestType) {
        this.requestType = requestType;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    public void setBody(Map<String, Object> body) {
        this.body = body;
    }

    public boolean isHttps() {
        return https;
    }

    public void setHttps(boolean https) {
        this.https = https;
    }

    /**
     * A request outside the uws gateway: its answer carries no retCode to check.
     */
    public boolean isNotUwsType() {
        return notUwsType;
    }

    public void setNotUwsType(boolean notUwsType) {
        this.notUwsType = notUwsType;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
