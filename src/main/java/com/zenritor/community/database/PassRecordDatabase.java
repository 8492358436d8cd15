/*
 * Declares the Room database for LocalOpenDoorRecord rows at schema version 1, stored in
 * pass_record.db, and hands out one shared instance through getInstance.
 */
package com.zenritor.community.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zenritor.community.bean.remote.req.LocalOpenDoorRecord;
import com.zenritor.community.dao.PassRecordDao;

@Database(entities = {LocalOpenDoorRecord.class}, version = 1, exportSchema = false)
public abstract class PassRecordDatabase extends RoomDatabase {
    private static final Object lock = new Object();
    private static PassRecordDatabase instance;

    // Each call locks; only the first builds the database, using the application context so no
    // Activity is retained, and later calls ignore their context argument.
    public static PassRecordDatabase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), PassRecordDatabase.class, "pass_record.db").build();
            }
            return instance;
        }
    }

    public abstract PassRecordDao getPassRecordDao();

}
