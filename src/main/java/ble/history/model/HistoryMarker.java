package ble.history.model;

/**
 * {@link HistoryMarker} 触发向设备下发同步数据指令的事件
 */
public class HistoryMarker {
    /**
     * Carries no data; subscribers react only to its type.
     */
    public HistoryMarker() {
    }

}
