/*
 * Response model with a result code, a message and a list of groups. Each GroupsBean holds an id,
 * a name, an add time and its PersonEntity list. Nothing is checked or copied: lists are stored
 * and returned by reference, so callers share and can change the same list, and a field absent
 * from the data stays null or 0.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * 描述:获取用户相册列表的json信息
 */
public class GetFaceGroupResult {

    private int code;
    private String msg;
    private List<GroupsBean> groups;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    /**
     * Static nested class, so instances need no enclosing GetFaceGroupResult.
     */
    public static class GroupsBean {

        private String group_id;
        private String group_name;
        private String add_time;
        private List<PersonEntity> persons;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public List<PersonEntity> getPersons() {
            return persons;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setPersons(List<PersonEntity> persons) {
            this.persons = persons;
        }
    }
}
