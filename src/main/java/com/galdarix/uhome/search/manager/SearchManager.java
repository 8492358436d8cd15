package com.galdarix.uhome.search.manager;

import com.galdarix.uhome.base.api.DeviceInfo2;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.search.device.ConfigurableDevice;
import com.galdarix.uhome.search.device.DeviceListener;
import com.galdarix.uhome.search.service.DeviceScanner;
import com.galdarix.uhome.search.service.SearchService;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's view of the search: devices on the LAN (from SearchService) and device hotspots
 * waiting for a config (from DeviceScanner), with their listeners.
 */
public class SearchManager {
    private static final SearchManager INSTANCE = new SearchManager();

    public static SearchManager getInstance() {
        return INSTANCE;
    }

    public DeviceInfo2 getDevice(String deviceId) {
        return SearchService.getInstance().getDevice(deviceId);
    }

    public List<DeviceInfo2> getDeviceList() {
        return SearchService.getInstance().getDevices(null);
    }

    public void addListener(final SearchListener listener) {
        SearchService.getInstance().addListener(new com.galdarix.uhome.search.api.SearchListener() {
            @Override
            public void onDeviceAdded(DeviceInfo2 device) {
                listener.onDeviceAdded(device);
            }

            @Override
            public void onDeviceUpdated(DeviceInfo2 device) {
                listener.onDeviceChanged(device, 0);
            }

            @Override
            public void onDeviceRemoved(DeviceInfo2 device, int reason) {
                listener.onDeviceRemoved(device);
            }
        });
    }

    public void registerListener(final DeviceDiscoverListener listener) {
        SearchService.getInstance().addListener(new com.galdarix.uhome.search.api.SearchListener() {
            @Override
            public void onDeviceAdded(DeviceInfo2 device) {
                listener.onDeviceAdd(device);
            }

            @Override
            public void onDeviceUpdated(DeviceInfo2 device) {
                listener.onDeviceUpdate(device);
            }

            @Override
            public void onDeviceRemoved(DeviceInfo2 device, int reason) {
                listener.onDeviceDel(device, reason);
            }
        });
    }

    public ArrayList<ConfigurableDevice> getConfigurableDevices() {
        return DeviceScanner.getInstance().getDevices();
    }

    public void setScanListener(final ScanListener listener) {
        DeviceScanner.getInstance().setListener(listener == null ? null : new DeviceListener() {
            @Override
            public void onDeviceAdd(ConfigurableDevice device) {
                listener.onDeviceScanned(device);
            }

            @Override
            public void onDeviceRemove(ConfigurableDevice device) {
                listener.onDeviceRemoved(device);
            }
        });
    }

    public void startScan(OperationCallback callback) {
        DeviceScanner.getInstance().startScan(callback);
    }

    public void stopScan(OperationCallback callback) {
        DeviceScanner.getInstance().stopScan(callback);
    }
}
