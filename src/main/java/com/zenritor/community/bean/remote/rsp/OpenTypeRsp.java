package com.zenritor.community.bean.remote.rsp;

/**
 * One door-access type of the house and whether it is open for the user (1, 2 NB/Bluetooth, 3
 * face, 5 QR code, ...).
 */
public class OpenTypeRsp {
    private int type;
    private String name;
    private boolean enabled;

    public OpenTypeRsp(int type, String name, boolean enabled) {
        this.type = type;
        this.name = name;
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
