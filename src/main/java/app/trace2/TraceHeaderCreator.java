package app.trace2;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app.trace.AppInfoManager;
import app.trace.TraceIndexManager;
import app.trace.TraceSDK;
import app.trace.TraceSessionManager;

/**
 * Builds the header of a trace report: who and what reports, and the report's terminal index.
 */
public final class TraceHeaderCreator {

    private static final TraceHeaderCreator INSTANCE = new TraceHeaderCreator();

    private TraceHeaderCreator() {
    }

    public static TraceHeaderCreator getInstance() {
        return INSTANCE;
    }

    /** A null appKey falls back to the prob_appkey meta-data. */
    public JSONObject createTraceHeader(Context context, String userId, String appKey) throws JSONException {
        JSONObject header = new JSONObject();
        header.put(ReportKeys.TERMINAL_INDEX.getKey(), TraceIndexManager.nextTerminalIndex(context, null));
        header.put(ReportKeys.USER_ID.getKey(), userId == null ? ReportKeys.UNKNOWN.getValue() : userId);
        header.put(ReportKeys.SESSION_ID.getKey(), TraceSessionManager.getInstance().getSessionId(context));
        header.put("appKey", appKey != null ? appKey : AppInfoManager.getInstance().getAppKey(context));
        header.put("channel", AppInfoManager.getInstance().getAppChannel(context));
        header.put("packageName", context.getPackageName());
        header.put("deviceId", TraceSDK.getDeviceId());
        header.put("platform", "android");
        header.put("osVersion", TraceSDK.getOsVersion());
        header.put("brand", Build.BRAND);
        header.put("model", Build.MODEL);
        return header;
    }
}
