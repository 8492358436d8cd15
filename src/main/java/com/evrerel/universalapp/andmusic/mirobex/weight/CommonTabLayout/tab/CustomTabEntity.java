package com.evrerel.universalapp.andmusic.mirobex.weight.CommonTabLayout.tab;

import app.annotation.RetrofitHelper;

/**
 * Supplies the title and the selected and unselected icons for one tab.
 */
public interface CustomTabEntity {
    String getTabTitle();

    @RetrofitHelper
    int getTabSelectedIcon();

    @RetrofitHelper
    int getTabUnselectedIcon();
}
