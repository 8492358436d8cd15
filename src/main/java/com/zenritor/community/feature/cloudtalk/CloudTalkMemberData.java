/*
 * Mutable holder for one member number and whether it is shown. getMemberDataMap creates these as
 * the "phone" and "tel" entries of the member map.
 */
package com.zenritor.community.feature.cloudtalk;

public class CloudTalkMemberData {
    private String phone;
    /**
     * True when the server's visible flag equals 1.
     */
    private boolean visible;

    public CloudTalkMemberData(String phone, boolean visible) {
        this.phone = phone;
        this.visible = visible;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
