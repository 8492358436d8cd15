/*
 * View contract that displays a device lock's users as contact items and exposes its hosting
 * Activity.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import android.app.Activity;

import app.lock.temporarypassword.holder.ContactItem;

import com.evrerel.universalapp.base.view.BaseView;

import java.util.List;

public interface LockUserListView extends BaseView {
    void showLockUsers(List<ContactItem> contactItemList);

    Activity getActivity();
}
