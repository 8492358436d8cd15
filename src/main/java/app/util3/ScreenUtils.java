package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of the screen: dp to px, and the status bar that the screens draw under (their
 * status_bar view is given its height).
 */
public class ScreenUtils {

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Gives {@code statusBar} the height of the system status bar. */
    public static void applyStatusBarHeight(Context context, View statusBar) {
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = getStatusBarHeight(context);
        statusBar.setLayoutParams(lp);
    }

    /** As applyStatusBarHeight, with the given background behind the status bar. */
    public static void setStatusBarBackground(Context context, View statusBar, int backgroundRes) {
        applyStatusBarHeight(context, statusBar);
        statusBar.setBackgroundResource(backgroundRes);
    }
}
