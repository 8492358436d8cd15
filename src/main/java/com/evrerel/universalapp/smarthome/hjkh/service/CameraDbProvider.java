/*
 * Serves a screenshot table through a content provider whose database file is chosen per account.
 * setAccountName stores an account-specific file name in a preferences store and registers the
 * screenshot URIs again under an authority built from the host package name. getDatabaseName reads
 * that stored name back each time it is called, so the file in use is whatever was stored at that
 * moment. getTableName and getUriType map both the collection path and the single-row path to the
 * one table and to dir or item MIME types.
 */
package com.evrerel.universalapp.smarthome.hjkh.service;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import app.db.helper.BaseDatabaseHelper;
import camera.provider.CameraProvider;
import app.screenshot.db.ScreenshotDbHelper;
import app.smarthome.util.SharedPrefsCache;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.BaseContentProvider;

public class CameraDbProvider extends BaseContentProvider {

    /**
     * Match codes from sMatcher: 1 for the whole screenshot collection, 2 for one row addressed by
     * a numeric id after the slash.
     */
    public static final int URI_SCREENSHOT = 1;
    public static final int URI_SCREENSHOT_ITEM = 2;

    /**
     * Static, so every provider instance shares it; the static block registers the starting
     * authority and setAccountName adds the host-package authority later.
     */
    private static UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Preferences file and key under which setAccountName writes the database file name that
     * getAccountDatabaseName reads.
     */
    private static final String DATABASE_SHARED_PREFERENCES = "CatEyeDatabase";
    private static final String DATABASE_NAME = "databaseName";

    static {
        sMatcher.addURI(CameraProvider.authority, "screenshot", URI_SCREENSHOT);
        sMatcher.addURI(CameraProvider.authority, "screenshot/#", URI_SCREENSHOT_ITEM);
    }

    /**
     * Falls back to "cateye.db" when there is no context, no preferences store, or no stored name.
     */
    private String getAccountDatabaseName() {
        Context context = getContext();
        if (context == null) {
            return "cateye.db";
        }
        SharedPrefsCache.Prefs prefs = SharedPrefsCache.getPrefs(context, DATABASE_SHARED_PREFERENCES);
        if (prefs == null) {
            return "cateye.db";
        }
        return prefs.getString(DATABASE_NAME, "cateye.db");
    }

    public static void setAccountName(Context context, String accountName) {
        if (context == null) {
            return;
        }
        // A null or empty account still gets a name, "_cateye.db"; an account "acct1" gives
        // "acct1_cateye.db".
        if (TextUtils.isEmpty(accountName)) {
            accountName = "";
        }
        SharedPrefsCache.Prefs prefs = SharedPrefsCache.getPrefs(context, DATABASE_SHARED_PREFERENCES);
        if (prefs == null) {
            return;
        }
        prefs.putString(DATABASE_NAME, accountName + "_cateye.db");

        // The authority depends on the host package, so the URIs are registered again with it
        String packageName = context.getPackageName();
        CameraProvider.authority = packageName + ".camera.provider";
        CameraProvider.baseUri = Uri.parse("content://" + CameraProvider.authority);
        sMatcher.addURI(CameraProvider.authority, "screenshot", URI_SCREENSHOT);
        sMatcher.addURI(CameraProvider.authority, "screenshot/#", URI_SCREENSHOT_ITEM);
    }

    @Override
    public String getDatabaseName() {
        return getAccountDatabaseName();
    }

    @Override
    public int getDatabaseVersion() {
        return 2;
    }

    @Override
    public BaseDatabaseHelper getDatabaseOpenHelper(Context context, String dbName, int dbVersion) {
        return new ScreenshotDbHelper(context, dbName, dbVersion);
    }

    @Override
    public String getTableName(Uri uri) {
        int match = sMatcher.match(uri);
        // Collection and item URIs resolve to the same table; any URI that matches neither gives
        // null.
        if (match == URI_SCREENSHOT || match == URI_SCREENSHOT_ITEM) {
            return "screenshot";
        }
        return null;
    }

    @Override
    public String getUriType(Uri uri) {
        int match = sMatcher.match(uri);
        switch (match) {
            case URI_SCREENSHOT:
                return "vnd.android.cursor.dir/screenshot";
            case URI_SCREENSHOT_ITEM:
                return "vnd.android.cursor.item/screenshot";
            default:
                break;
        }
        return null;
    }
}
