/*
 * Actions the user-management screen asks of its presenter, tied to the screen's start and stop.
 */
package com.evrerel.universalapp.smarthome.devices.lock.usermanagement;

import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;

public interface LockUserPresenter {
    void updateNickname(final LockUser user, final String nickname);

    void onStart();

    void onStop();
}
