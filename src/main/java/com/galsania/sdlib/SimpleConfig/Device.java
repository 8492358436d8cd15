/*
 * Holds one device's IP, MAC and UUID strings as a serializable value. Equality compares only the
 * MAC, and hashCode returns the constant 1, so equal devices always share a hash and HashSet can
 * merge duplicates by MAC.
 */
package com.galsania.sdlib.SimpleConfig;

import java.io.Serializable;

public class Device implements Serializable {

    private String IP;
    private String MAC_ADD;
    private String UUID;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        // IP and UUID are ignored, so two devices with the same MAC but different addresses count
        // as equal.
        return getMAC_ADD().equals(((Device) o).getMAC_ADD());
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    public String getIP() {
        return IP;
    }

    public String getMAC_ADD() {
        return MAC_ADD;
    }

    public String getUUID() {
        return UUID;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setMAC_ADD(String MAC_ADD) {
        this.MAC_ADD = MAC_ADD;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
}
