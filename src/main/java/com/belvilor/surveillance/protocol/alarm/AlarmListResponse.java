/*
 * Reply to the alarm list query. parseFrom reads the returned page info and the alarm list,
 * keeping only alarms that have a type.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.model.json.JsonBean;
import app.json.ApiResponse;
import app.netutil.StringUtils;

import com.belvilor.surveillance.base.PageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/***************************************************
 * 功能描述：告警列表查询接口响应对象
 *
 *
 ***************************************************/
public class AlarmListResponse extends ApiResponse {

	/**告警清单*/
	private List<AlarmInfo> alarmList;

	/**分页信息(返回)*/
	private PageInfo pageInfo = new PageInfo();

	/**
	 * 创建类AlarmListResponse的实例</p>
	 *
	 */
    public AlarmListResponse() {
        super();
    }

	public List<AlarmInfo> getAlarmList() {
		// The list is created and stored on first use, so this getter never returns null, even
		// after a parse that produced no list.
		if (this.alarmList == null) {
			this.alarmList = new ArrayList<AlarmInfo>();
		}
		return alarmList;
	}

	public PageInfo getPageInfo() {
		return this.pageInfo;
	}

	@Override
	public void parseFrom(JSONObject jsonData) {
		// After the base parse, the existing pageInfo object is updated in place rather than
		// replaced.
		super.parseFrom(jsonData);

        //解析分页信息
        getPageInfo().parseFrom(jsonData.optJSONObject("pageInfo"));
		//解析告警清单，去除无告警类型的记录
		List<AlarmInfo> lists = JsonBean.parseJsonList(AlarmInfo.class, jsonData.optJSONArray("alarmList"));
		alarmList = lists;
		// Records with an empty or missing alarmType are removed, e.g. three parsed alarms of
		// which one has no type leave two.
		if (lists != null && !lists.isEmpty()) {
			Iterator<AlarmInfo> it = alarmList.iterator();
			while (it.hasNext()) {
				AlarmInfo alarmInfo = it.next();
				if (StringUtils.isEmpty(alarmInfo.getAlarmType())) {
					it.remove();
				}
			}
		}
	}

	public void setAlarmList(List<AlarmInfo> alarmList) {
		this.alarmList = alarmList;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
}
