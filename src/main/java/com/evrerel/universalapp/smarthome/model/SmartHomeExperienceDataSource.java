/*
 * Serves a fixed set of six demo smart-home devices and randomly generated state history for them,
 * from one process-wide instance. The private constructor first runs buildExperienceDeviceData,
 * which parses an embedded JSON document into SmartHomeDevice objects. It then runs
 * buildExperienceHistoryData, which maps each device id to a newest-first list of
 * DeviceHistoryInfo records placed after the TimeUtil.getStartOfDay value for today. The lookup
 * methods read these two collections: by id, and by proxyId to find a parent's children. Both
 * getters return the live list and map, so any caller's change is seen by every other caller.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import app.smarthome.util.TimeUtil;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Both collections are filled inside the constructor, so they are populated before getInstance can
 * return the instance.
 */
public class SmartHomeExperienceDataSource {
	
	
	/**
	 * Kept in the order of the JSON "devices" array; findDeviceById and getChildDevices scan it
	 * front to back, so that order decides which device a lookup hits first and the order of child
	 * lists.
	 */
	private ArrayList<SmartHomeDevice> mExperienceDeviceList = new ArrayList<>();
	
	/**
	 * Keys are device ids, values are newest-first history lists. buildExperienceHistoryData swaps
	 * in a new map, so a map taken earlier from getExperienceDevicesHistory keeps the old data
	 * after a rebuild.
	 */
	private Map<String, List<DeviceHistoryInfo>> mDeviceHistoryInfos = new HashMap<>();
	
	/**
	 * Created eagerly when the class is initialised, so the JSON parse and history generation run
	 * on first use of the class, not on first getInstance call.
	 */
	private static final SmartHomeExperienceDataSource INSTANCE = new SmartHomeExperienceDataSource();
	
	private SmartHomeExperienceDataSource(){
		buildExperienceDeviceData();
		buildExperienceHistoryData();
		
	}
	 
	/**
	 * Returns the stored list itself, so adding or removing devices here changes what
	 * findDeviceById and getChildDevices see.
	 */
	public ArrayList<SmartHomeDevice> getExperienceDevices(){
		return mExperienceDeviceList;
	} 
	
	public Map<String, List<DeviceHistoryInfo>> getExperienceDevicesHistory(){
		return mDeviceHistoryInfos;
	}

