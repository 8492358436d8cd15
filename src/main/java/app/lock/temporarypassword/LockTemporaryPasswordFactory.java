/*
 * Chooses, from one lock type code, which implementation handles temporary passwords for a device.
 * One factory method gives the model that adds a password, and the other gives the presenter that
 * lists past passwords. Both pass the code through resolveLockType, so they always agree: 500187
 * selects the cloud classes, and every other value selects the device adder and the parameter
 * presenter. The device id, config and view go unchanged to whichever constructor is picked.
 */
package app.lock.temporarypassword;

import app.lock.contacts.CloudPasswordAdder;
import app.lock.contacts.DevicePasswordAdder;
import app.lock.contacts.CloudTemporaryPasswordPresenter;
import app.lock.contacts.ParameterTemporaryPasswordPresenter;

import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.AddTemporaryPasswordModel;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordPresenter;

/**
 * 临时密码工厂（增加、查询列表）
 */

public class LockTemporaryPasswordFactory {
    /**
     * 新增临时密码
     */
    public static AddTemporaryPasswordModel createPasswordModel(int lockType, String deviceId,
                                                                LockTemporaryPasswordConfig passwordConfig,
                                                                TemporaryPasswordView view) {
        String type = resolveLockType(lockType);
        AddTemporaryPasswordModel addTemporaryPasswordModel;
        // Only the "iot" key picks the cloud adder; "normal" and any other key fall to the default
        // branch.
        switch (type) {
            case "iot":
                addTemporaryPasswordModel = new CloudPasswordAdder(deviceId, passwordConfig, view);
                break;
            default:
                addTemporaryPasswordModel = new DevicePasswordAdder(deviceId, passwordConfig, view);
        }
        return addTemporaryPasswordModel;
    }

    /**
     * 查询历史临时密码记录
     */
    public static TemporaryPasswordPresenter createPasswordRecordModel(int lockType, String deviceId,
                                                                       LockTemporaryPasswordConfig passwordConfig,
                                                                       TemporaryPasswordListView view) {
        String type = resolveLockType(lockType);
        TemporaryPasswordPresenter temporaryPasswordPresenter;
        // Same mapping as createPasswordModel, so a lock that adds passwords through the cloud
        // also lists its records through the cloud presenter.
        switch (type) {
            case "iot":
                temporaryPasswordPresenter = new CloudTemporaryPasswordPresenter(deviceId, passwordConfig, view);
                break;
            default:
                temporaryPasswordPresenter = new ParameterTemporaryPasswordPresenter(deviceId, passwordConfig, view);
        }
        return temporaryPasswordPresenter;
    }

    /**
     * Reduces the integer code to a string key so both switches share one mapping. Changing the
     * cloud code here switches both factory methods at once.
     */
    private static String resolveLockType(int lockType) {
        if (500187 == lockType) {
            return "iot";
        } else {
            return "normal";
        }
    }

}
