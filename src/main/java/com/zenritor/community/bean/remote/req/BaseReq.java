package com.zenritor.community.bean.remote.req;

import com.alibaba.fastjson.JSON;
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
     * Goes through Gson JSON into a fastjson map, so the map keys match the field names.
     */
    public HashMap<String, String> toMap() {
        return JSON.parseObject(new Gson().toJson(this), HashMap.class);
    }

    /**
     * 获取网络请求路径
     *
     */
    public abstract String getPath();

}
