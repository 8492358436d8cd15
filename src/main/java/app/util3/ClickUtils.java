/*
 * Decides whether a click on a view comes too soon after that view's last accepted click. The time
 * of that click is kept in the view's tag under ViewIds.last_click_time.
 */
package app.util3;

import android.view.View;

import app.res.AppResources.ViewIds;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class ClickUtils {
    /**
     * 连续点击时间间隔
     */
    private static final long FAST_CLICK_INTERVAL = 2000;

    /**
     * 是否是在快速连续点击（默认时间间隔为：FAST_CLICK_INTERVAL）
     *
     * @param view
     * @return
     */
    public static boolean isFastClick(@NonNull View view) {
        return isFastClickWithin(view, FAST_CLICK_INTERVAL);
    }

    /**
     * 是否是在快速连续点击
     *
     * @param view
     * @param internalTime 设定的时间间隔
     * @return
     */
    public static boolean isFastClickWithin(@NonNull View view, @IntRange(from = 0L) long internalTime) {
        long currentTime = System.currentTimeMillis();// 当前系统时间（ms）
        boolean isFastClick;// 标记位，是否进行了快速点击

        // The tag must hold a Long, because it is cast to Long below.
        Object tag = view.getTag(ViewIds.last_click_time);
        if (tag == null) {
            view.setTag(ViewIds.last_click_time, currentTime);// 第一次点击将系统时间设置到View的tag上
            return false;
        }
        // 当前点击时间与上次点击时间的时间间隔在设定的范围内，即为快速点击
        isFastClick = currentTime - (Long) tag < internalTime;

        // Only accepted clicks update the stored time, so the window runs from the last accepted
        // click. With 2000 ms, clicks at 0, 1500 and 2100 return false, true and false.
        if (!isFastClick)
            view.setTag(ViewIds.last_click_time, currentTime);
        return isFastClick;
    }

}
