/*
 * Sets item offsets for a grid. Items of view type 0 get edge insets, with a separate top value at
 * layout position 0. Other items get inner spacing chosen by their span index.
 */
package app.ui.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int leftEdge;
    private int topInner;
    private int rowTop;
    private int firstRowTop;
    private int rightEdge;
    private int bottomEdge;
    private int bottomInner;
    private int firstColumnLeft;
    private int rightInner;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemViewType = parent.getAdapter().getItemViewType(position);
        int adapterPosition = parent.getChildLayoutPosition(view);
        // The cast requires the list to use a GridLayoutManager.
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        if (itemViewType == 0){
            outRect.left = leftEdge;
            // The first-row top applies only at layout position 0, even though the view type is
            // read from the adapter position.
            outRect.top = adapterPosition == 0 ? firstRowTop : rowTop;

            outRect.right = rightEdge;
            outRect.bottom = bottomEdge;
        }else {
            if (column == 0){
                outRect.top = topInner;
                outRect.left = firstColumnLeft;
            }else if (column == 1){
                outRect.top = topInner;
            }else {
                // Spans after the second get no offsets, since the method returns before right and
                // bottom are set.
                return;
            }
            outRect.right = rightInner;
            outRect.bottom = bottomInner;
        }
    }
}
