/*
 * Adds horizontal gaps around the items of a list laid out by a LinearLayoutManager. The outer
 * edges get the full space, and each pair of neighbours splits it half and half.
 */
package com.evrerel.universalapp.smarthome.devicelist.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item之间的间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space = 0;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;

        // Any other layout manager makes this cast throw ClassCastException. Example with space=20
        // and three items: left|right offsets are 20|10, 10|10 and 10|20, so every gap is 20. An
        // odd space such as 15 halves to 7 by integer division, so inner gaps are 14.
        LinearLayoutManager layoutManager = (LinearLayoutManager)parent.getLayoutManager();
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
            outRect.right = layoutManager.getItemCount() == 1 ? space : space/2;
        } else if (parent.getChildAdapterPosition(view) == (layoutManager.getItemCount()-1)){
            outRect.right = space;
            outRect.left = space/2;
        } else {
            outRect.right = space/2;
            outRect.left = space/2;
        }

    }
}
