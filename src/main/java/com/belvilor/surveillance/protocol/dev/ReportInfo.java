/*
 * Holds one user-action record for statistics reporting and only serializes it to JSON, having no
 * parseFrom of its own. Callers fill the fields through setters, then toJson writes them beside a
 * fixed appType, and StatReportRequest embeds the result under its "report" key.
 */
package com.belvilor.surveillance.protocol.dev;

import app.model.json.JsonBean;
import app.framework.service.netutil.date.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报用户操作信息
 */

public class ReportInfo extends JsonBean {

  /**
   * Sent as appType on every serialization; callers cannot change it.
   */
  private static final int APPTYPE = 3;
  private String appID; // 应用ID
  private String actionTime; // 操作时间
  private String localIp; // 本机IP
  private int network; // 网络制式
  private int actionType; // 操作类型
  private String actionNum; // 操作事件戳
  private String actionUser; // 操作用户
  private String fluxSize; // 流量大小
  private String serviceType;
  private String cameraID; // 摄像头ID
  private int actionResult; // 操作结果

  public String getActionNum() {
    return actionNum;
  }

  public int getActionResult() {
    return actionResult;
  }

  public String getActionTime() {
    return actionTime;
  }

  public int getActionType() {
    return actionType;
  }

  public String getActionUser() {
    return actionUser;
  }

  public String getAppID() {
    return appID;
  }

  public String getCameraID() {
    return cameraID;
  }

  public String getFluxSize() {
    return fluxSize;
  }

  public String getLocalIp() {
    return localIp;
  }

  public int getNetwork() {
    return network;
  }

  public String getServiceType() {
    return serviceType;
  }

  public void setActionNum(String actionNum) {
    this.actionNum = actionNum;
  }

  public void setActionResult(int actionResult) {
    this.actionResult = actionResult;
  }

  public void setActionTime(String actionTime) {
    this.actionTime = actionTime;
  }

  public void setActionType(int actionType) {
    this.actionType = actionType;
  }

  public void setActionUser(String actionUser) {
    this.actionUser = actionUser;
  }

  public void setAppID(String appID) {
    this.appID = appID;
  }

  public void setCameraID(String cameraID) {
    this.cameraID = cameraID;
  }

  public void setFluxSize(String fluxSize) {
    this.fluxSize = fluxSize;
  }

  public void setLocalIp(String localIp) {
    this.localIp = localIp;
  }

  public void setNetwork(int network) {
    this.network = network;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = super.toJson();
    try {
      json.putOpt("appID", getAppID());
      // put, unlike putOpt, writes unconditionally; the int fields have no null state, so appType,
      // network and actionType are always present, with network and actionType defaulting to 0.
      json.put("appType", APPTYPE);
      // The timestamp is taken from the clock when toJson runs, in yyyy-MM-dd HH:mm:ss form, so
      // the actionTime field and its setter play no part in the output and each call may give a
      // different value.
      json.putOpt("actionTime",
          DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
      json.putOpt("localIp", getLocalIp());
      json.put("network", getNetwork());
      json.put("actionType", getActionType());
      // String fields go through putOpt, so any left null are omitted instead of sent as JSON
      // null.
      json.putOpt("actionNum", getActionNum());
      json.putOpt("actionUser", getActionUser());
      json.putOpt("fluxSize", getFluxSize());
      json.putOpt("serviceType", getServiceType());
      json.putOpt("cameraID", getCameraID());
      // actionResult is an int, so putOpt always writes it, with 0 when never set.
      json.putOpt("actionResult", getActionResult());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return json;
  }
}
