/*
 * Exposes an SQLCipher database as an Android ContentProvider, leaving subclasses to supply the
 * database name, version, open helper, the table for each Uri and its MIME type. The query,
 * insert, bulkInsert, delete and update methods each resolve the Uri to a table, return null or 0
 * when none matches, and then run against the database from getDatabase. getDatabase creates or
 * replaces the cached helper on demand. Writes that change rows notify observers through the
 * content resolver, and batch operations share one transaction.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.base.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;

import app.db.helper.BaseDatabaseHelper;
import app.log2.TagLogger;

import com.facebook.soloader.SoLoader;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public abstract class BaseContentProvider extends ContentProvider {

    private TagLogger myLogger = TagLogger.getLogger("BaseContentProvider");

    private static final String TAG = "BaseContentProvider";
    /**
     * Cached helper, built on first use and rebuilt whenever getDatabaseName returns a name other
     * than the helper's own.
     */
    private BaseDatabaseHelper mOpenHelper;

    public BaseContentProvider() {
    }

    /**
     * Called before every operation, so a subclass may change the name it returns at runtime and
     * the next call moves to that database.
     */
    private SQLiteDatabase getDatabase() {
        String dbName = getDatabaseName();
        myLogger.debug("getDatabase--> and database name is:" + dbName + "," + (mOpenHelper == null));
        if (mOpenHelper == null) {
            try {
                // Native libraries are loaded only while no helper exists; a link failure is
                // logged and the helper is still built.
                SQLiteDatabase.loadLibs(getContext());
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                myLogger.error("UnsatisfiedLinkError catched! && msg: " + e.getMessage());
            }
            mOpenHelper = getDatabaseOpenHelper(getContext(), dbName, getDatabaseVersion());
        } else if (!dbName.equals(mOpenHelper.getDatabaseName())) {
            mOpenHelper = getDatabaseOpenHelper(getContext(), dbName, getDatabaseVersion());
        }

        // The database file is gone: close the helper so it reopens the database from scratch.
        String dbPath = getContext().getDatabasePath(dbName).getPath();
        File file = new File(dbPath);
        // Closing the helper when the file is missing makes the getWritableDatabase call below
        // open the database afresh rather than reuse a handle to a deleted file.
        if (!file.exists()){
            try{
                mOpenHelper.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        SQLiteDatabase database = mOpenHelper.getWritableDatabase(dbName);
        return database;
    }

    /**
     * Initialises SoLoader without native exopackage support and loads the sqlcipher library,
     * printing rather than throwing any exception.
     */
    private void tryLoadSo() {
        try {
            SoLoader.init(getContext(), false);
            SoLoader.loadLibrary("sqlcipher");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract String getDatabaseName();

    public abstract String getTableName(Uri uri);

    public abstract int getDatabaseVersion();

    public abstract String getUriType(Uri uri);

    public abstract BaseDatabaseHelper getDatabaseOpenHelper(Context context, String databaseName, int databaseVersion);

    @Override
    public final boolean onCreate() {
        // Opens the database eagerly so setup runs at provider creation instead of on the first
        // query.
        getDatabase();
        return true;
    }

    @Override
    public final Cursor query(@NonNull Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);
        if (tableName == null) {
            return null;
        }
        // No grouping or having clause is applied; the caller's selection, projection and order
        // pass straight through.
        return getDatabase().query(tableName, projection, selection, selectionArgs, null,
                null, sortOrder);
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        return getUriType(uri);
    }

    @Override
    public final Uri insert(@NonNull Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        if (tableName == null) {
            return null;
        }
        try {
            long rowId = getDatabase().insert(tableName, null, values);
            // A failed insert yields -1, so only a real row id builds a result; for example, row 7
            // gives the Uri with "/7" appended.
            if (rowId > 0) {
                Uri insertUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(insertUri, null);
                return insertUri;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public final int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        String tableName = getTableName(uri);
        if (tableName == null) {
            return 0;
        }
        // Counts only rows whose insert returned a positive id, so three values with one failure
        // return 2.
        int result = 0;
        try {
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                int len = values.length;
                for (int i = 0; i < len; i++) {
                    if (db.insert(tableName, null, values[i]) > 0) {
                        result++;
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            myLogger.error("bulkInsert failed && msg: " + e.getMessage());
            // Any exception ends the transaction without marking it successful, which rolls back
            // every row, and the count reports 0.
            result = 0;
        }

        return result;
    }

    @NonNull
    @Override
    public final ContentProviderResult[] applyBatch(
            @NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        ContentProviderResult[] result;
        try {
            // The superclass runs each operation through this provider's insert, update or delete,
            // so all of them commit or roll back together; insert swallows its own errors, so a
            // failed insert does not abort the batch.
            result = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    @Override
    public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        if (tableName == null) {
            return 0;
        }
        int ret = getDatabase().delete(tableName, selection, selectionArgs);
        // Observers are told only when rows changed, and the notice goes to the request Uri, not
        // to each affected row.
        if (ret > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    @Override
    public final int update(@NonNull Uri uri, ContentValues values,
                            String selection, String[] selectionArgs) {
        int ret;
        String tableName = getTableName(uri);
        if (tableName == null) {
            return 0;
        }
        ret = getDatabase().update(tableName, values, selection, selectionArgs);
        if (ret > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    /**
     * Deletes only the directory's direct children; subdirectories that are not empty and failed
     * deletions stay in place without any report.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }
}
