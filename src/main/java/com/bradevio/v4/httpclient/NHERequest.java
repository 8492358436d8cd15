/*
 * Mutable holder for one outgoing HTTP request. It combines a domain and path into a URL, a
 * payload in one of several forms (data, bodyData, unencryptData, or formData with an optional
 * upload file), and request metadata (reqId, requestVersion, productKey, secret, token).
 * Constructors replace a null userAgent or flowInfo with an empty string, but the setters store
 * whatever they are given. toString builds a log line from a subset of these fields.
 */
package com.bradevio.v4.httpclient;

import java.io.File;
import java.util.HashMap;

public class NHERequest {
    public String userAgent;
    public String domain;
    public String path;
    public String data;
    public String flowInfo;
    public String bodyData;
    public String unencryptData;
    public HashMap<String, String> formData;
    public String uploadFileKey;
    public File uploadFile;
    public String reqId;
    /**
     * Stays 1 unless the constructors at 49 or 76 or setRequestVersion replace it, so the shorter
     * constructors always leave version 1.
     */
    public int requestVersion = 1;
    public String productKey;
    public String secret;
    public String token;

    /**
     * Leaves domain, path and data null; only userAgent and flowInfo start as empty strings.
     */
    public NHERequest() {
        this.userAgent = "";
        this.flowInfo = "";
    }

    /**
     * Unlike the longer constructors, a null path is kept here, so toString would print the URL as
     * the domain followed by "null".
     */
    public NHERequest(String domain, String path, String data) {
        this.domain = domain;
        this.path = path;
        this.data = data;
        this.userAgent = "";
        this.flowInfo = "";
    }

    /**
     * The first argument is stored as domain. unencryptData is the value toString prints under the
     * "data" label. A null path is not defaulted here.
     */
    public NHERequest(String url, String path, String data, String userAgent, String flowInfo, String unencryptData) {
        this.domain = url;
        this.path = path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.formData = null;
        this.uploadFileKey = null;
        this.uploadFile = null;
        this.unencryptData = unencryptData;
    }

    /**
     * Body-string variant with metadata. formData and unencryptData remain null.
     */
    public NHERequest(String domain, String path, String data, String userAgent, String flowInfo, String bodyData, String uploadFileKey, File uploadFile, String reqId, int requestVersion, String productKey, String secret, String token) {
        this.domain = domain;
        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.bodyData = bodyData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
        this.requestVersion = requestVersion;
        this.productKey = productKey;
        this.secret = secret;
        this.token = token;
    }

    /**
     * Form variant without metadata, so reqId, productKey, secret and token stay null and
     * requestVersion stays 1.
     */
    public NHERequest(String domain, String path, String data, String userAgent, String flowInfo, HashMap<String, String> formData, String uploadFileKey, File uploadFile) {
        this.domain = domain;
        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
    }

    /**
     * Form variant with metadata. bodyData and unencryptData remain null.
     */
    public NHERequest(String domain, String path, String data, String userAgent, String flowInfo, HashMap<String, String> formData, String uploadFileKey, File uploadFile, String reqId, int requestVersion, String productKey, String secret, String token) {
        this.domain = domain;
        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
        this.requestVersion = requestVersion;
        this.productKey = productKey;
        this.secret = secret;
        this.token = token;
    }

    public String getBodyData() {
        return bodyData;
    }

    public String getData() {
        return this.data;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getFlowInfo() {
        return this.flowInfo;
    }

    public HashMap<String, String> getFormData() {
        return this.formData;
    }

    public String getPath() {
        return this.path;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getReqId() {
        return reqId;
    }

    public int getRequestVersion() {
        return requestVersion;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public String getUnencryptData() {
        return unencryptData;
    }

    public File getUploadFile() {
        return this.uploadFile;
    }

    public String getUploadFileKey() {
        return this.uploadFileKey;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public void setBodyData(String bodyData) {
        this.bodyData = bodyData;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * No null check here, so setFlowInfo(null) undoes the empty-string default the constructors
     * guarantee.
     */
    public void setFlowInfo(String flowInfo) {
        this.flowInfo = flowInfo;
    }

    public void setFormData(HashMap<String, String> formData) {
        this.formData = formData;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setRequestVersion(int requestVersion) {
        this.requestVersion = requestVersion;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnencryptData(String unencryptData) {
        this.unencryptData = unencryptData;
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setUploadFileKey(String uploadFileKey) {
        this.uploadFileKey = uploadFileKey;
    }

    /**
     * No null check here either, so getUserAgent can return null after this setter is called.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String toString() {
        return String.format("\nurl=%s%s \ndata=%s \nuserAgent=%s \nflowInfo=%s \nformData=%s \nreqId=%s \nrequestVersion=%s", new Object[]{this.domain, this.path, this.unencryptData, this.userAgent, this.flowInfo, this.formData == null ? null : this.formData.toString(), this.reqId, Integer.valueOf(this.requestVersion)});
    }
}
