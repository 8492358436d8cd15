/*
 * Wraps one camera record, either a CameraItemInfo or a CameraInfo, so callers can read and rename
 * it through one set of accessors. Most accessors test the held object with instanceof and cast it
 * to pick the field to read. Null data or any other type gets a neutral default: "", 0, -1, false
 * or 7. Battery comes from parsing the record's abilities JSON text, and the device type comes
 * from fixed model-alias codes or a DeviceManager config lookup. The data field is the only state;
 * setData replaces it and setDeviceName writes through to the wrapped object.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models;

import android.content.Context;
import android.text.TextUtils;

import app.camera.hemu.HeMuCameraController;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.v2.nhe.model.CameraInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装摄像头设备信息，支持 CameraItemInfo 和 CameraInfo 两种数据
 *
 */
public class DeviceInfoWrapper<T> implements Serializable {

    private static final long serialVersionUID = -5711426756595775103L;

    /**
     * Serializing the wrapper also serializes this object, so writing it fails with
     * NotSerializableException if the held object is not Serializable.
     */
    private T data;

    public DeviceInfoWrapper() {
    }

    public DeviceInfoWrapper(T data) {
        this.data = data;
    }

    /**
     * Both record types take the same path: the abilities text is parsed, and battery is read only
     * when batteryStatus is nonzero. For example, {"batteryStatus":1,"battery":80} gives 80,
     * {"battery":80} gives 0, and malformed JSON is caught and gives 0.
     */
    public int getBattery() {
        if (data == null) {
            return 0;
        } else if (data instanceof CameraItemInfo) {
            String abilities = ((CameraItemInfo) data).getDeviceAbilities();
            if (TextUtils.isEmpty(abilities)) {
                return 0;
            } else {
                try {
                    JSONObject abilitiesJson = new JSONObject(abilities);
                    // optInt returns 0 for a missing or non-numeric key, so an absent
                    // batteryStatus counts as no battery.
                    if (abilitiesJson.optInt("batteryStatus") != 0) {
                        return abilitiesJson.optInt("battery");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        } else if (data instanceof CameraInfo) {
            String abilities = ((CameraInfo) data).getDeviceAbilities();
            if (TextUtils.isEmpty(abilities)) {
                return 0;
            }
            try {
                JSONObject abilitiesJson = new JSONObject(abilities);
                if (abilitiesJson.optInt("batteryStatus") != 0) {
                    return abilitiesJson.optInt("battery");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }
        return 0;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * For CameraInfo the serial number is returned in place of a MAC.
     */
    public String getDeviceMac() {
        if (data == null) {
            return "";
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).getMac();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getSerialNumber();
        }
        return "";
    }

    public String getDeviceName() {
        if (data == null) {
            return "";
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).getName();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getName();
        }
        return "";
    }

    /**
     * A CameraItemInfo gives the same value as getDeviceMac. A CameraInfo gives the same value as
     * getId.
     */
    public String getDeviceSn() {
        if (data == null) {
            return "";
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).getMac();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getSrcId();
        }
        return "";
    }

    /**
     * A CameraItemInfo maps to 12210 for the D1 doorbell and to 12207 otherwise. A CameraInfo
     * alias is uppercased and checked against four literals, so "g26c" becomes "G26C" and gives
     * 23204. The alias must be non-null, because it is uppercased outside the try block.
     */
    public int getDeviceType() {
        if (data == null) {
            return -1;
        }
        if (data instanceof CameraItemInfo) {
            if (((CameraItemInfo) data).isDoorBellD1()) {
                return 12210;
            } else {
                return 12207;
            }
        } else if (data instanceof CameraInfo) {
            if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("FJ04MLWJ-CM")) {
                return 23209;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("FJ04MLTZ-CM")) {
                return 232016;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("G26C")) {
                return 23204;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("U30.")) {
                return 23207;
            }
            int deviceType = -1;
            try {
                // Any other alias is looked up in the DeviceManager config. A null or non-numeric
                // value makes parseInt throw, which is caught and gives -1.
                deviceType = Integer.parseInt(DeviceManager.getInstance().getIotConfigValue(((CameraInfo) data).getCameraModelAlias()));
            } catch (Exception e) {
                return -1;
            }
            return deviceType;
        }
        return -1;
    }

    public String getId() {
        if (data == null) {
            return "";
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).getSrcId();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getSrcId();
        }
        return "";
    }

    /**
     * @return -1离线，1在线
     */
    public int getNetworkState() {
        // Null or unsupported data also reports -1, which callers cannot tell apart from offline.
        if (data == null) {
            return -1;
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).isOnline() ? 1 : -1;
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).isOnline() ? 1 : -1;
        }
        return -1;
    }

    /**
     * Only CameraItemInfo supplies a value. A CameraInfo or null data falls back to 7.
     */
    public int getServiceDays() {
        if (data == null) {
            return 7;
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).getServiceDays();
        }
        return 7;
    }

    /**
     * Only CameraItemInfo yields a path. The thumbnail is keyed by today's date formatted as
     * yyyy-MM-dd in the default locale. The devices are the repository's cameras (all of them), not
     * data alone.
     */
    public String getSnapshotPath(Context context) {
        if (data == null || context == null) {
            return "";
        }
        if (data instanceof CameraItemInfo) {
            String formartDate;
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            formartDate = format.format(new Date(System.currentTimeMillis()));
            return HeMuCameraController.getInstance2().getNoticeThumbnail(context, UserInfo2.getInstance().getAvatar(), formartDate, HeMuCameraController.getInstance2().getCameraRepository().getAllCameras());
        }
        return "";
    }

    /**
     * Returns 0 whatever the data holds.
     */
    public int getUserDeviceId() {
        return 0;
    }

    /**
     * Only CameraItemInfo carries this flag, so a CameraInfo always reports false.
     */
    public boolean isPlaybackEnableShared() {
        if (data == null) {
            return false;
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).isPlaybackEnableShared();
        }
        return false;
    }

    public boolean isPrivateShare() {
        if (data == null) {
            return false;
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).isPrivateShare();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).isPrivateShare();
        }
        return false;
    }

    /**
     * Either supported record type counts as cloud-capable, without reading any of its fields.
     */
    public boolean isSupportCloud() {
        if (data == null) {
            return false;
        }
        if (data instanceof CameraItemInfo) {
            return true;
        } else if (data instanceof CameraInfo) {
            return true;
        }
        return false;
    }

    public boolean isSupportFullDuplexTalk() {
        if (data == null) {
            return false;
        }
        if (data instanceof CameraItemInfo) {
            return ((CameraItemInfo) data).isSupportFullDuplexTalk();
        } else if (data instanceof CameraInfo) {
            return ((CameraInfo) data).isSupportFullDuplexTalk();
        }
        return false;
    }

    /**
     * With null or unsupported data the call does nothing and reports no error.
     */
    public void setDeviceName(String name) {
        if (data == null) {
            return;
        }

        if (data instanceof CameraItemInfo) {
            ((CameraItemInfo) data).setName(name);
        } else if (data instanceof CameraInfo) {
            ((CameraInfo) data).setName(name);
        }
    }
}
