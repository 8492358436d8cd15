package com.evrerel.universalapp.base.view.holder;

import android.content.Context;
import android.view.View;

/**
 * Holds views and finds them by id.
 */
public interface ViewContainer {

    /**
     * Lookup is by Android resource id, not by the order views were added.
     */
    View findView(int resId);

    void clearViews();

    void addView(View view);

    Context getContext();
}
