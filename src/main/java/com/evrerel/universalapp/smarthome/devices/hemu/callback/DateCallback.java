package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import java.util.Date;

/**
 * 选择日期时间回调
 */
public interface DateCallback {
    /**
     * @param selectedDate    日期时间
     */
    void onDateSelected(Date selectedDate, boolean isDisplayLabels);
}
