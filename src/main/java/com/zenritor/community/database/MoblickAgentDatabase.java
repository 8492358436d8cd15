/*
 * Lazily builds one process-wide Room database in the file moblick_agent.db, holding only the
 * UploadUserEvent table and exposing its DAO.
 */
package com.zenritor.community.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zenritor.community.bean.remote.req.UploadUserEvent;
import com.zenritor.community.dao.MoblickAgentDao;

@Database(entities = {UploadUserEvent.class}, version = 1, exportSchema = false)
public abstract class MoblickAgentDatabase extends RoomDatabase {

    private static MoblickAgentDatabase instance;

    private static final Object lock = new Object();

    public abstract MoblickAgentDao getMoblickAgentDao();

    public static MoblickAgentDatabase getInstance(Context context) {
        // Every call synchronizes on the static lock, so concurrent first calls still build only
        // one instance.
        synchronized (lock) {
            if (instance == null) {
                // The application context is used so the singleton does not keep an Activity
                // alive.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        MoblickAgentDatabase.class, "moblick_agent.db").build();
            }
            return instance;
        }
    }

}
