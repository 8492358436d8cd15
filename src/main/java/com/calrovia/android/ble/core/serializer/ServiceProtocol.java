/*
 * Groups `GattUuid` services into protocol families and resolves the family of a device from the
 * service UUIDs it advertises or exposes. A lookup goes from the UUID through `GattUuid.fromUuid`
 * to the first family whose list contains the result; anything unmatched yields `UNKNOWN`, never
 * null. Each family then chooses the main, ANCS or Wi-Fi service for a `DeviceType`, and the base
 * methods return null where a family has no such service.
 */
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public enum ServiceProtocol {
    /**
     * Has an empty list, so the lookup loop never matches it; it is only returned as the fallback.
     */
    UNKNOWN(Collections.<GattUuid>emptyList()),
    A5(Arrays.asList(GattUuid.PEDOMETER_SERVICE_UUID_A5)) {
        @Override
        public GattUuid getServiceUUID(DeviceType type) {
            return GattUuid.PEDOMETER_SERVICE_UUID_A5;
        }
        @Override
        public GattUuid getAncsServiceUUID(DeviceType type) {
            return GattUuid.PEDOMETER_ANCS_SERVICE_UUID;
        }
    },
    A6(Arrays.asList(GattUuid.DEVICE_SERVICE_UUID_A6, GattUuid.DEVICE_A6_SERVICE_UUID_BP)) {
        @Override
        public GattUuid getServiceUUID(DeviceType type) {
            // Switching on a null `DeviceType` throws `NullPointerException`; any type other than
            // the two listed falls through to the base and gets null.
            switch (type) {
                case FatScale:
                    return GattUuid.DEVICE_SERVICE_UUID_A6;
                case BloodPressure:
                return GattUuid.DEVICE_A6_SERVICE_UUID_BP;
                default:
                    return super.getServiceUUID(type);
            }
        }

        @Override
        public GattUuid getAncsServiceUUID(DeviceType type) {
            // Only delegates, so this family has no ANCS service.
            return super.getAncsServiceUUID(type);
        }

        @Override
        public GattUuid getBleWifiServiceUUID(DeviceType type) {
            // The only family with a Wi-Fi service, and it returns it for every device type.
            return GattUuid.DEVICE_WIFI_SERVICE_UUID;
        }

    },

    A7(Arrays.asList(GattUuid.DEVICE_A7_SERVICE_UUID)) {
        @Override
        public GattUuid getServiceUUID(DeviceType type) {
            return GattUuid.DEVICE_A7_SERVICE_UUID;
        }
    },
    A8(Arrays.asList(GattUuid.DEVICE_A8_SERVICE_UUID)) {
        @Override
        public GattUuid getServiceUUID(DeviceType type) {
            return GattUuid.DEVICE_A8_SERVICE_UUID;
        }
    };

    /**
     * 把表中的ble server uuid的枚举类型，转换为其所在定义的枚举中
     */
    public static ServiceProtocol getProtocolByService(final UUID serviceUUID) {
        // Checks null before calling `fromUuid`, and also treats a UUID that is valid but not in
        // `GattUuid` as unknown.
        if(serviceUUID == null) {
            return UNKNOWN;
        }
        GattUuid serviceGattUuid = GattUuid.fromUuid(serviceUUID);
        if(serviceGattUuid == null) {
            return UNKNOWN;
        }
        // Example: `0000A610…` resolves to `DEVICE_A6_SERVICE_UUID_BP`, which is in A6's list, so
        // A6 is returned.
        for (ServiceProtocol serviceType : values()) {
            if (serviceType.services.contains(serviceGattUuid)) {
                return serviceType;
            }
        }
        return UNKNOWN;
    }

    /**
     * The first non-null UUID that maps to a family wins, so list order decides. Example: for
     * `[0000180d…, 0000A500…]`, the heart-rate service belongs to no family and gives `UNKNOWN`,
     * then `0000A500…` gives A5.
     */
    public static ServiceProtocol getProtocolTypeByServices(List<UUID> serviceGattUuidList) {
        if(serviceGattUuidList == null || serviceGattUuidList.size() == 0) {
            return UNKNOWN;
        }
        for(UUID uuid : serviceGattUuidList) {
            if(uuid == null) {
                continue;
            }
            ServiceProtocol returnVal = getProtocolByService(uuid);
            if(returnVal != UNKNOWN) {
                return returnVal;
            }
        }
        return UNKNOWN;
    }
    /**
     * Services that identify this family; `Arrays.asList` lists are fixed-size.
     */
    private List<GattUuid> services;
    ServiceProtocol(List<GattUuid> services) {
        this.services = services;
    }
    /**
     * This method and the next two return null unless a family overrides them.
     */
    public GattUuid getServiceUUID(DeviceType deviceType) {
        return null;
    }

    public GattUuid getAncsServiceUUID(DeviceType deviceType) {
        return null;
    }

    public  GattUuid getBleWifiServiceUUID(DeviceType deviceType) {
        return null;
    }
}
