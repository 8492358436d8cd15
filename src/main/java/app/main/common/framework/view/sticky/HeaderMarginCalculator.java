package app.main.common.framework.view.sticky;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Reads a sticky header's margins into a rect (zero for a header without margin layout params). */
public class HeaderMarginCalculator {

    public void getItemOffsets(Rect margins, View header) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            margins.set(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        } else {
            margins.set(0, 0, 0, 0);
        }
    }
}
