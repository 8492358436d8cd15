/*
 * Defines the SQLite file czly.db and its five tables: cache, cookie, download, Httpupload and
 * Czlyupload. The constructor only builds TableSchema descriptions in memory; SQLiteOpenHelper
 * later calls onCreate to run their CREATE statements when the file is first made, or onUpgrade
 * and onDowngrade when the stored version differs from 1, and both of those drop the existing
 * tables and recreate all five empty.
 */
package com.rich.czlylibary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.music.sdk.db.ColumnDefinition;
import core.music.sdk.db.TableUtils;
import app.sdk.core.http.RequestFactory;
import core.music.sdk.http.table.TableSchema;

import com.rich.czlylibary.bean.CzlyUpload;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so one ReentrantLock is shared by every helper instance and caller; nothing in this
     * class acquires it, so callers lock and unlock it themselves around the work they want
     * serialized.
     */
    public static final Lock lock = new ReentrantLock();
    private TableSchema cacheTable;
    private TableSchema cookieTable;
    private TableSchema downloadTable;
    private TableSchema httpUploadTable;
    private TableSchema czlyUploadTable;


    public DatabaseHelper() {
        // Takes its Context from the RequestFactory singleton, so that singleton must already hold
        // a context when this constructor runs.
        this(RequestFactory.getInstance().getContext());
    }

    public DatabaseHelper(Context context) {
        // Version 1 is fixed here; because onCreate runs only for a new file, schema edits below
        // reach existing installs only if this number changes, which routes through onUpgrade and
        // wipes every stored row.
        super(context, "czly.db", null, 1);

        cacheTable = new TableSchema("cache");
        // Cache rows keep head and data as BLOB columns next to an INTEGER localExpire, all found
        // through the key column.
        cacheTable.addColumn(new ColumnDefinition("key", "VARCHAR", true, true))
                .addColumn(new ColumnDefinition("localExpire", "INTEGER"))
                .addColumn(new ColumnDefinition("head", "BLOB"))
                .addColumn(new ColumnDefinition("data", "BLOB"));
        cookieTable = new TableSchema("cookie");
        // The last ColumnDefinition differs from the rest: it is built from the three existing
        // column names host, name and domain rather than a name and a type.
        cookieTable.addColumn(new ColumnDefinition("host", "VARCHAR"))
                .addColumn(new ColumnDefinition("name", "VARCHAR"))
                .addColumn(new ColumnDefinition("domain", "VARCHAR"))
                .addColumn(new ColumnDefinition("cookie", "BLOB"))
                .addColumn(new ColumnDefinition("host", "name", "domain"));

        //下载
        downloadTable = new TableSchema("download");
        downloadTable.addColumn(new ColumnDefinition("tag", "VARCHAR", true, true))
                .addColumn(new ColumnDefinition("url", "VARCHAR"))
                .addColumn(new ColumnDefinition("folder", "VARCHAR"))
                .addColumn(new ColumnDefinition("filePath", "VARCHAR"))
                .addColumn(new ColumnDefinition("fileName", "VARCHAR"))
                .addColumn(new ColumnDefinition("fraction", "VARCHAR"))
                .addColumn(new ColumnDefinition("totalSize", "INTEGER"))
                .addColumn(new ColumnDefinition("currentSize", "INTEGER"))
                .addColumn(new ColumnDefinition("status", "INTEGER"))
                .addColumn(new ColumnDefinition("priority", "INTEGER"))
                .addColumn(new ColumnDefinition("date", "INTEGER"))
                .addColumn(new ColumnDefinition("request", "BLOB"))
                .addColumn(new ColumnDefinition("extra1", "BLOB"))
                .addColumn(new ColumnDefinition("extra2", "BLOB"))
                .addColumn(new ColumnDefinition("extra3", "BLOB"));

        // 上传
        httpUploadTable = new TableSchema("Httpupload");
        // Same fifteen columns in the same order as the download table; only the table name
        // differs, so an edit to one schema is not mirrored in the other.
        httpUploadTable.addColumn(new ColumnDefinition("tag", "VARCHAR",true, true))
                .addColumn(new ColumnDefinition("url", "VARCHAR"))
                .addColumn(new ColumnDefinition("folder", "VARCHAR"))
                .addColumn(new ColumnDefinition("filePath", "VARCHAR"))
                .addColumn(new ColumnDefinition("fileName", "VARCHAR"))
                .addColumn(new ColumnDefinition("fraction", "VARCHAR"))
                .addColumn(new ColumnDefinition("totalSize", "INTEGER"))
                .addColumn(new ColumnDefinition("currentSize", "INTEGER"))
                .addColumn(new ColumnDefinition("status", "INTEGER"))
                .addColumn(new ColumnDefinition("priority", "INTEGER"))
                .addColumn(new ColumnDefinition("date", "INTEGER"))
                .addColumn(new ColumnDefinition("request", "BLOB"))
                .addColumn(new ColumnDefinition("extra1", "BLOB"))
                .addColumn(new ColumnDefinition("extra2", "BLOB"))
                .addColumn(new ColumnDefinition("extra3", "BLOB"));


        //czly上传
        czlyUploadTable = new TableSchema("Czlyupload");
        // Column names come from CzlyUpload constants, so renaming a constant renames the column
        // in new databases while existing files keep the old name until a version change rebuilds
        // them; id is INTEGER and every other column VARCHAR.
        czlyUploadTable.addColumn(new ColumnDefinition(CzlyUpload.ID, "INTEGER", true, true))
                .addColumn(new ColumnDefinition(CzlyUpload.RESOURCETYPE, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.ITEMID, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.MUSICLISTID, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.COPYRIGHTID, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.SONGID, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.FORMAT, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.SONGNAME, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.LISTENSTARTTIME, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.PERIOD, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.PLAYTYPE, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.NEXTCONTENTID, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.OFFSET, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.PAGESIZE, "VARCHAR"))
                .addColumn(new ColumnDefinition(CzlyUpload.ISONLINE, "VARCHAR"));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called by SQLiteOpenHelper when the file is first created and by onUpgrade after its
        // drops; either way it issues all five CREATE statements.
        db.execSQL(cacheTable.createSql());
        db.execSQL(cookieTable.createSql());
        db.execSQL(downloadTable.createSql());
        db.execSQL(httpUploadTable.createSql());
        db.execSQL(czlyUploadTable.createSql());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegates to onUpgrade, so moving to a lower version also drops and recreates every
        // table instead of migrating data.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each DROP is guarded by a TableUtils existence check; the hard-coded names in these
        // strings must match the names given to TableSchema in the constructor, or the old table
        // is left in place.
        if (TableUtils.tableExists(db, cacheTable)) db.execSQL("DROP TABLE IF EXISTS cache");
        if (TableUtils.tableExists(db, cookieTable)) db.execSQL("DROP TABLE IF EXISTS cookie");
        if (TableUtils.tableExists(db, downloadTable)) db.execSQL("DROP TABLE IF EXISTS download");
        if (TableUtils.tableExists(db, httpUploadTable)) db.execSQL("DROP TABLE IF EXISTS Httpupload");
        if (TableUtils.tableExists(db, czlyUploadTable)) db.execSQL("DROP TABLE IF EXISTS Czlyupload");
        // Recreates all five tables empty, so cached responses, cookies and transfer records are
        // lost on any version change.
        onCreate(db);
    }
}
