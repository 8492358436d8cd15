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

    void showError();
    
    void showEmpty();

    void showProperties(List<Property> properties);

    void showParameters(List<Parameter> parameters);

    void updateProperty(Property property);

    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
