/*
 * Content provider that maps screenshot, notice and ptzshortcut URIs to tables of a per-account
 * database through the BaseContentProvider hooks. setAccountName has to run first. It sets the
 * shared authority and content URIs in ProviderUris, stores the account's database file name in
 * the "HeMuDatabase" prefs, and registers six URI patterns in the static matcher. getDatabaseName
 * then reads that stored name, and getTableName and getUriType resolve incoming URIs through the
 * same match codes: odd codes for a whole table, even codes for one row by numeric id.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import app.db.helper.BaseDatabaseHelper;
import smarthome.provider.ProviderDbHelper;
import smarthome.provider.ProviderUris;
import app.smarthome.util.SharedPrefsCache;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.BaseContentProvider;

public class HeMuProvider extends BaseContentProvider {

    /**
     * Static, so the patterns registered by setAccountName are shared by every instance; until
     * they are added every match gives NO_MATCH, and the table name and type come back null.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Falls back to "hemu.db" when there is no context, no prefs, or no stored name yet; otherwise
     * returns the name written by setAccountName, e.g. "acct1_hemu.db".
     */
    private String getAccountDatabaseName() {
        Context context = getContext();
        if (context == null)
            return "hemu.db";

        SharedPrefsCache.Prefs preferences = SharedPrefsCache.getPrefs(context, "HeMuDatabase");
        if (preferences == null)
            return "hemu.db";

        return preferences.getString("databaseName", "hemu.db");
    }

    public static void setAccountName(Context context, String accountName) {
        if (context == null) {
            return;
        }

        // A null or empty account still gets a file name, because "" becomes "_hemu.db" below.
        if (TextUtils.isEmpty(accountName)) {
            accountName = "";
        }

        // The authority follows the package name, e.g. com.example.app gives
        // com.example.app.hemu.provider, and the three content URIs built next all hang off it.
        ProviderUris.authority = context.getPackageName() + ".hemu.provider";

        ProviderUris.baseUri = Uri.parse("content://" + ProviderUris.authority);

        ProviderUris.ScreenshotUri.contentUri = Uri.withAppendedPath(ProviderUris.baseUri, "screenshot");
        ProviderUris.NoticeUri.contentUri = Uri.withAppendedPath(ProviderUris.baseUri, "notice");
        ProviderUris.PtzShortcutUri.contentUri = Uri.withAppendedPath(ProviderUris.baseUri, "ptzshortcut");

        SharedPrefsCache.Prefs preferences = SharedPrefsCache.getPrefs(context, "HeMuDatabase");
        // Returning here leaves the URIs set but the database name and URI patterns not, so
        // getTableName would give null for every URI.
        if (preferences == null) {
            return;
        }

        preferences.putString("databaseName", accountName + "_hemu.db");

        // Codes pair up per table: the bare path matches the whole table and the "/#" form one row
        // by numeric id, e.g. .../screenshot/5 gives 2 and .../notice gives 3.
        uriMatcher.addURI(ProviderUris.authority, "screenshot", 1);
        uriMatcher.addURI(ProviderUris.authority, "screenshot/#", 2);

        uriMatcher.addURI(ProviderUris.authority, "notice", 3);
        uriMatcher.addURI(ProviderUris.authority, "notice/#", 4);

        uriMatcher.addURI(ProviderUris.authority, "ptzshortcut", 5);
        uriMatcher.addURI(ProviderUris.authority, "ptzshortcut/#", 6);
    }

    @Override
    public String getDatabaseName() {
        return getAccountDatabaseName();
    }

    @Override
    public BaseDatabaseHelper getDatabaseOpenHelper(Context context, String databaseName, int databaseVersion) {
        return new ProviderDbHelper(context, databaseName, databaseVersion);
    }

    @Override
    public int getDatabaseVersion() {
        return 3;
    }

    @Override
    public String getTableName(Uri uri) {
        String tableName = null;
        // Unmatched URIs fall to the default branch and leave tableName null.
        switch (uriMatcher.match(uri)) {
            case 1:
            case 2:
                tableName = "screenshot";
                break;
            case 3:
            case 4:
                tableName = "notice";
                break;
            case 5:
            case 6:
                tableName = "ptzshortcut";
                break;
            default:
                break;
        }

        return tableName;
    }

    @Override
    public String getUriType(Uri uri) {
        // Directory types for the odd whole-table codes, item types for the even "/#" codes, null
        // for anything else.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/screenshot";
            case 2:
                return "vnd.android.cursor.item/screenshot";
            case 3:
                return "vnd.android.cursor.dir/notice";
            case 4:
                return "vnd.android.cursor.item/notice";
            case 5:
                return "vnd.android.cursor.dir/ptzshortcut";
            case 6:
                return "vnd.android.cursor.item/ptzshortcut";
            default:
                return null;
        }
    }
}
