/*
 * Carries a name, an index and a content as strings and turns them into fastjson objects:
 * toJsonObject gives the bare object, and toCommandString wraps that object as the single entry of
 * a command string.
 */
package com.evrerel.universalapp.smarthome.http.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 功能简述: 智能家庭业务-公共值对象
 */
public class Param implements Serializable {
    private String name;
    private String index;
    private String content;

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public Param(){}

    public Param(String name , String content){
        this.name = name ;
        this.content = content ;
    }

    public Param(String name , String index , String content){
        this.name = name ;
        this.index = index;
        this.content = content ;
    }

    public String getContent() {
        return content;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Nests the one parameter as {"parameters":{"param":[ ... ]}}; for name "power" and content
     * "1", the array holds {"name":"power","content":"1"}, with index left out.
     */
    public String toCommandString(){
        JSONObject returnObject=new JSONObject();
        JSONObject parametersObject=new JSONObject();
        JSONArray paramArrays=new JSONArray();
        paramArrays.add(this.toJsonObject());
        parametersObject.put("param", paramArrays);
        returnObject.put("parameters", parametersObject);
        return returnObject.toJSONString();
    }

    /**
     * Adds only fields that are neither null nor empty, so a Param with nothing set yields {} and
     * an empty content is never written.
     */
    public JSONObject toJsonObject(){
        JSONObject obj=new JSONObject();
        if(!TextUtils.isEmpty(this.name)){
            obj.put("name",name);
        }
        if(!TextUtils.isEmpty(this.index)){
            obj.put("index", index);
        }
        if(!TextUtils.isEmpty(this.content)){
            obj.put("content", content);
        }
        return obj;
    }

    @Override
    public String toString() {
        return "Param{" +
                "name='" + name + '\'' +
                ", index='" + index + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
