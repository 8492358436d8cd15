package app.trace2;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.trace.EventRecord;
import app.trace.TraceIndexManager;
import app.trace.TraceUploadParams;
import app.trace.cache.AppStatusStore;

/**
 * Collects what the next trace report carries, kept per package in private preferences until the
 * report is built: the app's events, the H5 click events and the error records. The body adds the
 * activity intervals and play time of AppStatusStore and the period the report covers.
 */
public final class TraceBodyCreator {

    private static final String PREFIX = "trace_body_";
    static final String EVENTS = "events";
    static final String WEB_EVENTS = "webEvents";
    static final String ERRORS = "errors";

    private TraceBodyCreator() {
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(PREFIX + context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static synchronized void append(Context context, String list, JSONObject item) {
        SharedPreferences sp = store(context);
        JSONArray items = read(sp, list);
        items.put(item);
        sp.edit().putString(list, items.toString()).commit();
    }

    private static JSONArray read(SharedPreferences sp, String list) {
        String text = sp.getString(list, null);
        if (text != null) {
            try {
                return new JSONArray(text);
            } catch (JSONException ignored) {
                // a damaged list starts over
            }
        }
        return new JSONArray();
    }

    /** One app event, numbered by the event index of this process. */
    public static void addEventToBody(Context context, EventRecord event) {
        if (context == null || event == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("index", TraceIndexManager.nextEventIndex(context, null));
            o.put("pageName", event.getPageName());
            o.put("value", event.getEventValue());
            o.put("referer", event.getReferrer());
            o.put("type", event.getEventType());
            o.put("time", event.getTimestamp());
            o.put(ReportKeys.SESSION_ID.getKey(), event.getEventName());
            o.put("label", event.getEventId());
            append(context, EVENTS, o);
        } catch (JSONException ignored) {
            // only string and number values are put
        }
    }

    /** One H5 click event as TraceManager.recordEvent filled it in. */
    public static void addWebClickEventToBody(Context context, TraceUploadParams params) {
        if (context == null || params == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put(ReportKeys.SESSION_ID.getKey(), params.getAppVersion());
            o.put("label", params.getSessionId());
            o.put("time", params.getReportUrl());
            o.put("title", params.getProcessName());
            o.put("url", params.getNetworkType());
            o.put("type", params.getChannel());
            o.put("count", params.getRetryCount());
            append(context, WEB_EVENTS, o);
        } catch (JSONException ignored) {
            // only string and number values are put
        }
    }

    /** One error record with the time it was taken. */
    public static void addUserToBody(Context context, String error) {
        if (context == null || error == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("time", System.currentTimeMillis());
            o.put("error", error);
            append(context, ERRORS, o);
        } catch (JSONException ignored) {
            // only string and number values are put
        }
    }

    public static synchronized JSONObject buildTraceBody(Context context) throws JSONException {
        SharedPreferences sp = store(context);
        JSONObject body = new JSONObject();
        body.put(EVENTS, read(sp, EVENTS));
        body.put(WEB_EVENTS, read(sp, WEB_EVENTS));
        body.put(ERRORS, read(sp, ERRORS));
        body.put("activities", AppStatusStore.getActivities(context));
        body.put("playTime", AppStatusStore.getPlayTime(context));
        body.put(ReportKeys.START_MILLIS.getKey(), AppStatusStore.getPeriodStart());
        body.put(ReportKeys.END_MILLIS.getKey(), AppStatusStore.getReportTime());
        return body;
    }

    /** Forgets the collected events, once a report has taken them up. */
    public static synchronized void clear(Context context) {
        if (context != null) {
            store(context).edit().clear().commit();
        }
    }
}
