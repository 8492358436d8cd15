/*
 * Supplies a tab's title and its drawable resource IDs for the selected and unselected states.
 */
package com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
