/*
 * Holds a numeric code, a message and a group_id string as plain settable fields, all zero or null
 * until set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class CreateFaceDBResult {

    private int code;
    private String msg;
    private String group_id;

    public int getCode() {
        return code;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
