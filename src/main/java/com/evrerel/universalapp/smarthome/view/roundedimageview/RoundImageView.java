package com.evrerel.universalapp.smarthome.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round-cornered image view of com.evrerel.universalapp.base.view, under the package the
 * device-list layouts name.
 */
public class RoundImageView extends com.evrerel.universalapp.base.view.RoundImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
