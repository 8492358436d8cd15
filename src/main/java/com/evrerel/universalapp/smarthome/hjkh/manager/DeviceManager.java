package com.evrerel.universalapp.smarthome.hjkh.manager;

import android.app.Activity;

import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.settings.bean.ScheduleValue;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;

import java.util.List;

import app.log2.TagLogger;
import io.reactivex.Observable;

/**
 * The camera device manager under the name most of its callers use: the same single instance as
 * CameraDeviceManager, with the calls those callers make under their own names.
 */
public class DeviceManager extends CameraDeviceManager {
    private static final TagLogger LOG = TagLogger.getLogger(DeviceManager.class.getSimpleName());

    public static DeviceManager getInstance() {
        return (DeviceManager) CameraDeviceManager.getInstance();
    }

    public static TagLogger getLogger() {
        return LOG;
    }

    /** Goes on with a camera added through the SDK once the screen is back in front. */
    public void resumeAddDevice(Activity activity, String extraInfo, MacModel macModel) {
        handleAddDeviceResult(activity, extraInfo, macModel);
    }

    /** Saves one setting of a camera, such as its title under "profile/general/title". */
    public Observable<EsdRequestResult> saveSettingByPath(String srcId, String path, String value) {
        return saveSettingForPath(srcId, path, value);
    }

    /** The root of the organisation (store) tree a camera can be shared with. */
    public Observable<SmbStoreRoot> getStoreRoot() {
        return queryStoreRoot();
    }

    public Observable<SmbStoreRoot> getSmbStoreRoot() {
        return queryStoreRoot();
    }

    public Observable<SMBGetStoreResult> getStoreChildren(String parentId) {
        return queryStore2(parentId);
    }

    public Observable<SMBGetStoreResult> searchStore(String orgId, String key, String tag, String parentStoreId) {
        return queryStoreByName2(orgId, key, tag, parentStoreId);
    }

    public Observable<ShareDeviceByBatchResult> shareDeviceByBatch(String srcId, String shareId, String phones, String validTime) {
        return shareDeviceByBatch2(srcId, shareId, phones, validTime);
    }

    /** Saves a schedule setting of a camera, such as "profile/alerts/scheduleNotSendAlerts". */
    public Observable<EsdRequestResult> updateSetting(String srcId, String path, List<ScheduleValue> schedule) {
        return saveSettingForPath(srcId, path, schedule);
    }
}
