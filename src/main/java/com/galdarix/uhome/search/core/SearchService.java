package com.galdarix.uhome.search.core;

import com.galdarix.uhome.base.api.DeviceInfo2;
import com.galdarix.uhome.base.api.DeviceType2;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.search.api.SearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The search as one listener sees it: starts and stops the LAN search of
 * com.galdarix.uhome.search.service.SearchService and reports its devices as SearchDeviceInfo.
 * A device found there answered on the LAN itself, so it comes from the device and is online until
 * it is removed; its id, the device's MAC, stands for its name and MAC.
 */
public class SearchService {

    private static final SearchService INSTANCE = new SearchService();

    private final com.galdarix.uhome.search.service.SearchService lanSearch;

    private volatile SearchDeviceListener listener;

    private SearchService() {
        lanSearch = com.galdarix.uhome.search.service.SearchService.getInstance();
        lanSearch.addListener(new SearchListener() {
            @Override
            public void onDeviceAdded(DeviceInfo2 device) {
                SearchDeviceListener l = listener;
                if (l != null) {
                    l.onDeviceAdded(toInfo(device, true));
                }
            }

            @Override
            public void onDeviceUpdated(DeviceInfo2 device) {
            }

            @Override
            public void onDeviceRemoved(DeviceInfo2 device, int reason) {
                SearchDeviceListener l = listener;
                if (l != null) {
                    l.onDeviceRemoved(toInfo(device, false), reason);
                }
            }
        });
    }

    public static SearchService getInstance() {
        return INSTANCE;
    }

    public void setListener(SearchDeviceListener listener) {
        this.listener = listener;
    }

    public void startSearch(OperationCallback callback) {
        lanSearch.startService(callback);
    }

    public void stopSearch(OperationCallback callback) {
        lanSearch.stopService(callback);
    }

    public List<SearchDeviceInfo> getDevices() {
        List<SearchDeviceInfo> devices = new ArrayList<>();
        for (DeviceInfo2 device : lanSearch.getDevices(null)) {
            devices.add(toInfo(device, true));
        }
        return devices;
    }

    static SearchDeviceInfo toInfo(DeviceInfo2 device, boolean online) {
        DeviceType2 type = device.getDeviceType();
        return new SearchDeviceInfo(device.getDevId(), device.getDevId(), device.getIp(),
                type == null ? 0 : type.getValue(), 0, online, device.getPort(), true);
    }
}
