/*
 * Response holding the favorites parsed from the "favoriteList" JSON array after the base response
 * fields, whose getter never returns null.
 */
package com.belvilor.surveillance.protocol.dev;

import app.model.json.JsonBean;
import app.json.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收藏信息查询响应
 */

public class FavoriteListResponse extends ApiResponse {

  private List<FavoriteInfo> favoriteList;

  public List<FavoriteInfo> getFavoriteList() {
    // Lazily gives an empty list when parsing produced none or a setter passed null.
    if (null == this.favoriteList) {
      this.favoriteList = new ArrayList<FavoriteInfo>(0);
    }
    return this.favoriteList;
  }

  @Override
  public void parseFrom(JSONObject json) {
    super.parseFrom(json);
    this.favoriteList = JsonBean.parseJsonList(FavoriteInfo.class,
        json.optJSONArray("favoriteList"));

  }

  public void setFavoriteList(List<FavoriteInfo> favoriteList) {
    this.favoriteList = favoriteList;
  }
}
