/*
 * Groups history records under one timestamp. The list starts with the given record, or empty when
 * that record is null, and stays mutable for later additions.
 */
package c.n.b.s.h.device;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * （蓝牙设备）历史数据批次
 */
public class HistoryBatch{
    public List<DeviceHistoryInfo> infos;
    public long timestamp;

    public HistoryBatch(DeviceHistoryInfo info, long timestamp) {
        this.infos = new ArrayList<>();
        if (info != null) {
            this.infos.add(info);
        }
        this.timestamp = timestamp;
    }
}
