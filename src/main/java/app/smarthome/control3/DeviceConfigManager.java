/*
 * Resolves a device's brand id and loads its device, guide and control models from XML, preferring
 * a downloaded file over the bundled asset copy. The get methods load at once. The fetch methods
 * first ask AppInfoManager for the brand's remote version and compare it with the version in the
 * brand's device XML, downloading a package when the remote one is newer before loading. Guide and
 * control fetches race that download against a 15-second Timer, settled through a shared
 * one-element flag. Models go to a listener, and progress indices go to an optional IndexCallback.
 */
package app.smarthome.control3;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.DeviceInfoCache;
import app.download.task.DownloadManager;

import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.http.manager.AppInfoManager;
import com.evrerel.universalapp.smarthome.http.model.AppInfo;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.http.model.listener.DeviceModelListener;
import com.evrerel.universalapp.smarthome.http.model.listener.GuideModelListener;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.util.download.DownloadCallback;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceConfigManager {

    private static final TagLogger LOG = TagLogger.getLogger("SmartHomeDeviceManagerXML");
    private static DeviceConfigManager instance = null;

    /**
     * Lazily creates the single shared instance with double-checked locking; the inner check stops
     * two threads that both saw null from each building one.
     */
    public static DeviceConfigManager getInstance() {
        if (instance == null){
            synchronized (DeviceConfigManager.class){
                if (instance == null){
                    instance = new DeviceConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the brand id, not the device id, as the XML file name, while the device id is handed to
     * DeviceInfoCache as its key. A device with an empty brand yields null without touching the
     * disk.
     */
    public DeviceModel getDeviceModel(String deviceId) {
        SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
        String brandId = deviceManager.getBrandId(deviceId);
        if (TextUtils.isEmpty(brandId)) return null;
        String deviceTypeId = brandId;
        // For brand "42" this is "<download dir>/42.xml"; the asset fallback is "devices/42.xml".
        String fileName = DownloadManager.getDownloadDir() + "/" + deviceTypeId + ".xml";
        File file = new File(fileName);
        // 1: 从下载目录读取；2: 从 assets 读取
        return file.exists()
                ? DeviceInfoCache.getDeviceModel(deviceId, fileName, 1)
                : DeviceInfoCache.getDeviceModel(deviceId, "devices/" + deviceTypeId + ".xml", 2);
    }
    /**
     * Callers pass the brand id as deviceId and the real device id as deviceTypeId, so the first
     * argument names the "<brand>_guide.xml" file and the second keys the cache. Either one empty
     * gives null after logging.
     */
    private  GuideModel loadGuideModel(String deviceId, String deviceTypeId) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            LOG.error("设备厂商名称为" + deviceId + "；deviceTypeId为" + deviceTypeId);
            return null;
        }
        String fileName = DownloadManager.getDownloadDir() + "/" + deviceId + "_guide.xml";

        File file = new File(fileName);
        return file.exists()
                ? DeviceInfoCache.getGuideModel(deviceTypeId, fileName, 1)
                : DeviceInfoCache.getGuideModel(deviceTypeId, "deviceguide/" + deviceId+"_guide.xml", 2);
    }

    private  DeviceModel loadDeviceModel(String deviceId, String deviceTypeId) {
        // Besides empty values, a brand id of "-1" is rejected here, which the guide and control
        // loaders do not check.
        if (TextUtils.isEmpty(deviceId) || "-1".equals(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            LOG.error( "设备厂商名称为" + deviceId + "；deviceTypeId为" + deviceTypeId);
            return null;
        }

        String fileName = DownloadManager.getDownloadDir() + "/" + deviceId + ".xml";

        File file = new File(fileName);
        LOG.debug("daimin deviceTypeId为 fileName = "+fileName);
        return file.exists()
                ? DeviceInfoCache.getDeviceModel(deviceTypeId, fileName, 1)
                : DeviceInfoCache.getDeviceModel(deviceTypeId, "devices/" + deviceId + ".xml", 2);

    }

    /**
     * Same lookup as the guide loader but for "<brand>_control.xml", searched first in the
     * download directory and then under the "devicecontrol/" assets.
     */
    private ControlModel loadControlModel(String deviceId, String deviceTypeId) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            LOG.error("设备厂商名称为" + deviceId + "；deviceTypeId为" + deviceTypeId);
            return null;
        }

        String fileName = DownloadManager.getDownloadDir() + "/" + deviceId + "_control.xml";

        File file = new File(fileName);
        return file.exists()
                ? DeviceInfoCache.getControlModel(deviceTypeId, fileName, 1)
                : DeviceInfoCache.getControlModel(deviceTypeId, "devicecontrol/" + deviceId+"_control.xml", 2);

    }



    /**
     * Handles the version answer for fetchDeviceModel. Unlike the guide and control paths it sets
     * no timeout and reports no indices, so the listener is answered only after the download ends,
     * or at once when no download is needed.
     */
    private class DeviceModelCallback implements AppInfoManager.AppInfoCallback {

        private final DeviceModelListener listener;
        private final String deviceId;
        private final String brandId;

        DeviceModelCallback(DeviceModelListener listener, String brandId, String deviceId) {
            this.listener = listener;
            this.brandId = brandId;
            this.deviceId = deviceId;
        }

        @Override
        public void onAppInfo(AppInfo info) {

            if (info != null) {
                String appVersion = info.getAppVersion();
                // An empty version becomes -1, so with any local version of 0 or more the
                // comparison is false and no download starts; a non-numeric string makes
                // parseDouble throw NumberFormatException.
                double remoteVersion = TextUtils.isEmpty(appVersion) ? -1 : Double.parseDouble(appVersion);
                boolean needupdate = isDeviceNeedUpdate(brandId,remoteVersion);
                LOG.debug( "daimin deviceTypeId为 needupdate=" + needupdate);
                if (needupdate) {
                    LOG.debug( "daimin deviceTypeId为 needupdate");
                    // The download is keyed by brand id; whichever way it ends,
                    // DeviceUnzipCallback re-runs the file lookup, so it reads whatever copy
                    // exists by then.
                    DownloadManager.getInstance().addDownload(info.getActionUrl(), new DeviceUnzipCallback(), brandId);
                } else {
                    LOG.debug( "daimin deviceTypeId为 noneedupdate");
                    if (listener != null) {
                        // Appending "" would only turn a null into "null"; here brandId is
                        // non-null, because fetchDeviceModel returned early on an empty brand.
                        listener.getDeviceModel(loadDeviceModel(brandId + "", deviceId));
                    }
                }
            } else {
                if (listener != null) {
                    listener.getDeviceModel(loadDeviceModel(brandId + "", deviceId));
                }
            }
        }
        private class DeviceUnzipCallback implements DownloadCallback {

            @Override
            public void onProgress(String progress) {

            }

            @Override
            public void onSuccess(String unzipPath) {

                LOG.debug( "daimin deviceTypeId为 unzipPath" + unzipPath);
                if (listener != null) {
                    listener.getDeviceModel(loadDeviceModel(brandId + "", deviceId));
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failed download still answers the listener with the locally available model,
                // possibly null, so to the listener it looks like a plain load.
                LOG.debug("daimin deviceTypeId为 errorMessage=" + errorMessage);
                if (listener != null) {
                    listener.getDeviceModel(loadDeviceModel(brandId + "", deviceId));
                }
            }
        }
    }


    /**
     * Asynchronous variant of getDeviceModel: with no brand id the listener gets null at once;
     * otherwise the result arrives later through DeviceModelCallback, on whatever thread the
     * version request or download calls back on.
     */
    public void fetchDeviceModel(String deviceId, DeviceModelListener listener) {
        SmartHomeDeviceManager deviceMnanager = SmartHomeDeviceManager.getInstance();
        String brandId = deviceMnanager.getBrandId(deviceId);
        if (TextUtils.isEmpty(brandId)) {
            if (listener != null) {
                listener.getDeviceModel(null);
            }
            return;
        }

        AppInfoManager.getInstance().getAppInfo(brandId, new DeviceModelCallback(listener, brandId, deviceId));
    }




    /**
     * Synchronous load from whichever guide file exists: the brand id becomes the file name and
     * the device id the cache key; null when the device has no brand.
     */
    public GuideModel getGuideModel(String deviceId) {

        SmartHomeDeviceManager deviceMnanager = SmartHomeDeviceManager.getInstance();

        String brandId = deviceMnanager.getBrandId(deviceId);
        return loadGuideModel(brandId, deviceId);

    }


    /**
     * With an unknown brand it reports index 11 and a null model. Otherwise it reports 6 before
     * starting the version request, so 6 comes before any later index from GuideModelCallback.
     */
    public  void fetchGuideModel(String deviceId, IndexCallback callback, GuideModelListener listener) {
        SmartHomeDeviceManager deviceMnanager = SmartHomeDeviceManager.getInstance();
        String brandId = deviceMnanager.getBrandId(deviceId);
        LOG.debug( "daimin brand=" + brandId);
        if (TextUtils.isEmpty(brandId)) {
            if (listener != null) {
                listener.getGuideModel(null);
            }
            if (callback != null) {
                callback.onIndexSelected(11);
            }
            return;
        }

        if (callback != null) {
            callback.onIndexSelected(6);
        }

        AppInfoManager.getInstance().getAppInfo(brandId, new GuideModelCallback(callback, listener, brandId, deviceId));
    }
    /**
     * Index sequence: 1 when no version info came back, 2 when the local copy is current, 7 when a
     * download starts, then 3 if it fails or 12 if the timer wins. A successful download adds no
     * index, only the listener result.
     */
    private  class GuideModelCallback implements AppInfoManager.AppInfoCallback {

        private final IndexCallback callback;
        private final GuideModelListener listener;
        private final String brandId;
        private final String deviceId;

        GuideModelCallback(IndexCallback callback, GuideModelListener listener, String brandId, String deviceId) {
            this.callback = callback;
            this.listener = listener;
            this.brandId = brandId;
            this.deviceId = deviceId;
        }

        @Override
        public void onAppInfo(AppInfo info) {

            if (info != null) {
                String appVersion = info.getAppVersion();
                double remoteVersion = TextUtils.isEmpty(appVersion) ? -1 : Double.parseDouble(appVersion);

                boolean needupdate = isDeviceNeedUpdate(brandId,remoteVersion);
                LOG.debug( "daimin deviceTypeId为 needupdate=" + needupdate);
                if (needupdate) {
                    if (callback != null) {
                        callback.onIndexSelected(7);
                    }

                    // 15 秒内未下载完成即视为超时
                    final boolean[] timeout = {false};
                    // Each needed download gets its own Timer and so its own background thread,
                    // which has to be cancelled for that thread to end.
                    final Timer timer = new Timer();
                    timer.schedule(new GuideTimeoutTask(timeout) {
                        @Override
                        public void run() {
                            // super.run does the settle check and reports 12 if first; cancelling
                            // afterwards ends this Timer's thread once the timeout has fired.
                            super.run();
                            timer.cancel();
                        }
                    }, 15 * 1000);
                    // If the timeout settles first, the later download result is dropped, so the
                    // listener gets no guide model for this fetch and only index 12 is reported.
                    DownloadManager.getInstance().addDownload(info.getActionUrl(), new GuideUnzipCallback(timeout, timer), brandId);
                } else {
                    LOG.debug( "daimin deviceTypeId为 " + deviceId + "noneedupdate");
                    if (callback != null) {
                        callback.onIndexSelected(2);
                    }
                    if (listener != null) {
                        listener.getGuideModel(loadGuideModel(brandId, deviceId));
                    }
                }
            } else {
                if (callback != null) {
                    callback.onIndexSelected(1);
                }
                if (listener != null) {
                    listener.getGuideModel(loadGuideModel(brandId, deviceId));
                }
            }
        }

        /**
         * Reports index 12 only if it wins the race; when the download settled first it returns
         * without reporting.
         */
        private class GuideTimeoutTask extends TimerTask {
            private boolean[] timeout;

            public GuideTimeoutTask(boolean[] timeout) {
                this.timeout = timeout;
            }

            @Override
            public void run() {
                if (!settle(timeout)) {
                    return;
                }
                if (callback != null) {
                    callback.onIndexSelected(12);
                }
            }
        }

        private class GuideUnzipCallback implements DownloadCallback {

            private boolean[] timeout;
            private final Timer timer;

            public GuideUnzipCallback(boolean[] timeout, Timer timer) {
                this.timeout = timeout;
                this.timer = timer;
            }

            @Override
            public void onProgress(String progress) {

            }

            @Override
            public void onSuccess(String unzipPath) {
                LOG.debug( "daimin deviceTypeId为 unzipPath" + unzipPath);
                // Winning here cancels the timer so a pending timeout task never runs; settle()
                // still covers the case where the task had already started.
                if (settle(timeout)) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (listener != null) {
                        listener.getGuideModel(loadGuideModel(brandId, deviceId));
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                LOG.debug( "daimin deviceTypeId为 errorMessage=" + errorMessage);
                // A failed download reports 3 but still hands the listener whatever guide file is
                // on hand, the same as the no-update path.
                if (settle(timeout)) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (callback != null) {
                        callback.onIndexSelected(3);
                    }
                    if (listener != null) {
                        listener.getGuideModel(loadGuideModel(brandId, deviceId));
                    }
                }

            }
        }


    }

    /**
     * Control counterpart of getGuideModel: brand id as file name, device id as cache key, null
     * for an unknown brand.
     */
    public ControlModel getControlModel(String deviceId){

        SmartHomeDeviceManager deviceMnanager = SmartHomeDeviceManager.getInstance();

        String brandId = deviceMnanager.getBrandId(deviceId);
        return loadControlModel(brandId, deviceId);

    }
    /**
     * Same flow and indices as fetchGuideModel but for the control model; note that here the
     * listener comes before the callback in the parameter list.
     */
    public void fetchControlModel(String deviceId, ControlModelListener listener, IndexCallback callback) {
        SmartHomeDeviceManager deviceMnanager = SmartHomeDeviceManager.getInstance();

        String brandId = deviceMnanager.getBrandId(deviceId);
        if (TextUtils.isEmpty(brandId)) {
            LOG.debug( "daimin deviceTypeId为 " + deviceId + "brand  is null");
            if (listener != null){
                listener.getControlModel(null);
            }
            if (callback != null) {
                callback.onIndexSelected(11);
            }
            return;
        }

        if (callback != null) {
            callback.onIndexSelected(6);
        }


        AppInfoManager.getInstance().getAppInfo(brandId, new ControlModelCallback(callback, listener, brandId, deviceId));

    }

    /**
     * Same race as GuideModelCallback: indices 1, 2 or 7, then 3 or 12, with ControlModelListener
     * receiving the loaded control model.
     */
    private  class ControlModelCallback implements AppInfoManager.AppInfoCallback {

        private final IndexCallback callback;
        private final ControlModelListener listener;
        private final String brandId;
        private final String deviceId;

        ControlModelCallback(IndexCallback callback, ControlModelListener listener, String brandId, String deviceId) {
            this.callback = callback;
            this.listener = listener;
            this.brandId = brandId;
            this.deviceId = deviceId;
        }

        @Override
        public void onAppInfo(AppInfo info) {
            if (info != null) {
                String appVersion = info.getAppVersion();
                double remoteVersion = TextUtils.isEmpty(appVersion) ? -1 : Double.parseDouble(appVersion);

                boolean needupdate = isDeviceNeedUpdate(brandId,remoteVersion);
                if (needupdate) {
                    if (callback != null) {
                        callback.onIndexSelected(7);
                    }

                    // 15 秒内未下载完成即视为超时
                    final boolean[] timeout = {false};
                    final Timer timer = new Timer();
                    // The anonymous subclass settles and reports 12 if first, then cancels its own
                    // Timer so the thread does not linger.
                    timer.schedule(new ControlTimeoutTask(timeout) {
                        @Override
                        public void run() {
                            super.run();
                            timer.cancel();
                        }
                    }, 15 * 1000);
                    // A download that finishes after the 15 seconds finds the flag already set and
                    // neither reports nor loads, so the listener is never called for this fetch.
                    DownloadManager.getInstance().addDownload(info.getActionUrl(), new ControlUnzipCallback(timeout, timer), brandId);
                } else {
                    if (callback != null) {
                        callback.onIndexSelected(2);
                    }
                    if (listener != null) {
                        listener.getControlModel(loadControlModel(brandId, deviceId));
                    }
                }
            } else {
                if (callback != null) {
                    callback.onIndexSelected(1);
                }
                if (listener != null) {
                    listener.getControlModel(loadControlModel(brandId, deviceId));
                }
            }
        }
        private class ControlTimeoutTask extends TimerTask {
            private boolean[] timeout;

            public ControlTimeoutTask(boolean[] timeout) {
                this.timeout = timeout;
            }

            @Override
            public void run() {
                if (!settle(timeout)) {
                    return;
                }
                if (callback != null) {
                    callback.onIndexSelected(12);
                }
            }
        }
        private class ControlUnzipCallback implements DownloadCallback {

            private boolean[] timeout;
            private final Timer timer;

            public ControlUnzipCallback(boolean[] timeout, Timer timer) {
                this.timeout = timeout;
                this.timer = timer;
            }

            @Override
            public void onProgress(String progress) {

            }

            @Override
            public void onSuccess(String unzipPath) {
                LOG.debug( "daimin deviceTypeId为 unzipPath" + unzipPath);
                // Only the first to settle acts; cancelling the timer here prevents a later index
                // 12 from reaching the callback.
                if (settle(timeout)) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (listener != null) {
                        listener.getControlModel(loadControlModel(brandId, deviceId));
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                LOG.debug( "daimin deviceTypeId为 errorMessage=" + errorMessage);
                // Failure still reports 3 and loads whichever control file exists, so the listener
                // gets a model or null rather than nothing.
                if (settle(timeout)) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (callback != null) {
                        callback.onIndexSelected(3);
                    }
                    if (listener != null) {
                        listener.getControlModel(loadControlModel(brandId, deviceId));
                    }
                }

            }
        }

    }


    /**
     * The check always reads "<brand>.xml" from the download directory or the "devices/" assets,
     * even when deciding guide or control updates, so one version governs all three files of a
     * brand. Example: local 1.2 and remote 1.5 gives true; equal versions, or a remote -1, give
     * false.
     */
    private boolean isDeviceNeedUpdate(String brandId, double remoteVersion) {
        double version;

        String deviceId = brandId;
        String fileName = DownloadManager.getDownloadDir() + "/" + deviceId + ".xml";
        LOG.debug( "daimin deviceTypeId为 isNeedUpdate fileName = " + fileName);
        if (new File(fileName).exists()) {
            version = DeviceInfoCache.readXmlVersion(fileName, 1);
        } else {
            version = DeviceInfoCache.readXmlVersion("devices/" + deviceId + ".xml", 2);
        }
        LOG.debug( "daimin deviceTypeId为 version=" + version);
        return version < remoteVersion;

    }

    /**
     * Settles a download's race with its 15-second timeout: true for the first of the two to call
     * (the download in time, or the timeout), false for the one that comes after.
     */
    private static boolean settle(boolean[] timeout) {
        // Locking on the array itself serializes the Timer thread and the download callback
        // thread, so the read and the write of the flag cannot interleave.
        synchronized (timeout) {
            boolean first = !timeout[0];
            timeout[0] = true;
            return first;
        }
    }
}
