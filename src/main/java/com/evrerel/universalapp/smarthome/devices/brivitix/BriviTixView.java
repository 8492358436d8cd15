package com.evrerel.universalapp.smarthome.devices.brivitix;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

/**
 * View for the power strip screen, with properties and parameters delivered separately, plus
 * loading, error and empty states.
 */
public interface BriviTixView extends BaseView {

    void showProperties(List<Property> properties);

    void showParameters(List<Parameter> parameters);

    void updateProperty(Property property);

    void showToast(String msg);

    // The two screens name their loading, error, empty, rename and connection callbacks
    // differently; each presenter calls the ones of the screen it drives, the rest do nothing.
    default void showError4() {
    }

    default void showEmpty3() {
    }

    default void showLoading() {
    }

    default void showLoading5() {
    }

    default void onNameUpdated() {
    }

    default void refreshConnectionState() {
    }
}
