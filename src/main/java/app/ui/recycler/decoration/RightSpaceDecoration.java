/*
 * Adds the same right-hand offset to every item; the no-argument constructor leaves it at 0, so it
 * adds no space.
 */
package app.ui.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RightSpaceDecoration extends RecyclerView.ItemDecoration {

    private int rightSpace;

    public RightSpaceDecoration() {
    }

    public RightSpaceDecoration(int rightSpace) {
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = rightSpace;
    }
}
