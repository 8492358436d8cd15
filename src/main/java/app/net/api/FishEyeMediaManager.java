/*
 * Singleton front for fish-eye camera media records. The constructor builds one HmFishEyeMediaDao,
 * and every media method passes its arguments straight to that dao, so all callers share it.
 * Nothing is cached, filtered or checked here.
 */
package app.net.api;

import android.content.Context;

import app.log2.TagLogger;
import app.fisheye.media.db.HmFishEyeMediaDao;

import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;

import java.util.List;

public class FishEyeMediaManager extends BaseManager {

    private HmFishEyeMediaDao dao;

    private FishEyeMediaManager() {
        TagLogger.getLogger(FishEyeMediaManager.class.getSimpleName());
        dao = new HmFishEyeMediaDao();
    }

    public static FishEyeMediaManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns whatever the dao lists for this owner account and camera id, with no change.
     */
    public List<HmFishEyeMediaDateInfo> listMediaDates(final Context context, String ownerAccount, String cameraId) {
        return dao.listDates(context, ownerAccount, cameraId);
    }

    public void deleteMedia(final Context context, final String filePath) {
        dao.deleteByFilePath(context, filePath);
    }

    public void downloadMedia(final Context context, final List<String> filePaths) {
        dao.deleteByFilePaths(context, filePaths);
    }

    /**
     * Lazy holder: the JVM initialises this class once, on first use, so the single instance is
     * built then without explicit locking.
     */
    public static class InstanceHolder {
        private static final FishEyeMediaManager instance = new FishEyeMediaManager();

        public static FishEyeMediaManager getInstance() {
            return instance;
        }
    }
}
