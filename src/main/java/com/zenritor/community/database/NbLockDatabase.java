/*
 * Lazily builds one process-wide Room database of DeviceRsp rows, with a file name that combines a
 * community string and an integer.
 */
package com.zenritor.community.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.dao.NbLockDao;

@Database(entities = {DeviceRsp.class}, version = 1, exportSchema = false)
public abstract class NbLockDatabase extends RoomDatabase {

    private static NbLockDatabase instance;
    private static final Object lock = new Object();

    public abstract NbLockDao getNbLockDao();

    // Later calls ignore their arguments: after a first call with "A" and 1, a call with "B" and 2
    // still returns the database in A_1_nb-devices.db.
    public static NbLockDatabase getInstance(Context context, String community, int identify) {
        synchronized (lock) {
            if (instance == null) {
                // The file name is derived from the arguments of the first call only
                String name = community + "_" + identify + "_nb-devices.db";
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        NbLockDatabase.class, name).build();
            }
            return instance;
        }
    }

}
