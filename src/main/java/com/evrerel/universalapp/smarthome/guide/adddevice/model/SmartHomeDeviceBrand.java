/*
 * Device brand model, ordered by its initial and then by numeric id, so brand lists sort
 * alphabetically with a fixed tie break. Equality and hashing use the id with spaces stripped,
 * which matches how the setter stores it.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 设备品牌
 */

public class SmartHomeDeviceBrand implements Serializable,Comparable<SmartHomeDeviceBrand> {

    private String brandId;
    private String brandName;
    private String brandAleph;
    private String desc;
    private int index;

    @Override
    public int compareTo(@NonNull SmartHomeDeviceBrand other) {
        // The comparison ignores case, so brands starting with "a" and "A" group together. Equal
        // initials fall back to numeric id order: ids "7" and "12" compare as 7 < 12, not as text,
        // where "12" would come first.
        int brandCompare = getBrandAleph().compareToIgnoreCase(other.getBrandAleph());
        if (brandCompare != 0) {
            return brandCompare;
        } else {
            return Integer.compare(Integer.valueOf(getBrandId()), Integer.valueOf(other.getBrandId()));
        }
    }

    @Override
    public boolean equals(Object another) {
        return null != another
                && another instanceof SmartHomeDeviceBrand
                && ((SmartHomeDeviceBrand) another).getBrandId().equals(getBrandId());
    }

    public String getBrandAleph() {
        if (TextUtils.isEmpty(brandAleph)) {
            // The default is written back into the field. A brand with no initial therefore sorts
            // after the single-letter initials A to Z and keeps "ZZ" from then on.
            brandAleph = "ZZ";
        }
        return brandAleph;
    }

    public String getBrandId() {
        return brandId.replace(" ", "");
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDesc() {
        return desc;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int hashCode() {
        return brandId == null ? 0 : getBrandId().hashCode();
    }

    public void setBrandAleph(String brandAleph) {
        this.brandAleph = brandAleph;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId.replace(" ", "");
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
