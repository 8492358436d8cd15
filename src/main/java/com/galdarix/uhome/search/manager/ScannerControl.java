package com.galdarix.uhome.search.manager;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.search.service.DeviceScanner;

/**
 * Opens the configurable device scanner for the SDK; scans run only while it is open.
 */
public class ScannerControl {
    private static final ScannerControl INSTANCE = new ScannerControl();

    public static ScannerControl getInstance() {
        return INSTANCE;
    }

    public void startScannerService(OperationCallback callback) {
        DeviceScanner.getInstance().start();
        if (callback != null) {
            callback.onResult(ErrorConst.RET_USDK_OK);
        }
    }
}
