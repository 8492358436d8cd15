/*
 * Computes per-item offsets so that items in a RecyclerView grid get equal column gaps and row
 * gaps, with or without an outer border. Items the filter rejects get no spacing. Accepted items
 * are placed in columns counted from adapter position minus one.
 */
package app.infrared.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.TagLogger;

/**
 * Item divider
 *
 * <br>类描述: 网格列表item 分割线
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final TagLogger logger = TagLogger.getLogger(GridSpacingDecoration.class.getSimpleName());

    private int       spanCount;
    private int       spacing;
    private int       verticalSpacing;
    private boolean   includeEdge;
    /**
     * Called for every item in getItemOffsets, so it must be non-null.
     */
    private ItemFilter itemFilter;

    /**
     * @param spanCount 虚网格个数
     * @param spacing column Spacing
     * @param verticalSpacing row Spacing
     * @param includeEdge 是否包括最外层edge
     * @param itemFilter 过滤器
     */
    public GridSpacingDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge, ItemFilter itemFilter) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.itemFilter = itemFilter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position  = parent.getChildAdapterPosition(view); // item position
        if (!itemFilter.accept(position)) {
            return;
        }
        // The position is shifted down by one before the column and row are worked out, so adapter
        // position 1 is treated as column 0, row 0.
        position  = position - 1; // minus 1

        int column = position % spanCount; // item column

        if (includeEdge) {
            // Each column's left plus right adds up to spacing*(spanCount+1)/spanCount, and the
            // two outer edges equal spacing. For spanCount 3 and spacing 30, the columns get
            // left/right 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top gap here, while every row gets a bottom gap, so row
            // gaps are never doubled.
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // Without edges the outer sides get nothing. For spanCount 3 and spacing 30, the
            // columns get 0/20, 10/10 and 20/0, and every row except the first gets a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }

    /**
     * 过滤器
     */
    public static abstract class ItemFilter {

        public abstract boolean accept(int position);
    }
}
