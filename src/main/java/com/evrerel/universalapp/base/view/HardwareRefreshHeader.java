package com.evrerel.universalapp.base.view;

import android.content.Context;

/**
 * The pull-to-refresh header of the device screens, as CustomRefreshHeader.
 */
public class HardwareRefreshHeader extends CustomRefreshHeader {

    public HardwareRefreshHeader(Context context) {
        super(context);
    }

    public HardwareRefreshHeader(Context context, int themeType) {
        super(context, themeType);
    }
}
