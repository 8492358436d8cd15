package com.zenritor.community.feature.my_home.citypicker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenritor.community.feature.property.mine.SideBar;

/**
 * The letter index beside the city picker's list: the app's letter bar under the name the
 * picker's layout gives it.
 */
public class SideIndexBar extends SideBar {

    public SideIndexBar(Context context) {
        super(context);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
