/*
 * Callbacks a history screen receives: a success payload string, a list of parameters to display,
 * and the refresh indicator state.
 */
package com.evrerel.universalapp.smarthome.control.history;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface HistoryView extends BaseView{

    void onSuccess(String params);

    void showParams(List<Parameter> params);

    void setRefreshing(boolean refreshing);

}
