/*
 * LinearLayoutManager for RecyclerView that turns off predictive item animations and catches
 * IndexOutOfBoundsException during child layout, printing it instead of letting it escape.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NasCloudLinearLayoutManager extends LinearLayoutManager {

    public NasCloudLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returning false tells RecyclerView to skip the pre-layout pass used for predictive
     * animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is not rethrown, so this layout pass ends without crashing the app.
            e.printStackTrace();
        }
    }
}
