/*
 * Wraps a discovered IoT device as a Parcelable. It holds a connection kind (1 Wi-Fi, 2 cable, 4
 * Bluetooth), a device type id, a MAC address and a payload object of a matching nested type. When
 * it is written to a Parcel, the payload's class name goes before the payload, so the reading
 * constructor can find a class loader for it. Two IotDevice objects are equal when their kind
 * matches, their non-empty type ids match and their payloads are equal. Each nested payload bases
 * its own equality on one identifier field.
 */
package com.evrerel.universalapp.smarthome.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class IotDevice<T extends Parcelable> implements Parcelable {

    /**
     * The kind checks below compare with ==, so a value such as 3 matches none of them.
     */
    public static final int IOT_TYPE_WIFI = 1;
    public static final int IOT_TYPE_CABLE = 2;
    public static final int IOT_TYPE_BLUETOOTH = 4;

    /**
     * deviceMac is not used by equals or hashCode, so two devices that differ only in MAC compare
     * equal.
     */
    private String deviceTypeId, deviceMac;
    private int iotType;
    private T iotObject;

    /**
     * @param iotType       1:Wifi；2:有线；4:蓝牙
     * @param deviceTypeId  设备类型ID
     * @param deviceMac     设备的MAC地址
     * @param iotObject     对应{@link WifiDevice}、{@link CableDevice}、{@link BluetoothDevice}类型
     */
    public IotDevice(int iotType, String deviceTypeId, String deviceMac, T iotObject) {
        this.iotType = iotType;
        this.deviceTypeId = deviceTypeId;
        this.deviceMac = deviceMac;
        this.iotObject = iotObject;
    }

    /**
     * The read order must match writeToParcel exactly: type id, MAC, kind, class name, then
     * payload. If the class name is null or cannot be loaded, the exception is printed and
     * iotObject stays null.
     */
    private IotDevice(Parcel in) {
        deviceTypeId = in.readString();
        deviceMac = in.readString();
        iotType = in.readInt();

        String className = in.readString();
        try {
            // The payload read from the Parcel is cast to T without any check against the declared
            // type.
            @SuppressWarnings("unchecked")
            T iotObject = in.readParcelable(Class.forName(className).getClassLoader());
            this.iotObject = iotObject;

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int describeContents() {
        return 0;
    }

    public interface IDeviceInfo{
        /**
         * 返回用于显示的设备描述
         */
        String getDesc();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceTypeId);
        dest.writeString(deviceMac);
        dest.writeInt(iotType);
        // Writing the runtime class name lets the reading side resolve the payload's class loader.
        // iotObject must be non-null here, or getClass throws.
        dest.writeString(iotObject.getClass().getName());
        dest.writeParcelable(iotObject,flags);
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null && object instanceof IotDevice) {
            IotDevice checkObj = (IotDevice) object;
            if (iotType == checkObj.getIotType() && !TextUtils.isEmpty(deviceTypeId) && deviceTypeId.equals(checkObj.getDeviceTypeId())) {
                if (iotObject != null && iotObject.equals(checkObj.getIotObject())) {
                    result = true;
                }
            }
        }
        return result;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public T getIotObject() {
        return iotObject;
    }

    public int getIotType() {
        return iotType;
    }

    @Override
    public int hashCode() {
        // Uses only the kind and the type id, so objects that equals treats as equal always share
        // a hash. For example, kind 1 with a null type id hashes to 31.
        return 31 * iotType + (deviceTypeId == null ? 0 : deviceTypeId.hashCode());
    }

    public boolean isBluetoothDevice(){
        return IOT_TYPE_BLUETOOTH == iotType;
    }

    public boolean isCableDevice(){
        return IOT_TYPE_CABLE == iotType;
    }

    public boolean isWifiDevice(){
        return IOT_TYPE_WIFI == iotType;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setIotObject(T iotObject) {
        this.iotObject = iotObject;
    }

    public void setIotType(int iotType) {
        this.iotType = iotType;
    }

    @Override
    public String toString() {

        // Any kind other than 1 or 2 is labelled as a Bluetooth device. The call throws if
        // iotObject is null.
        return (isWifiDevice() ? "Wifi设备":isCableDevice() ? "有线设备":"蓝牙设备")+"-"+deviceTypeId+" {"+iotObject.toString()+"}";
    }

    /**
     * Parcel uses this creator to rebuild instances through the private Parcel constructor.
     */
    public static final Creator<IotDevice> CREATOR = new Creator<IotDevice>() {
        @Override
        public IotDevice createFromParcel(Parcel source) {
            return new IotDevice(source);
        }

        @Override
        public IotDevice[] newArray(int size) {
            return new IotDevice[size];
        }
    };

    /**
     * wifi设备
     */
    public static class WifiDevice implements Parcelable,IDeviceInfo {


        /**
         * ssid is for display only. Equality and the hash depend on deviceIdentifier alone.
         */
        private String ssid;

        private String deviceIdentifier;

        public WifiDevice(String ssid, String deviceIdentifier) {
            this.ssid = ssid;
            this.deviceIdentifier = deviceIdentifier;
        }

        private WifiDevice(Parcel in) {
            ssid = in.readString();
            deviceIdentifier = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getDesc() {
            // Shows the SSID and falls back to the device identifier when the SSID is null or
            // empty.
            return TextUtils.isEmpty(ssid) ? deviceIdentifier : ssid;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ssid);
            dest.writeString(deviceIdentifier);
        }

        @Override
        public boolean equals(Object object) {
            boolean result = false;
            if (object instanceof WifiDevice) {
                WifiDevice checkObj = (WifiDevice) object;
                // An empty or null identifier never matches, so two Wi-Fi devices with no
                // identifier are unequal.
                if (!TextUtils.isEmpty(deviceIdentifier) && deviceIdentifier.equals(checkObj.getDeviceIdentifier())) {
                    result = true;
                }
            }
            return result;
        }

        public String getDeviceIdentifier() {
            return deviceIdentifier;
        }

        public String getSsid() {
            return ssid;
        }

        @Override
        public int hashCode() {
            return deviceIdentifier == null ? 0 : deviceIdentifier.hashCode();
        }

        public void setDeviceIdentifier(String deviceIdentifier) {
            this.deviceIdentifier = deviceIdentifier;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        @Override
        public String toString() {
            return "ssid: " + ssid +", deviceIdentifier: " + deviceIdentifier;
        }

        public  static final Creator<WifiDevice> CREATOR = new Creator<WifiDevice>() {
            @Override
            public WifiDevice createFromParcel(Parcel in) {
                return new WifiDevice(in);
            }

            @Override
            public WifiDevice[] newArray(int size) {
                return new WifiDevice[size];
            }
        };
    }

    /**
     * 有线设备
     */
    public static class CableDevice implements Parcelable,IDeviceInfo {


        /**
         * The source address is this payload's whole identity, and getDesc returns it as is,
         * including null.
         */
        private String deviceSourceAddress;

        public CableDevice(String deviceSourceAddress) {
            this.deviceSourceAddress = deviceSourceAddress;
        }

        private CableDevice(Parcel in) {
            deviceSourceAddress = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String getDesc(){
            return deviceSourceAddress;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(deviceSourceAddress);
        }

        @Override
        public boolean equals(Object object) {
            boolean result = false;
            if (object instanceof CableDevice) {
                CableDevice checkObj = (CableDevice) object;
                // Equality requires a non-empty source address equal to the other's. Null or empty
                // addresses never match.
                if (!TextUtils.isEmpty(deviceSourceAddress) && deviceSourceAddress.equals(checkObj.getDeviceSourceAddress())) {
                    result = true;
                }
            }
            return result;
        }

        public String getDeviceSourceAddress() {
            return deviceSourceAddress;
        }

        @Override
        public int hashCode() {
            return deviceSourceAddress == null ? 0 : deviceSourceAddress.hashCode();
        }

        public void setDeviceSourceAddress(String deviceSourceAddress) {
            this.deviceSourceAddress = deviceSourceAddress;
        }

        @Override
        public String toString() {
            return "deviceSourceAddress: "+deviceSourceAddress;
        }

        public static final Creator<CableDevice> CREATOR = new Creator<CableDevice>() {
            @Override
            public CableDevice createFromParcel(Parcel in) {
                return new CableDevice(in);
            }

            @Override
            public CableDevice[] newArray(int size) {
                return new CableDevice[size];
            }
        };
    }

    /**
     * 蓝牙设备
     */
    public static class BluetoothDevice implements Parcelable,IDeviceInfo {

        /**
         * bleDevice is written first, then the identifier and the version. The Parcel constructor
         * reads them in that same order.
         */
        private BleDevice bleDevice;
        //设备的唯一标识
        private String deviceIdentifier;

        /**
         * 设备的编码
         */
        private String cmriBleVersion;

        public BluetoothDevice(String deviceIdentifier, BleDevice bleDevice,String cmriBleVersion) {
            this.deviceIdentifier = deviceIdentifier;
            this.bleDevice = bleDevice;
            this.cmriBleVersion=cmriBleVersion;

        }

        private BluetoothDevice(Parcel in) {
            bleDevice = in.readParcelable(BleDevice.class.getClassLoader());
            deviceIdentifier = in.readString();
            cmriBleVersion=in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(bleDevice,flags);
            dest.writeString(deviceIdentifier);
            dest.writeString(cmriBleVersion);

        }

        @Override
        public String getDesc() {
            // Prefers the BLE device's name and falls back to the identifier when no BleDevice is
            // attached.
            return bleDevice != null ? bleDevice.getName() : deviceIdentifier;
        }

        @Override
        public boolean equals(Object object) {
            boolean result = false;
            if (object instanceof BluetoothDevice) {
                BluetoothDevice checkObj = (BluetoothDevice) object;
                // Only deviceIdentifier decides equality. bleDevice and cmriBleVersion are
                // ignored, and an empty identifier never matches.
                if (!TextUtils.isEmpty(deviceIdentifier) && deviceIdentifier.equals(checkObj.getDeviceIdentifier())) {
                    result = true;
                }
            }
            return result;
        }

        public BleDevice getBleDevice() {
            return bleDevice;
        }

        public String getCmriBleVersion() {
            return cmriBleVersion;
        }

        public String getDeviceIdentifier() {
            return deviceIdentifier;
        }

        @Override
        public int hashCode() {
            return deviceIdentifier == null ? 0 : deviceIdentifier.hashCode();
        }

        public void setBleDevice(BleDevice bleDevice) {
            this.bleDevice = bleDevice;
        }

        public void setCmriBleVersion(String cmriBleVersion) {
            this.cmriBleVersion = cmriBleVersion;
        }


        public void setDeviceIdentifier(String deviceIdentifier) {
            this.deviceIdentifier = deviceIdentifier;
        }

        @Override
        public String toString() {
            // bleDevice must be non-null here, because toString is called on it directly.
            return "deviceIdentifier: "+deviceIdentifier+", bleDevice: "+bleDevice.toString()+", cmriBleVersion: "+cmriBleVersion;
        }

        public static final Creator<BluetoothDevice> CREATOR = new Creator<BluetoothDevice>() {
            @Override
            public BluetoothDevice createFromParcel(Parcel in) {
                return new BluetoothDevice(in);
            }

            @Override
            public BluetoothDevice[] newArray(int size) {
                return new BluetoothDevice[size];
            }
        };
    }
}
