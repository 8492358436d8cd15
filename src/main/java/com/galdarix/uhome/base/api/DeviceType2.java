package com.galdarix.uhome.base.api;

/**
 * Appliance type, as coded in the first two characters of a type id (and in the SSID of a device
 * hotspot, after the "U-" or "GE-" prefix). ALL_TYPE only selects every type in a filter.
 */
public enum DeviceType2 {
    UNKNOWN(0, "00"),
    ALL_TYPE(-1, ""),
    AIR_CONDITIONER(1, "01"),
    FRIDGE(2, "02"),
    WASHING_MACHINE(3, "03"),
    WATER_HEATER(4, "04"),
    MICROWAVE_OVEN(5, "05"),
    WINE_CABINET(6, "06"),
    RANGE_HOOD(7, "07"),
    DISH_WASHER(8, "08"),
    AIR_PURIFIER(9, "09"),
    WATER_PURIFIER(10, "0A"),
    SMART_LOCK(11, "0B"),
    GATEWAY(12, "0C");

    private final int value;
    private final String typeCode;

    DeviceType2(int value, String typeCode) {
        this.value = value;
        this.typeCode = typeCode;
    }

    public int getValue() {
        return value;
    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * The type of a two-character code (either case); UNKNOWN for any other.
     */
    public static DeviceType2 fromTypeCode(String code) {
        for (DeviceType2 type : values()) {
            if (type != ALL_TYPE && type.typeCode.equalsIgnoreCase(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
