/*
 * Holds the fields of a cloud login reply on top of the code, description and error inherited from
 * CloudRequestResult, with a getter and setter for each and a toString that prints every field.
 * parse builds a new object from a given one but copies only a subset of the fields.
 */
package com.v2.clhttpclient.api.model;

public class CloudLoginResult extends CloudRequestResult {

    public String token;
    public String email;
    public String unifiedId;
    public String shortToken;

    public String username;
    public String mobile;
    public int status;
    public int subscribe;
    public String vipNum;

    public long uid;
    public long did;
    public int productId;
    public long space;
    public String subscribeCode;
    public String region;
    /**
     * A long with no unit given in this class; it stays 0 when never set.
     */
    public long tokenExpDate;
    public long passId;
    public String personTag;

    public String hemuToken;
    public String clientId;

    /**
     * thirdToken and thirdPlatformType are not among the fields parse copies, so they are lost
     * when a result passes through it.
     */
    public String  thirdToken;
    public String thirdPlatformType;

    public String getClientId() {
        return clientId;
    }

    /**
     * These overrides only read the inherited fields directly.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public long getDid() {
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

    public long getPassId() {
        return passId;
    }

    public String getPersonTag() {
        return personTag;
    }

    public int getProductId() {
        return productId;
    }

    public String getRegion() {
        return region;
    }

    public String getShortToken() {
        return shortToken;
    }

    public long getSpace() {
        return space;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpDate() {
        return tokenExpDate;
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

    public String getVipNum() {
        return vipNum;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getThirdPlatformType() {
        return thirdPlatformType;
    }

    /**
     * Ignores this instance's own fields and reads only from result; a null argument returns null.
     * The copy gets nine fields: code, email, mobile, unifiedId, token, shortToken, username,
     * hemuToken and clientId. description, error, uid, did, status and every other field keep
     * their defaults of 0 or null. Example: a source with uid 7 and token "t" yields a copy with
     * uid 0 and token "t".
     */
    public CloudLoginResult parse(CloudLoginResult result) {
        CloudLoginResult res = null;
        if (result != null) {
            res = new CloudLoginResult();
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

    /**
     * Like the getters, these setter overrides write the inherited fields directly.
     */
    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDid(long did) {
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

    public void setPassId(long passId) {
        this.passId = passId;
    }

    public void setPersonTag(String personTag) {
        this.personTag = personTag;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setSpace(long space) {
        this.space = space;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;

    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setThirdPlatformType(String thirdPlatformType) {
        this.thirdPlatformType = thirdPlatformType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpDate(long tokenExpDate) {
        this.tokenExpDate = tokenExpDate;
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

    public void setVipNum(String vipNum) {
        this.vipNum = vipNum;
    }

    @Override
    public String toString() {

        // Prints every field, including token, shortToken, hemuToken and thirdToken in full; a
        // null String shows as 'null'.
        return "CloudLoginResult{" +
                "code=" + code +
                ", uid=" + uid +
                ", error='" + error + '\'' +
                ", token='" + token + '\'' +
                ", description='" + description + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", username='" + username + '\'' +
                ", status=" + status +
                ", unifiedId='" + unifiedId + '\'' +
                ", subscribe=" + subscribe +
                ", vipNum='" + vipNum + '\'' +
                ", shortToken='" + shortToken + '\'' +
                ", did=" + did +
                ", productId=" + productId +
                ", space=" + space +
                ", subscribeCode='" + subscribeCode + '\'' +
                ", region='" + region + '\'' +
                ", hemuToken='" + hemuToken + '\'' +
                ", personTag='" + personTag + '\'' +
                ", passId=" + passId +
                ", tokenExpDate=" + tokenExpDate +
                ", thirdToken='" + thirdToken + '\'' +
                ", thirdPlatformType='" + thirdPlatformType + '\'' +
                '}';
    }
}
