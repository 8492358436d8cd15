/*
 * Request body for a page of alarms. It nests the page info and the search conditions as JSON
 * objects under pageInfo and searchInfo.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.json.ErrorCodeResult;

import com.belvilor.surveillance.base.PageInfo;
import com.belvilor.surveillance.protocol.AcProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * 功能描述：告警列表查询接口申请对象
 *
 *
 ***************************************************/
public class AlarmListRequest extends ErrorCodeResult {

   /** 分页信息 */
	private PageInfo pageInfo;

    /**
     * 告警(条件)搜索
     */
    private AlarmSearch alarmSearch;

	/** 请求参数排重 */
	private String clientNonce;
	
	/**
	 * 创建类AlarmListRequest的实例</p>
	 *
	 */
	public AlarmListRequest(String id) {
		super(id);
	}

    public AlarmSearch getAlarmSearch() {
        // A null search yields a fresh default AlarmSearch that is not stored. Changes made to the
        // returned object are lost unless it is passed to setAlarmSearch.
        if (this.alarmSearch == null) {
            return new AlarmSearch();
        }
        return this.alarmSearch;
    }

	/**
	 * 功能描述：请求参数排重
	 * @return the clientNonce
	 */
	public String getClientNonce() {
		return clientNonce;
	}

    public PageInfo getPageInfo() {
        // As in getAlarmSearch, a default PageInfo is returned but not kept.
        if (this.pageInfo == null) {
            return new PageInfo();
        }
        return this.pageInfo;
    }

    public void setAlarmSearch(AlarmSearch alarmSearch) {
        this.alarmSearch = alarmSearch;
    }

	public void setClientNonce(String clientNonce) {
		this.clientNonce = clientNonce;
	}

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		
		try{
            // Because toJson reads through the getters, both nested objects are always sent, built
            // from defaults when never set.
            json.putOpt("pageInfo", getPageInfo().toJson());
            json.putOpt("searchInfo", getAlarmSearch().toJson());
			json.put("cuType", AcProtocol.CU_TYPE_ANDROID);
			// A null nonce is left out by putOpt.
			json.putOpt("clientNonce", getClientNonce());
		}catch(JSONException e){
			e.printStackTrace();
		}
		return json;
	}

}
