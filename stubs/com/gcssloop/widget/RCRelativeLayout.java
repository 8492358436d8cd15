// Stand-in for rclayout (com.gcssloop.widget, not served): a RelativeLayout that can clip its
// content to rounded corners; no layout here sets a corner, so it lays out as a RelativeLayout.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
