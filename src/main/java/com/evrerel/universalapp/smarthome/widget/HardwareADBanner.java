package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Place of the advertising banner on the health-device pages. No advertising service is
 * available, so it stays empty and takes no room.
 */
public class HardwareADBanner extends FrameLayout {

    public HardwareADBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
