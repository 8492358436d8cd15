/*
 * Starts the three dots' pulse animations one after another, 300 ms apart, by posting a task per
 * dot to the main handler. It sleeps between posts, so it is meant to run off the main thread, as
 * ConnectingHyFragment does with ThreadUtil.execute.
 */
package app.guide.section;

import android.os.SystemClock;
import android.widget.ImageView;

import app.log2.ThreadUtil;

public class DotPulseRunnable implements Runnable {
    /**
     * Public so that the three pulse tasks can read the dots.
     */
    public final ImageView dot1;
    public final ImageView dot2;
    public final ImageView dot3;

    public DotPulseRunnable(ConnectingHyFragment thiz, ImageView dot1, ImageView dot2, ImageView dot3) {
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
    }

    @Override
    public void run() {
        ThreadUtil.postOnMainHandler(new DotPulseTaskFirst(this));
        SystemClock.sleep(300);
        ThreadUtil.postOnMainHandler(new DotPulseTaskSecond(this));
        SystemClock.sleep(300);
        ThreadUtil.postOnMainHandler(new DotPulseTaskThird(this));
    }
}
