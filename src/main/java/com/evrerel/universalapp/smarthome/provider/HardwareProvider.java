/*
 * Content provider for the hardware database that routes URIs on the app's own authority to the
 * deviceType and hyRouterTypes tables. setAccountName must run first: it derives the authority
 * from the package name, publishes the base and deviceType URIs into HardwareUris, and registers
 * three patterns on the shared static matcher. getUriType and getTableName then map each matched
 * code to a MIME type or a table name, and return null for anything unmatched. The database name
 * and version are fixed, and HardwareDbHelper serves as the open helper.
 */
package com.evrerel.universalapp.smarthome.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.util.Log;

import app.db.helper.BaseDatabaseHelper;
import app.hardware.db.HardwareDbHelper;
import app.hardware.db.HardwareUris;

import com.evrerel.universalapp.smarthome.devices.hemu.base.db.BaseContentProvider;

public class HardwareProvider extends BaseContentProvider {
    public static String authority;
    public static void setAccountName(Context context, String accountName) {

        // A null context leaves authority, HardwareUris and the matcher untouched, so every later
        // match fails and yields null.
        if (context==null)
            return;

        authority = context.getPackageName()+".HardwareProvider";
        String string = "content://" + authority;
        Uri baseUri = Uri.parse(string);
        Uri deviceTypeUri = Uri.withAppendedPath(baseUri, "deviceType");
        HardwareUris.baseUri = baseUri;
        HardwareUris.DeviceTypeUris.uri = deviceTypeUri;
        uriMatcher.addURI(authority, "deviceType", DEVICE_TYPE);
        // Per UriMatcher, '#' matches only a numeric last segment: deviceType/7 gives
        // DEVICE_TYPE_ID, while deviceType/abc matches nothing.
        uriMatcher.addURI(authority, "deviceType/#", DEVICE_TYPE_ID);
        uriMatcher.addURI(authority, "hyRouterTypes", ROUTER_TYPES);

    }

    private String getAccountDatabaseName() {
        return "hardware.db";
    }

    @Override
    public String getDatabaseName() {
        return getAccountDatabaseName();
    }

    @Override
    public BaseDatabaseHelper getDatabaseOpenHelper(Context context, String databaseName, int databaseVersion){
        Log.e("HardwareProvider","getDatabaseOpenHelper: "+databaseName);
        return new HardwareDbHelper(context, databaseName, databaseVersion);
    }

    private static final int DEVICE_TYPE = 1;
    private static final int DEVICE_TYPE_ID = 2;
    private static final int ROUTER_TYPES = 3;
    private static UriMatcher uriMatcher;

    static {
        // The root code is NO_MATCH; patterns are added only by setAccountName.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public String getUriType(Uri uri) {
        String mimeType = null;
        switch (uriMatcher.match(uri)) {
            case DEVICE_TYPE:
                mimeType = "vnd.android.cursor.dir/deviceType";
                break;

            case DEVICE_TYPE_ID:
                mimeType = "vnd.android.cursor.item/deviceType";
                break;
                case ROUTER_TYPES:
                mimeType = "vnd.android.cursor.dir/hyRouterTypes";
                break;
        }

        return mimeType;
    }

    @Override
    public String getTableName(Uri uri) {
        String tableName = null;
        switch (uriMatcher.match(uri)) {
            case DEVICE_TYPE:
            case DEVICE_TYPE_ID:
                tableName = "deviceType";
                break;
            case ROUTER_TYPES:
                tableName = "hyRouterTypes";
                break;
        }
        return tableName;
    }

    @Override
    public int getDatabaseVersion() {
        return 4;
    }

}
