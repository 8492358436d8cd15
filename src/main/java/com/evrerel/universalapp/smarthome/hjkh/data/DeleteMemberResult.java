/*
 * Carries a numeric code, a message, a group_id and a list of person id strings. toString renders
 * them all on one line.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.ArrayList;

public class DeleteMemberResult {

    private int code;
    private String msg;
    private String group_id;
    private ArrayList<String> person_ids;

    public int getCode() {
        return code;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public ArrayList<String> getPerson_ids() {
        return person_ids;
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

    public void setPerson_ids(ArrayList<String> person_ids) {
        this.person_ids = person_ids;
    }

    @Override
    public String toString() {
        // msg and group_id are printed in single quotes, and person_ids uses ArrayList's own
        // bracketed format. Null fields print as null without failing.
        return "MNDeleteResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", group_id='" + group_id + '\'' +
                ", person_ids=" + person_ids +
                '}';
    }
}
