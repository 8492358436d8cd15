/*
 * Declares what a thermometer detail view supplies and does: formats temperature text with a unit,
 * shows heating and loading state, and exposes the temperature data, unit, last update time and
 * target temperature. It also supplies title, subtitle and hint text, and inherits start and stop
 * handling from StartStopListener.
 */
package com.evrerel.universalapp.smarthome.control.thermometer.detail.view;

import android.text.SpannableStringBuilder;

import com.evrerel.universalapp.smarthome.base.StartStopListener;
import com.proton.temp.connector.bean.TempDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温控制
 */
public interface TempControlView extends StartStopListener {
    SpannableStringBuilder formatTemperature(String temper, String unit);

    void setHeating(boolean heating);

    void hideLoading();

    ArrayList<TempDataBean> getTempData();

    void refresh();

    List<Integer> getTemperatureList();

    String getUnit();

    long getLastUpdateTime();

    float getTargetTemp();

    SpannableStringBuilder buildTargetText();

    void dismiss();

    String getTitle();

    String getSubtitle();

    String getHint();
}