	/**
	 * Every call returns the same instance.
	 */
	public static SmartHomeExperienceDataSource getInstance(){
		return INSTANCE;
	}
	
	
	/**
	 * Public and safe to repeat: the list is refilled in place with clear and addAll, so
	 * references from getExperienceDevices stay valid and show the new content.
	 */
	public void buildExperienceDeviceData(){
		String deviceJson = "{\n" + 
				"    \"resultCode\": 0,\n" + 
				"    \"collectionTotalSize\": 6,\n" + 
				"    \"devices\": [\n" + 
				"        {\n" + 
				"            \"id\": \"ch-linker-sim-static-008\",\n" + 
				"            \"type\": 10072,\n" + 
				"            \"typeCategory\": 18000,\n" + 
				"            \"locationId\": 9,\n" + 
				"            \"desc\": \"长虹声光报警器\",\n" + 
				"            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastDataReceivedDateMs\": 1482137358000,\n" + 
				"            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastMeasureDateMs\": 1482137358000,\n" + 
				"            \"connected\": true,\n" + 
				"            \"newDevice\": false,\n" + 
				"            \"shared\": false\n" + 
				"        },\n" + 
				"        {\n" + 
				"            \"id\": \"CH-Sensor-10067-test-static-8\",\n" + 
				"            \"type\": 10067,\n" + 
				"            \"typeCategory\": 20000,\n" + 
				"            \"locationId\": 9,\n" + 
				"            \"desc\": \"长虹门窗磁传感器\",\n" + 
				"            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastDataReceivedDateMs\": 1482137358000,\n" + 
				"            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastMeasureDateMs\": 1482137358000,\n" + 
				"            \"connected\": true,\n" + 
				"            \"newDevice\": false,\n" + 
				"            \"proxyId\": \"ch-linker-sim-static-008\",\n" + 
				"            \"typeAttributes\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameters\",\n" + 
				"                    \"value\": \"ch.devstate\"\n" + 
				"                },\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameterUnits\",\n" + 
				"                    \"value\": \"int\"\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"parameters\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"ch.devstate\",\n" + 
				"                    \"value\": \"1\",\n" + 
				"                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"                    \"lastUpdateTimeMs\": 1482137358000\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"shared\": false\n" + 
				"        },\n" + 
				"        {\n" + 
				"            \"id\": \"CH-Sensor-10068-test-static-8\",\n" + 
				"            \"type\": 10068,\n" + 
				"            \"typeCategory\": 20000,\n" + 
				"            \"locationId\": 9,\n" + 
				"            \"desc\": \"长虹可燃气体传感器\",\n" + 
				"            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastDataReceivedDateMs\": 1482137358000,\n" + 
				"            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastMeasureDateMs\": 1482137358000,\n" + 
				"            \"connected\": true,\n" + 
				"            \"newDevice\": false,\n" + 
				"            \"proxyId\": \"ch-linker-sim-static-008\",\n" + 
				"            \"typeAttributes\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameters\",\n" + 
				"                    \"value\": \"ch.devstate\"\n" + 
				"                },\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameterUnits\",\n" + 
				"                    \"value\": \"int\"\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"parameters\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"ch.devstate\",\n" + 
				"                    \"value\": \"1\",\n" + 
				"                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"                    \"lastUpdateTimeMs\": 1482137358000\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"shared\": false\n" + 
				"        },\n" + 
				"        {\n" + 
				"            \"id\": \"CH-Sensor-10069-test-static-8\",\n" + 
				"            \"type\": 10069,\n" + 
				"            \"typeCategory\": 20000,\n" + 
				"            \"locationId\": 9,\n" + 
				"            \"desc\": \"长虹人体红外传感器\",\n" + 
				"            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastDataReceivedDateMs\": 1482137358000,\n" + 
				"            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastMeasureDateMs\": 1482137358000,\n" + 
				"            \"connected\": true,\n" + 
				"            \"newDevice\": false,\n" + 
				"            \"proxyId\": \"ch-linker-sim-static-008\",\n" + 
				"            \"typeAttributes\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameters\",\n" + 
				"                    \"value\": \"ch.devstate\"\n" + 
				"                },\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameterUnits\",\n" + 
				"                    \"value\": \"int\"\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"parameters\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"ch.devstate\",\n" + 
				"                    \"value\": \"1\",\n" + 
				"                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"                    \"lastUpdateTimeMs\": 1482137358000\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"shared\": false\n" + 
				"        },\n" + 
				"        {\n" + 
				"            \"id\": \"CH-Sensor-10070-test-static-8\",\n" + 
				"            \"type\": 10070,\n" + 
				"            \"typeCategory\": 20000,\n" + 
				"            \"locationId\": 9,\n" + 
				"            \"desc\": \"长虹水浸传感器\",\n" + 
				"            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastDataReceivedDateMs\": 1482137358000,\n" + 
				"            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastMeasureDateMs\": 1482137358000,\n" + 
				"            \"connected\": true,\n" + 
				"            \"newDevice\": false,\n" + 
				"            \"proxyId\": \"ch-linker-sim-static-008\",\n" + 
				"            \"typeAttributes\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameters\",\n" + 
				"                    \"value\": \"ch.devstate\"\n" + 
				"                },\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameterUnits\",\n" + 
				"                    \"value\": \"int\"\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"parameters\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"ch.devstate\",\n" + 
				"                    \"value\": \"0\",\n" + 
				"                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"                    \"lastUpdateTimeMs\": 1482137358000\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"shared\": false\n" + 
				"        },\n" + 
				"        {\n" + 
				"            \"id\": \"CH-Sensor-10071-test-static-8\",\n" + 
				"            \"type\": 10071,\n" + 
				"            \"typeCategory\": 20000,\n" + 
				"            \"locationId\": 9,\n" + 
				"            \"desc\": \"长虹烟雾传感器\",\n" + 
				"            \"lastDataReceivedDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastDataReceivedDateMs\": 1482137358000,\n" + 
				"            \"lastMeasureDate\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"            \"lastMeasureDateMs\": 1482137358000,\n" + 
				"            \"connected\": true,\n" + 
				"            \"newDevice\": false,\n" + 
				"            \"proxyId\": \"ch-linker-sim-static-008\",\n" + 
				"            \"typeAttributes\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameters\",\n" + 
				"                    \"value\": \"ch.devstate\"\n" + 
				"                },\n" + 
				"                {\n" + 
				"                    \"name\": \"deviceListParameterUnits\",\n" + 
				"                    \"value\": \"int\"\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"parameters\": [\n" + 
				"                {\n" + 
				"                    \"name\": \"ch.devstate\",\n" + 
				"                    \"value\": \"1\",\n" + 
				"                    \"lastUpdateTime\": \"2016-12-19T16:49:18+08:00\",\n" + 
				"                    \"lastUpdateTimeMs\": 1482137358000\n" + 
				"                }\n" + 
				"            ],\n" + 
				"            \"shared\": false\n" + 
				"        }\n" + 
				"    ]\n" + 
				"}";
		 
		// Parses in two passes: the outer object is read only to pull the "devices" array, which
		// is turned back into text and parsed as a typed SmartHomeDevice list. The resultCode and
		// collectionTotalSize fields are never read.
		com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(deviceJson);
        String deviceListStr = jsonObj.getJSONArray("devices").toJSONString();
        List<SmartHomeDevice> smartHomeDeviceList = JSON.parseArray(deviceListStr, SmartHomeDevice.class);
        // The old contents are replaced only when parsing yields at least one device; a null or
        // empty result leaves the current list untouched.
        if(smartHomeDeviceList != null && smartHomeDeviceList.size() > 0){
        	mExperienceDeviceList.clear();
        	mExperienceDeviceList.addAll(smartHomeDeviceList);
        }
	}
	
