/*
 * Holds the fields of a cloud registration reply, including a checkCode string, on top of the
 * code, description and error inherited from CloudRequestResult, with getters and setters; parse
 * copies only part of it.
 */
package com.v2.clhttpclient.api.model;

public class CloudRegisterResult extends CloudRequestResult {

    public String token;
    public String email;
    public String unifiedId;
    public String shortToken;

    public String username;
    public String mobile;
    public int status;
    public int subscribe;
    public long uid;
    /**
     * did and space are int here, whereas CloudLoginResult stores them as long, so moving values
     * from that class into this one needs a narrowing cast.
     */
    public int did;
    public int productId;
    public int space;
    public String hemuToken;
    public String clientId;

    //验证码
    public String checkCode;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public int getDid() {
        return did;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getError() {
        return error;
    }

    public String getHemuToken() {
        return hemuToken;
    }

    public String getMobile() {
        return mobile;
    }

    public int getProductId() {
        return productId;
    }

    public String getShortToken() {
        return shortToken;
    }

    public int getSpace() {
        return space;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Copies the same nine fields as CloudLoginResult.parse: code, email, mobile, unifiedId,
     * token, shortToken, username, hemuToken and clientId. checkCode, status, subscribe, uid, did,
     * productId, space, description and error are not copied, and a null argument returns null.
     * Example: a source with checkCode set and uid 5 gives a copy with checkCode null and uid 0.
     */
    public CloudRegisterResult parse(CloudRegisterResult result) {
        CloudRegisterResult res = null;
        if (result != null) {
            res = new CloudRegisterResult();
            res.setCode(result.getCode());
            res.setEmail(result.getEmail());
            res.setMobile(result.getMobile());
            res.setUnifiedId(result.getUnifiedId());
            res.setToken(result.getToken());
            res.setShortToken(result.getShortToken());
            res.setUsername(result.getUsername());
            res.setHemuToken(result.getHemuToken());
            res.setClientId(result.getClientId());
        }

        return res;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setError(String error) {
        this.error = error;
    }

    public void setHemuToken(String hemuToken) {
        this.hemuToken = hemuToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
