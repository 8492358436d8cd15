/*
 * Builds the statistics report request: the base request JSON made from the apiType given to the
 * constructor, plus the embedded ReportInfo JSON, a fixed cuType and the client nonce.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计上报请求
 */

public class StatReportRequest extends ErrorCodeResult {

  private String clientNonce; // 客户端nonce
  private ReportInfo reportInfo; // 上报信息

  public StatReportRequest(String apiType) {
    super(apiType);
  }

  public String getClientNonce() {
    return this.clientNonce;
  }

  public ReportInfo getReportInfo() {
    // Without a set report, a fresh empty ReportInfo is returned and not stored, so edits to it
    // are lost; use setReportInfo to keep one.
    if (null == this.reportInfo) {
      return new ReportInfo();
    }
    return this.reportInfo;
  }

  public void setClientNonce(String clientNonce) {
    this.clientNonce = clientNonce;
  }

  public void setReportInfo(ReportInfo reportInfo) {
    this.reportInfo = reportInfo;
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = super.toJson();
    try {
      json.putOpt("report", getReportInfo().toJson());
      json.put("cuType", 3);
      json.putOpt("clientNonce", getClientNonce());
    } catch (JSONException e) {
      LogUtils.logException(e);
    }
    return json;
  }
}
