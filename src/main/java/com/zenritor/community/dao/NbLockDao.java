/*
 * Room DAO for the nb_devices table of DeviceRsp rows, with single-row insert and delete, a full
 * wipe and an observable list.
 */
package com.zenritor.community.dao;

import androidx.lifecycle.LiveData;

import com.zenritor.community.bean.remote.rsp.DeviceRsp;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NbLockDao {
    @Insert(onConflict = 1)
    void insertNbDevice(DeviceRsp deviceRsp);

    @Delete
    void deleteNbDevice(DeviceRsp deviceRsp);

    @Query("DELETE FROM nb_devices")
    void deleteAllDevice();

    /**
     * The LiveData emits again whenever nb_devices changes, with the highest localSort first.
     */
    @Query("SELECT * FROM nb_devices ORDER BY localSort DESC")
    LiveData<List<DeviceRsp>> getAllNbDevice();
}
