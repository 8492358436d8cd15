/*
 * Holds what is known about one BLE device, filled from an advertisement, from a per-MAC cache, or
 * field by field as characteristics are read. The scan constructors parse the raw advertisement
 * twice: once for a register status byte in manufacturer data, and once for advertised service
 * UUIDs, which then pick the protocol and the device type. getProtocolService, getBleWifiService
 * and getAncsService pass those two values to the protocol to resolve GATT services, so all three
 * return null until a protocol is set. Setting the device id also rewrites the serial number.
 */
package com.calrovia.android.ble.core.valueobject;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.util.DeviceIdConverter;
import com.calrovia.android.ble.core.util.DeviceInfoCache;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.serializer.ServiceProtocol;
import com.calrovia.android.ble.core.serializer.GattUuid;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 设备信息实体类，包含设备id，设备mac，设备名称，电量等基本信息
 */
public class DeviceInfo implements Serializable {

    /**
     * 需要手动绑定的设备名称列表
     */
    private static final List<String> MANUAL_BIND_DEVICES = Arrays.asList(
            "HR6",
            "Mambo Watch 1",
            "Mambo Watch 2",
            "LS456-B1",
            "LS460-B1",
            "LS460-B2",
            "LS460-B3"
    );

    /**
     * 设备名称：e.g:A3   , 字符串
     */
    private String deviceName;
    /**
     * 设备mac地址, 字符串
     */
    private String mac;
    /**
     * 信号强度：e.g:-81
     */
    private int rSSI;
    /**
     * 注册状态,默认为1
     */
    private int registerStatus = 1;
    /**
     * 是否被读取过
     */
    private boolean readed = false;
    /**
     * 设备信息相关字段
     */
    private String manufactureName;
    private String manufactureId;
    private String hardwareVersion;
    private String softwareVersion;
    /**
     * Overwritten by setDeviceId, so a value set through setSn lasts only until the next
     * setDeviceId call.
     */
    private String sn;

    /**
     * 设备的电量信息
     */
    private BatteryInfo batteryInfo;

    private String modelNumber;

    private String randomNumber;

    private String deviceId;


    /**
     * Null when the advertised services match no protocol or the cache holds none; the service
     * getters check for this before delegating.
     */
    private ServiceProtocol protocolType;

    private DeviceType deviceType;

    private WifiInfo wifiInfo;

    /**
     * 表盘顺序
     */
    public List<String> dialPlaces;

    private String ctei;
    private String imgUrl;

    public DeviceInfo() {
    }

    /**
     * 用于从扫描信息中获取设备注册状态;
     */
    private int getRegisterStatus(byte[] scanRecord) {
        // Starts at 1, the same default as the field. It stays 1 when no manufacturer-specific
        // record of length 11 or more is present.
        int registerStatus = 1;
        // Walks length-type-value records. The bound stops two bytes short of the end, so a
        // trailing fragment too short for a length and type pair is ignored.
        for (int index = 0; index < scanRecord.length - 2; ) {
            // Length is read as an unsigned byte and counts the type byte plus the payload.
            int length = scanRecord[index++] & 0xFF;
            //Zero value indicates that we are done with the record now
            if (length == 0)
                break;
            // Read as a signed byte, so the 0xFF type compares equal to -1.
            int type = scanRecord[index];

            // 0xFF: manufacturer specific data
            if (type == -1 && length >= 11) {
                // The byte five past the type byte is taken as a signed value. If several
                // qualifying records occur, the last one wins.
                registerStatus = scanRecord[index + 5];
            }

            // Length counts the type byte, so adding it at the type position lands on the next
            // length byte; for a record starting 0x0B 0xFF at offset 0, index moves from 1 to 12.
            index += length;
        }

        return registerStatus;
    }

