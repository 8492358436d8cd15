/*
 * Wraps a device object of any type and presents it through a uniform set of device properties.
 * Most accessors first check for null data and then read from it only when it is a CameraInfo;
 * otherwise they return a fixed default: an empty string for text, -1 for type and network state,
 * 0 for battery and false for flags. The class is Serializable, so Java serialization of a wrapper
 * succeeds only when the held data is itself serializable. getDeviceType is the one method that
 * reaches beyond the wrapped object, asking CameraDeviceManager's configuration about camera
 * aliases that are not in its fixed list.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.content.Context;

import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.v2.nhe.model.CameraInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoWrapper<T> implements Serializable {
    private static final long serialVersionUID = -5711426756595775103L;
    private T data;

    /**
     * The battery level comes from the camera's abilities JSON, and a non-zero batteryStatus marks
     * it as reported. {"batteryStatus":1,"battery":80} gives 80, while a batteryStatus of 0 or an
     * absent one gives 0, because optInt defaults to 0. Malformed JSON is printed and also yields
     * 0.
     */
    public int getBattery() {
        if (data == null) {
            return 0;
        }
        if (data instanceof CameraInfo) {
            String infoJson = ((CameraInfo) data).getDeviceAbilities();
            try {
                JSONObject o = new JSONObject(infoJson);
                if (o.optInt("batteryStatus") != 0) {
                    return o.optInt("battery");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public DeviceInfoWrapper() {
    }

    public DeviceInfoWrapper(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns the camera's serial number, while getDeviceSn and getId both return its srcId.
     */
    public String getDeviceMac() {
        if (data == null) {
            return "";
        }
        if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getSerialNumber();
        }
        return "";
    }

    public String getDeviceName() {
        if (data == null) {
            return "";
        }
        if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getName();
        }
        return "";
    }

    public String getDeviceSn() {
        if (data == null) {
            return "";
        }
        if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getSrcId();
        }
        return "";
    }


    /**
     * Upper-cases the camera model alias and compares it with four fixed aliases, each mapped to a
     * fixed type code. Any other alias is looked up in the manager's IoT config, so a stored value
     * of "5" gives 5. A non-numeric value, or any exception thrown during the lookup, gives -1, as
     * do null data and non-camera data.
     */
    public int getDeviceType() {
        if (data == null) {
            return -1;
        }
        if (data instanceof CameraInfo) {
            if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("FJ04MLWJ-CM")) {
                return 23209;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("FJ04MLTZ-CM")) {
                return 232016;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("G26C")) {
                return 23204;
            } else if (((CameraInfo) data).getCameraModelAlias().toUpperCase().equals("U30.")) {
                return 23207;
            } else {
                try {
                    // other models: device type comes from the configured model mapping
                    return Integer.parseInt(CameraDeviceManager.getInstance().getIotConfigValue(((CameraInfo) data).getCameraModelAlias().toUpperCase()));
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public String getId() {
        if (data == null) {
            return "";
        }
        if (data instanceof CameraInfo) {
            return ((CameraInfo) data).getSrcId();
        }
        return "";
    }

    /**
     * Maps an online camera to 1 and everything else, including null or non-camera data, to -1.
     */
    public int getNetworkState() {
        if (data == null) {
            return -1;
        }
        if (data instanceof CameraInfo) {
            return ((CameraInfo) data).isOnline() ? 1 : -1;
        }
        return -1;
    }

    public boolean isPlaybackEnableShared() {
        if (data == null) {
            return false;
        }
        return false;
    }

    public boolean isPrivateShare() {
        if (data == null) {
            return false;
        }
        if (data instanceof CameraInfo) {
            return ((CameraInfo) data).isPrivateShare();
        }
        return false;
    }

    /**
     * True for any CameraInfo, without asking the camera about its own features.
     */
    public boolean isSupportCloud() {
        if (data == null) {
            return false;
        }
        if (data instanceof CameraInfo) {
            return true;
        }
        return false;
    }

    public boolean isSupportFullDuplexTalk() {
        if (data == null) {
            return false;
        }
        if (data instanceof CameraInfo) {
            return ((CameraInfo) data).isSupportFullDuplexTalk();
        }
        return false;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Renames the wrapped camera in place; for null or non-camera data the call does nothing.
     */
    public void setDeviceName(String s) {
        if (data == null) {
            return;
        }
        if (data instanceof CameraInfo) {
            ((CameraInfo) data).setName(s);
        }
    }

    public int getServiceDays() {
        if (data == null) {
            return 7;
        }
        return 7;
    }

    public int getUserDeviceId() {
        if (data == null) {
            return 0;
        }
        return 0;
    }

    public String getSnapshotPath(Context context) {
        if (data == null) {
            return "";
        }

        if (context == null) {
            return "";
        }

        return "";
    }
}
