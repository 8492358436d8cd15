/*
 * Models a monitoring group node whose id, name, type and parent id are read from and written to
 * JSON under the keys groupId, groupName, groupType and parentId. Cameras are not part of the
 * JSON; they are attached afterwards through addCamera or setCameraList and kept in a lazily
 * created list. A group without a parent id is treated as a root.
 */
package com.belvilor.surveillance.protocol.dev;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import com.belvilor.base.resource.UniqueInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业监控分组信息
 */
public class GroupInfo extends JsonBean implements UniqueInfo {
  public static final String ROOT_ID = "group_root_id";

  private String id;
  private String name;
  private String groupType;
  private String parentId;
  private ArrayList<CameraInfo> cameraList;

  public void addCamera(CameraInfo camera) {
    // Null cameras are dropped, so the list holds only real entries.
    if (null == camera) {
      return;
    }

    if (null == this.cameraList) {
      this.cameraList = new ArrayList<CameraInfo>();
    }

    this.cameraList.add(camera);
  }

  public ArrayList<CameraInfo> getCameraList() {
    if (null == this.cameraList) {
      this.cameraList = new ArrayList<CameraInfo>();
    }
    return this.cameraList;
  }

  public String getGroupType() {
    return groupType;
  }

  @Override
  public String getId() {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public String getParentId() {
    return this.parentId;
  }

  // 没有父组的分组即为根分组
  public boolean isRoot() {
    return StringUtils.isEmpty(getParentId());
  }

  @Override
  public void parseFrom(JSONObject json) {
    super.parseFrom(json);
    // optString returns an empty string rather than null for a missing key, so parsed fields are
    // never null.
    setId(json.optString("groupId"));
    setName(json.optString("groupName"));
    setGroupType(json.optString("groupType"));
    setParentId(json.optString("parentId"));

  }

  public void setCameraList(ArrayList<CameraInfo> cameraList) {
    this.cameraList = cameraList;
  }

  public void setGroupType(String groupType) {
    this.groupType = groupType;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParentId(String parent) {
    this.parentId = parent;
  }

  @Override
  public JSONObject toJson() {
    JSONObject obj = super.toJson();

    try {
      // putOpt skips null values, so fields left null by the setters are left out of the output.
      obj.putOpt("groupId", getId());
      obj.putOpt("groupName", getName());
      obj.putOpt("groupType", getGroupType());

      obj.putOpt("parentId", getParentId());

    } catch (JSONException e) {
      LogUtils.logException(e);
    }

    return obj;
  }

}
