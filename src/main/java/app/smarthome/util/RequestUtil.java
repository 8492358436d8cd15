package app.smarthome.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Reports the add-device screens' user events to the statistics service.
 */
public class RequestUtil {

    public static void request(String eventId) {
        AppStatistics.reportEvent(eventId, "", 0);
    }

    public static void requestWithTypeId(String eventId, int deviceTypeId) {
        AppStatistics.reportEvent(eventId + "_" + deviceTypeId, "", 0);
    }

    public static void requestWithTypeName(String eventId, String deviceType) {
        AppStatistics.reportEvent(eventId + "_" + deviceType, "", 0);
    }

    /** The event with its parameters in key order. */
    public static void post(String eventId, Map<String, String> params) {
        StringBuilder event = new StringBuilder(eventId);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            event.append('_').append(entry.getKey()).append('=').append(entry.getValue());
        }
        AppStatistics.reportEvent(event.toString(), "", 0);
    }
}
