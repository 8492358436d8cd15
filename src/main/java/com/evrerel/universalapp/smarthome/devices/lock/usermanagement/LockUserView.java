/*
 * Callbacks a presenter uses to hand the screen either the full user list or a single changed
 * user.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

import java.util.List;

public interface LockUserView extends BaseView {
    void updateUser(LockUser user);
    void showUsers(List<LockUser> users);
}
