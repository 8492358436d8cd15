/*
 * Persists web session state and a user id in two private SharedPreferences files whose names are
 * a fixed prefix plus the app package name. getWebStatus and saveWebStatus map a SessionState to
 * and from six keys in the statement file, and clearAppStatus empties that file. getUserId and
 * saveUserId work on a separate user-id file, so clearing the statement file leaves the saved user
 * id. The statement-file methods catch exceptions, print them and return null or nothing.
 */
package app.trace.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.trace.SessionState;
import app.log.LogPrinter;
import app.trace2.ReportKeys;

public class WebEventStatusCache {
    private static final String TAG = "TraceWebEventStatusCache";
    private static final String USER_ID_PREFIX = "ueprob_web_user_id_";
    private static final String STATEMENT_PREFIX = "ueprob_web_statement_";
    private static final String KEY_WEB_URL = "web_url";
    private static final String KEY_WEB_TITLE = "web_title";

    public static SessionState getWebStatus(Context context){
        if(context == null){
            return null;
        }

        try {
            // The file name is the prefix plus package, e.g. a package named a.b gives
            // ueprob_web_statement_a.b; the user id lives in a different file.
            SharedPreferences sp = context.getSharedPreferences(STATEMENT_PREFIX + context.getPackageName(), Context.MODE_PRIVATE);
            if (sp == null) {
                return null;
            }

            // Missing keys give null ids, title and url and -1 start and end times; duration and
            // refUrl are not stored, so the returned state has duration 0 and refUrl null.
            SessionState status = new SessionState();
            status.setUserId(sp.getString(ReportKeys.USER_ID.getKey(), null));
            status.setSessionId(sp.getString(ReportKeys.SESSION_ID.getKey(), null));
            status.setStartTime(sp.getLong(ReportKeys.START_MILLIS.getKey(), -1L));
            status.setEndTime(sp.getLong(ReportKeys.END_MILLIS.getKey(), -1L));
            status.setTitle(sp.getString(KEY_WEB_TITLE, null));
            status.setUrl(sp.getString(KEY_WEB_URL, null));

            return status;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void saveWebStatus(Context context, SessionState status){
        if(context == null){
            return;
        }

        if (status == null) {
            LogPrinter.error(TAG, "[saveWebStatus] fail because web status is null.");
            return;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences(STATEMENT_PREFIX + context.getPackageName(), Context.MODE_PRIVATE);
            if (sp == null) {
                LogPrinter.error(TAG, "[saveWebStatus] fail because sp is null.");
                return;
            }

            // Writes the same six keys getWebStatus reads; duration and refUrl are dropped.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(ReportKeys.USER_ID.getKey(), status.getUserId());
            editor.putString(ReportKeys.SESSION_ID.getKey(), status.getSessionId());
            editor.putLong(ReportKeys.START_MILLIS.getKey(), status.getStartTime());
            editor.putLong(ReportKeys.END_MILLIS.getKey(), status.getEndTime());
            editor.putString(KEY_WEB_TITLE, status.getTitle());
            editor.putString(KEY_WEB_URL, status.getUrl());
            // commit writes to disk synchronously on the calling thread before returning.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAppStatus(Context context) {
        if(context == null){
            return;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences(STATEMENT_PREFIX + context.getPackageName(), Context.MODE_PRIVATE);

            if (sp == null) {

                LogPrinter.error(TAG, "[setAppStatus] fail because sp is null.");
                return;
            }

            SharedPreferences.Editor editor = sp.edit();
            // Clears only the statement file; the user id in its own file stays.
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取userId
     *
     * @param context
     */
    public static String getUserId(Context context) {
        if (context == null) {
            LogPrinter.error(TAG, "[getUserID] error because no context");
            return null;
        }

        // Unlike the statement methods, there is no try/catch here, so exceptions from
        // getSharedPreferences reach the caller; an absent key gives null.
        SharedPreferences sp = context.getSharedPreferences(USER_ID_PREFIX + context.getPackageName(), Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString(ReportKeys.USER_ID.getKey(), null);
        }

        LogPrinter.error(TAG, "[getUserID] error because no this file");
        return null;
    }

    /**
     * 保存userId
     *
     * @param context
     * @param userId
     */
    public static void saveUserId(Context context, String userId) {
        if (context == null) {
            LogPrinter.error(TAG, "[saveUserID] error because no context");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(USER_ID_PREFIX + context.getPackageName(), Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // A null userId is passed as is; SharedPreferences treats putString with null as
            // removing the key, so getUserId then returns null.
            editor.putString(ReportKeys.USER_ID.getKey(), userId);
            editor.commit();
        } else {
            LogPrinter.error(TAG, "[saveUserID] error because no this file");
        }
    }
}
