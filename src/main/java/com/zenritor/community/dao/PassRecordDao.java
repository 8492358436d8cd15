/*
 * Room DAO for locally stored LocalOpenDoorRecord rows: batch insert, update and delete, a
 * filtered read and a full table wipe.
 */
package com.zenritor.community.dao;

import com.zenritor.community.bean.remote.req.LocalOpenDoorRecord;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PassRecordDao {
    @Insert
    void insertRecords(LocalOpenDoorRecord... records);

    @Update
    void updateRecords(LocalOpenDoorRecord... records);

    @Delete
    void deleteRecords(List<LocalOpenDoorRecord> records);

    /**
     * The communityUuid parameter is matched against OrgUuid and houseUuid against DeptUuid, and
     * at most five unordered rows are returned.
     */
    @Query("SELECT * FROM LocalOpenDoorRecord WHERE OrgUuid = :communityUuid AND DeptUuid = :houseUuid AND Mobile = :mobile LIMIT 5")
    List<LocalOpenDoorRecord> getAllRecords(long communityUuid, long houseUuid, String mobile);

    @Query("DELETE  FROM LocalOpenDoorRecord")
    void deleteAllEvents();
}
