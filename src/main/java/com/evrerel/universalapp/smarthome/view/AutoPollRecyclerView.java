package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls by itself a little every few milliseconds while started.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long INTERVAL = 16;
    private boolean running;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(2, 2);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (!running) {
            running = true;
            postDelayed(poll, INTERVAL);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }
}
