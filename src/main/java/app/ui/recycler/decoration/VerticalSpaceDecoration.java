/*
 * Gives every item the same top and bottom offsets, resolved to pixels once in the constructor.
 */
package app.ui.recycler.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.DimenRes;

public class VerticalSpaceDecoration extends RecyclerView.ItemDecoration {

    private int topSpace;
    private int bottomSpace;

    /**
     * 项间距
     * @param topSpaceDimen 项的上间距
     * @param bottomSpaceDimen 项的下间距
     */
    public VerticalSpaceDecoration(Context context , @DimenRes int topSpaceDimen , @DimenRes int bottomSpaceDimen){
        this.topSpace = context.getResources().getDimensionPixelOffset(topSpaceDimen);
        this.bottomSpace = context.getResources().getDimensionPixelOffset(bottomSpaceDimen);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items get both values added together, e.g. 8 px top and 4 px bottom leave
        // 12 px between them; the first item's top and the last item's bottom still get their
        // space.
        outRect.top = topSpace;
        outRect.bottom = bottomSpace;
    }
}
