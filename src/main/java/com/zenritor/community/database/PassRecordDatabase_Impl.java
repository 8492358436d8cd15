/*
 * Supplies the concrete Room database behind PassRecordDatabase for the LocalOpenDoorRecord table.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates the schema
 * at version 1. Its onOpen stores the connection and starts the invalidation tracker before user
 * callbacks. clearAllTables deletes every record in a transaction and then compacts the file.
 * getPassRecordDao lazily creates one OpenDoorRecordDaoImpl and reuses it.
 */
package com.zenritor.community.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.opendoor.db.OpenDoorRecordDaoImpl;

import com.zenritor.community.dao.PassRecordDao;

import java.util.HashMap;
import java.util.HashSet;

public final class PassRecordDatabase_Impl extends PassRecordDatabase {
  /**
   * Volatile so the unlocked read in getPassRecordDao sees a reference published under the lock.
   */
  private volatile PassRecordDao passRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the identity hash stored in room_master_table with the first string
    // passed after this delegate and fails the open on a mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row; these column
        // definitions must match validateMigration exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalOpenDoorRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `OrgUuid` TEXT, `CommunityName` TEXT, `UserUuid` TEXT, `UserType` INTEGER NOT NULL, `UserName` TEXT, `Mobile` TEXT, `DeptUuid` INTEGER NOT NULL, `DeviceId` TEXT, `PassType` INTEGER NOT NULL, `PassResult` INTEGER NOT NULL, `CheckResult` INTEGER NOT NULL, `CheckTimeStr` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under one fixed id keeps a single identity row however often tables
        // are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fdb6d3ca9802503af4675dac8fddee8e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocalOpenDoorRecord`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // With no registered callbacks mCallbacks is null and nothing runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker starts so the tracker and later queries use this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 13 matches the column count; id alone has primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsLocalOpenDoorRecord = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalOpenDoorRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocalOpenDoorRecord.put("OrgUuid", new TableInfo.Column("OrgUuid", "TEXT", false, 0));
        _columnsLocalOpenDoorRecord.put("CommunityName", new TableInfo.Column("CommunityName", "TEXT", false, 0));
        _columnsLocalOpenDoorRecord.put("UserUuid", new TableInfo.Column("UserUuid", "TEXT", false, 0));
        _columnsLocalOpenDoorRecord.put("UserType", new TableInfo.Column("UserType", "INTEGER", true, 0));
        _columnsLocalOpenDoorRecord.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0));
        _columnsLocalOpenDoorRecord.put("Mobile", new TableInfo.Column("Mobile", "TEXT", false, 0));
        _columnsLocalOpenDoorRecord.put("DeptUuid", new TableInfo.Column("DeptUuid", "INTEGER", true, 0));
        _columnsLocalOpenDoorRecord.put("DeviceId", new TableInfo.Column("DeviceId", "TEXT", false, 0));
        _columnsLocalOpenDoorRecord.put("PassType", new TableInfo.Column("PassType", "INTEGER", true, 0));
        _columnsLocalOpenDoorRecord.put("PassResult", new TableInfo.Column("PassResult", "INTEGER", true, 0));
        _columnsLocalOpenDoorRecord.put("CheckResult", new TableInfo.Column("CheckResult", "INTEGER", true, 0));
        _columnsLocalOpenDoorRecord.put("CheckTimeStr", new TableInfo.Column("CheckTimeStr", "INTEGER", true, 0));
        // No foreign keys or indices are expected, so adding either to the live table makes
        // validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalOpenDoorRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalOpenDoorRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalOpenDoorRecord = new TableInfo("LocalOpenDoorRecord", _columnsLocalOpenDoorRecord, _foreignKeysLocalOpenDoorRecord, _indicesLocalOpenDoorRecord);
        final TableInfo _existingLocalOpenDoorRecord = TableInfo.read(_db, "LocalOpenDoorRecord");
        // Any difference between the expected and live schema throws and aborts the open, naming
        // the table and entity class.
        if (! _infoLocalOpenDoorRecord.equals(_existingLocalOpenDoorRecord)) {
          throw new IllegalStateException("Migration didn't properly handle LocalOpenDoorRecord(com.zenritor.community.bean.remote.req.LocalOpenDoorRecord).\n"
                  + " Expected:\n" + _infoLocalOpenDoorRecord + "\n"
                  + " Found:\n" + _existingLocalOpenDoorRecord);
        }
      }
    }, "fdb6d3ca9802503af4675dac8fddee8e", "18811c1c3d999476a85f8d7303e3be84");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only about writes to LocalOpenDoorRecord.
    return new InvalidationTracker(this, "LocalOpenDoorRecord");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Runs inside the transaction; without setTransactionSuccessful the delete is rolled back.
      _db.execSQL("DELETE FROM `LocalOpenDoorRecord`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally keeps a failing DELETE from leaving it open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it is skipped while an outer one is still
      // active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PassRecordDao getPassRecordDao() {
    if (passRecordDao != null) {
      return passRecordDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so concurrent first callers create only one DAO.
        if(passRecordDao == null) {
          passRecordDao = new OpenDoorRecordDaoImpl(this);
        }
        return passRecordDao;
      }
    }
  }
}
