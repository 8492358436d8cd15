/*
 * Room DAO for queued UploadUserEvent rows: batch insert, update and delete, a filtered read and a
 * full table wipe.
 */
package com.zenritor.community.dao;

import com.zenritor.community.bean.remote.req.UploadUserEvent;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface MoblickAgentDao {
    @Insert
    void insertEvents(UploadUserEvent... users);

    @Update
    void updateEvents(UploadUserEvent... users);

    @Delete
    void deleteEvents(List<UploadUserEvent> users);

    /**
     * All three keys must match, and at most five rows come back, in no guaranteed order since the
     * query has no ORDER BY.
     */
    @Query("SELECT * FROM UploadUserEvent WHERE CommunityUuid = :communityUuid AND HouseUuid = :houseUuid AND Mobile = :mobile LIMIT 5")
    List<UploadUserEvent> getAllEvents(long communityUuid, long houseUuid, String mobile);

    @Query("DELETE  FROM UploadUserEvent")
    void deleteAllEvents();
}
