/*
 * Polls a view's scrollY to decide when the list has stopped, reporting idle to the fragment or
 * checking again 100 ms later.
 */
package app.devicesettings;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class ScrollHandler extends Handler {

    public final ScrollListener listener;

    public ScrollHandler(ScrollListener l) {
        this.listener = l;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View view = (View) msg.obj;
        if (msg.what == ScrollListener.getMessageWhat(this.listener)) {
            // scrollY在一段时间内没有变化，认为停止了
            if (ScrollListener.getScrollY(this.listener) == view.getScrollY()) {
                MineFragment2.notifyScrollIdleStatic(listener.fragment, view);
            } else {//惯性滑动还没停下来
                // The current position is stored so the next check compares against it.
                listener.scrollHandler.sendMessageDelayed(listener.scrollHandler.obtainMessage(ScrollListener.getMessageWhat(this.listener), view), 100);
                ScrollListener.setScrollY(this.listener, view.getScrollY());
            }
        }
    }

}
