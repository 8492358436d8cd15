/*
 * Sizes and labels a badge view from a count, in dp scaled by screen density. A count of zero or
 * less gives a small dot with no text. One to nine gives a square badge, ten to ninety-nine a
 * padded pill that wraps its text, and anything larger shows "99+".
 */
package app.ui.badge;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.andmusic.widget.MsgView;

public class BadgeViewHelper {

    public static void updateBadge(MsgView badgeTextview, int count) {
        if (badgeTextview == null)
            return;
        // The cast requires the badge's parent to be a RelativeLayout, since its params must be
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeTextview.getLayoutParams();
        DisplayMetrics dm = badgeTextview.getResources().getDisplayMetrics();

        badgeTextview.setVisibility(View.VISIBLE);
        String text = "";
        if (count <= 0) {

            // At density 2.0 the dot is 10 by 10 pixels; the stroke is removed so the outline does
            // not crowd such a small shape.
            params.height = (int) (5 * dm.density);
            params.width = (int) (5 * dm.density);

            badgeTextview.setStrokeWidth(0);
        } else {
            params.height = (int) (18 * dm.density);
            if (count > 0 && count < 10) {

                // Width equal to height keeps a one-digit badge square, 36 by 36 pixels at density
                // 2.0.
                params.width = params.height;
                text = new StringBuilder().append(count).append("").toString();
            } else if (count > 9 && count < 100) {// 两位数
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                badgeTextview.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                text = new StringBuilder().append(count).append("").toString();
            } else {// 三位数以上
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                badgeTextview.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                text = "99+";
            }
        }
        badgeTextview.setText(text);
        // The params are set again so the new size takes effect on the next layout.
        badgeTextview.setLayoutParams(params);
    }

}
