package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * @see #CODE code
 * @see #VOICE voice
 * @see #WIRE wire
 * @see #AP ap
 */
public enum AddDeviceType {
    /**
     * vaule 2
     */
    CODE(2),

    /**
     * vaule 3
     */
    VOICE(3),

    /**
     * vaule 1
     */
    WIRE(1),

    /**
     * vaule 4
     */
    AP(4);
    /**
     * The values do not follow declaration order; for example, WIRE is 1 though declared third.
     * Use value(), not ordinal().
     */
    public int value;

    AddDeviceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
