/*
 * Watches touches on the speaker panel's scroll view without consuming them. A move of more than 5
 * pixels from the last reported raw Y reports a scroll of 10 to MineAdapter. Lifting the finger
 * posts a message that ScrollHandler uses to poll for the scroll settling. The listener and its
 * handler share lastScrollY and the message tag through the static accessors.
 */
package app.devicesettings.adapter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class ScrollTouchListener implements View.OnTouchListener {
    public final MineAdapter adapter;
    private int lastScrollY;
    public Handler handler;
    public int lastRawY;
    private int messageWhat;

    public ScrollTouchListener(MineAdapter adapter) {
        this.adapter = adapter;
        lastScrollY = 0;
        lastRawY = 0;
        // ScrollHandler compares msg.what with this tag and ignores messages that don't carry it.
        messageWhat = -9983761;
        // The no-argument Handler binds to the Looper of the thread that runs this constructor.
        handler = new ScrollHandler(this);
    }

    public static int getMessageWhat(ScrollTouchListener touchListener) {
        return touchListener.messageWhat;
    }

    public static int setLastScrollY(ScrollTouchListener touchListener, int scrollY) {
        touchListener.lastScrollY = scrollY;
        return scrollY;
    }

    public static int getLastScrollY(ScrollTouchListener touchListener) {
        return touchListener.lastScrollY;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int rawY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_UP:
                //抬起后延时检查滑动是否停止
                android.os.Message message = handler.obtainMessage(messageWhat,v);
                // The 5 ms delay runs the first check soon after lift; ScrollHandler then repeats
                // every 100 ms until scrollY stops changing.
                handler.sendMessageDelayed(message, 5);
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动超过一定范围就通知滑动
                if (Math.abs((rawY - lastRawY)) > 5) {
                    lastRawY = rawY;
                    MineAdapter.notifyScrollBy(adapter, 10);
                }
                break;

        }
        // Returning false leaves the event to the NestedScrollView, which still scrolls normally.
        return false;
    }

}
