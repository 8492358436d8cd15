/*
 * Carries an integer type together with a list of strings as one serializable value, built either
 * empty and then filled by setters or in one step through the two-argument constructor.
 */
package com.zenritor.community.bean.local;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class AdEvent implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private int type;
    private List<String> ads;
    public AdEvent() {
    }

    public List<String> getAds() {
        return ads;
    }

    public int getType() {
        return type;
    }

    public void setAds(List<String> ads) {
        this.ads = ads;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdEvent{" +
                "type=" + type +
                ", ads=" + ads +
                '}';
    }

    public AdEvent(int type, List<String> ads) {
        this.type = type;
        this.ads = ads;
    }
}
