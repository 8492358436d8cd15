/*
 * Lazily creates a single shared listener that forwards each device event to
 * SmartHomeDeviceManager.renameDevice. The call passes the event's deviceId and lastUpdateTime
 * along with false.
 */
package smarthome.device.setter;

import app.log2.TagLogger;
import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.smarthome.device.event.listener.DeviceEventListener;

public class DeviceSetterSingleton implements DeviceEventListener {


    /**
     * volatile so another thread never sees a partly constructed instance through the
     * unsynchronized first check.
     */
    private static volatile DeviceSetterSingleton deviceEntity = null;

    private DeviceSetterSingleton() {
    }

    static {
        TagLogger.getLogger(DeviceSetterSingleton.class.getSimpleName());
    }

    @Override
    public void onDeviceEvent(String deviceId, String lastUpdateTime) {
        SmartHomeDeviceManager.getInstance().renameDevice(deviceId, lastUpdateTime, false);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from both creating one.
     */
    public static DeviceEventListener getInstance() {
        if (deviceEntity == null) {
            synchronized (DeviceSetterSingleton.class) {
                if (deviceEntity == null) {
                    deviceEntity = new DeviceSetterSingleton();
                }
            }
        }
        return deviceEntity;
    }
}
