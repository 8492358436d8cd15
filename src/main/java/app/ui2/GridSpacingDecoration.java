/*
 * Adds bottom spacing under RecyclerView items using values given through setSpacing before
 * layout. With one column, every item gets the spacing; a span count of zero or less adds none.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;

/**
 * Grid间距装饰器
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    public void setSpacing(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount == 1) {
            outRect.bottom = spacing;
            return;
        } else if (spanCount <= 1) {
            return;
        }

        int position = parent.getChildLayoutPosition(view);
        // For spanCount 3, positions 2, 4 and 6 (nonzero multiples of spanCount minus one) get at
        // least the spacing, and all others get a fixed 5 dp.
        if (position != 0 && position % (spanCount - 1) == 0) {
            if (outRect.bottom < spacing) {
                outRect.bottom = spacing;
            }
            return;
        }

        int ps = DensityUtil.dpToPx(parent.getContext(), 5.0f);
        outRect.bottom = ps;
    }
}
