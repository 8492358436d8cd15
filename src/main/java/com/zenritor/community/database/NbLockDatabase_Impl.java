/*
 * Supplies the concrete Room database behind NbLockDatabase for the single nb_devices table,
 * providing its open helper, invalidation tracker and DAO. createOpenHelper wraps a RoomOpenHelper
 * whose delegate creates, drops and validates the schema at version 1. Its onOpen stores the
 * connection and starts the invalidation tracker before any user callbacks run. clearAllTables
 * empties the table in a transaction and then compacts the file. getNbLockDao lazily builds one
 * NbLockDaoImpl bound to this database and reuses it afterwards.
 */
package com.zenritor.community.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.opendoor.db.NbLockDaoImpl;

import com.zenritor.community.dao.NbLockDao;

import java.util.HashMap;
import java.util.HashSet;

public final class NbLockDatabase_Impl extends NbLockDatabase {
  /**
   * Volatile because getNbLockDao reads it without the lock, so a reference published inside the
   * synchronized block is seen fully by other threads.
   */
  private volatile NbLockDao nbLockDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1; RoomOpenHelper calls createAllTables on first creation
    // and validateMigration after migrations, and compares the identity hash stored in
    // room_master_table with the first string passed after this delegate, failing the open when
    // they differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns, types and nullability here must stay identical to the expectations in
        // validateMigration; uuid is the only primary key and status is the only nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nb_devices` (`housesUuid` INTEGER NOT NULL, `housesAddr` TEXT, `asuLevel` TEXT, `configDetail` TEXT, `providerUuid` INTEGER NOT NULL, `deviceAsu` INTEGER NOT NULL, `deviceId` TEXT, `deviceName` TEXT, `uuid` INTEGER NOT NULL, `ipAddr` TEXT, `isShareroom` INTEGER NOT NULL, `openType` TEXT, `derectionFlag` TEXT, `communityUuid` INTEGER NOT NULL, `housesName` TEXT, `deviceMac` TEXT, `isFacepad` TEXT, `deviceSnCode` TEXT, `bindStatus` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `deviceTypeName` TEXT, `updateUser` INTEGER NOT NULL, `updateTime` TEXT, `sort` INTEGER NOT NULL, `createTime` TEXT, `port` INTEGER NOT NULL, `deviceSwitchStatus` TEXT, `roleName` TEXT, `createUser` INTEGER NOT NULL, `deviceTypeUuid` INTEGER NOT NULL, `faceDeviceType` TEXT, `deviceLocation` TEXT, `status` INTEGER, `localSort` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // The master table keeps the schema identity under one fixed id, so INSERT OR REPLACE
        // always overwrites that single row rather than adding rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0365a3c77380a8bf3544d2a3fb0ec8af\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only nb_devices is dropped; room_master_table stays and is rewritten by the next
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `nb_devices`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks; otherwise each one is
        // called in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection must be stored before the tracker is initialised, and callbacks run last
        // so they see a database that is already fully set up.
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
        // Capacity 34 matches the column count; the last Column argument is the primary key
        // position, 1 for uuid and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsNbDevices = new HashMap<String, TableInfo.Column>(34);
        _columnsNbDevices.put("housesUuid", new TableInfo.Column("housesUuid", "INTEGER", true, 0));
        _columnsNbDevices.put("housesAddr", new TableInfo.Column("housesAddr", "TEXT", false, 0));
        _columnsNbDevices.put("asuLevel", new TableInfo.Column("asuLevel", "TEXT", false, 0));
        _columnsNbDevices.put("configDetail", new TableInfo.Column("configDetail", "TEXT", false, 0));
        _columnsNbDevices.put("providerUuid", new TableInfo.Column("providerUuid", "INTEGER", true, 0));
        _columnsNbDevices.put("deviceAsu", new TableInfo.Column("deviceAsu", "INTEGER", true, 0));
        _columnsNbDevices.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0));
        _columnsNbDevices.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0));
        _columnsNbDevices.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 1));
        _columnsNbDevices.put("ipAddr", new TableInfo.Column("ipAddr", "TEXT", false, 0));
        _columnsNbDevices.put("isShareroom", new TableInfo.Column("isShareroom", "INTEGER", true, 0));
        _columnsNbDevices.put("openType", new TableInfo.Column("openType", "TEXT", false, 0));
        _columnsNbDevices.put("derectionFlag", new TableInfo.Column("derectionFlag", "TEXT", false, 0));
        _columnsNbDevices.put("communityUuid", new TableInfo.Column("communityUuid", "INTEGER", true, 0));
        _columnsNbDevices.put("housesName", new TableInfo.Column("housesName", "TEXT", false, 0));
        _columnsNbDevices.put("deviceMac", new TableInfo.Column("deviceMac", "TEXT", false, 0));
        _columnsNbDevices.put("isFacepad", new TableInfo.Column("isFacepad", "TEXT", false, 0));
        _columnsNbDevices.put("deviceSnCode", new TableInfo.Column("deviceSnCode", "TEXT", false, 0));
        _columnsNbDevices.put("bindStatus", new TableInfo.Column("bindStatus", "INTEGER", true, 0));
        _columnsNbDevices.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0));
        _columnsNbDevices.put("deviceTypeName", new TableInfo.Column("deviceTypeName", "TEXT", false, 0));
        _columnsNbDevices.put("updateUser", new TableInfo.Column("updateUser", "INTEGER", true, 0));
        _columnsNbDevices.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsNbDevices.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsNbDevices.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsNbDevices.put("port", new TableInfo.Column("port", "INTEGER", true, 0));
        _columnsNbDevices.put("deviceSwitchStatus", new TableInfo.Column("deviceSwitchStatus", "TEXT", false, 0));
        _columnsNbDevices.put("roleName", new TableInfo.Column("roleName", "TEXT", false, 0));
        _columnsNbDevices.put("createUser", new TableInfo.Column("createUser", "INTEGER", true, 0));
        _columnsNbDevices.put("deviceTypeUuid", new TableInfo.Column("deviceTypeUuid", "INTEGER", true, 0));
        _columnsNbDevices.put("faceDeviceType", new TableInfo.Column("faceDeviceType", "TEXT", false, 0));
        _columnsNbDevices.put("deviceLocation", new TableInfo.Column("deviceLocation", "TEXT", false, 0));
        _columnsNbDevices.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsNbDevices.put("localSort", new TableInfo.Column("localSort", "INTEGER", true, 0));
        // Empty sets mean the live table must have no foreign keys or indices; adding an index
        // without updating these would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNbDevices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNbDevices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNbDevices = new TableInfo("nb_devices", _columnsNbDevices, _foreignKeysNbDevices, _indicesNbDevices);
        // TableInfo.read takes the live schema, and any difference in a column's name, type, NOT
        // NULL flag or key position throws here and aborts the open.
        final TableInfo _existingNbDevices = TableInfo.read(_db, "nb_devices");
        if (! _infoNbDevices.equals(_existingNbDevices)) {
          throw new IllegalStateException("Migration didn't properly handle nb_devices(com.zenritor.community.bean.remote.rsp.DeviceRsp).\n"
                  + " Expected:\n" + _infoNbDevices + "\n"
                  + " Found:\n" + _existingNbDevices);
        }
      }
    }, "0365a3c77380a8bf3544d2a3fb0ec8af", "1d71fa656493d042d24436b6e285b63c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which SQLite implementation
    // backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only nb_devices is tracked, so invalidation observers are notified for writes to this table
    // alone.
    return new InvalidationTracker(this, "nb_devices");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `nb_devices`");
      super.setTransactionSuccessful();
    } finally {
      // In finally so a failing DELETE still ends the transaction, which then rolls back because
      // it was never marked successful.
      super.endTransaction();
      // A FULL checkpoint writes the WAL contents into the main file before VACUUM shrinks it; the
      // returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction, such
      // as one from runInTransaction, is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NbLockDao getNbLockDao() {
    // Fast path without the lock once the DAO exists.
    if (nbLockDao != null) {
      return nbLockDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both missed the fast path still create
        // only one DAO.
        if(nbLockDao == null) {
          nbLockDao = new NbLockDaoImpl(this);
        }
        return nbLockDao;
      }
    }
  }
}
