/*
 * Forwards large changes in scroll speed to the fragment and, when scrolling goes idle, starts
 * ScrollHandler's check for whether the view has really stopped.
 */
package app.devicesettings;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    private int messageWhat = -9983761;
    private int scrollY = 0;
    public int lastScrollDy = 0; //最近一次滚动的距离


    /**
     * Handler() binds to the creating thread's Looper; initView creates this listener on the main
     * thread.
     */
    public Handler scrollHandler = new ScrollHandler(this);

    public final MineFragment2 fragment;

    public ScrollListener(MineFragment2 fragment) {
        this.fragment = fragment;
    }

    public static int getMessageWhat(ScrollListener listener) {
        return listener.messageWhat;
    }

    public static int setScrollY(ScrollListener listener, int scrollY) {
        listener.scrollY = scrollY;
        return scrollY;
    }

    public static int getScrollY(ScrollListener listener) {
        return listener.scrollY;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(messageWhat, recyclerView), 5);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Forwards only when dy differs from the last forwarded value by over 5, e.g. with last 0,
        // dy 8 forwards, then dy 10 does not; the fragment always receives 10.
        if (Math.abs(dy - lastScrollDy) > 5) {//大于事件阈值
            lastScrollDy = dy;
            MineFragment2.dispatchScrollStatic(this.fragment, 10);
        }
    }
}
