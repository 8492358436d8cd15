/*
 * Response listing the next level of organization groups under the key groupList: parseFrom turns
 * that value into OrgListResBean objects and toJson writes the list back as a JSON array.
 */
package com.belvilor.surveillance.protocol.dev.org;

import app.fileutil.LogUtils;
import app.json.ApiResponse;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgListResponse extends ApiResponse {

  private List<OrgListResBean> groupList; // 下一级组织

  public List<OrgListResBean> getGroupList() {
    if (null == this.groupList) {
      setGroupList(new ArrayList<OrgListResBean>());
    }
    return this.groupList;
  }

  @Override
  public void parseFrom(JSONObject json) {
    super.parseFrom(json);
    String tmp = JsonBean.obtString(json, "groupList");
    // When the value is absent or empty the list is left as it was, and getGroupList then supplies
    // an empty list, so callers never see null.
    if (!StringUtils.isEmpty(tmp)) {
      setGroupList(JsonBean.parseJsonList(OrgListResBean.class, tmp));
    }
  }

  public void setGroupList(List<OrgListResBean> groupList) {
    this.groupList = groupList;
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = super.toJson();
    try {
      json.putOpt("groupList", JsonBean.getJSONArrayFrom(getGroupList()));
    } catch (JSONException e) {
      LogUtils.logException(e);
    }
    return json;
  }

}
