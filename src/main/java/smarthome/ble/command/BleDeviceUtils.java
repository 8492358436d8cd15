/*
 * Static helpers for the BLE command layer. They read fields out of a device's advertised
 * manufacturer data, build the address byte and the CRC32 tail used in frame headers, and turn a
 * device name of the form CMB<digits>-<four chars> into an IotDevice. Each scan-record reader
 * parses the raw scan record again on every call. When the manufacturer data is null or too short,
 * a reader returns an empty or zero result.
 */
package smarthome.ble.command;

import android.text.TextUtils;

import app.log2.TagLogger;

import c.n.b.s.h.scan.ByteUtils2;
import c.n.b.s.h.scan.ScanRecord;

import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;

import java.util.zip.CRC32;

public class BleDeviceUtils extends ByteUtils2 {


    /**
     * 封装首字节：length 左移6位与 channel 左移4位之和，第二个字节为0
     *
     * @param length
     * @param channel
     * @return
     */
    public static byte[] packAddressAndFlags(int length, int channel) {
        // Only the first byte is set, and the second keeps Java's default of 0. The cast keeps the
        // low eight bits, so length (bits 6–7) and channel (bits 4–5) stay apart only for values 0
        // to 3. For example, length 1 and channel 2 give 64 + 32 = 0x60.
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (((length & 0xFF) << 6) + ((channel & 0xFF) << 4));
        return bytes;
    }

    /**
     * 获取广播中携带的mac地址
     *
     * @param bleDevice 蓝牙设备对象
     * @return mac地址
     */
    public static String getAdvertisedMac(BleDevice bleDevice) {
        String result = "";
        ScanRecord scanRecord = ScanRecord.parse(bleDevice.getScanRecord());
        byte[] manufacturerData = scanRecord.getManufacturerDataRaw();
        // The MAC is the first six bytes of the manufacturer data. Null or shorter data returns
        // the empty string.
        if (manufacturerData != null && manufacturerData.length >= 6) {
            byte[] macData = new byte[6];
            System.arraycopy(manufacturerData, 0, macData, 0, 6);
            result = ByteUtils2.bytesToHex(macData);
        }
        return result;
    }

    /**
     * 计算CRC32校验值
     *
     * @param data
     * @return
     */
    public static byte[] computeCrc32Tail(String data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data.getBytes());
        byte[] byteData = ByteUtils2.longToBytes(crc32.getValue());
        byte[] result = new byte[4];
        // Only the last four bytes of the long form are kept, which is enough because a CRC32
        // value is at most 32 bits wide.
        System.arraycopy(byteData, byteData.length - 4, result, 0, 4);
        return result;
    }

    public static byte getRegisterStatus(BleDevice bleDevice) {
        byte result = 0;
        ScanRecord scanRecord = ScanRecord.parse(bleDevice.getScanRecord());
        byte[] manufacturerData = scanRecord.getManufacturerDataRaw();
        TagLogger logger = TagLogger.getLogger(BleDeviceUtils.class.getSimpleName());
        // The record is logged before the length check, so null or short data still produces a log
        // line.
        logger.debug(BleDeviceUtils.describeRegisterRecord(manufacturerData));
        if (manufacturerData != null && manufacturerData.length >= 7) {
            // Byte 6 comes right after the six MAC bytes and holds the status. 0 is returned when
            // that byte is missing.
            result = manufacturerData[6];
        }
        return result;
    }


    public static IotDevice parseIotDevice(BleDevice bleDevice) {
        if (bleDevice.getName().startsWith("CMB")) {
            // Every occurrence of CMB is removed, and the rest is split on hyphens. For example,
            // CMB12-AB3F gives 12 and AB3F. A name with extra hyphens fails the two-part check and
            // returns null.
            String[] iotInfo = bleDevice.getName().replace("CMB", "").split("-");
            if (iotInfo.length == 2 && TextUtils.isDigitsOnly(iotInfo[0])
                    && iotInfo[1].length() == 4) {
                return new IotDevice<>(4,
                        iotInfo[0],
                        bleDevice.getMac(),
                        new IotDevice.BluetoothDevice(iotInfo[1],
                                bleDevice,
                                "v2"));
            }
        }
        return null;
    }

    public static String describeRegisterRecord(byte[] manufacturerData) {
        String result = "蓝牙设备注册状态：广播为null";
        try {
            if (manufacturerData != null && manufacturerData.length >= 7) {
                StringBuffer strBuffer = new StringBuffer();
                for (int i = 0; i < manufacturerData.length - 1; i++) {
                    String value = Integer.toHexString(manufacturerData[i] & 0xff);
                    if (value.length() == 1) {
                        value = "0" + value + " ";
                    }
                    strBuffer.append(value.toUpperCase());
                }
                result = "蓝牙设备注册状态：MAC地址: " + strBuffer.toString() + ", 注册状态:" + manufacturerData[6];
            }
        } catch (Exception e) {
            result = "蓝牙设备注册状态：解析错误 : " + e.getMessage();
        }
        return result;
    }
}
