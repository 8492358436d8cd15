package app.trace.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import app.trace2.ReportKeys;

/**
 * The app's side of a trace report, kept per package in private preferences: the foreground
 * intervals of activities and H5 pages with their total time, and the user id (kept apart, so
 * clearing the status keeps it). The period a report covers runs from the end of the previous
 * report (updatePlayTime(false, t)) to the start of this one (updatePlayTime(true, t)).
 */
public final class AppStatusStore {

    private static final String STATUS_PREFIX = "trace_app_status_";
    private static final String USER_PREFIX = "trace_app_user_";
    private static final String KEY_ACTIVITIES = "activities";
    private static final String KEY_PLAY_TIME = "playTime";

    private static long periodStart = -1;
    private static long reportTime = -1;

    private AppStatusStore() {
    }

    private static SharedPreferences status(Context context) {
        return context.getSharedPreferences(STATUS_PREFIX + context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Adds one foreground interval: its length in ms and its description entry. */
    public static synchronized void updatePlayTime(Context context, long ms, String entry) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = status(context);
        JSONArray list = getActivities(context);
        list.put(entry);
        sp.edit().putString(KEY_ACTIVITIES, list.toString())
                .putLong(KEY_PLAY_TIME, sp.getLong(KEY_PLAY_TIME, 0) + Math.max(ms, 0))
                .commit();
    }

    /** start true marks the time a report is made, false the time it was done with. */
    public static synchronized void updatePlayTime(boolean start, long time) {
        if (start) {
            reportTime = time;
        } else {
            periodStart = time;
        }
    }

    public static synchronized long getPeriodStart() {
        return periodStart;
    }

    public static synchronized long getReportTime() {
        return reportTime;
    }

    public static synchronized JSONArray getActivities(Context context) {
        String text = status(context).getString(KEY_ACTIVITIES, null);
        if (text != null) {
            try {
                return new JSONArray(text);
            } catch (JSONException ignored) {
                // a damaged list starts over
            }
        }
        return new JSONArray();
    }

    public static synchronized long getPlayTime(Context context) {
        return status(context).getLong(KEY_PLAY_TIME, 0);
    }

    public static synchronized void clearAppStatus(Context context) {
        if (context != null) {
            status(context).edit().clear().commit();
        }
    }

    public static String getUserId(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(USER_PREFIX + context.getPackageName(), Context.MODE_PRIVATE)
                .getString(ReportKeys.USER_ID.getKey(), null);
    }

    public static void setUserId(Context context, String userId) {
        if (context != null) {
            context.getSharedPreferences(USER_PREFIX + context.getPackageName(), Context.MODE_PRIVATE)
                    .edit().putString(ReportKeys.USER_ID.getKey(), userId).commit();
        }
    }

    /** The name of the running process, the package name when it cannot be told. */
    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        if (name == null || name.isEmpty()) {
            name = context != null ? context.getPackageName() : null;
        }
        return name;
    }

    /** The class name of the screen the context is, null without one. */
    public static String getActivityName(Context context) {
        return context == null ? null : context.getClass().getName();
    }
}
