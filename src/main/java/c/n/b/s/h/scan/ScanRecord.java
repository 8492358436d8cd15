/*
 * Parses a raw BLE advertisement into service UUIDs, manufacturer data keyed by a 16-bit company
 * id, service data keyed by UUID, flags, TX power and local name. parse walks the length-type-data
 * structures from the start, dispatches on the type byte, and then skips each structure's data.
 * Any exception during parsing yields a record whose fields are all absent. Instances do not
 * change after parse, and toString renders every field for logging.
 */
package c.n.b.s.h.scan;

import android.os.ParcelUuid;
import android.util.ArrayMap;
import android.util.SparseArray;

import andlink.gateway.UuidHelper;

import app.log2.TagLogger;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AdvertisementData
 */

public final class ScanRecord {

    private static final TagLogger LOG = TagLogger.getLogger(ScanRecord.class.getSimpleName());

    /**
     * Full manufacturer-specific payload including its two id bytes; null when the advertisement
     * has none.
     */
    private final byte[] manufacturerRaw;
    private final SparseArray<byte[]> manufacturerData;
    private final Map<ParcelUuid, byte[]> serviceData;

    /**
     * Null rather than empty when no UUID structure was seen.
     */
    @Nullable
    private final List<ParcelUuid> serviceUuids;
    private final String deviceName;

    /**
     * -1 when no flags structure was present.
     */
    private final int advertiseFlags;

    /**
     * Integer.MIN_VALUE marks an absent TX power field.
     */
    private final int txPowerLevel;

    private ScanRecord(List<ParcelUuid> serviceUuids,
                       byte[] manufacturerRaw, SparseArray<byte[]> manufacturerData,
                       Map<ParcelUuid, byte[]> serviceData,
                       int advertiseFlags, int txPowerLevel,
                       String localName, byte[] bytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerRaw = manufacturerRaw;
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
        this.deviceName = localName;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
    }

