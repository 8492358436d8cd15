/*
 * Plain holder for an add-members response: an int code, a message, a group id and a list of
 * person ids, matching the sample shape in the class comment.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.ArrayList;

/**
 * 添加 people 返回
 */

public class AddMembersResult {

    /**
     * code : 0
     * msg : string
     * person_ids : [
     * "string","string"
     * ]
     * group_id : string
     */

    private int code;
    private String msg;
    private String group_id;
    /**
     * The setter stores the given list reference itself, so changes through either reference are
     * shared; the field is null until it is set.
     */
    private ArrayList<String> person_ids;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public ArrayList<String> getPerson_ids() {
        return person_ids;
    }

    public void setPerson_ids(ArrayList<String> person_ids) {
        this.person_ids = person_ids;
    }


}
