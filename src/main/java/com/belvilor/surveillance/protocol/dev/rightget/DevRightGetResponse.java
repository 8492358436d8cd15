/*
 * Authorization check response: the base response fields plus one integer read from and written to
 * the key "value".
 */
package com.belvilor.surveillance.protocol.dev.rightget;

import app.fileutil.LogUtils;
import app.json.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 视频授权验证返回
 */
public class DevRightGetResponse extends ApiResponse {

  private int value;

  public int getValue() {
    return value;
  }

  @Override
  public void parseFrom(JSONObject json) {
    super.parseFrom(json);
    // optInt gives 0 when the key is missing or not a number.
    setValue(json.optInt("value"));
  }

  public void setValue(int value) {
    this.value = value;
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = super.toJson();
    try {
      json.putOpt("value", getValue());
    } catch (JSONException e) {
      LogUtils.logException(e);
    }
    return json;
  }
}
