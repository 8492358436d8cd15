/*
 * A response wrapper whose data payload is the list of per-person family alarm settings.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class FamilyAlarmConfigResult extends InnerBaseResult {
    private List<FamilyAlarmConfigEntity> data;

    public List<FamilyAlarmConfigEntity> getData() {
        return data;
    }

    public void setData(List<FamilyAlarmConfigEntity> data) {
        this.data = data;
    }
}
