package com.evrerel.universalapp.andmusic.mirobex.skill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Card-like container of the skill and package items: its content is raised with a soft shadow.
 */
public class ShadowContainer extends FrameLayout {
    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(4 * getResources().getDisplayMetrics().density);
        setClipToPadding(false);
    }
}
