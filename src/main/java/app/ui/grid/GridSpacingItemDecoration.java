/*
 * Gives each grid cell a fixed top gap and spreads one horizontal spacing across a
 * GridLayoutManager's columns, so the outer columns sit flush with the edges.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int topSpacing;

    public GridSpacingItemDecoration(int spacing, int topSpacing) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();
        int spanSize = layoutParams.getSpanSize();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        // Example with spanCount 3 and spacing 30, for a cell at spanIndex 1 with spanSize 1: left
        // = 1*30/3 = 10 and right = (3-1-1)*30/3 = 10. The first column gets left 0 and the last
        // gets right 0. Integer division truncates, so spacing that does not divide evenly loses
        // its remainder.
        outRect.left = spanIndex * spacing / spanCount;
        outRect.right = (spanCount - (spanIndex + spanSize - 1) - 1) * spacing / spanCount;

        outRect.top = topSpacing;
    }

}
