/*
 * Adds a top gap above only the first adapter item and a bottom gap below only the last. Every
 * item gets the same left and right insets.
 */
package app.andmusic.mirobex.home.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int top;
    private int bottom;


    /**
     * The arguments go top, left, bottom, right, not left, top, right, bottom.
     */
    public SpacingItemDecoration(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = top;
        }else {
            outRect.top = 0;
        }
        // A one-item list matches both checks, so it gets both top and bottom gaps.
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
            outRect.bottom = bottom;
        }else{
            outRect.bottom = 0;
        }
        outRect.left = left;
        outRect.right = right;

    }
}
