/*
 * Adds to InnerBaseResult the list of SharedUserEntity records, null until setUsers runs.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class ShareUserListResponse extends InnerBaseResult {

    private List<SharedUserEntity> users;

    public List<SharedUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<SharedUserEntity> users) {
        this.users = users;
    }
}
