/*
 * Process-wide singleton, created when its nested holder class loads, that lets callers tear down
 * the local control module. destroy hands the work to LocalControlService.destroyAsync, whose
 * callback result is posted to the main thread; release has an empty body.
 */
package com.galdarix.uhome.control.local.device;

import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.control.local.service.LocalControlService;

public class LocalDeviceManager {

    private LocalDeviceManager() {
    }

    public static LocalDeviceManager getInstance() {
        return LocalDeviceManagerHolder.getInstance();
    }

    public void release() {
    }

    public void destroy(final OperationCallback callback) {
        LocalControlService.getInstance().destroyAsync(callback);
    }

    public static class LocalDeviceManagerHolder {
        private static LocalDeviceManager instance = new LocalDeviceManager();

        private LocalDeviceManagerHolder() {
        }

        public static LocalDeviceManager getInstance() {
            return instance;
        }
    }
}
