/*
 * Gives each RecyclerView item the same inset on its left and right and twice that inset below,
 * with none above.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  item 间距
 *
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemSpacingDecoration(int divideWidth, int spacing) {
        this.spacing = spacing;
    }

    /**
     * With spacing 8, each item sits 8 in from both sides and gets 16 below; the top stays 0, so
     * neighbours end up 16 apart, not 24.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = 2 * spacing;
        outRect.top = 0;
    }
}
