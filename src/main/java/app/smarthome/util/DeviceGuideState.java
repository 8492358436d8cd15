/*
 * Holds state for the device-add guide in one lazily created shared instance: the device type the
 * user selected, a lookup of already-added device ids by type, and a per-account flag telling
 * whether the how-to-start guide still needs showing. The flag is kept in the session's shared
 * preferences, so it survives restarts, while the selected type lives only in memory.
 */
package app.smarthome.util;

import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.List;

import app.session2.AppSession;
import app.device.manager.SmartHomeDeviceManager;
import app.user.UserInfo2;

public class DeviceGuideState {

    public static volatile DeviceGuideState instance = null;

    public static DeviceGuideState getInstance() {
        if (instance == null) {
            synchronized (DeviceGuideState.class) {
                if (instance == null) {
                    instance = new DeviceGuideState();
                }
            }
        }
        return instance;
    }

    public SmartHomeDeviceType getSelectedDeviceType() {
        return selectedDeviceType;
    }

    public List<String> getDeviceIdsByType(int type) {
        List<String> typeList = new ArrayList<>();
        // -1 means no type and yields an empty list; the method never returns null.
        if (type == -1) {
            return typeList;
        }
        List<SmartHomeDevice> list = SmartHomeDeviceManager.getInstance().getDeviceList();
        if (list != null && list.size() > 0) {
            for (SmartHomeDevice device : list) {
                // Devices are matched on their type id against the current list from
                // SmartHomeDeviceManager, keeping that list's order.
                if (device.getDeviceTypeId() == type) {
                    typeList.add(device.getId());
                }
            }
        }
        return typeList;
    }

    public void setSelectedDeviceType(SmartHomeDeviceType selectedDeviceType) {
        this.selectedDeviceType = selectedDeviceType;
    }

    public SmartHomeDeviceType selectedDeviceType = null;

    public void setHowToStartShown(boolean isShown) {
        // The key is the login account followed by "howToStart", so each account keeps its own
        // flag; isHowToStartNeeded builds the same key.
        String key = UserInfo2.getInstance().getLoginAccount() + "howToStart";
        // commit writes synchronously, so a read right after sees the new value.
        AppSession.getInstance().getSharedPreferences().edit().putBoolean(key, isShown).commit();
    }

    public boolean isXiaomiBluetooth(GuideModel guideModel) {
        if (guideModel != null) {
            if ("FACTORY_XIAOMI".equals(guideModel.getDeviceFactory())) {
                // True only for the factory value checked above when either the older or the newer
                // pairing-info field is "bluetooth"; a null model gives false.
                if ("bluetooth".equals(guideModel.getSendPairInfoType()) || "bluetooth".equals(guideModel.getSendPairInfoTypeNew())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isHowToStartNeeded() {
        String key = UserInfo2.getInstance().getLoginAccount() + "howToStart";
        // Defaults to true, so the guide counts as needed until false is stored for the account.
        boolean isShow = AppSession.getInstance().getSharedPreferences().getBoolean(key, true);
        return isShow;
    }
}
