/*
 * Abstract control item that packs its current parameter name and value into a one-element request
 * parameter list, and holds an optional typed value provider. The six-argument constructor passes
 * iconUrl in place of both accessValue and serializerKey.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.ArrayList;
import java.util.List;

import temperature.view.ControlItem;

public abstract class BaseParamRequest<T> extends ControlItem {

    public BaseParamRequest(int type, String iconUrl, String text, String value, String content, String title) {
        this(type, iconUrl, iconUrl, iconUrl, text, value, content, title);
    }

    public BaseParamRequest(int type, String iconUrl, String accessValue, String serializerKey, String text, String value, String content, String title) {
        super(type, iconUrl, accessValue, serializerKey, text, value, content, title);
    }

    private List<Param> params = new ArrayList<>();
    private BaseParamRequest.ValueProvider<T> valueProvider;

    public BaseParamRequest.ValueProvider<T> getValueProvider() {
        return valueProvider;
    }

    /**
     * The same list is cleared and refilled on every call, so a list returned earlier changes as
     * well. An empty or null value is sent as null, and getExtraInfo is used only when
     * getMainDataKey is null.
     */
    public List<Param> getParams() {
        params.clear();
        params.add(new Param(getParamName(), TextUtils.isEmpty(getParamValue()) ? null : getParamValue(),
                getMainDataKey() == null ? getExtraInfo() : getMainDataKey()));
        return params;
    }

    public interface ValueProvider<T> {
        T get();
    }


}
