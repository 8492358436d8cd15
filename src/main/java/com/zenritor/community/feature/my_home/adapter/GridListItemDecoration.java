/*
 * Adds spacing around device cells in a grid RecyclerView and leaves every other view type without
 * offsets. For each child it looks up the adapter view type and the span index. Device cells get
 * horizontal insets that depend on their column, plus a fixed bottom gap.
 */
package com.zenritor.community.feature.my_home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

import androidx.annotation.NonNull;

public class GridListItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public GridListItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int type = parent.getAdapter().getItemViewType(itemPosition);
        // This cast requires the RecyclerView to use a GridLayoutManager; other layout params
        // would throw ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();

        // 5 is the view type of device items
        if (type == 5) {
            // Span 0 gets dp_16 on the left only, and other columns get dp_10 left and dp_16
            // right. In a two-column grid, both outer edges get 16dp and the gap between cells is
            // 10dp.
            if (spanIndex != 0) {
                outRect.left = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                outRect.right = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            } else {
                outRect.left = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            }
            // Every device cell gets the dp_14 bottom gap, whatever its column.
            outRect.bottom = context.getResources().getDimensionPixelOffset(R.dimen.dp_14);
        }
    }
}
