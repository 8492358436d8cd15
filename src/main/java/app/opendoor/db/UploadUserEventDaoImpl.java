/*
 * Keeps a local queue of user event records in the UploadUserEvent table and reads them back in
 * small batches. The constructor builds an insert adapter that lets the database choose the id for
 * new events, delete and update adapters keyed on id, and a shared statement that empties the
 * table. Every write runs inside a transaction of its own, so a failure partway through a batch
 * leaves the table unchanged. getAllEvents selects up to five rows for one community, house and
 * mobile value and maps each row to an UploadUserEvent.
 */
package app.opendoor.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenritor.community.bean.remote.req.UploadUserEvent;
import com.zenritor.community.dao.MoblickAgentDao;

import java.util.ArrayList;
import java.util.List;

public final class UploadUserEventDaoImpl implements MoblickAgentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUploadUserEvent;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUploadUserEvent;

  /**
   * Holds an UPDATE rather than a DELETE. Room uses one adapter type for both because each binds
   * one entity at a time and matches on id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUploadUserEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UploadUserEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadUserEvent = new EntityInsertionAdapter<UploadUserEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) inserts an id of 0 as NULL, leaving the key for SQLite to choose; any other
        // id is stored as given. OR ABORT makes a conflicting id abort the statement, and the
        // exception then escapes insertEvents before setTransactionSuccessful, so the whole batch
        // rolls back.
        return "INSERT OR ABORT INTO `UploadUserEvent`(`id`,`EventId`,`EventTime`,`HouseUuid`,`CommunityUuid`,`Build`,`Channel`,`Model`,`Region`,`System`,`Version`,`Mobile`,`Business`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadUserEvent value) {
        stmt.bindLong(1, value.id);
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
        if (value.getEventTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventTime());
        }
        stmt.bindLong(4, value.getHouseUuid());
        stmt.bindLong(5, value.getCommunityUuid());
        if (value.getBuild() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBuild());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannel());
        }
        if (value.getModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModel());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRegion());
        }
        if (value.getSystem() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSystem());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVersion());
        }
        // mobile and business are read as fields rather than through getters, here and in the
        // update binder below.
        if (value.mobile == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.mobile);
        }
        if (value.business == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.business);
        }
      }
    };
    this.__deletionAdapterOfUploadUserEvent = new EntityDeletionOrUpdateAdapter<UploadUserEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UploadUserEvent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadUserEvent value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfUploadUserEvent = new EntityDeletionOrUpdateAdapter<UploadUserEvent>(__db) {
      @Override
      public String createQuery() {
        // The id is both assigned and matched, and both placeholders are bound from the same
        // value, so an update never moves a row to another key.
        return "UPDATE OR ABORT `UploadUserEvent` SET `id` = ?,`EventId` = ?,`EventTime` = ?,`HouseUuid` = ?,`CommunityUuid` = ?,`Build` = ?,`Channel` = ?,`Model` = ?,`Region` = ?,`System` = ?,`Version` = ?,`Mobile` = ?,`Business` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadUserEvent value) {
        stmt.bindLong(1, value.id);
        if (value.getEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventId());
        }
        if (value.getEventTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventTime());
        }
        stmt.bindLong(4, value.getHouseUuid());
        stmt.bindLong(5, value.getCommunityUuid());
        if (value.getBuild() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBuild());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannel());
        }
        if (value.getModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModel());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRegion());
        }
        if (value.getSystem() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSystem());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVersion());
        }
        if (value.mobile == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.mobile);
        }
        if (value.business == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.business);
        }
        // Index 14 is the WHERE placeholder. An event whose id matches no row updates nothing and
        // raises no error.
        stmt.bindLong(14, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every queued event regardless of community, house or mobile.
        final String _query = "DELETE  FROM UploadUserEvent";
        return _query;
      }
    };
  }

  @Override
  public void insertEvents(final UploadUserEvent... uploadUserEvent) {
    __db.beginTransaction();
    try {
      // All elements of the varargs array are inserted in one transaction: if any insert aborts,
      // none are kept. An empty array inserts nothing and still commits.
      __insertionAdapterOfUploadUserEvent.insert(uploadUserEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvents(final UploadUserEvent... uploadUserEvent) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element, matching each row by id. All rows commit
      // together or not at all.
      __updateAdapterOfUploadUserEvent.handleMultiple(uploadUserEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvents(final List<UploadUserEvent> uploadUserEvents) {
    __db.beginTransaction();
    try {
      // Each listed event removes the row with its id, and ids with no row are passed over. An
      // empty list changes nothing.
      __deletionAdapterOfUploadUserEvent.handleMultiple(uploadUserEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEvents() {
    // Uses the same order as the table clear in the device code: acquire, transaction, then
    // release in finally once the transaction has ended.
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
  public List<UploadUserEvent> getAllEvents(long communityUuid, long houseUuid, String mobile) {
    // There is no ORDER BY, so when more than five rows match, SQLite decides which five are
    // returned. A caller draining the queue has to delete each batch before fetching the next.
    final String _sql = "SELECT * FROM UploadUserEvent WHERE CommunityUuid = ? AND HouseUuid = ? AND Mobile = ? LIMIT 5";
    // Three placeholders are bound by position, in the order they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, communityUuid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, houseUuid);
    _argIndex = 3;
    // A null mobile binds NULL, and Mobile = NULL is never true in SQL. The query then returns an
    // empty list rather than the rows whose Mobile is NULL.
    if (mobile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobile);
    }
    // Runs synchronously on the calling thread, outside any transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("EventId");
      final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("EventTime");
      final int _cursorIndexOfHouseUuid = _cursor.getColumnIndexOrThrow("HouseUuid");
      final int _cursorIndexOfCommunityUuid = _cursor.getColumnIndexOrThrow("CommunityUuid");
      final int _cursorIndexOfBuild = _cursor.getColumnIndexOrThrow("Build");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("Channel");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("Model");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("Region");
      final int _cursorIndexOfSystem = _cursor.getColumnIndexOrThrow("System");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("Version");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
      final int _cursorIndexOfBusiness = _cursor.getColumnIndexOrThrow("Business");
      // Holds at most five items because of the LIMIT. When no row matches, the list is empty, not
      // null.
      final List<UploadUserEvent> _result = new ArrayList<UploadUserEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadUserEvent _item;
        _item = new UploadUserEvent();
        final int _tmpId;
        // The id is read as an int and assigned directly to the field, matching how the adapters
        // bind value.id.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final String _tmpEventTime;
        _tmpEventTime = _cursor.getString(_cursorIndexOfEventTime);
        _item.setEventTime(_tmpEventTime);
        final long _tmpHouseUuid;
        _tmpHouseUuid = _cursor.getLong(_cursorIndexOfHouseUuid);
        _item.setHouseUuid(_tmpHouseUuid);
        final long _tmpCommunityUuid;
        _tmpCommunityUuid = _cursor.getLong(_cursorIndexOfCommunityUuid);
        _item.setCommunityUuid(_tmpCommunityUuid);
        final String _tmpBuild;
        _tmpBuild = _cursor.getString(_cursorIndexOfBuild);
        _item.setBuild(_tmpBuild);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _item.setChannel(_tmpChannel);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item.setRegion(_tmpRegion);
        final String _tmpSystem;
        _tmpSystem = _cursor.getString(_cursorIndexOfSystem);
        _item.setSystem(_tmpSystem);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.mobile = _tmpMobile;
        final String _tmpBusiness;
        _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
        _item.business = _tmpBusiness;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData query for devices, this statement serves a single call, so it is
      // released as soon as the cursor closes.
      _statement.release();
    }
  }
}
