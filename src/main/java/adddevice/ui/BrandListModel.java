/*
 * Loads the brands for the current user's level code from the DeviceTypeCache repository and hands
 * them to the caller sorted, passing any failure message through unchanged.
 */
package adddevice.ui;

import app.hardware.check.DeviceTypeCache;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.BrandLoader;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.source.AddDeviceDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandListModel implements BrandLoader {

    private AddDeviceDataSource repository;
    /**
     * Created on the first successful load and reused afterwards; this same instance is what
     * callers receive.
     */
    private List<SmartHomeDeviceBrand> brands;

    public BrandListModel() {
        repository = DeviceTypeCache.getInstance();
    }

    @Override
    public void loadBrands(final DataCallback<List<SmartHomeDeviceBrand>> callback) {
        repository.loadBrands(UserInfo2.getInstance().getLevelCode(), new DataCallback<List<SmartHomeDeviceBrand>>() {
            @Override
            public void onSuccess(List<SmartHomeDeviceBrand> list) {
                if (brands == null) {
                    brands = new ArrayList();
                }
                // Cleared and refilled on each success, so a list handed out by an earlier load
                // changes when a later one completes; the sort relies on the brand type's natural
                // ordering.
                brands.clear();
                brands.addAll(list);
                Collections.sort(brands);
                callback.onSuccess(brands);
            }

            @Override
            public void onFailed(String failedMessage) {
                callback.onFailed(failedMessage);
            }
        });
    }

    @Override
    public boolean hasBrands() {
        // Returns the negation of the repository's isDataReady.
        return !repository.isDataReady();
    }
}