	public void buildExperienceHistoryData(){
		// A fresh map each call, not a cleared one, so earlier holders of the map are not
		// affected.
		mDeviceHistoryInfos = new HashMap<>();
		
		//构建每个设备的历史记录
		Random random = new Random();
		// Each device gets between 5 and 20 records inclusive. The keys are typed out by hand and
		// must match the JSON "id" values, or getHistoryInfosById will find no history for that
		// device.
		mDeviceHistoryInfos.put("ch-linker-sim-static-008", generateHistoryInfosDemoData("ch-linker-sim-static-008", randomHistoryInfosCount(random, 20, 5)));
		mDeviceHistoryInfos.put("CH-Sensor-10067-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10067-test-static-8", randomHistoryInfosCount(random, 20, 5)));
		mDeviceHistoryInfos.put("CH-Sensor-10068-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10068-test-static-8", randomHistoryInfosCount(random, 20, 5)));
		mDeviceHistoryInfos.put("CH-Sensor-10069-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10069-test-static-8", randomHistoryInfosCount(random, 20, 5)));
		mDeviceHistoryInfos.put("CH-Sensor-10070-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10070-test-static-8", randomHistoryInfosCount(random, 20, 5)));
		mDeviceHistoryInfos.put("CH-Sensor-10071-test-static-8", generateHistoryInfosDemoData("CH-Sensor-10071-test-static-8", randomHistoryInfosCount(random, 20, 5)));
	}
	
	//产生历史数据
	private List<DeviceHistoryInfo> generateHistoryInfosDemoData(String deviceId, int infoNum){
		// Builds infoNum records for one device, newest first. Every record but the last carries a
		// ch.devstate value that alternates from "1". The last, oldest record carries ch.connected
		// "0" instead.
		List<DeviceHistoryInfo> historyInfos = new ArrayList<>();
		List<Long> timeStampList = new ArrayList<>();
		// Base time for every timestamp; each record falls within one day after it.
		long startDayMillis = TimeUtil.getStartOfDay(Calendar.getInstance()).getTimeInMillis();
		
		// Seeded from the current clock, separate from the Random used to pick counts.
		Random random = new Random(Calendar.getInstance().getTimeInMillis());
		for(int i = 0;i<infoNum;i++){
			// Adds an offset of 0 to 86,399,999 ms, i.e. up to one day; two records may share a
			// timestamp.
			long tempMillis = startDayMillis + random.nextInt(60 * 60 * 24 * 1000);
			timeStampList.add(tempMillis);
		}
		// The comparator compares rhs to lhs, which sorts in descending order, so index 0 is the
		// latest timestamp and the list reads newest first.
		Collections.sort(timeStampList, new Comparator<Long>() {
			@Override
			public int compare(Long lhs, Long rhs) {
				return rhs.compareTo(lhs);
			}
		});
		// Only a starting value; each loop pass overwrites it before use.
		String stateValue = "0";
		// Stops one short of infoNum because the final slot is filled separately below. With
		// infoNum 5, i runs 0 to 3 and gives states "1","0","1","0", and the fifth record is the
		// ch.connected one.
		for(int i = 0;i<infoNum - 1;i++){
			DeviceHistoryInfo tmpInfo = new DeviceHistoryInfo();
			tmpInfo.setDeviceId(deviceId);
			//时间目前随机产生
			tmpInfo.setTimeStampMs(timeStampList.get(i));
			List<Parameter> params = new ArrayList<>();
			if(i % 2 == 0){
				stateValue = "1";
			}
			else{
				stateValue = "0";
			}
			params.add(new Parameter("ch.devstate", stateValue));
			tmpInfo.setParams(params);
			
			historyInfos.add(tmpInfo);
		}
		// Uses index infoNum - 1, so infoNum must be at least 1; the counts from
		// randomHistoryInfosCount start at 5.
		DeviceHistoryInfo tmpInfo = new DeviceHistoryInfo();
		tmpInfo.setDeviceId(deviceId);
		//时间目前随机产生
		tmpInfo.setTimeStampMs(timeStampList.get(infoNum - 1));
		List<Parameter> params = new ArrayList<>();
		stateValue = "0";
		// Uses a different parameter name from the loop above, so readers of this oldest record
		// must look for ch.connected, not ch.devstate.
		params.add(new Parameter("ch.connected", stateValue));
		tmpInfo.setParams(params);
		
		historyInfos.add(tmpInfo);
		
		return historyInfos;
	}
	
	//返回一个num到max之间的一个随机数
	private int randomHistoryInfosCount(Random random, int max, int num){
		// nextInt(max - num + 1) gives 0 to max - num, so the result lies in [num, max] inclusive.
		// Note the argument order (max, then num): with max 20 and num 5, nextInt(16) yields 0..15
		// and the result is 5..20. max must be at least num, or nextInt throws
		// IllegalArgumentException.
		return num + random.nextInt(max - num + 1);
	}
	
	/**
	 * Returns the stored list itself when the id is known, so callers share it with the map. An
	 * empty or null id, or an unknown id, gets a new empty list, never null.
	 */
	public List<DeviceHistoryInfo> getHistoryInfosById(String deviceId){
		if(!TextUtils.isEmpty(deviceId) && mDeviceHistoryInfos != null && mDeviceHistoryInfos.containsKey(deviceId)){
			return mDeviceHistoryInfos.get(deviceId);
		}
		else{
			return new ArrayList<>();
		}
	}
	
	
	/**
	 * Linear scan returning the first device whose id equals deviceId. Returns null for an empty
	 * or null id, an empty list, or no match.
	 */
	public SmartHomeDevice findDeviceById(String deviceId){
		if(TextUtils.isEmpty(deviceId) || mExperienceDeviceList == null || mExperienceDeviceList.size() <= 0){
			return null;
		}
		for (int i = 0; i < mExperienceDeviceList.size(); i++) {
			SmartHomeDevice tmpDevice = mExperienceDeviceList.get(i);
			if(deviceId.equals(tmpDevice.getId())){
				return tmpDevice;
			}
		}
		return null;
	}
	
	/**
	 * Collects, in list order, each device whose proxyId equals the given id, leaving out the
	 * device whose own id is that id. With "ch-linker-sim-static-008" this returns the five
	 * sensors. A null or unknown id returns an empty list.
	 */
	public ArrayList<SmartHomeDevice> getChildDevices(String proxyId){
		ArrayList<SmartHomeDevice> childDevices = new ArrayList<>();
		for (int i = 0; i < mExperienceDeviceList.size(); i++) {
			SmartHomeDevice tmpDevice = mExperienceDeviceList.get(i);
			if(!tmpDevice.getId().equals(proxyId)
					&& !TextUtils.isEmpty(tmpDevice.getProxyId())
					&& tmpDevice.getProxyId().equals(proxyId)){
				childDevices.add(tmpDevice);
			}
		}
		return childDevices;
	}
	
	
}
