/*
 * Carries one organization group entry: ids, name, client and type strings plus total and online
 * camera counts. parseFrom fills every field from JSON keys of the same names and toJson writes
 * them back under those keys, so a parsed and reserialized bean keeps its key set. OrgListResponse
 * builds its list of these from the groupList value.
 */
package com.belvilor.surveillance.protocol.dev.org;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织列表bean
 */

public class OrgListResBean extends JsonBean {

  private String groupId; // 组id
  private String groupName; // 组名称
  private String parentId; // 父组id
  private String clientId;
  private String groupType;
  /**
   * Stored as received; the online count is not checked against this total.
   */
  private int totalLensCount; // 该组下的总摄像头数
  private int onlineLensCount; // 该组下的在线摄像头数

  public String getClientId() {
    return clientId;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getGroupType() {
    return groupType;
  }

  public int getOnlineLensCount() {
    return onlineLensCount;
  }

  public String getParentId() {
    return parentId;
  }

  public int getTotalLensCount() {
    return totalLensCount;
  }

  @Override
  public void parseFrom(JSONObject json) {
    super.parseFrom(json);
    setGroupId(obtString(json, "groupId"));
    setGroupName(obtString(json, "groupName"));
    setParentId(obtString(json, "parentId"));
    setClientId(obtString(json, "clientId"));
    setGroupType(obtString(json, "groupType"));
    // Counts fall back to 0 when the key is missing or not numeric, so an absent count reads as no
    // cameras.
    setTotalLensCount(json.optInt("totalLensCount", 0));
    setOnlineLensCount(json.optInt("onlineLensCount", 0));
  }

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setGroupType(String groupType) {
    this.groupType = groupType;
  }

  public void setOnlineLensCount(int onlineLensCount) {
    this.onlineLensCount = onlineLensCount;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setTotalLensCount(int totalLensCount) {
    this.totalLensCount = totalLensCount;
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = super.toJson();
    try {
      // Null strings are skipped by putOpt, while the two int counts are always written, even when
      // 0.
      json.putOpt("groupId", getGroupId());
      json.putOpt("groupName", getGroupName());
      json.putOpt("parentId", getParentId());
      json.putOpt("clientId", getClientId());
      json.putOpt("groupType", getGroupType());
      json.putOpt("totalLensCount", getTotalLensCount());
      json.putOpt("onlineLensCount", getOnlineLensCount());
    } catch (JSONException e) {
      LogUtils.logException(e);
    }
    return json;
  }

}
