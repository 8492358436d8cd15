/*
 * Pairs a group name with its list of SceneInfoBean rules, giving one named group of scene rules.
 * Both fields are null until set and are returned as stored.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

/**
 * 场景联动分组bean
 */
public class GroupSceneInfoBean implements Serializable {

    private String groupName;
    private List<SceneInfoBean> rules;

    public String getGroupName() {
        return groupName;
    }

    public List<SceneInfoBean> getRules() {
        return rules;
    }


    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setRules(List<SceneInfoBean> rules) {
        this.rules = rules;
    }


}
