/*
 * Smooth scroller that moves toward a target position at a speed set by the shared
 * millisecondsPerInch, aligning the target to the list start vertically. The direction comes from
 * a LayoutManagerHelper over the manager given at construction. Targets before the first visible
 * item scroll backward and all others forward, along that manager's orientation.
 */
package ui.recycler.scroll;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.view.flexibleadapter.common.ListLayoutInfo;

public class SnapSmoothScroller extends LinearSmoothScroller {
    /**
     * Static and public, so changing it alters the speed of every instance, existing ones
     * included.
     */
    public static float millisecondsPerInch = 100F;

    private PointF scrollVector;

    private ListLayoutInfo layoutHelper;

    public SnapSmoothScroller(
            Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        // One vector is reused by every computeScrollVectorForPosition call, so a returned PointF
        // changes on the next call.
        scrollVector = new PointF(0, 0);
        // The helper is never given a RecyclerView here, so it always consults this layout
        // manager.
        layoutHelper = new LayoutManagerHelper(layoutManager);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 100 ms per inch and 480 dpi, each pixel takes about 0.21 ms.
        return millisecondsPerInch / displayMetrics.densityDpi;
    }

    @Override
    public int getVerticalSnapPreference() {
        // -1 表示将目标项对齐到列表起始位置
        return -1;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // 确定要滚动的方向
        int direction = (targetPosition < layoutHelper.findFirstVisiblePosition()) ? -1 : 1;
        // Unit step on the scroll axis only, e.g. a vertical list with first visible item 10 and
        // target 4 gives (0, -1).
        if (layoutHelper.getOrientation() == OrientationHelper.HORIZONTAL) {
            scrollVector.set(direction, 0);
        }
        else {
            scrollVector.set(0, direction);
        }

        return scrollVector;
    }
}
