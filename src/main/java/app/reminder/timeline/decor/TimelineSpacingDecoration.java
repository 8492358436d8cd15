/*
 * Adds the same top and bottom spacing to every item in a RecyclerView and leaves left and right
 * at zero. Both offsets are read from dimension resources once, in the constructor, as whole pixel
 * values.
 */
package app.reminder.timeline.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public class TimelineSpacingDecoration extends RecyclerView.ItemDecoration {
    private int topOffset, bottomOffset;

    public TimelineSpacingDecoration(Context context, @DimenRes int topOffsetResId, @DimenRes int bottomOffsetResId) {
        this.topOffset = context.getResources().getDimensionPixelOffset(topOffsetResId);
        this.bottomOffset = context.getResources().getDimensionPixelOffset(bottomOffsetResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = topOffset;
        outRect.bottom = bottomOffset;
    }
}
