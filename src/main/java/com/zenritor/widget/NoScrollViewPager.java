package com.zenritor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可禁止滑动的ViewPager, as the music pages use it.
 */
public class NoScrollViewPager extends com.evrerel.universalapp.andmusic.widget.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
