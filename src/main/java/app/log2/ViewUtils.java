/*
 * Helpers for view geometry and text cursor placement. getRelativeRect adds up hit-rect offsets
 * from a target view through its ancestors until it reaches fromRoot or the window's decor view.
 * moveCursorToEnd places the caret after the last character of an EditText.
 */
package app.log2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

public class ViewUtils {

    static {
        TagLogger.getLogger(ViewUtils.class.getSimpleName());
    }

    /**
     * The result has target's measured size, placed at the summed left and top offsets of target
     * and each ancestor below fromRoot. If fromRoot is never met, the sum stops at the decor view
     * or at the top of the hierarchy.
     */
    public static Rect getRelativeRect(final View fromRoot, View target) {

        if (fromRoot == null || target == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }

        View decorView = null;
        Context context = target.getContext();
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView();
        }

        final Rect r = new Rect();
        Rect t = new Rect();
        // When fromRoot is the target itself, its own hit rect is returned, in its parent's
        // coordinates.
        if(fromRoot == target){
            target.getHitRect(r);
            return r;
        }
        View parent = target;

        while (parent != null && parent != decorView
                && parent != fromRoot) {
            // getHitRect gives a view's bounds in its parent's coordinates, so adding each level's
            // left and top walks up to fromRoot, e.g. a target at (10,20) inside a child at (5,5)
            // of fromRoot gives (15,25).
            parent.getHitRect(t);

            // Views whose class simple name is NoSaveStateFrameLayout are passed through without
            // adding their offset.
            if (!parent.getClass().getSimpleName().equals("NoSaveStateFrameLayout")) {
                r.left += t.left;
                r.top += t.top;
            }

            parent = (View) parent.getParent();
        }
        // Width and height come from the measured size, not the laid-out bounds.
        r.right = r.left + target.getMeasuredWidth();
        r.bottom = r.top + target.getMeasuredHeight();

        return r;
    }

    public static void moveCursorToEnd(EditText editText) {

        try{
            Editable text = editText.getText();
            // Only Spannable text accepts a selection; the caret goes to index length, e.g. 5 for
            // "hello", and any exception is printed and ignored.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable)text;   
                Selection.setSelection(spanText, text.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
