/*
 * Sets horizontal gaps for items in a grid based on their column. Items in the first column get
 * the outer gap on the left and the inner gap on the right. Items in the last column get the
 * reverse, items in between get the middle gap on both sides, and no vertical gap is set.
 */
package app.net.api;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {


    private int outerSpacing;
    private int innerSpacing;
    private int middleSpacing;

    public GridSpacingDecoration(int outerSpacing, int innerSpacing, int middleSpacing) {
        this.outerSpacing = outerSpacing;
        this.innerSpacing = innerSpacing;
        this.middleSpacing = middleSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast means the RecyclerView must use a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        layoutManager.getItemCount();

        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Example with span count 3: positions 2 and 5 take this last-column branch, positions 1
        // and 4 the middle one, and 0 and 3 the first-column one. With span count 1 every position
        // lands here. A position of -1 also lands here, since 0 % span is 0.
        if ((childAdapterPosition + 1) % layoutManager.getSpanCount() == 0) {
            outRect.right = outerSpacing;
            outRect.left = innerSpacing;
        }
        else if (childAdapterPosition % layoutManager.getSpanCount() != 0) {
            outRect.right = outRect.left = middleSpacing;
        }
        else {
            outRect.right = innerSpacing;
            outRect.left = outerSpacing;
        }
        outRect.top = 0;
        outRect.bottom = 0;
        TagLogger.getLogger("decoration").debug("childPosition= " + childAdapterPosition + "right=" + outRect.right
                + "left = " + outRect.left + "top=" + outRect.top + "bottom=" + outRect.bottom);
    }
}
