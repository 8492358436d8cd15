/*
 * Keeps remembered Wi-Fi names and passwords as a single JSON string in a preference store. Every
 * add reads the whole list, changes it and writes it back, so names stay unique and re-adding a
 * name only replaces its password. An empty stored value reads back as an empty list.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.data;

import android.text.TextUtils;

import app.smarthome.util.PreferenceStore;

import com.evrerel.universalapp.smarthome.hjkh.data.WifiHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import compat.annotation.NonNull2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CacheRepository {


    private PreferenceStore sharedPreferencesHelper;

    public CacheRepository (PreferenceStore sharedPreferencesHelper){
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    /**
     * Names are compared exactly and case-sensitively. For example, adding Home with password a
     * and then with b leaves one Home entry holding b.
     */
    public void addWifiHistory(WifiHistory wifiHistory){
        List<WifiHistory> wifiHistoryList = this.getWifiHistories();
        WifiHistory savedWifiHistory = null;
        for(WifiHistory history : wifiHistoryList){
            if(history.getName().equals(wifiHistory.getName())){
                savedWifiHistory = history;
                break;
            }
        }

        if(savedWifiHistory != null){
            savedWifiHistory.setPassword(wifiHistory.getPassword());
        }else{
            wifiHistoryList.add(wifiHistory);
        }

        Gson gson = new Gson();
        String json = gson.toJson(wifiHistoryList);
        sharedPreferencesHelper.putValue("key_wifi_history_json", json);
    }

    public void clearWifiHistory() {
        // An empty string makes later reads return an empty list, the same as when nothing was
        // ever saved.
        sharedPreferencesHelper.putValue("key_wifi_history_json", "");
    }

    @NonNull2
    public List<WifiHistory> getWifiHistories(){
        String jsonStr = (String) sharedPreferencesHelper.getValue("key_wifi_history_json","");
        List<WifiHistory> list = null;
        if(!TextUtils.isEmpty(jsonStr)){
            Gson gson = new Gson();
            Type type = new TypeToken<List<WifiHistory>>(){}.getType();
            list = gson.fromJson(jsonStr, type);
        }else{
            list = new ArrayList<WifiHistory>();
        }

        return list;
    }

    /**
     * Returns the first entry whose name equals the argument, or null when none matches.
     */
    public WifiHistory getWifiHistory(String name) {
        List<WifiHistory> list = getWifiHistories();
        for (WifiHistory wifiHistory:list) {
            if(wifiHistory.getName().equals(name)){
                return wifiHistory;
            }
        }
        return null;
    }
}
