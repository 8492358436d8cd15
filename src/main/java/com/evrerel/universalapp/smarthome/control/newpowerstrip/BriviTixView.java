/*
 * Declares what an implementing view must display: progress shown and hidden, an error state, end
 * of a refresh, toast messages, parameter and property lists, and single property updates.
 */
package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface BriviTixView extends BaseView {

    void showError3();

    void showProgress4();

    void hideProgress4();

    void finishRefresh();

    void showToast(String message);

    void showParameters(List<Parameter> parameters);

    void showProperties(List<Property> properties);

    void updateProperty(Property property);

}
