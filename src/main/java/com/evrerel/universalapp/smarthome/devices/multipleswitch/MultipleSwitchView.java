/*
 * Declares the callbacks a multiple-switch screen gets from its presenter: properties, parameters,
 * single property updates, loading state, toasts, status refresh and closing the rename dialog.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface MultipleSwitchView extends BaseView {
    /**
     * Error and empty states default to no-ops, so screens that don't show them need not implement
     * them.
     */
    default void showError() {
    }

    default void showEmpty() {
    }

    void showProperties(List<Property> properties);

    void showParameters(List<Parameter> parameters);

    void updateProperty(Property property);

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void refreshDeviceStatus();

    void dismissRenameDialog();
}
