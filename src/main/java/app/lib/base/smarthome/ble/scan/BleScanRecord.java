package app.lib.base.smarthome.ble.scan;

import android.util.SparseArray;

import java.util.Arrays;

/**
 * The advertising data of a BLE scan: a run of [length][type][data] structures. Keeps the local
 * name (types 0x08/0x09) and the manufacturer-specific data (type 0xFF: a little-endian company id,
 * then the data), by company id.
 */
public class BleScanRecord {
    private final SparseArray<byte[]> manufacturerData = new SparseArray<>();
    private String deviceName;

    public static BleScanRecord parse(byte[] record) {
        BleScanRecord out = new BleScanRecord();
        if (record == null) {
            return out;
        }
        int i = 0;
        while (i < record.length) {
            int length = record[i] & 0xff;
            if (length == 0 || i + length >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xff;
            int start = i + 2;
            int end = i + 1 + length;
            if (type == 0xff && end - start >= 2) {
                int company = (record[start] & 0xff) | ((record[start + 1] & 0xff) << 8);
                out.manufacturerData.put(company, Arrays.copyOfRange(record, start + 2, end));
            } else if (type == 0x08 || type == 0x09) {
                out.deviceName = new String(record, start, end - start);
            }
            i = end;
        }
        return out;
    }

    public SparseArray<byte[]> getManufacturerData() {
        return manufacturerData;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String toString() {
        return "BleScanRecord{name=" + deviceName + ", manufacturers=" + manufacturerData.size() + "}";
    }
}
