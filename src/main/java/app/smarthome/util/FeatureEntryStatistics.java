/*
 * Sends analytics events through the trace logger. Each request starts from a fresh parameter map
 * holding the "os" entry, may add a "devicetypeid" entry, and then goes through post, which passes
 * the map along with the host application's context.
 */
package app.smarthome.util;

import app.host.AppHost;
import app.log2.TraceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能入口统计
 */
public class FeatureEntryStatistics {

    /**
     * Builds a new mutable map on every call, so callers can add entries without affecting other
     * requests.
     */
    public static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        return params;
    }

    public static void request(final String eventId) {
        Map<String, String> params = commonParams();
        post(eventId, params);
    }

    /**
     * Turns the number into text (for example, 12 becomes "12") and reuses the type-name path.
     */
    public static void requestWithTypeId(final String eventId, int typeId) {
        requestWithTypeName(eventId, String.valueOf(typeId));
    }

    public static void requestWithTypeName(final String eventId, String typeName) {
        Map<String, String> params = commonParams();
        params.put("devicetypeid", typeName);
        post(eventId, params);
    }

    public static void post(final String eventId, Map<String, String> params) {
        // Needs the AppHost instance and its context to be available whenever an event is posted.
        TraceUtils.traceEventWithParams(AppHost.getInstance().getContext(), eventId, params);
    }
}
