/*
 * Plain holder for one titled group of ServiceRsq entries, which MoreListAdapter shows as a header
 * plus a grid.
 */
package com.zenritor.community.feature.more;

import com.zenritor.community.bean.remote.rsp.ServiceRsq;

import java.util.List;

public class ServerListGroup {
    public ServerListGroup() {
    }

    /**
     * Leaves groupList null until setGroupList is called.
     */
    public ServerListGroup(String groupName) {
        this.groupName = groupName;
    }

    private String groupName;
    private List<ServiceRsq> groupList;

    public List<ServiceRsq> getGroupList() {
        return groupList;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through here.
     */
    public void setGroupList(List<ServiceRsq> groupList) {
        this.groupList = groupList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
