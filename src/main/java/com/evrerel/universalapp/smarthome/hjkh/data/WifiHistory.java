/*
 * Holds a Wi-Fi network name and an optional password as a plain bean. Equality depends on both
 * values, so two entries with the same name but different passwords count as different history
 * items.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class WifiHistory {
    private String name;
    @Nullable
    private String password;

    public WifiHistory() {
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal. Any other object that is not a WifiHistory (subclasses
        // included) also falls through to false.
        if (obj == null) {
            return false;
        }
        if (obj instanceof WifiHistory) {
            WifiHistory wifiHistory = (WifiHistory) obj;
            // The name is compared with String.equals on the other object's name, so that name
            // must be non-null. TextUtils.equals treats two null passwords as equal, so an open
            // network matches another open network with the same name.
            if (wifiHistory.name.equals(this.name) && TextUtils.equals(wifiHistory.password, this.password)) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public
    @Nullable
    String getPassword() {
        return password;
    }

    public void setPassword(@Nullable String password) {
        this.password = password;
    }
}
