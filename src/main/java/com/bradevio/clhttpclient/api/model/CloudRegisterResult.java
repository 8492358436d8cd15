/*
 * Registration response model built on CloudRequestResult. It stores account ids, tokens, contact
 * details, status, subscription values and a check code, with plain accessors. parse creates a new
 * object from another result, copying eight of its values.
 */
package com.bradevio.clhttpclient.api.model;

public class CloudRegisterResult extends CloudRequestResult {
  public long uid;
  public String username;
  public String token;
  public String email;
  public String mobile;
  public int status;
  public String unifiedId;
  /**
   * Only reachable through its accessors and direct field access here; parse does not carry it
   * into the copy.
   */
  public String checkCode;
  public int subscribe;
  /**
   * An int here, while CloudLoginResult keeps space as a long.
   */
  public int space;
  /**
   * An int, while CloudLoginResult stores did as a long; values beyond the int range cannot be
   * held here.
   */
  public int did;
  public int productId;
  public String shortToken;
  public String clientId;

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public String getCheckCode() {
    return this.checkCode;
  }

  /**
   * Returns the code field inherited from CloudRequestResult.
   */
  @Override
  public int getCode() {
    return this.code;
  }

  public String getClientId(){
    return this.clientId;
  }
  public String getEmail() {
    return this.email;
  }

  public String getMobile() {
    return this.mobile;
  }

  public long getUid() {
    return this.uid;
  }
  public String getToken() {
    return this.token;
  }

  public String getUsername() {
    return this.username;
  }

  public String getUnifiedId() {
    return this.unifiedId;
  }

  public int getStatus() {
    return this.status;
  }

  public int getSubscribe() {
    return this.subscribe;
  }

  public int getProductId() {
    return this.productId;
  }

  public int getSpace() {
    return this.space;
  }

  public String getShortToken() {
    return this.shortToken;
  }

  public int getDid() {
    return this.did;
  }

  /**
   * Returns the inherited error field.
   */
  @Override
  public String getError() {
    return this.error;
  }

  public void setShortToken(String shortToken) {
    this.shortToken = shortToken;
  }

  public void setSubscribe(int subscribe) {
    this.subscribe = subscribe;
  }

  @Override
  public void setCode(int code) {
    this.code = code;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setUnifiedId(String unifiedId) {
    this.unifiedId = unifiedId;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public void setSpace(int space) {
    this.space = space;
  }

  public void setDid(int did) {
    this.did = did;
  }

  /**
   * Writes the inherited error field.
   */
  @Override
  public void setError(String error) {
    this.error = error;
  }



  /**
   * Writes the inherited description field.
   */
  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String getDescription() {
    return this.description;
  }

  public void setCheckCode(String checkCode) {
    this.checkCode = checkCode;
  }

  /**
   * A null ret returns null; otherwise the values are copied from ret.
   */
  public CloudRegisterResult parse(CloudRegisterResult ret) {
    if (ret != null) {
      // Copies code, email, mobile, unifiedId, token, shortToken, username and clientId only. uid,
      // status, subscribe, space, did and productId stay 0 in the copy, and checkCode, error and
      // description stay null.
      CloudRegisterResult result = new CloudRegisterResult();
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
