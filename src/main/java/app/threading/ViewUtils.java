/*
 * Small view helpers: a click throttle keyed on one shared timestamp, dp-to-pixel conversion, a
 * child's bounds relative to an ancestor, and moving an EditText cursor to the end.
 */
package app.threading;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

public class ViewUtils {
    public static final int FAST_CLICK_DELAY = 700;

    private static long lastClickTime;

    private static final String TAG="NoSaveStateFrameLayout";

    /**
     * Returns true and records the time when more than FAST_CLICK_DELAY ms have passed since the
     * last accepted call. If a call was accepted at 1000, a call at 1500 returns false and one at
     * 1701 returns true. A clock reading earlier than the stored time resets it.
     */
    public static boolean isFastClick() {
        long time = Calendar.getInstance().getTimeInMillis();
        if (time < lastClickTime) {
            lastClickTime = 0;
        }
        if (time - lastClickTime > FAST_CLICK_DELAY) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    public static int dp2px(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }

    public static Rect getViewRect(View parent, View child) {
        if (child == null || parent == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }
        Activity activity = null;
        View decorView = null;
        Context context = child.getContext();
        if (context instanceof Activity) {
            activity = ((Activity) context);
            decorView = activity.getWindow().getDecorView();
        }
        View current = child;
        Rect bounds = new Rect();
        Rect rect = new Rect();

        if (child == parent) {
            child.getHitRect(bounds);
            return bounds;
        }
        // Sums each view's hit-rect offset, from the child up to parent, or up to the decor view
        // when the context is an Activity. Views whose simple class name equals TAG add no offset.
        while (current != null && current != decorView && current != parent) {
            current.getHitRect(rect);
            if (!current.getClass().getSimpleName().equals(TAG)) {
                bounds.left += rect.left;
                bounds.top += rect.top;
            }
            current = (View) current.getParent();
        }
        // Size comes from measured dimensions, so a child that has not been measured yields zero
        // width and height.
        bounds.right = bounds.left + child.getMeasuredWidth();
        bounds.bottom = bounds.top + child.getMeasuredHeight();
        return bounds;
    }

    public static void moveCursorToEnd(EditText editText) {
        try {
            Editable editable = editText.getText();
            if (editable instanceof Spannable) {
                Selection.setSelection(editable, editable.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
