package com.zenritor.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Time scale of the video playback screen.
 */
public class HorizontalScaleView extends FrameLayout {

    public HorizontalScaleView(Context context) {
        super(context);
    }

    public HorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
