/*
 * Marker view contract that adds nothing to BaseView.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.evrerel.universalapp.base.view.BaseView;

public interface TemporaryPasswordView extends BaseView {
}