    /**
     * Reads equal-sized UUIDs from currentPos until dataLength is used up. A remainder smaller
     * than uuidLength still triggers one more full-size read, and a read past the array end
     * throws. Callers ignore the returned position and advance by dataLength themselves.
     */
    private static int parseUuids(byte[] scanRecord, int currentPos,
                                  int dataLength, int uuidLength, List<ParcelUuid> serviceUuids) {
        while (dataLength > 0) {
            byte[] uuidBytes = copyRange(scanRecord, currentPos, uuidLength);
            serviceUuids.add(UuidHelper.fromBytes(uuidBytes));
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }

    public static ScanRecord parse(byte[] scanRecord) {
        // Null input returns null, whereas malformed input returns an empty record.
        if (scanRecord == null) {
            return null;
        }
        try {
            int currentPos = 0;
            List<ParcelUuid> serviceUuids = new ArrayList<>();
            SparseArray<byte[]> manufacturerData = new SparseArray<>();
            Map<ParcelUuid, byte[]> serviceData = new ArrayMap<>();
            String localName = null;
            int advertiseFlags = -1;
            int txPowerLevel = Integer.MIN_VALUE;
            byte[] mfgRawData = null;
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length byte ends the significant data, so any trailing padding after it
                // is ignored.
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case 1:
                        // Flags are read as one unsigned byte, whatever the structure's length.
                        advertiseFlags = scanRecord[currentPos] & 0xFF;
                        break;
                    case 2: //不完整的16-bit service UUID
                    case 3: //完整的16-bit service UUID
                        parseUuids(scanRecord, currentPos, dataLength, 2, serviceUuids);
                        break;
                    case 4: // Incomplete List of 32-bit Service Class UUIDs
                    case 5: // Complete List of 32-bit Service Class UUIDs
                        parseUuids(scanRecord, currentPos, dataLength, 4, serviceUuids);
                        break;
                    case 6: // Incomplete List of 128-bit Service Class UUIDs
                    case 7: // Complete List of 128-bit Service Class UUIDs
                        parseUuids(scanRecord, currentPos, dataLength, 16, serviceUuids);
                        break;
                    case 8: // 短格式设备名称
                    case 9: // 完整的设备名称

                        // Decoded with the platform default charset; a later name structure
                        // replaces an earlier one.
                        localName = new String(copyRange(scanRecord, currentPos, dataLength));

                        break;
                    case 10: // Tx Power Level
                        // Kept as a signed byte, so a TX power in dBm can be negative.
                        txPowerLevel = scanRecord[currentPos];
                        break;
                    case 0xFF: // Manufacturer Specific Data

                        // The raw copy keeps the id bytes, and a later manufacturer structure
                        // replaces it.
                        mfgRawData = copyRange(scanRecord, currentPos, dataLength);

                        // The company id is little-endian: {0x4C, 0x00} gives 0x004C = 76. The
                        // bytes after the id are stored under it, and a repeated id overwrites the
                        // earlier entry.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) + (scanRecord[currentPos] & 0xFF);
                        byte[] manufacturerDataBytes = copyRange(scanRecord, currentPos + 2, dataLength - 2);
                        manufacturerData.put(manufacturerId, manufacturerDataBytes);

                        break;
                    case 0x16: // Service Data - 16 bit UUID
                    case 0x20: // Service Data - 32 bit UUID
                    case 0x21: // Service Data - 128 bit UUID
                        // The UUID size follows the type: 2 bytes for 0x16, 4 for 0x20 and 16 for
                        // 0x21. The rest of the data is the payload.
                        int serviceDataUuidLength = 2;
                        if (fieldType == 0x20) {
                            serviceDataUuidLength = 4;
                        } else if (fieldType == 0x21) {
                            serviceDataUuidLength = 16;
                        }
                        byte[] serviceDataUuidBytes = copyRange(scanRecord, currentPos,
                                serviceDataUuidLength);
                        ParcelUuid serviceDataUuid = UuidHelper.fromBytes(serviceDataUuidBytes);
                        byte[] serviceDataArray = copyRange(scanRecord,
                                currentPos + serviceDataUuidLength, dataLength - serviceDataUuidLength);
                        serviceData.put(serviceDataUuid, serviceDataArray);
                        break;
                    default:

                        break;
                }

                // Runs after every branch and leaves currentPos at the next length byte. For
                // example, {2,1,6,3,3,0x0F,0x18} yields flags 6 and then one 16-bit UUID from
                // {0x0F,0x18}.
                currentPos += dataLength;
            }

            // An empty list becomes null, matching the nullable field.
            if (serviceUuids.isEmpty()) {
                serviceUuids = null;
            }
            return new ScanRecord(serviceUuids, mfgRawData,
                    manufacturerData, serviceData, advertiseFlags,
                    txPowerLevel, localName, scanRecord);
        } catch (Exception e) {
            // Typically reached through an index error when a declared length runs past the array
            // end.
            LOG.debug("unable to parse scan record: " + Arrays.toString(scanRecord));
            // As the record is invalid, ignore all the parsed results for this packet
            // and return an empty record
            return new ScanRecord(null, null,
                    null, null, -1,
                    Integer.MIN_VALUE, null, scanRecord);
        }
    }

    /**
     * Formats entries as {key=[bytes], ...}; each value is fetched again by key rather than taken
     * from the entry.
     */
    private <T> String serviceDataToString(Map<T, byte[]> serviceData) {
        if (serviceData == null) {
            return "null";
        }
        if (serviceData.isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        Iterator<Map.Entry<T, byte[]>> iterator = serviceData.entrySet().iterator();
        while (iterator.hasNext()) {
            T key = iterator.next().getKey();
            sb.append(key);
            sb.append("=");
            sb.append(Arrays.toString(serviceData.get(key)));
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Throws when from plus bytes exceeds the source or bytes is negative, which sends malformed
     * records to the catch in parse.
     */
    private static byte[] copyRange(byte[] source, int from, int bytes) {
        final byte[] copy = new byte[bytes];
        System.arraycopy(source, from, copy, 0, bytes);
        return copy;
    }

    public SparseArray<byte[]> getManufacturerData() {
        return this.manufacturerData;
    }

    /**
     * Lists entries in SparseArray order, which is ascending company id.
     */
    public String manufacturerDataToString(SparseArray<byte[]> data) {

        if (data == null) {
            return "null";
        }
        if (data.size() == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        for (int i = 0; i < data.size(); ++i) {
            sb.append(data.keyAt(i)).append("=").append(Arrays.toString(data.valueAt(
                    i)));
            if (i < data.size() - 1) {
                sb.append(", ");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    public byte[] getManufacturerDataRaw() {
        return this.manufacturerRaw;
    }

    /**
     * Used for logging; absent flags and TX power print as -1 and Integer.MIN_VALUE.
     */
    @Override
    public String toString() {
        return "ScanRecordHelper [mAdvertiseFlags=" + advertiseFlags
                + ", mServiceUuids=" + serviceUuids
                + ", mManufacturerSpecificDataRaw=" + Arrays.toString
                (manufacturerRaw)
                + ", mManufacturerSpecificData=" + manufacturerDataToString
                (manufacturerData)
                + ", mServiceData=" + serviceDataToString(serviceData)
                + ", mTxPowerLevel=" + txPowerLevel
                + ", mDeviceName=" + deviceName + "]";
    }
}