    /**
     * Collects 16-bit and 128-bit service UUIDs from the advertisement's length-type-value records
     * and skips every other type. A parse error is logged and the UUIDs gathered before it are
     * returned, so a malformed record truncates the result rather than emptying it.
     */
    private static List<UUID> parseGattServicesUuid(byte[] scanRecord) {

        List<UUID> serviceUuids = new ArrayList<>();
        try {
            // Little-endian because multi-byte values in advertisement data are sent least
            // significant byte first.
            ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
            while (buffer.remaining() > 2) {
                // Counts the type byte plus the payload.
                int length = buffer.get() & 0xFF;

                if (length == 0) break;

                byte type = buffer.get();
                switch (type) {
                    case 0x02: // Partial list of 16-bit UUIDs
                    case 0x03: // Complete list of 16-bit UUIDs
                        // length still includes the type byte, so a record of length 5 yields two
                        // UUIDs and leaves 1.
                        while (length >= 2) {
                            // Formatting a negative short with %x adds 2^16 first. Bytes 0x0A 0x18
                            // become 0x180a and expand on the Bluetooth base UUID to
                            // 0000180a-0000-1000-8000-00805f9b34fb.
                            serviceUuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                            length -= 2;
                        }
                        break;

                    case 0x06: // Partial list of 128-bit UUIDs
                    case 0x07: // Complete list of 128-bit UUIDs
                        while (length >= 16) {
                            // The low half arrives first in little-endian order, so the halves are
                            // swapped back for the UUID constructor.
                            long mLsb = buffer.getLong();
                            long mMsb = buffer.getLong();
                            serviceUuids.add(new UUID(mMsb, mLsb));
                            length -= 16;
                        }
                        break;

                    default:
                        ((Buffer) buffer).position(buffer.position() + length - 1);
                        break;
                }
            }

        } catch (Exception e) {
            // Falls back to the text "NPE" when the exception carries no message.
            Logger2.i(Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        return serviceUuids;
    }

    public GattUuid getProtocolService() {
        // Null until protocolType is set; the service returned depends on both the protocol and
        // the device type.
        return protocolType == null ? null : protocolType.getServiceUUID(deviceType);
    }

    /**
     * 用于wifi设置的服务;
     */
    public GattUuid getBleWifiService() {
        return protocolType == null ? null : protocolType.getBleWifiServiceUUID(deviceType);
    }

    public GattUuid getAncsService() {
        return protocolType == null ? null : protocolType.getAncsServiceUUID(deviceType);
    }

    public byte getBindCode() {
        return MANUAL_BIND_DEVICES.contains(deviceName) ? (byte) 0X05 : (byte) 0X03;
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public String getCtei() {
        return ctei;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public List<String> getDialPlaces() {
        return dialPlaces;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMac() {
        return mac;
    }

    public String getManufactureId() {
        return manufactureId;
    }

    public String getManufactureName() {
        return manufactureName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public ServiceProtocol getProtocolType() {
        return protocolType;
    }

    public int getRSSI() {
        return rSSI;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public WifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setCtei(String ctei) {
        this.ctei = ctei;
    }

    /**
     * Also replaces sn with a serial converted from the id, so call setSn after this if a
     * different serial must be kept.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        //由设备id转换出设备sn;
        sn = DeviceIdConverter.converDeviceIdToDeviceSNFor16Digits(deviceId);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDialPlaces(List<String> dialPlaces) {
        this.dialPlaces = dialPlaces;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufactureId(String manufactureId) {
        this.manufactureId = manufactureId;
    }

    public void setManufactureName(String manufactureName) {
        this.manufactureName = manufactureName;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setProtocolType(ServiceProtocol protocolType) {
        this.protocolType = protocolType;
    }

    public void setRSSI(int rSSI) {
        this.rSSI = rSSI;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    /**
     * Builds the object from a scan callback result. Name and RSSI come from the result, while
     * register status, protocol and device type come from the raw advertisement bytes.
     */
    public DeviceInfo(final ScanResult scanResult) {
        this.deviceName = scanResult.getDevice().getName();
        this.mac = scanResult.getDevice().getAddress();
        this.rSSI = scanResult.getRssi();
        this.registerStatus = getRegisterStatus(scanResult.getScanRecord().getBytes());
        List<UUID> serviceUuids = parseGattServicesUuid(scanResult.getScanRecord().getBytes());
        this.protocolType = ServiceProtocol.getProtocolTypeByServices(serviceUuids);
        this.deviceType = DeviceType.fromServices(serviceUuids);

    }

    /**
     * Same derivation as the ScanResult constructor, for callers that hold the device, RSSI and
     * raw advertisement separately.
     */
    public DeviceInfo(final BluetoothDevice device,
                      int rssi, byte[] scanRecord) {
        this.deviceName = device.getName();
        this.mac = device.getAddress();
        this.rSSI = rssi;
        this.registerStatus = getRegisterStatus(scanRecord);
        List<UUID> serviceUuids = parseGattServicesUuid(scanRecord);
        this.protocolType = ServiceProtocol.getProtocolTypeByServices(serviceUuids);
        this.deviceType = DeviceType.fromServices(serviceUuids);
    }

    /**
     * Restores name, protocol, type and id from the per-MAC cache. RSSI stays 0 and register
     * status stays at its default of 1.
     */
    public DeviceInfo(String deviceMac) {
        this.mac = deviceMac;
        this.deviceName = DeviceInfoCache.getDeviceName(mac);
        this.protocolType = DeviceInfoCache.getProtocolType(mac);
        this.deviceType = DeviceInfoCache.getDeviceType(mac);
        // Goes through the setter so the serial number is derived from the cached id as well.
        this.setDeviceId(DeviceInfoCache.getDeviceId(mac));
    }
}
