/*
 * View contract that displays a list of temporary passwords and exposes its Context.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import android.content.Context;

import com.evrerel.universalapp.base.view.BaseView;

import java.util.List;

public interface TemporaryPasswordListView extends BaseView {
    void showPasswords(List<LockTemporaryPassword> passwordList);

    Context getContext();
}
