/*
 * Stores and reads LocalOpenDoorRecord rows through Room, implementing PassRecordDao with its own
 * SQL for insert, update, delete, delete-all and a filtered read. The constructor builds one
 * adapter or shared statement per write query, all bound to the same RoomDatabase, and the public
 * methods only wrap those in a transaction. Each write method marks the transaction successful
 * only after the adapter call returns, so a thrown exception rolls back the whole batch.
 * getAllRecords rebuilds records from the cursor column by column, the reverse of the bind
 * methods.
 */
package app.opendoor.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenritor.community.bean.remote.req.LocalOpenDoorRecord;
import com.zenritor.community.dao.PassRecordDao;

import java.util.ArrayList;
import java.util.List;

public final class OpenDoorRecordDaoImpl implements PassRecordDao {
  /**
   * Every adapter and query runs against this database, and transactions are begun and ended on
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalOpenDoorRecord> __insertionAdapterOfLocalOpenDoorRecord;

  private final EntityDeletionOrUpdateAdapter<LocalOpenDoorRecord> __deletionAdapterOfLocalOpenDoorRecord;

  private final EntityDeletionOrUpdateAdapter<LocalOpenDoorRecord> __updateAdapterOfLocalOpenDoorRecord;

  /**
   * Compiled once and reused across deleteAllEvents calls, so each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

  public OpenDoorRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalOpenDoorRecord = new EntityInsertionAdapter<LocalOpenDoorRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of a bound id of 0, and OR ABORT makes a constraint
        // conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `LocalOpenDoorRecord`(`id`,`OrgUuid`,`CommunityName`,`UserUuid`,`UserType`,`UserName`,`Mobile`,`DeptUuid`,`DeviceId`,`PassType`,`PassResult`,`CheckResult`,`CheckTimeStr`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalOpenDoorRecord value) {
        // Indices 1 to 13 follow the column list in the query, so reordering one side without the
        // other writes values into the wrong columns. Null strings are bound as SQL NULL
        // explicitly, while int and long getters are bound directly.
        stmt.bindLong(1, value.id);
        if (value.getOrgUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgUuid());
        }
        if (value.getCommunityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCommunityName());
        }
        if (value.getUserUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserUuid());
        }
        stmt.bindLong(5, value.getUserType());
        if (value.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobile());
        }
        stmt.bindLong(8, value.getDeptUuid());
        if (value.getDeviceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceId());
        }
        stmt.bindLong(10, value.getPassType());
        stmt.bindLong(11, value.getPassResult());
        stmt.bindLong(12, value.getCheckResult());
        stmt.bindLong(13, value.getCheckTimeStr());
      }
    };
    this.__deletionAdapterOfLocalOpenDoorRecord = new EntityDeletionOrUpdateAdapter<LocalOpenDoorRecord>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so every other field of the passed record is ignored.
        return "DELETE FROM `LocalOpenDoorRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalOpenDoorRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLocalOpenDoorRecord = new EntityDeletionOrUpdateAdapter<LocalOpenDoorRecord>(__db) {
      @Override
      public String createQuery() {
        // The 14th placeholder is the WHERE id, and binding the same id there and in SET keeps the
        // key unchanged.
        return "UPDATE OR ABORT `LocalOpenDoorRecord` SET `id` = ?,`OrgUuid` = ?,`CommunityName` = ?,`UserUuid` = ?,`UserType` = ?,`UserName` = ?,`Mobile` = ?,`DeptUuid` = ?,`DeviceId` = ?,`PassType` = ?,`PassResult` = ?,`CheckResult` = ?,`CheckTimeStr` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalOpenDoorRecord value) {
        stmt.bindLong(1, value.id);
        if (value.getOrgUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgUuid());
        }
        if (value.getCommunityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCommunityName());
        }
        if (value.getUserUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserUuid());
        }
        stmt.bindLong(5, value.getUserType());
        if (value.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserName());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobile());
        }
        stmt.bindLong(8, value.getDeptUuid());
        if (value.getDeviceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceId());
        }
        stmt.bindLong(10, value.getPassType());
        stmt.bindLong(11, value.getPassResult());
        stmt.bindLong(12, value.getCheckResult());
        stmt.bindLong(13, value.getCheckTimeStr());
        // Example: a record with id 7 runs SET id = 7, ... WHERE id = 7; a record whose id matches
        // no row updates nothing and raises no error.
        stmt.bindLong(14, value.id);
      }
    };
    this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE  FROM LocalOpenDoorRecord";
        return _query;
      }
    };
  }

  @Override
  public void insertRecords(LocalOpenDoorRecord... localOpenDoorRecords) {
    // One transaction makes the batch all-or-nothing: if insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalOpenDoorRecord.insert(localOpenDoorRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecords(List<LocalOpenDoorRecord> localOpenDoorRecords) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per record; records whose id matches no row are passed
      // over, and the affected count it returns is dropped.
      __deletionAdapterOfLocalOpenDoorRecord.handleMultiple(localOpenDoorRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecords(LocalOpenDoorRecord... localOpenDoorRecords) {
    __db.beginTransaction();
    try {
      // This follows the same per-record pattern as deleteRecords, using the UPDATE statement and
      // dropping its count.
      __updateAdapterOfLocalOpenDoorRecord.handleMultiple(localOpenDoorRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEvents() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEvents.release(_stmt);
    }
  }

  @Override
  public List<LocalOpenDoorRecord> getAllRecords(long communityUuid, long houseUuid, String mobile) {
    // The query returns at most 5 rows, and with no ORDER BY, SQLite decides which 5. The three
    // arguments are bound in placeholder order.
    final String _sql = "SELECT * FROM LocalOpenDoorRecord WHERE OrgUuid = ? AND DeptUuid = ? AND Mobile = ? LIMIT " + 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityUuid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, houseUuid);
    _argIndex = 3;
    // A null mobile binds SQL NULL, and Mobile = NULL is never true, so the result is then empty.
    if (mobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobile);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the SELECT * order does not matter; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOrgUuid = _cursor.getColumnIndexOrThrow("OrgUuid");
      final int _cursorIndexOfCommunityName = _cursor.getColumnIndexOrThrow("CommunityName");
      final int _cursorIndexOfUserUuid = _cursor.getColumnIndexOrThrow("UserUuid");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("UserType");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("UserName");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
      final int _cursorIndexOfDeptUuid = _cursor.getColumnIndexOrThrow("DeptUuid");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("DeviceId");
      final int _cursorIndexOfPassType = _cursor.getColumnIndexOrThrow("PassType");
      final int _cursorIndexOfPassResult = _cursor.getColumnIndexOrThrow("PassResult");
      final int _cursorIndexOfCheckResult = _cursor.getColumnIndexOrThrow("CheckResult");
      final int _cursorIndexOfCheckTimeStr = _cursor.getColumnIndexOrThrow("CheckTimeStr");
      // The list is presized to the row count, and it is empty, not null, when nothing matches.
      final List<LocalOpenDoorRecord> _result = new ArrayList<LocalOpenDoorRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalOpenDoorRecord _item;
        _item = new LocalOpenDoorRecord();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpOrgUuid;
        _tmpOrgUuid = _cursor.getString(_cursorIndexOfOrgUuid);
        _item.setOrgUuid(_tmpOrgUuid);
        final String _tmpCommunityName;
        _tmpCommunityName = _cursor.getString(_cursorIndexOfCommunityName);
        _item.setCommunityName(_tmpCommunityName);
        final String _tmpUserUuid;
        _tmpUserUuid = _cursor.getString(_cursorIndexOfUserUuid);
        _item.setUserUuid(_tmpUserUuid);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final long _tmpDeptUuid;
        _tmpDeptUuid = _cursor.getLong(_cursorIndexOfDeptUuid);
        _item.setDeptUuid(_tmpDeptUuid);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final int _tmpPassType;
        _tmpPassType = _cursor.getInt(_cursorIndexOfPassType);
        _item.setPassType(_tmpPassType);
        final int _tmpPassResult;
        _tmpPassResult = _cursor.getInt(_cursorIndexOfPassResult);
        _item.setPassResult(_tmpPassResult);
        final int _tmpCheckResult;
        _tmpCheckResult = _cursor.getInt(_cursorIndexOfCheckResult);
        _item.setCheckResult(_tmpCheckResult);
        final long _tmpCheckTimeStr;
        _tmpCheckTimeStr = _cursor.getLong(_cursorIndexOfCheckTimeStr);
        _item.setCheckTimeStr(_tmpCheckTimeStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
