/*
 * Room implementation of MoblickAgentDatabase for the single UploadUserEvent table at schema
 * version 1. createOpenHelper hands a delegate that creates, drops, validates and opens the schema
 * to the configured SQLite helper factory. The invalidation tracker reports writes to
 * UploadUserEvent. clearAllTables empties the table off the main thread, and getMoblickAgentDao
 * lazily creates one shared DAO.
 */
package com.zenritor.community.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.opendoor.db.UploadUserEventDaoImpl;

import com.zenritor.community.dao.MoblickAgentDao;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MoblickAgentDatabase_Impl extends MoblickAgentDatabase {
  // Volatile so that the unsynchronized first check in getMoblickAgentDao sees a fully built DAO.
  private volatile MoblickAgentDao _moblickAgentDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // Version 1 here is the schema version that the open helper compares with the version stored
    // in the database file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns and their nullability must stay identical to the TableInfo built in
        // validateMigration, or a migrated database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UploadUserEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EventId` TEXT, `EventTime` TEXT, `HouseUuid` INTEGER NOT NULL, `CommunityUuid` INTEGER NOT NULL, `Build` TEXT, `Channel` TEXT, `Model` TEXT, `Region` TEXT, `System` TEXT, `Version` TEXT, `Mobile` TEXT, `Business` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash, which RoomOpenHelper checks against the hash passed
        // below on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5a4ffe6f59b961610655823dbc85a434\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UploadUserEvent`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Gives the open database to the base class before the invalidation tracker is initialised
        // and onOpen is forwarded to registered callbacks.
        mDatabase = _db;
        MoblickAgentDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of the table after a migration. Each Column takes a name, a
        // type, a not-null flag and a primary-key position, so only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsUploadUserEvent = new HashMap<String, TableInfo.Column>(13);
        _columnsUploadUserEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUploadUserEvent.put("EventId", new TableInfo.Column("EventId", "TEXT", false, 0));
        _columnsUploadUserEvent.put("EventTime", new TableInfo.Column("EventTime", "TEXT", false, 0));
        _columnsUploadUserEvent.put("HouseUuid", new TableInfo.Column("HouseUuid", "INTEGER", true, 0));
        _columnsUploadUserEvent.put("CommunityUuid", new TableInfo.Column("CommunityUuid", "INTEGER", true, 0));
        _columnsUploadUserEvent.put("Build", new TableInfo.Column("Build", "TEXT", false, 0));
        _columnsUploadUserEvent.put("Channel", new TableInfo.Column("Channel", "TEXT", false, 0));
        _columnsUploadUserEvent.put("Model", new TableInfo.Column("Model", "TEXT", false, 0));
        _columnsUploadUserEvent.put("Region", new TableInfo.Column("Region", "TEXT", false, 0));
        _columnsUploadUserEvent.put("System", new TableInfo.Column("System", "TEXT", false, 0));
        _columnsUploadUserEvent.put("Version", new TableInfo.Column("Version", "TEXT", false, 0));
        _columnsUploadUserEvent.put("Mobile", new TableInfo.Column("Mobile", "TEXT", false, 0));
        _columnsUploadUserEvent.put("Business", new TableInfo.Column("Business", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadUserEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadUserEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadUserEvent = new TableInfo("UploadUserEvent", _columnsUploadUserEvent, _foreignKeysUploadUserEvent, _indicesUploadUserEvent);
        final TableInfo _existingUploadUserEvent = TableInfo.read(_db, "UploadUserEvent");
        // Any difference, for example a column that became nullable, stops the open and puts both
        // shapes in the message.
        if (! _infoUploadUserEvent.equals(_existingUploadUserEvent)) {
          throw new IllegalStateException("Migration didn't properly handle UploadUserEvent(com.zenritor.community.bean.remote.req.UploadUserEvent).\n"
                  + " Expected:\n" + _infoUploadUserEvent + "\n"
                  + " Found:\n" + _existingUploadUserEvent);
        }
      }
    }, "5a4ffe6f59b961610655823dbc85a434", "9909842a5070cef26325a274d3b63afe");
    // Carries the database name from the Room builder and routes lifecycle events through the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context)
        .name(_configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration creates the real helper, so the builder chooses the
    // SQLite implementation.
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only UploadUserEvent is tracked, so observers are told about writes to that table alone.
    return new InvalidationTracker(this, "UploadUserEvent");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits as a whole, and endTransaction in finally rolls it back if
      // setTransactionSuccessful was not reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UploadUserEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint the WAL and reclaim space outside of any transaction
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MoblickAgentDao getMoblickAgentDao() {
    // Once the DAO exists, this fast path skips the lock. The second check inside the lock stops
    // two threads from creating separate instances.
    if (_moblickAgentDao != null) {
      return _moblickAgentDao;
    } else {
      synchronized(this) {
        if(_moblickAgentDao == null) {
          _moblickAgentDao = new UploadUserEventDaoImpl(this);
        }
        return _moblickAgentDao;
      }
    }
  }
}
