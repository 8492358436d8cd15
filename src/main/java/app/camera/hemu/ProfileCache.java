/*
 * Holds two separate stores: a list of strings that addMac appends to and clearMacList empties,
 * and a map from key to Profile.
 */
package app.camera.hemu;

import android.text.TextUtils;

import com.v2.settings.bean.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileCache {
    private List<String> macList = new ArrayList();
    private HashMap<String, Profile> profileMap = new HashMap();

    public void clearMacList() {
        this.macList.clear();
    }

    /**
     * Appends every value it is given, including null, empty strings and duplicates.
     */
    public void addMac(String mac) {
        TextUtils.isEmpty(mac);
        if (this.macList == null) {
            this.macList = new ArrayList();
        }

        this.macList.add(mac);
    }

    /**
     * Ignores an empty key or a null profile; a repeated key replaces the stored profile.
     */
    public void putProfile(String key, Profile profile) {
        if (!TextUtils.isEmpty(key) && profile != null) {
            this.profileMap.put(key, profile);
        }

    }

    /**
     * Returns null for a null or empty key and for a key that was never stored.
     */
    public Profile getProfile(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return !this.profileMap.containsKey(key) ? null : (Profile)this.profileMap.get(key);
        }
    }

    /** The saved QR code images that the add-camera guide shows (the same list as getMacList). */
    public List<String> getGuideImageUrls() {
        return getMacList();
    }

    /**
     * Returns the live list, so later clearMacList or addMac calls show through it.
     */
    public List<String> getMacList() {
        return this.macList;
    }
}
