/*
 * Names the steps of the binding flow, each paired with a lower-case string and a number from 1 to
 * 6 in declaration order.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.base;

public enum BindTag {
    TAG_ADD("add", 1),
    TAG_NETSET("netset", 2),
    TAG_QRCODE("qrcode", 3),
    TAG_CONNECTING("connecting", 4),
    TAG_CONNECT_FAILED("connect_failed", 5),
    TAG_CONNECT_FAILED_BY_OTHER("connect_failed_by_other", 6);

    private int index;
    private String name;

    private BindTag(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Returns the lower-case string, so TAG_CONNECT_FAILED prints as "connect_failed" and not as
     * the constant name.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
