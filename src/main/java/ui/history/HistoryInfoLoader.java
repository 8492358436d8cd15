/*
 * Wraps a list of device history records with a request status and request tag, passing all three
 * straight to the Result2 base type.
 */
package ui.history;

import net.landevex.RequestTag;
import net.landevex.Result2;
import net.landevex.Status2;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

/**
 * 设备的历史日志、告警
 *
 *
 */
public class HistoryInfoLoader extends Result2<List<DeviceHistoryInfo>> {

    public HistoryInfoLoader(List<DeviceHistoryInfo> data, Status2 status, RequestTag requestTag) {
        super(data, status, requestTag);
    }


}
