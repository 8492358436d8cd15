/*
 * Parses a snapshot list reply on top of the ApiResponse base fields, reading an optional pageInfo
 * object and an optional snapList array. toJson writes both back. Neither getter returns null: a
 * missing part is replaced by a fresh empty instance.
 */
package com.belvilor.surveillance.protocol.dev.snaplist;

import app.json.ApiResponse;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备抓拍列表回应
 */
public class SnapListResponse extends ApiResponse{

    private PageInfoBean pageInfo;
    private List<SnapBean> snapList;


    public PageInfoBean getPageInfo() {
        return pageInfo == null ? new PageInfoBean() : pageInfo;
    }

    public List<SnapBean> getSnapList() {
        return snapList == null ? new ArrayList<SnapBean>() : snapList;
    }

    @Override
    public void parseFrom( JSONObject json ){

        super.parseFrom( json ) ;

        String pageStr = JsonBean.obtString( json, "pageInfo");
        if( !StringUtils.isEmpty(pageStr) ) {
            // The new bean must be stored before getPageInfo is called. Otherwise the getter would
            // hand back a throwaway instance and the parsed values would be lost.
            setPageInfo( new PageInfoBean() ) ;
            getPageInfo().parseFrom( pageStr ) ;
        }

        String sListStr = JsonBean.obtString(json, "snapList");
        if (!StringUtils.isEmpty(sListStr)) {
            // When the key is missing or empty, the previous list is kept, and getSnapList yields
            // an empty list if none was set.
            setSnapList(JsonBean.parseJsonList(SnapBean.class, sListStr));
        }
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo ;
    }

    public void setSnapList(List<SnapBean> sList ){
        this.snapList = sList ;
    }

    @Override
    public JSONObject toJson(){
        JSONObject json = super.toJson() ;

        try {
            json.putOpt( "pageInfo", getPageInfo().toJson() ) ;
            json.putOpt( "snapList", JsonBean.getJSONArrayFrom(getSnapList()) ) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json ;
    }
}
