/*
 * View contract that displays lock users as selectable contact entries and exposes its hosting
 * Activity.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import android.app.Activity;

import app.lock.temporarypassword.holder.ContactSelection;

import com.evrerel.universalapp.base.view.BaseView;

import java.util.List;

public interface LockUserSelectView extends BaseView {
    void showUsers(List<ContactSelection> users);

    Activity getActivity();
}
