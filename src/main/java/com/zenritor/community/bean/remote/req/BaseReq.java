package com.zenritor.community.bean.remote.req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * @description: 网络请求基类
 */
public abstract class BaseReq {
    /**
     * Gson writes every non-transient field under its own name, private ones without getters
     * included. Null fields are dropped.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Goes through Gson JSON into a fastjson map, so the map keys match the field names; every
     * value is turned into its text.
     */
    public HashMap<String, String> toMap() {
        return toTextMap(new Gson().toJson(this));
    }

    /** The top-level keys of a JSON object, each with its value as text. */
    public static HashMap<String, String> toTextMap(String json) {
        JSONObject parsed = JSON.parseObject(json);
        HashMap<String, String> map = new HashMap<String, String>();
        for (String key : parsed.keySet()) {
            map.put(key, parsed.getString(key));
        }
        return map;
    }

    /**
     * 获取网络请求路径
     *
     */
    public abstract String getPath();

}
