/*
 * Callbacks through which the history presenter hands over one list of entries per chart:
 * temperature and humidity, each for 30 days and for 24 hours.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import com.evrerel.universalapp.base.view.BaseView;

import sample.HumidityEntry;
import sample.TemperatureEntry;

import java.util.List;

/**
 * 温湿度历史界面的View交互接口
 */
public interface THSensorHistoryView extends BaseView {

    void showTemperature30d(List<TemperatureEntry> temperatureEntryList);

    void showHumidity30d(List<HumidityEntry> humidityEntryList);

    void showTemperature24h(List<TemperatureEntry> temperatureEntryList);

    void showHumidity24h(List<HumidityEntry> humidityEntryList);
}
