/*
 * Acts as the local data source for lock devices. Reads return the DAO's LiveData query. Every
 * write is queued on one background thread, so writes run one at a time in submission order.
 */
package app.repo;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.dao.NbLockDao;
import com.zenritor.community.database.NbLockDatabase;
import com.zenritor.community.repo.NbDataSource;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NbLockRepo implements NbDataSource {
    private NbLockDao dao;
    private Executor executor;
    private static volatile NbLockRepo instance;
    private NbLockRepo(NbLockDao dao) {
        this.dao = dao;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Double-checked locking on the volatile field creates one instance; later calls return that
     * instance whatever context, community or identity they pass.
     */
    public static NbLockRepo getInstance(@NonNull Context context, String community, int identify) {
        if(instance == null) {
            synchronized (NbLockRepo.class) {
                if(instance == null) {
                    instance = new NbLockRepo(NbLockDatabase.getInstance(context, community, identify).getNbLockDao());
                }
            }
        }
        return instance;
    }

    @Override
    public LiveData<List<DeviceRsp>> getNbDevices() {
        // Reads do not go through the executor; the DAO call runs on the calling thread.
        return dao.getAllNbDevice();
    }

    @Override
    public void insertOrUpdate(DeviceRsp rsp) {
        // Returns before the write happens, so a caller that reads right afterwards may not see it
        // yet.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dao.insertNbDevice(rsp);
            }
        });

    }

    @Override
    public void deleteDevice(DeviceRsp rsp) {
        // Queued behind any earlier inserts, so an insert followed by a delete of the same device
        // runs in that order.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dao.deleteNbDevice(rsp);
            }
        });
    }

    @Override
    public void deleteAllDevices() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dao.deleteAllDevice();
            }
        });
    }
}
