/*
 * Polls a scroll view after a touch ends to find when its position settles. Each matching message
 * compares the view's current scrollY with the value saved on the ScrollTouchListener, reports
 * idle to MineAdapter when they match, and otherwise saves the new value and checks again 100 ms
 * later.
 */
package app.devicesettings.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ScrollHandler extends Handler {
    public final ScrollTouchListener touchListener;

    public ScrollHandler(ScrollTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View scrollView = (View) msg.obj;
        if (msg.what == ScrollTouchListener.getMessageWhat(touchListener)) {
            // Example: with 0 saved and the view at 400, the handler saves 400 and rechecks; if
            // the view is still at 400 after 100 ms, idle is reported.
            if (ScrollTouchListener.getLastScrollY(touchListener) == scrollView.getScrollY()) {
                MineAdapter.notifyScrollState(touchListener.adapter, scrollView);
            } else {
                //仍在滑动，稍后再检查
                touchListener.handler.sendMessageDelayed(touchListener.handler.obtainMessage(ScrollTouchListener.getMessageWhat(touchListener), scrollView), 100);
                ScrollTouchListener.setLastScrollY(touchListener, scrollView.getScrollY());
            }
        }
    }
}
