/*
 * Builds a title bar inside a parent group and exposes its back, title, right and menu views.
 */
package com.evrerel.universalapp.index.titlebar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public interface TitleBar {
    View createView(ViewGroup group);
    View getBackView();
    TextView getTitleText();
    View getRightView();
    List<View> getMenuViews();
}
