/*
 * Lock user record mapped to JSON with fastjson under the names id, role, name, password,
 * startDate and endDate. The Date fields and nickname are marked serialize=false, so they are not
 * written out. Start and end times travel as strings, and their setters parse them into Dates. The
 * Date getters fall back to the current time when no Date is set.
 */
package com.evrerel.universalapp.smarthome.devices.lock.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class LockUser implements Serializable {

    @JSONField(name = "id")
    private String id; //	用户Id

    /**
     * Held as type in Java but named role in JSON.
     */
    @JSONField(name = "role")
    private int type;//	用户角色

    @JSONField(name = "name")
    private String name; // 角色名字

    @JSONField(name = "password")
    private String password;

    @JSONField(serialize = false)
    private Date startTime;

    @JSONField(name = "startDate")
    private String startTimeString;

    @JSONField(serialize = false)
    private Date endTime;

    @JSONField(name = "endDate")
    private String endTimeString;


    @JSONField(serialize = false)
    private String nickname; // 角色昵称


    public LockUser() {
    }

    public LockUser(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public LockUser(String id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    /**
     * Calls the string setters instead of assigning the fields, so both Dates are parsed during
     * construction.
     */
    public LockUser(String id, String name, int type, String password, String startTimeString, String endTimeString) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.password = password;
        setStartTimeString(startTimeString);
        setEndTimeString(endTimeString);
    }

    public Date getEndTime() {
        // Fills a null end time with the current time and keeps it. The first call fixes the
        // value, and later calls return that same Date object.
        if (endTime == null) {
            endTime = new Date();
        }
        return endTime;
    }

    public String getEndTimeString() {
        return endTimeString;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {

        // A null or empty nickname is replaced with "" and stored, so this getter never returns
        // null.
        if (TextUtils.isEmpty(nickname)) {
            this.nickname = "";
        }

        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public Date getStartTime() {
        if (startTime == null) {
            startTime = new Date();
        }
        return startTime;
    }

    public String getStartTimeString() {
        return startTimeString;
    }

    public int getType() {
        return type;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeString(String endTimeString) {
        this.endTimeString = endTimeString;
        // Expects epoch milliseconds as text. A failed parse, for example "abc" or null, is caught
        // and printed; the string is still stored and endTime keeps its earlier value.
        try {
            setEndTime(new Date(Long.parseLong(endTimeString)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {


        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeString(String startTimeString) {
        this.startTimeString = startTimeString;
        try {
            setStartTime(new Date(Long.parseLong(startTimeString)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

}
