/*
 * Holds everything one HTTP call needs as a mutable bean: the address pieces, several payload
 * variants, multipart upload parts and credential strings. Callers pick one of the overloaded
 * constructors, which differ in how many fields they fill and which ones they default, then may
 * adjust any field through the setters or public fields. Nothing is validated or derived here, and
 * toString gives a multi-line summary for logging.
 */
package com.bradevio.httpclient.http;

import java.io.File;
import java.util.HashMap;

public class CLRequest {

    public String domain;
    public String path;
    public String data;
    public String userAgent;
    public String flowInfo;
    /**
     * Form fields for a multipart request; the constructors that don't take it leave it null, and
     * toString then prints null for it.
     */
    public HashMap<String,String> formData;
    public String uploadFileKey;
    public File uploadFile;
    public String reqId;
    /**
     * Left null by every constructor except the fourteen-argument one, so only that path or
     * setType gives it a value.
     */
    public RestfulType type;
    public String bodyData;
    /**
     * Kept apart from data; only the six-argument constructor and setUnencryptData fill it, and
     * toString logs this value under the data label.
     */
    public String unencryptData;
    public String productKey;
    public String secret;
    public String token;

    /**
     * userAgent and flowInfo start as empty strings so readers never see null right after default
     * construction; all other fields stay null.
     */
    public CLRequest() {
        this.userAgent = "";
        this.flowInfo = "";
    }

    /**
     * Here path is stored as given, so it may be null, whereas the constructors taking form data
     * turn a null path into an empty string.
     */
    public CLRequest(final String url, final String path, final String data) {
        this.domain = url;
        this.path = path;
        this.data = data;
        this.userAgent = "";
        this.flowInfo = "";
    }

    /**
     * @param domain    服务器域名
     * @param path      用于组合URL
     */
    public CLRequest(String domain, String path, String data, String userAgent, String flowInfo, String unencryptData) {
        // Only this constructor sets unencryptData; it nulls the form and upload fields
        // explicitly, matching their defaults, and keeps path as given.
        this.domain = domain;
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
     * A null path becomes "" so printing domain plus path never shows the text null; formData and
     * the upload pair are stored by reference without checks.
     */
    public CLRequest(String url, String path, String data, String userAgent, String flowInfo, HashMap<String,String> formData,
                     String uploadFileKey, File uploadFile) {
        this.domain = url;
        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
    }

    /**
     * @param url           服务器域名
     * @param path          用于组合URL
     * @param formData      表单数据
     * @param uploadFileKey 表单key(field name)
     * @param uploadFile    需要上传的文件
     * @param reqId         包的请求ID
     */
	public CLRequest(String url, String path, String data, String userAgent, String flowInfo, HashMap<String,String> formData,
					 String uploadFileKey, File uploadFile, String reqId) {
		// Same as the eight-argument form plus reqId, which toString logs last.
		this.domain = url;
		this.path = path == null ? "" : path;
		this.data = data;
		this.userAgent = userAgent == null ? "" : userAgent;
		this.flowInfo = flowInfo == null ? "" : flowInfo;
		this.formData = formData;
		this.uploadFileKey = uploadFileKey;
		this.uploadFile = uploadFile;
		this.reqId = reqId;
	}

    /**
     * Adds bodyData, the productKey, secret and token strings and the RestfulType, but not
     * unencryptData, so toString's data entry stays null unless set later.
     */
    public CLRequest(String url, String path, String data, String userAgent, String flowInfo, String bodyData, HashMap<String,String> formData,
                     String uploadFileKey, File uploadFile, String reqId, String productKey, String secret, String token, RestfulType type) {
        this.domain = url;
        this.path = path == null ? "" : path;
        this.data = data;
        this.userAgent = userAgent == null ? "" : userAgent;
        this.flowInfo = flowInfo == null ? "" : flowInfo;
        this.bodyData = bodyData;
        this.formData = formData;
        this.uploadFileKey = uploadFileKey;
        this.uploadFile = uploadFile;
        this.reqId = reqId;
        this.productKey = productKey;
        this.secret = secret;
        this.token = token;
        this.type = type;
    }

    public String getBodyData() {
        return bodyData;
    }

    public String getData() {
        return data;
    }

    public String getDomain() {
        return domain;
    }

    public String getFlowInfo() {
        return flowInfo;
    }

	public HashMap<String,String> getFormData() { return formData; }

    public String getPath() {
        return path;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getReqId() { return reqId; }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public RestfulType getType() {
        return type;
    }

    public String getUnencryptData() {
        return unencryptData;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public String getUploadFileKey() {
        return uploadFileKey;
    }

    public String getUserAgent() {
        return userAgent;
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

    public void setFlowInfo(String flowInfo) {
        this.flowInfo = flowInfo;
    }

    public void setFormData(HashMap<String,String> formData) {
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

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(RestfulType type) {
        this.type = type;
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

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String toString() {
        return String.format("\nurl=%s%s \ndata=%s \nuserAgent=%s \nflowInfo=%s \nformData=%s \nreqId=%s"
                , this.domain, this.path, this.unencryptData, this.userAgent, this.flowInfo, this.formData != null ? this.formData.toString() : null, this.reqId);
    }
}
