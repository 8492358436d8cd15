package com.galdarix.uhome.usdk.api;

/**
 * Appliance types of the public API, one for each DeviceType2, same values.
 */
public enum uSDKDeviceTypeConst {
    UNKNOWN(0),
    ALL_TYPE(-1),
    AIR_CONDITIONER(1),
    FRIDGE(2),
    WASHING_MACHINE(3),
    WATER_HEATER(4),
    MICROWAVE_OVEN(5),
    WINE_CABINET(6),
    RANGE_HOOD(7),
    DISH_WASHER(8),
    AIR_PURIFIER(9),
    WATER_PURIFIER(10),
    SMART_LOCK(11),
    GATEWAY(12);

    private final int value;

    uSDKDeviceTypeConst(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static uSDKDeviceTypeConst getInstance(int value) {
        for (uSDKDeviceTypeConst type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
