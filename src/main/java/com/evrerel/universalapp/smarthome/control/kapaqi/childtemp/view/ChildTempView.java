/*
 * Display contract for a temperature page: description text, the current value and its unit, a
 * timed temperature chart with the lines to include, a banner, no-device and empty states,
 * loading, and heating visibility.
 */
package com.evrerel.universalapp.smarthome.control.kapaqi.childtemp.view;

import android.text.SpannableStringBuilder;

import app.temperature.model.TimedTemperature;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.devicelist.model.BannerItem;

import java.util.List;

public interface ChildTempView extends BaseView {
    void showDescription(SpannableStringBuilder builder);
    void showTemperature(Integer value);

    void showNoDevice();
    void showBanner(BannerItem item);
    void showEmpty2();
    void setLoading(boolean loading);
    void setHeatingVisible(boolean isCmdSuccess);
    void showTemperatureUnit(int temperatureUnit);

    void showChart(List<TimedTemperature> list, List<Integer> includeLines);
}
