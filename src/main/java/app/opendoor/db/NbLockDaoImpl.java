/*
 * Stores and reads device records in the SQLite table nb_devices through Room. The constructor
 * builds three write statements once: an insert-or-replace adapter that binds all 34 columns of a
 * DeviceRsp, a delete adapter keyed on uuid, and a shared statement that clears the table. Each
 * write method wraps its statement in a transaction of its own. The read returns a LiveData whose
 * list is computed on the database's query executor and recomputed whenever the invalidation
 * tracker reports a change to nb_devices. The list is ordered by localSort from highest to lowest.
 */
package app.opendoor.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.dao.NbLockDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class NbLockDaoImpl implements NbLockDao {
  /**
   * The database that every statement and transaction runs against. It also supplies the query
   * executor and invalidation tracker that getAllNbDevice relies on.
   */
  private final RoomDatabase __db;

  /**
   * Built once here and reused by each call to insertNbDevice, which rebinds it for the entity
   * passed in.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceRsp;

  /**
   * Used only by deleteNbDevice. Despite its type, it only ever runs the DELETE below.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceRsp;

  /**
   * Shared statement for clearing the table. It must be acquired before use and released
   * afterwards, as deleteAllDevice does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NbLockDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceRsp = new EntityInsertionAdapter<DeviceRsp>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 34 placeholders share one order, and bind fills them by
        // position, so adding or moving a column means changing both this text and every index in
        // bind. OR REPLACE means a record that conflicts on a table key replaces the stored row
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `nb_devices`(`housesUuid`,`housesAddr`,`asuLevel`,`configDetail`,`providerUuid`,`deviceAsu`,`deviceId`,`deviceName`,`uuid`,`ipAddr`,`isShareroom`,`openType`,`derectionFlag`,`communityUuid`,`housesName`,`deviceMac`,`isFacepad`,`deviceSnCode`,`bindStatus`,`isDelete`,`deviceTypeName`,`updateUser`,`updateTime`,`sort`,`createTime`,`port`,`deviceSwitchStatus`,`roleName`,`createUser`,`deviceTypeUuid`,`faceDeviceType`,`deviceLocation`,`status`,`localSort`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceRsp value) {
        // Primitive getters are bound directly. Each object-typed getter is checked first, so a
        // null field is stored as SQL NULL rather than passed to bindString.
        stmt.bindLong(1, value.getHousesUuid());
        if (value.getHousesAddr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHousesAddr());
        }
        if (value.getAsuLevel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAsuLevel());
        }
        if (value.getConfigDetail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfigDetail());
        }
        stmt.bindLong(5, value.getProviderUuid());
        stmt.bindLong(6, value.getDeviceAsu());
        if (value.getDeviceId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeviceId());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDeviceName());
        }
        stmt.bindLong(9, value.getUuid());
        if (value.getIpAddr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIpAddr());
        }
        stmt.bindLong(11, value.getIsShareroom());
        if (value.getOpenType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOpenType());
        }
        if (value.getDerectionFlag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDerectionFlag());
        }
        stmt.bindLong(14, value.getCommunityUuid());
        if (value.getHousesName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHousesName());
        }
        if (value.getDeviceMac() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeviceMac());
        }
        if (value.getIsFacepad() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsFacepad());
        }
        if (value.getDeviceSnCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeviceSnCode());
        }
        stmt.bindLong(19, value.getBindStatus());
        stmt.bindLong(20, value.getIsDelete());
        if (value.getDeviceTypeName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceTypeName());
        }
        stmt.bindLong(22, value.getUpdateUser());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUpdateTime());
        }
        stmt.bindLong(24, value.getSort());
        if (value.getCreateTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCreateTime());
        }
        stmt.bindLong(26, value.getPort());
        if (value.getDeviceSwitchStatus() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeviceSwitchStatus());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getRoleName());
        }
        stmt.bindLong(29, value.getCreateUser());
        stmt.bindLong(30, value.getDeviceTypeUuid());
        if (value.getFaceDeviceType() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFaceDeviceType());
        }
        if (value.getDeviceLocation() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDeviceLocation());
        }
        // status is the only boxed numeric column. A null is stored as NULL; otherwise its int
        // value is widened and bound as a long at index 33. The read in getAllNbDevice mirrors
        // this with an isNull check.
        if (value.getStatus() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getStatus());
        }
        // localSort is the column the read query sorts by, in descending order.
        stmt.bindLong(34, value.getLocalSort());
      }
    };
    this.__deletionAdapterOfDeviceRsp = new EntityDeletionOrUpdateAdapter<DeviceRsp>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on uuid alone, so any DeviceRsp carrying the same uuid removes the
        // stored row, whatever its other fields hold.
        return "DELETE FROM `nb_devices` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceRsp value) {
        stmt.bindLong(1, value.getUuid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments, which lets one compiled statement be shared across calls. It removes
        // every row of nb_devices.
        final String _query = "DELETE FROM nb_devices";
        return _query;
      }
    };
  }

  @Override
  public void insertNbDevice(final DeviceRsp deviceRsp) {
    // The transaction makes the insert atomic. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceRsp.insert(deviceRsp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNbDevice(final DeviceRsp deviceRsp) {
    __db.beginTransaction();
    try {
      // handle binds only the entity's uuid and executes the delete. A uuid with no matching row
      // affects zero rows and raises no error.
      __deletionAdapterOfDeviceRsp.handle(deviceRsp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDevice() {
    // The statement is acquired before the transaction and released in the finally block after the
    // transaction ends. This returns it to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DeviceRsp>> getAllNbDevice() {
    // No arguments are bound, hence the count of zero passed to acquire. Rows come back with the
    // largest localSort first: stored values 3, 9 and 5 are returned as 9, 5, 3.
    final String _sql = "SELECT * FROM nb_devices ORDER BY localSort DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the query executor when the LiveData becomes active and
    // again after each invalidate. It then posts the new list to observers.
    return new ComputableLiveData<List<DeviceRsp>>(__db.getQueryExecutor()) {
      // Created lazily on the first compute and kept for the life of this LiveData. The null check
      // means later recomputations reuse it instead of registering another observer.
      private InvalidationTracker.Observer _observer;

      @Override
      public List<DeviceRsp> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("nb_devices") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to nb_devices marks the data stale and schedules compute again, so
              // observers see fresh rows without polling. This includes the insert, delete and
              // clear in this class.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        // Each compute re-runs the same pooled query. The cursor is closed in finally, but the
        // statement is kept so the next recomputation can use it.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than assumed from the
          // order of SELECT *. A column absent from the table makes getColumnIndexOrThrow throw
          // instead of reading the wrong field.
          final int _cursorIndexOfHousesUuid = _cursor.getColumnIndexOrThrow("housesUuid");
          final int _cursorIndexOfHousesAddr = _cursor.getColumnIndexOrThrow("housesAddr");
          final int _cursorIndexOfAsuLevel = _cursor.getColumnIndexOrThrow("asuLevel");
          final int _cursorIndexOfConfigDetail = _cursor.getColumnIndexOrThrow("configDetail");
          final int _cursorIndexOfProviderUuid = _cursor.getColumnIndexOrThrow("providerUuid");
          final int _cursorIndexOfDeviceAsu = _cursor.getColumnIndexOrThrow("deviceAsu");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfIpAddr = _cursor.getColumnIndexOrThrow("ipAddr");
          final int _cursorIndexOfIsShareroom = _cursor.getColumnIndexOrThrow("isShareroom");
          final int _cursorIndexOfOpenType = _cursor.getColumnIndexOrThrow("openType");
          final int _cursorIndexOfDerectionFlag = _cursor.getColumnIndexOrThrow("derectionFlag");
          final int _cursorIndexOfCommunityUuid = _cursor.getColumnIndexOrThrow("communityUuid");
          final int _cursorIndexOfHousesName = _cursor.getColumnIndexOrThrow("housesName");
          final int _cursorIndexOfDeviceMac = _cursor.getColumnIndexOrThrow("deviceMac");
          final int _cursorIndexOfIsFacepad = _cursor.getColumnIndexOrThrow("isFacepad");
          final int _cursorIndexOfDeviceSnCode = _cursor.getColumnIndexOrThrow("deviceSnCode");
          final int _cursorIndexOfBindStatus = _cursor.getColumnIndexOrThrow("bindStatus");
          final int _cursorIndexOfIsDelete = _cursor.getColumnIndexOrThrow("isDelete");
          final int _cursorIndexOfDeviceTypeName = _cursor.getColumnIndexOrThrow("deviceTypeName");
          final int _cursorIndexOfUpdateUser = _cursor.getColumnIndexOrThrow("updateUser");
          final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
          final int _cursorIndexOfDeviceSwitchStatus = _cursor.getColumnIndexOrThrow("deviceSwitchStatus");
          final int _cursorIndexOfRoleName = _cursor.getColumnIndexOrThrow("roleName");
          final int _cursorIndexOfCreateUser = _cursor.getColumnIndexOrThrow("createUser");
          final int _cursorIndexOfDeviceTypeUuid = _cursor.getColumnIndexOrThrow("deviceTypeUuid");
          final int _cursorIndexOfFaceDeviceType = _cursor.getColumnIndexOrThrow("faceDeviceType");
          final int _cursorIndexOfDeviceLocation = _cursor.getColumnIndexOrThrow("deviceLocation");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfLocalSort = _cursor.getColumnIndexOrThrow("localSort");
          // Presized to the cursor's row count. An empty table yields an empty list, not null.
          final List<DeviceRsp> _result = new ArrayList<DeviceRsp>(_cursor.getCount());
          // Each row becomes a fresh DeviceRsp filled through its setters. String columns holding
          // NULL come through as null, while the long and int columns other than status are read
          // without a null check.
          while(_cursor.moveToNext()) {
            final DeviceRsp _item;
            _item = new DeviceRsp();
            final long _tmpHousesUuid;
            _tmpHousesUuid = _cursor.getLong(_cursorIndexOfHousesUuid);
            _item.setHousesUuid(_tmpHousesUuid);
            final String _tmpHousesAddr;
            _tmpHousesAddr = _cursor.getString(_cursorIndexOfHousesAddr);
            _item.setHousesAddr(_tmpHousesAddr);
            final String _tmpAsuLevel;
            _tmpAsuLevel = _cursor.getString(_cursorIndexOfAsuLevel);
            _item.setAsuLevel(_tmpAsuLevel);
            final String _tmpConfigDetail;
            _tmpConfigDetail = _cursor.getString(_cursorIndexOfConfigDetail);
            _item.setConfigDetail(_tmpConfigDetail);
            final long _tmpProviderUuid;
            _tmpProviderUuid = _cursor.getLong(_cursorIndexOfProviderUuid);
            _item.setProviderUuid(_tmpProviderUuid);
            final int _tmpDeviceAsu;
            _tmpDeviceAsu = _cursor.getInt(_cursorIndexOfDeviceAsu);
            _item.setDeviceAsu(_tmpDeviceAsu);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            _item.setDeviceId(_tmpDeviceId);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.setDeviceName(_tmpDeviceName);
            final long _tmpUuid;
            _tmpUuid = _cursor.getLong(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpIpAddr;
            _tmpIpAddr = _cursor.getString(_cursorIndexOfIpAddr);
            _item.setIpAddr(_tmpIpAddr);
            final int _tmpIsShareroom;
            _tmpIsShareroom = _cursor.getInt(_cursorIndexOfIsShareroom);
            _item.setIsShareroom(_tmpIsShareroom);
            final String _tmpOpenType;
            _tmpOpenType = _cursor.getString(_cursorIndexOfOpenType);
            _item.setOpenType(_tmpOpenType);
            final String _tmpDerectionFlag;
            _tmpDerectionFlag = _cursor.getString(_cursorIndexOfDerectionFlag);
            _item.setDerectionFlag(_tmpDerectionFlag);
            final long _tmpCommunityUuid;
            _tmpCommunityUuid = _cursor.getLong(_cursorIndexOfCommunityUuid);
            _item.setCommunityUuid(_tmpCommunityUuid);
            final String _tmpHousesName;
            _tmpHousesName = _cursor.getString(_cursorIndexOfHousesName);
            _item.setHousesName(_tmpHousesName);
            final String _tmpDeviceMac;
            _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
            _item.setDeviceMac(_tmpDeviceMac);
            final String _tmpIsFacepad;
            _tmpIsFacepad = _cursor.getString(_cursorIndexOfIsFacepad);
            _item.setIsFacepad(_tmpIsFacepad);
            final String _tmpDeviceSnCode;
            _tmpDeviceSnCode = _cursor.getString(_cursorIndexOfDeviceSnCode);
            _item.setDeviceSnCode(_tmpDeviceSnCode);
            final int _tmpBindStatus;
            _tmpBindStatus = _cursor.getInt(_cursorIndexOfBindStatus);
            _item.setBindStatus(_tmpBindStatus);
            final int _tmpIsDelete;
            _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
            _item.setIsDelete(_tmpIsDelete);
            final String _tmpDeviceTypeName;
            _tmpDeviceTypeName = _cursor.getString(_cursorIndexOfDeviceTypeName);
            _item.setDeviceTypeName(_tmpDeviceTypeName);
            final long _tmpUpdateUser;
            _tmpUpdateUser = _cursor.getLong(_cursorIndexOfUpdateUser);
            _item.setUpdateUser(_tmpUpdateUser);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final String _tmpCreateTime;
            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpPort;
            _tmpPort = _cursor.getInt(_cursorIndexOfPort);
            _item.setPort(_tmpPort);
            final String _tmpDeviceSwitchStatus;
            _tmpDeviceSwitchStatus = _cursor.getString(_cursorIndexOfDeviceSwitchStatus);
            _item.setDeviceSwitchStatus(_tmpDeviceSwitchStatus);
            final String _tmpRoleName;
            _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            _item.setRoleName(_tmpRoleName);
            final long _tmpCreateUser;
            _tmpCreateUser = _cursor.getLong(_cursorIndexOfCreateUser);
            _item.setCreateUser(_tmpCreateUser);
            final long _tmpDeviceTypeUuid;
            _tmpDeviceTypeUuid = _cursor.getLong(_cursorIndexOfDeviceTypeUuid);
            _item.setDeviceTypeUuid(_tmpDeviceTypeUuid);
            final String _tmpFaceDeviceType;
            _tmpFaceDeviceType = _cursor.getString(_cursorIndexOfFaceDeviceType);
            _item.setFaceDeviceType(_tmpFaceDeviceType);
            final String _tmpDeviceLocation;
            _tmpDeviceLocation = _cursor.getString(_cursorIndexOfDeviceLocation);
            _item.setDeviceLocation(_tmpDeviceLocation);
            final Integer _tmpStatus;
            // isNull is tested first, so a stored NULL reaches setStatus as a null Integer rather
            // than as whatever number getInt would return.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final long _tmpLocalSort;
            _tmpLocalSort = _cursor.getLong(_cursorIndexOfLocalSort);
            _item.setLocalSort(_tmpLocalSort);
            // Items are appended in cursor order, which keeps the descending localSort order of
            // the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // the pooled query is returned only when this LiveData source is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
