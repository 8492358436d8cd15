/*
 * Login response model built on CloudRequestResult. It adds account, token, subscription and
 * region values to the inherited code, error and description. Most members are plain accessors.
 * toString prints the values for logging. parse builds a new object holding only a subset of
 * another result's values.
 */
package com.bradevio.clhttpclient.api.model;

public class CloudLoginResult extends CloudRequestResult {
  public String email;
  public String mobile;
  /**
   * A long here, while CloudRegisterResult stores uid the same way but its did and space as int.
   */
  public long uid;
  public String username;
  public String token;
  public String unifiedId;
  public int status;
  /**
   * A long, unlike the int did in CloudRegisterResult.
   */
  public long did;
  public String vipNum;
  public String subscribeCode;
  public int subscribe;
  public int productId;
  public long space;
  public String shortToken;
  public String clientId;
  public String region;
  public String personTag;
  public long passId;
  /**
   * Stored as a raw long; the class applies no unit or conversion.
   */
  public long tokenExpDate;
  public String thirdToken;
  public String thirdPlatformType;

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }
  /**
   * Returns the code field inherited from CloudRequestResult.
   */
  @Override
  public int getCode() {
    return this.code;
  }

  public String getClientId() {
    return this.clientId;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public long getDid() {
    return did;
  }

  public void setDid(long did) {
    this.did = did;
  }

  public String getSubscribeCode() {
    return subscribeCode;
  }

  public void setSubscribeCode(String subscribeCode) {
    this.subscribeCode = subscribeCode;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public String getPersonTag() {
    return personTag;
  }

  public void setPersonTag(String personTag) {
    this.personTag = personTag;
  }

  public long getPassId() {
    return passId;
  }

  public String getEmail() {
    return email;
  }
  public void setPassId(long passId) {
    this.passId = passId;
  }

  public long getTokenExpDate() {
    return tokenExpDate;
  }

  public void setTokenExpDate(long tokenExpDate) {
    this.tokenExpDate = tokenExpDate;
  }

  public String getThirdToken() {
    return thirdToken;
  }

  public void setThirdToken(String thirdToken) {
    this.thirdToken = thirdToken;
  }

  public String getThirdPlatformType() {
    return thirdPlatformType;
  }

  public void setThirdPlatformType(String thirdPlatformType) {
    this.thirdPlatformType = thirdPlatformType;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }
  public long getUid() {
    return uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }
  public String getUnifiedId() {
    return unifiedId;
  }

  public void setUnifiedId(String unifiedId) {
    this.unifiedId = unifiedId;
  }
  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
  public String getVipNum() {
    return vipNum;
  }

  public void setVipNum(String vipNum) {
    this.vipNum = vipNum;
  }
  public int getSubscribe() {
    return subscribe;
  }

  public void setSubscribe(int subscribe) {
    this.subscribe = subscribe;
  }
  public int getProductId() {
    return productId;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }
  public long getSpace() {
    return space;
  }

  public void setSpace(long space) {
    this.space = space;
  }
  public String getShortToken() {
    return shortToken;
  }

  /**
   * Returns the inherited error field unchanged.
   */
  @Override
  public String getError() {
    return this.error;
  }
  public void setShortToken(String shortToken) {
    this.shortToken = shortToken;
  }
  /**
   * Returns the inherited description field.
   */
  @Override
  public String getDescription() {
    return this.description;
  }

  /**
   * Writes the inherited code field; parse uses it to carry the code into the copy.
   */
  @Override
  public void setCode(int code) {
    this.code = code;
  }
  /**
   * Writes the inherited description field.
   */
  @Override
  public void setDescription(String description) {
    this.description = description;
  }
  /**
   * Writes the inherited error field.
   */
  @Override
  public void setError(String error){
    this.error = error;
  }
  /**
   * Prints the inherited code, error and description together with the login values. Strings are
   * quoted and numbers bare, so a missing region shows as region='null' and an unset uid as uid=0.
   */
  @Override
  public String toString() {
    return "CloudLoginResult{"
            + "code=" + code
            + ", uid=" + uid
            + ", error='" + error + '\''
            + ", token='" + token + '\''
            + ", description='" + description + '\''
            + ", email='" + email + '\''
            + ", mobile='" + mobile + '\''
            + ", username='" + username + '\''
            + ", status=" + status
            + ", unifiedId='" + unifiedId + '\''
            + ", subscribe=" + subscribe
            + ", vipNum='" + vipNum + '\''
            + ", shortToken='" + shortToken + '\''
            + ", did=" + did
            + ", productId=" + productId
            + ", space=" + space
            + ", subscribeCode='" + subscribeCode + '\''
            + ", region='" + region + '\''
            + ", personTag='" + personTag + '\''
            + ", passId=" + passId
            + ", tokenExpDate=" + tokenExpDate
            + ", thirdToken='" + thirdToken + '\''
            + ", thirdPlatformType='" + thirdPlatformType + '\''
            + '}';
  }

  /**
   * Returns null for a null ret; otherwise a copy of ret's listed fields.
   */
  public CloudLoginResult parse(CloudLoginResult ret) {
    // Reads only ret and never this object, so the result does not depend on which instance it is
    // called on.
    if (ret != null) {
      // Only code, email, mobile, unifiedId, token, shortToken, username and clientId are copied.
      // Everything else keeps its default in the new object: uid, did, status and space are 0,
      // while region, error and description are null.
      CloudLoginResult result = new CloudLoginResult();
      result.setCode(ret.getCode());
      result.setEmail(ret.getEmail());
      result.setMobile(ret.getMobile());
      result.setUnifiedId(ret.getUnifiedId());
      result.setToken(ret.getToken());
      result.setShortToken(ret.getShortToken());
      result.setUsername(ret.getUsername());
      result.setClientId(ret.getClientId());
      return result;
    }
    return null;
  }
}
