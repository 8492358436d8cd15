package com.evrerel.universalapp.andmusic.mirobex.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class MiguVipBean implements Serializable {
    private double thirdPriceLi;

    public double getThirdPriceLi() {
        return thirdPriceLi;
    }

    public void setThirdPriceLi(double thirdPriceLi) {
        this.thirdPriceLi = thirdPriceLi;
    }
}
