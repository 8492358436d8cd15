/*
 * Request for the video authorization check: the base request JSON made from the constructor's
 * apiType, extended with the verification code, camera id, a fixed cuType and the client nonce.
 */
package com.belvilor.surveillance.protocol.dev.rightget;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频授权验证请求
 */

public class DevRightGetRequest extends ErrorCodeResult {

  private String cameraId; // 摄像头ID
  private String code; // 验证码
  private String clientNonce; // 客户端nonce

  /**
   * apiType passes straight to the base class, which builds the common part of the JSON.
   */
  public DevRightGetRequest(String apiType) {
    super(apiType);
  }

  public String getCameraId() {
    return this.cameraId;
  }

  public String getClientNonce() {
    return this.clientNonce;
  }

  public String getCode() {
    return this.code;
  }

  public void setCameraId(String cameraId) {
    this.cameraId = cameraId;
  }

  public void setClientNonce(String clientNonce) {
    this.clientNonce = clientNonce;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = super.toJson();
    try {
      // putOpt omits code, cameraId or clientNonce while they are null, whereas cuType is always
      // written through put.
      json.putOpt("code", getCode());
      json.putOpt("cameraId", getCameraId());
      json.put("cuType", 3);
      json.putOpt("clientNonce", getClientNonce());
    } catch (JSONException e) {
      LogUtils.logException(e);
    }
    return json;
  }
}
