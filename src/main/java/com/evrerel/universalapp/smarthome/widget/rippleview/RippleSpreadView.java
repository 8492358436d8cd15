package com.evrerel.universalapp.smarthome.widget.rippleview;

import android.content.Context;
import android.util.AttributeSet;

import com.evrerel.universalapp.smarthome.view.RippleBackground;

/**
 * The siren's spreading ripple: running while the alarm sounds.
 */
public class RippleSpreadView extends RippleBackground {

    public RippleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the ripple, or stops it. */
    public void setAnimDuration(boolean animate) {
        if (animate) {
            startRipple();
        } else {
            stopRipple();
        }
    }
}
