// Stand-in for rclayout (com.gcssloop.widget, not served): an ImageView that can clip to rounded
// corners; no layout here sets a corner, so it draws as an ImageView.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
